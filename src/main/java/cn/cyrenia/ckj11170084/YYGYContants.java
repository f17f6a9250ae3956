/*
 * Endpoint settings, the currency sign and a success check for JSON server replies; the endpoints
 * are not final, so tests can repoint them.
 */
package cn.cyrenia.ckj11170084;

import com.google.gson.*;

public class YYGYContants {
	public static String WALLET_WS = "http://localhost:18090/ws";
	public static String WALLET_SIGN = "http://localhost:18090/walletSign";
	public static String WALLET_SIGN_WEXIN = "http://localhost:18090/walletSignWeixin";
	public static final String moneyFlag = "¥";

	public static boolean checkResult(String result) {
		try {
			// True only for a JSON object whose result reads "1"; non-JSON text, a null reply or a
			// missing field falls to the catch and gives false.
			return "1".equals(JsonParser.parseString(result).getAsJsonObject().get("result").getAsString());
		} catch (Exception e) {
			return false;
		}
	}
}
