/*
 * Small string helpers: building a comma-separated "?" list, lowering the first character, and an
 * equality test that treats null and empty strings as the same.
 */
package app.bitmap;

import android.text.TextUtils;

public class StringUtils {
    /**
     * For count 3 this appends "?,?,?"; a count of zero or less appends nothing.
     */
    public static void appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; ++i) {
            sb.append("?");

            if (i < count - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * 字符串LowerCase首字母
     */
    public static String lowerCaseFirst(String s) {
        // Null and empty input come back unchanged; only the first char is lowered.
        if (s == null || s.length() == 0) {
            return s;
        } else {
            return (new StringBuffer()).append(Character.toLowerCase(s.charAt(0)))
                    .append(s.substring(1)).toString();
        }
    }

    /**
     * A null and an "" compare equal here; one empty and one non-empty give false.
     */
    public static boolean equalsOrBothEmpty(String a, String b) {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        } else if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        } else {
            return a.equals(b);
        }
    }
}
