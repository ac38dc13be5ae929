/*
 * Answers three yes/no questions about a product id from fixed lists. disconnectKernelDriver is
 * true for nine ids. changeAppMode is true for three ids, all of which are also in the first list.
 * nikonAppMode is true for every id except nine.
 */
package us.renbenix.lib.ptp.util;

public class PtpCompat {

    public static boolean disconnectKernelDriver(int productId) {
        switch (productId) {
            case 1052:
            case 1078:
            case 1082:
            case 1089:
            case 1090:
            case 1091:
            case 1094:
            case 1099:
            case 1100:
                return true;
        }

        return false;
    }

    public static boolean changeAppMode(int productId) {
        return productId == 1094
                || productId == 1099
                || productId == 1100;
    }

    /**
     * Unlike the other two checks, this one defaults to true, so an unlisted id such as 1 returns
     * true; 1052 is the one id that is true for disconnectKernelDriver and false here.
     */
    public static boolean nikonAppMode(int productId) {
        switch (productId) {
            case 289:
            case 1040:
            case 1052:
            case 1056:
            case 1057:
            case 1058:
            case 1062:
            case 1072:
            case 1073:
                return false;
            default:
                return true;
        }
    }

}
