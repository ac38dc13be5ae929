package modules;

import android.os.Build;

final class BuildCompat {

    /**
     * Used to choose the receiver registration that passes an export flag.
     */
    static boolean isAtLeastT() {
        // API level 33 is Android 13 (Tiramisu)
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
