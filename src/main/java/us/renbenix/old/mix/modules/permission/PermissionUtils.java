package us.renbenix.old.mix.modules.permission;

import android.app.Activity;

import us.renbenix.mix.modules.camera.util.ApiHelper;

public class PermissionUtils {

    /**
     * Always false when ApiHelper.AFTER_MARSHMALLOW is false. Otherwise true if any given
     * permission is not granted.
     */
    public static boolean backToMain(Activity activity, String[] permissions) {
        if(!ApiHelper.AFTER_MARSHMALLOW) {
            return false;
        }
        //NOTE: in Marshmallow and after, the permission may be revoke by user,so if the permission is revoked, return to the main to request permission.
        return PermissionHelper.isPermissionDeclined(activity, permissions);
    }

}
