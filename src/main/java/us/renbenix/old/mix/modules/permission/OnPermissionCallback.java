package us.renbenix.old.mix.modules.permission;

public interface OnPermissionCallback {
    /**
     * the permission was declined and needs explanation
     */
    void onPermissionDeclined(String[] permission);

    /**
     * the permission is declined and needs explanation before it is requested
     */
    void onPermissionNeedExplanation(String[] permission);

    /**
     * the permission was declined and does not need explanation.
     *
     * @param isFormExplanation   whether the request is from explanation dialog.
     * @param permissionNotNeedExpPermission the declined permissions that do not need explanation.
     */
    void onPermissionAlwaysDeclined(boolean isFormExplanation, String[] permissionNotNeedExpPermission);

    /**
     * Called with the result's permissions when every grant result is granted.
     */
    void onPermissionGranted(String[] permission);

    /**
     * Called without showing a dialog when nothing was missing. From PermissionHelper.request the
     * array is then empty.
     */
    void onPermissionPreGranted(String[] permission);
}
