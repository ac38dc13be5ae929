/*
 * String helpers: one lower-cases the first character, and one tests equality while treating null
 * and the empty string as the same value.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.text.TextUtils;

public class StringUtils
{
	public static String uncapitalize(String str) {
		if(str == null || str.length() == 0) {
			return str;

		} else {
			// Only the first character changes, so "HelloWorld" becomes "helloWorld"; null or ""
			// is returned unchanged.
			return new StringBuffer().append(Character.toLowerCase(str.charAt(0))).append(str.substring(1)).toString();
		}
	}

	public static boolean equals(String strA, String strB) {
		// null and "" compare equal here, while one empty and one non-empty string fall through to
		// false.
		if(TextUtils.isEmpty(strA) && TextUtils.isEmpty(strB)) {
			return true;
		} else if(!TextUtils.isEmpty(strA) && !TextUtils.isEmpty(strB)) {
			return strA.equals(strB);
		}

		return false;
	}
}
