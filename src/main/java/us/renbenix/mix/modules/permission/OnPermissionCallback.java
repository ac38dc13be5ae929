package us.renbenix.mix.modules.permission;

/**
 * Interface for listening to user's interaction from runtime permission
 */
public interface OnPermissionCallback {
    /**
     * Called when all permissions were granted
     *
     * @param permissions permission to request
     */
    void onPermissionGranted(String[] permissions);

    /**
     * Called when permissions were denied and an explanation
     * is still needed for them
     *
     * @param permissions denied permissions
     */
    void onPermissionDeclined(String[] permissions);

    /**
     * Called when an explanation of the requested permissions
     * is required
     *
     * @param permissions denied permissions
     */
    void onPermissionNeedExplanation(String[] permissions);

    /**
     * Called when all permissions were granted before
     *
     * @param permissions permission to request
     */
    void onPermissionPreGranted(String[] permissions);

    /**
     * Called when permissions were denied and no explanation
     * can be shown for them any more
     *
     * @param isFromExplana  whether an explanation was needed before the request
     * @param permissions permissions to request
     */
    void onPermissionAlwaysDeclined(boolean isFromExplana, String[] permissions);
}
