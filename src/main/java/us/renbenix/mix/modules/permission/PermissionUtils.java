package us.renbenix.mix.modules.permission;

import android.app.Activity;

import us.renbenix.mix.modules.camera.util.ApiHelper;

public class PermissionUtils {
    /**
     * Returns whether any of the given permissions is declined on Marshmallow and later
     */
    public static boolean backToMain(Activity activity, String[] checkPermissions) {
        // Runtime permissions exist only from Marshmallow on, so older versions never report a
        // decline.
        if(!ApiHelper.AFTER_MARSHMALLOW) {
            return false;
        }

        return PermissionHelper.isPermissionDeclined(activity, checkPermissions);
    }
}
