/*
 * Reports whether StorageHelper's free-space figure for the app's external directory exceeds 20 ×
 * 1024 × 1024 = 20,971,520; a value exactly equal to that returns false.
 */
package app.bitmap;

import app.camera.StorageHelper;
import app.env.AppEnvironment;

public class StorageChecker {
    public static boolean hasEnoughFreeSpace() {
        long freeSpace = StorageHelper.getInstance().getFreeSpace(
                AppEnvironment.getInstance().getExternalDir());
        return freeSpace > 20 * 1024 * 1024;
    }
}
