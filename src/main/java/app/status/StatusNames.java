/*
 * Turns status codes 1 to 3 into names; any other code gives the text "null".
 */
package app.status;

public final class StatusNames {

    public static String statusName(int status) {
        String name = "null";
        if (status == 1) name = "SUCCESS";
        else if (status == 2) name = "CHEEKING";
        else if (status == 3) name = "FAILED";
        return name;
    }

}
