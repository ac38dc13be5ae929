/*
 * Holds a window manager taken from the given context together with a fresh, default set of window
 * layout parameters.
 */
package com.tt.floatcontainerlib;

import android.content.Context;
import android.view.WindowManager;

public class FloatContainer {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public FloatContainer(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

    }
}
