/*
 * A radio group of three payment buttons with ids 1 to 3; all start hidden until openPayType
 * reveals some of them.
 */
package cn.cyrenia.mcd.widget;

import android.content.*;
import android.util.*;
import android.widget.*;

/** 支付方式：1支付宝 2微信 3钱包余额 */
public class PayTypeWidget extends RadioGroup {
	private final String[] payNames = {"支付宝", "微信", "钱包余额"};

	public interface OnPaytypeChangeListener {
		void onPaytypeSelect(int payID, String payName);
	}

	public PayTypeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < payNames.length; i++) {
			RadioButton button = new RadioButton(context);
			// Ids start at 1, so checkedId - 1 indexes payNames; id 2 maps to the second name.
			button.setId(i + 1);
			button.setText(payNames[i]);
			addView(button);
		}
		openPayType(false, false, false);
	}

	public void openPayType(boolean... open) {
		for (int i = 0; i < open.length; i++) {
			// Flags match children in order; children beyond the given flags keep their current
			// visibility.
			getChildAt(i).setVisibility(open[i] ? VISIBLE : GONE);
		}
	}

	public void setOnPaytypeChangeListener(final OnPaytypeChangeListener listener) {
		setOnCheckedChangeListener((group, checkedId) -> listener.onPaytypeSelect(checkedId, payNames[checkedId - 1]));
	}
}
