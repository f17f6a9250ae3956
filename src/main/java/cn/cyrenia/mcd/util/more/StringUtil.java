/*
 * Blank checks: null, empty and whitespace-only strings all count as null.
 */
package cn.cyrenia.mcd.util.more;

public class StringUtil {

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}
}
