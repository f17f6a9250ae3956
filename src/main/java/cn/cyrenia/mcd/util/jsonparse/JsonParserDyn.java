/*
 * Gson list parsing that copies top-level fields into each item.
 */
package cn.cyrenia.mcd.util.jsonparse;

import com.google.gson.*;

import java.lang.reflect.*;
import java.util.*;

public class JsonParserDyn {

	/** 列表每项带上顶层keys的值 */
	public static <T> ArrayList<T> parseJson2List(String json, Type type, String listKey, String... keys) {
		JsonObject root = JsonParser.parseString(json).getAsJsonObject();
		for (JsonElement item : root.getAsJsonArray(listKey)) {
			for (String key : keys) {
				// Each list entry gets the named top-level values before binding; a non-object
				// entry makes getAsJsonObject throw.
				item.getAsJsonObject().add(key, root.get(key));
			}
		}
		return new Gson().fromJson(root.get(listKey), type);
	}
}
