/*
 * Reads and writes two synchronization values, a changed flag and a count, in the private
 * "synchronization_info" preferences file.
 */
package app.synchronization;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncPreferences {

    /**
     * Returns false when the flag has never been set, and getUpdateCount likewise returns 0.
     */
    public static boolean isUpdateChanged(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synchronization_info", Context.MODE_PRIVATE);
        return preferences.getBoolean("update_changed", false);
    }

    public static int getUpdateCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("synchronization_info", Context.MODE_PRIVATE);
        return preferences.getInt("update_count", 0);
    }

    /**
     * Uses commit, which writes synchronously and returns whether the write succeeded, so callers
     * can check the stored result.
     */
    public static boolean setUpdateChanged(Context context, boolean updateChanged) {
        SharedPreferences preferences = context.getSharedPreferences("synchronization_info", Context.MODE_PRIVATE);
        return preferences.edit().putBoolean("update_changed", updateChanged).commit();
    }

    public static boolean setUpdateCount(Context context, int updateCount) {
        SharedPreferences preferences = context.getSharedPreferences("synchronization_info", Context.MODE_PRIVATE);
        return preferences.edit().putInt("update_count", updateCount).commit();
    }
}
