/*
 * Checks whether the storage behind the configured picture save path has more than a fixed amount
 * of free space before saving. Each method reads the path from CameraBusinessSettingModel and asks
 * UtilStorage for the available bytes there. The thresholds are 20 MB for a plain save, 100 MB for
 * batch saves and 200 MB for retouch saves.
 */
package us.renbenix.old.mix.toolkit.utils;

import us.renbenix.old.mix.modules.camera.setting.CameraBusinessSettingModel;
import us.renbenix.mix.modules.camera.util.UtilStorage;

public class StorUtils {

    public static boolean hasEnoughStorageInSavePathSetting(){
        String storagePath = CameraBusinessSettingModel.instance().getPictureSavePath();
        long res = UtilStorage.getInstance().getAvailableStorage(storagePath);

        // 20MB
        return res > 20971520L ? true : false;
    }

    public static boolean hasBatchEnoughStorageInSavePathSetting(){
        String storagePath=CameraBusinessSettingModel.instance().getPictureSavePath();
        long res=UtilStorage.getInstance().getAvailableStorage(storagePath);
        // 100MB
        return res > 104857600L;
    }
    /**
     * 判断是否拥有足够的存储空间以保存照片
     */
    public static boolean hasRetouchEnoughStorageInSavePathSetting() {
        String storagePath = CameraBusinessSettingModel.instance().getPictureSavePath();
        long res = UtilStorage.getInstance().getAvailableStorage(storagePath);

        // 200MB
        return res > 209715200L;
    }

}
