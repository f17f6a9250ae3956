/*
 * Unit conversion and JSON building helpers.
 */
package cn.cyrenia.mcd.util;

import android.content.res.*;

import com.google.gson.*;

import java.util.*;

public class PublicUtil {

	public static int dip2px(float dpValue) {
		// Adding 0.5 before the cast rounds to nearest: at density 1.5, 3dp gives 5px.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static String map2Json(Map<String, Object> map) {
		return new Gson().toJson(map);
	}
}
