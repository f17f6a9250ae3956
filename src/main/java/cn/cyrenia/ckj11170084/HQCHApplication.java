/*
 * Holds app-wide static settings; the top colour string decides light or dark theming elsewhere.
 */
package cn.cyrenia.ckj11170084;

import android.app.*;

public class HQCHApplication extends Application {
	public static String CLIENT_FLAG = "ckj11170084";
	public static String PERSIONCENTER_TOP_COLOR = "#e4393c";
}
