/*
 * Carries a permission request result from an activity to a handler; PermissionHelper implements
 * it.
 */
package us.renbenix.mix.modules.permission;

public interface OnActivityPermissionCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
