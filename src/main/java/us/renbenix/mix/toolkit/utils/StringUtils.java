/*
 * Two small string helpers: one lowers only the first character, the other compares strings while
 * treating null and empty as equal.
 */
package us.renbenix.mix.toolkit.utils;

import android.text.TextUtils;

public class StringUtils {

    public static String uncapitalize(String s) {
        // Null or empty input is returned unchanged.
        if (s == null || s.length() == 0) {
            return s;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Only the first char is lowercased, e.g. "URL" becomes "uRL".
        char firstChar = s.charAt(0);
        stringBuffer.append(Character.toLowerCase(firstChar));
        stringBuffer.append(s.substring(1));
        return stringBuffer.toString();
    }

    /**
     * 判断两个字符串相等,都为空时也视为相等
     */
    public static boolean equals(String str1, String str2) {
        // TextUtils.isEmpty is true for both null and "", so equals(null, "") returns true.
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return true;
        } else {
            if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                return false;
            } else {
                return str1.equals(str2);
            }
        }
    }

}
