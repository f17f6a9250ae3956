/*
 * Gson binding that turns any parse failure into null instead of an exception.
 */
package cn.cyrenia.mcd.util.jsonparse;

import com.google.gson.*;

public class JsonParserUtil {

	public static <T> T parseJson2Vo(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
