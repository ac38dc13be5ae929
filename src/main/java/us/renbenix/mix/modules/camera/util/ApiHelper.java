package us.renbenix.mix.modules.camera.util;

import android.os.Build;

/**
 * Platform levels the camera and editor code branches on.
 */
public class ApiHelper {

    public static final boolean AFTER_ICE_CREAM_SANDWICH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    public static final boolean AFTER_JELLY_BEAN_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    public static final boolean AFTER_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
}
