package us.renbenix.old.mix.modules.saveshare;

import app.picture.PictureInfo;

public class CropBigPictureController {

    public enum CropStatus {
        CROP_NOTSTARTED, //未开始裁剪
        CROP_RUNNING, //裁剪正在进行中
        CROP_FINISHED, //裁剪已完成
        CROP_FAILED //裁剪出现异常
    }

    /**
     * 图片尺寸存在且不大于 200 时返回 true
     */
    public static boolean isSmallPicture(PictureInfo pictureInfo) {
        // A missing size returns false, so unknown sizes never count as small; exactly 200 still
        // counts as small.
        if (pictureInfo.getPicSize() != null && pictureInfo.getPicSize().getValue() <= 200) {
            return true;
        }
        return false;
    }

}
