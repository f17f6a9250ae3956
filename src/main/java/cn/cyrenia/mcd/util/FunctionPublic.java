/*
 * Colour helpers that theme top-bar views; each call recomputes brightness from the configured top
 * colour, so a changed setting applies on the next call.
 */
package cn.cyrenia.mcd.util;

import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import cn.cyrenia.ckj11170084.*;

public class FunctionPublic {

	public static int convertColor(String color) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot read as a colour.
		return Color.parseColor(color);
	}

	private static boolean isDarkTop() {
		int c = convertColor(HQCHApplication.PERSIONCENTER_TOP_COLOR);
		// Weighted brightness ×1000: for #e4393c, 228*299 + 57*587 + 60*114 = 108471, which is
		// below 160000, so the top counts as dark.
		return Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 160000;
	}

	public static void setBackgroundColor(String color, View view) {
		view.setBackgroundColor(convertColor(color));
	}

	/** 深色顶部用白字和darkRes，浅色用黑字和lightRes */
	public static void setTextColorFromRootView(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(isDarkTop() ? Color.WHITE : Color.BLACK);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextColorFromRootView(group.getChildAt(i));
			}
		}
	}

	public static void setButtonBg(Context context, Button button, int darkRes, int lightRes) {
		button.setBackground(context.getDrawable(isDarkTop() ? darkRes : lightRes));
		button.setTextColor(isDarkTop() ? Color.WHITE : Color.BLACK);
	}
}
