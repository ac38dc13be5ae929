/*
 * Checks whether storage at the picture save path from the camera settings has more free space
 * than one of three fixed thresholds.
 */
package us.renbenix.mix.toolkit.utils;

import us.renbenix.mix.modules.camera.util.UtilStorage;
import us.renbenix.old.mix.modules.camera.setting.CameraBusinessSettingModel;

public class StorUtils {

    // 20MB
    public static boolean hasEnoughStorageInSavePathSetting() {
        long available = UtilStorage.getInstance().getAvailableStorage(CameraBusinessSettingModel.instance().getPictureSavePath());
        // 20971520 is 20 × 1024 × 1024, and the comparison is strict, so exactly that amount
        // returns false.
        return available > 20971520L;
    }

    // 100MB
    public static boolean hasBatchEnoughStorageInSavePathSetting() {
        long available = UtilStorage.getInstance().getAvailableStorage(CameraBusinessSettingModel.instance().getPictureSavePath());
        // 104857600 is 100 × 1024 × 1024.
        return available > 104857600L;
    }

    // 200MB
    public static boolean hasRetouchEnoughStorageInSavePathSetting() {
        long available = UtilStorage.getInstance().getAvailableStorage(CameraBusinessSettingModel.instance().getPictureSavePath());
        // 209715200 is 200 × 1024 × 1024.
        return available > 209715200L;
    }

}
