/*
 * Callback receiving a runtime permission request's permissions and grant results.
 */
package us.renbenix.old.mix.modules.permission;

public interface OnActivityPermissionCallback {

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
