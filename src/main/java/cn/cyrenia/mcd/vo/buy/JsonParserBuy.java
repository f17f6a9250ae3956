/*
 * Delegates to JsonParserUtil, so a parse failure also yields null.
 */
package cn.cyrenia.mcd.vo.buy;

import cn.cyrenia.mcd.util.jsonparse.*;

public class JsonParserBuy {

	public static <T> T parseJson2Vo(String json, Class<T> cls) {
		return JsonParserUtil.parseJson2Vo(json, cls);
	}
}
