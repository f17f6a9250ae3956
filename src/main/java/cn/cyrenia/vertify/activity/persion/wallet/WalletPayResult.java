/*
 * Success page after a wallet payment: it shows the order id from the launching intent, colours
 * the top bar from the configured colour and closes when back is tapped.
 */
package cn.cyrenia.vertify.activity.persion.wallet;

import android.os.*;
import android.view.*;
import android.widget.*;

import cn.cyrenia.ckj11170084.*;
import cn.cyrenia.mcd.util.*;
import cn.cyrenia.vertify.activity.*;

public class WalletPayResult extends AppBaseAct implements View.OnClickListener {
	private RelativeLayout topMenuLayout;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_pay_result);
		topMenuLayout = (RelativeLayout) findViewById(R.id.wallet_result_topmenubg);
		backButton = (Button) findViewById(R.id.wallet_result_btn_back);
		((TextView) findViewById(R.id.wallet_result_tv_order)).setText("支付成功\n订单号：" + getIntent().getStringExtra("orderId"));
		backButton.setOnClickListener(this);
		// Runs after the views are found, because theming needs topMenuLayout and backButton.
		setTopMenuViewColor();
	}

	@Override
	public void setTopMenuViewColor() {
		FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topMenuLayout);
		FunctionPublic.setTextColorFromRootView(topMenuLayout);
		FunctionPublic.setButtonBg(mContext, backButton, R.drawable.t_back_new, R.drawable.black_back);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
