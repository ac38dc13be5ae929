/*
 * Reads the SIM operator code from the telephony service, trimmed, or "" when it is unavailable,
 * and splits it into its first three characters and the two after them.
 */
package us.renbenix.pat360.obverio.lib.api;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SystemUtils {

    public static String getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String imsi = tm.getSimOperator();
        if (imsi == null) {
            return "";
        }
        return imsi.trim();
    }

    public static String getMCC(Context context) {
        String mNC = getIMSI(context);
        // Any code shorter than three characters, including the "" fallback, gives "". For
        // example, "46001" gives "460".
        return mNC == null || mNC.length() < 3 ? "" : mNC.substring(0, 3);
    }

    public static String getMNC(Context context) {
        String mCC = getIMSI(context);
        return mCC == null || mCC.length() < 5 ? "" : mCC.substring(3, 5);
    }
}
