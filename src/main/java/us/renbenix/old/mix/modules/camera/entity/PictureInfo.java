/*
 * Holds one photo's capture data and edit settings (scale, cut rectangle, rotation, mirroring,
 * aspect ratio, long edge, crop size) and builds the path its result is saved to. The copy
 * constructor duplicates picSize, exifData and cutRect so the copy can be edited apart from the
 * source. needCrop reports whether any edit setting differs from its neutral value. The generate
 * methods fill fileSavePath either from takenTime through CameraModuleUtil or from a given file
 * name. In the second case a _mixNN suffix is chosen so that neither the path nor a .png beside it
 * already exists.
 */
package us.renbenix.old.mix.modules.camera.entity;

import android.graphics.RectF;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

import us.renbenix.old.mix.modules.camera.setting.CameraBusinessSettingModel;
import us.renbenix.mix.modules.camera.util.CameraModuleUtil;

/**
 * Setters store the given references as they are, so a RectF or byte array passed in stays shared
 * with the caller; only the copy constructor makes copies.
 */
public class PictureInfo {
    // 照片的缩放尺度
    private float picScale = 1.0f;
    // 照片的原始大小
    private SizeInfo picSize;
    // exif数据
    private byte[] exifData;
    // 拍照的时间点
    private long takenTime = 0;
    // 剪切位置大小(0~1)
    private RectF cutRect;
    // 剪切旋转度数
    private float cutRotation;
    // 剪切的最长边
    private int cutLongEdge;
    // 原图片的宽高比
    private float whAspectRatio;
    // 照片是否镜像
    private boolean mirrorH;
    // 照片裁剪大小
    private int cropSize;
    // 图片位置方向
    private int rotateOrientation;
    private boolean isFront;

    // 当前拍照图片的原始地址
    private String orgFilePath;
    // 当前拍照图片的保存地址
    private String fileSavePath;

    /**
     * A fresh instance holds picScale 1 and zero, null or false elsewhere, so needCrop returns
     * false for it.
     */
    public PictureInfo() {
    }

    /**
     * other must not be null. The path strings and numbers are assigned directly, while picSize is
     * rebuilt from its width and height and cutRect is copied into a new RectF.
     */
    public PictureInfo(PictureInfo other) {

        this.picScale = other.picScale;

        if (other.picSize != null) {
            this.picSize = new SizeInfo(other.picSize.getWidth(), other.picSize.getHeight());
        }

        if (other.exifData != null) {
            // clone makes a new array of the same bytes, so editing one object's EXIF array leaves
            // the other's alone.
            this.exifData = other.exifData.clone();
        }

        this.takenTime = other.takenTime;

        if (other.cutRect != null) {
            this.cutRect = new RectF(other.cutRect);
        }

        this.cutRotation = other.cutRotation;
        this.cutLongEdge = other.cutLongEdge;
        this.whAspectRatio = other.whAspectRatio;
        this.mirrorH = other.mirrorH;
        this.cropSize = other.cropSize;
        this.fileSavePath = other.fileSavePath;
        this.rotateOrientation = other.rotateOrientation;
        this.orgFilePath = other.orgFilePath;
        this.isFront = other.isFront;
    }

    /**
     * 照片缩放使用的缩放尺度
     */
    public float getPicScale() {
        return picScale;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    /**
     * 照片的原始大小
     */
    public SizeInfo getPicSize() {
        return picSize;
    }

    public void setPicSize(SizeInfo picSize) {
        this.picSize = picSize;
    }

    /**
     * exif数据
     */
    public byte[] getExifData() {
        return exifData;
    }

    public void setExifData(byte[] exifData) {
        this.exifData = exifData;
    }

    /**
     * 拍照的时间点
     */
    public long getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    /**
     * 照片裁剪区域
     */
    public RectF getCutRect() {
        return cutRect;
    }

    public void setCutRect(RectF cutRect) {
        this.cutRect = cutRect;
    }

    /**
     * 照片裁剪旋转角度，照片坐标系
     */
    public float getCutRotation() {
        return cutRotation;
    }

    public void setCutRotation(float cutRotation) {
        this.cutRotation = cutRotation;
    }

    /**
     * 照片裁剪镜像，照片坐标系
     */
    public boolean isMirrorH() {
        return mirrorH;
    }

    public void setMirrorH(boolean mirrorH) {
        this.mirrorH = mirrorH;
    }

    /**
     * 裁剪后照片的最长边
     */
    public void setCutLongEdge(int cutLongEdge) {
        this.cutLongEdge = cutLongEdge;
    }

    public int getCutLongEdge() {
        return cutLongEdge;
    }

    /**
     * 设置原图片的宽高比
     */
    public void setSrcAspectRatio(float whAspectRatio) {
        this.whAspectRatio = whAspectRatio;
    }

    /**
     * 得到原图片的宽高比
     */
    public float getSrcAspectRatio() {
        return whAspectRatio;
    }

    /**
     * 获取照片生成文件路径
     */
    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    /**
     * 获取照片文件生成路径:时间信息
     */
    private String generateFileSavePath() {
        // The name comes from takenTime, which is 0 if never set, and the folder is left to the
        // one-argument generateFilepath rather than the settings model.
        String title = CameraModuleUtil.createJpegName(getTakenTime());
        return CameraModuleUtil.generateFilepath(title);
    }

    /**
     * 根据时间信息获取照片文件生成路径：生成并设置当前路径
     */
    public void generateAndSetFileSavePath() {
        fileSavePath = generateFileSavePath();
    }

    /**
     * 根据时间信息获取相机照片文件生成路径：生成并设置当前路径
     */
    public void generateAndSetCameraFileSavePath() {
        String title = CameraModuleUtil.createJpegName(getTakenTime());
        // Same time-based name as generateAndSetFileSavePath(), but the path comes from
        // getCameraFilepath.
        String filepath = CameraModuleUtil.getCameraFilepath(title);
        fileSavePath = filepath;
    }

    /**
     * 获取照片文件生成路径：指定文件名信息使用文件名，没有则使用时间信息
     */
    public void generateAndSetFileSavePath(String fileName) {
        // The folder is the picture save path held by the CameraBusinessSettingModel singleton.
        String path = CameraBusinessSettingModel.instance().getPictureSavePath();

        fileSavePath = generateFileSavePath(path, fileName);
    }

    /**
     * 获取照片文件生成路径：指定文件名信息使用文件名，没有则使用时间信息
     */
    public void generateAndSetFileSavePath(String dirPath, String fileName) {
        fileSavePath = generateFileSavePath(dirPath, fileName);
    }

    /**
     * 获取照片文件生成路径：指定文件名信息使用文件名，没有则使用时间信息
     */
    private String generateFileSavePath(String dirPath, String fileName) {
        String picfileName = fileName;
        // A null or empty name skips the suffix search and returns the time-based name in dirPath.
        if (TextUtils.isEmpty(fileName)) {// 文件名为空
            String title = CameraModuleUtil.createJpegName(getTakenTime());
            return CameraModuleUtil.generateFilepath(dirPath, title);
        }
        File file = new File(fileName);
        // For a file that exists, File.getName drops the folder and only the last extension is
        // cut, so photos/a.b.jpg gives a.b.
        if (file.exists()) {
            picfileName = file.getName();

            if (!TextUtils.isEmpty(picfileName)) {
                int indexDot = picfileName.lastIndexOf(".");
                if (indexDot != -1) {
                    picfileName = picfileName.substring(0, indexDot);
                }
            }
        } else {
            // Otherwise the folder and the last extension are cut too. "IMG_1.jpg" with no slash
            // becomes "IMG_1".
            int indexSplitSlash = fileName.lastIndexOf("/");
            picfileName = fileName.substring(indexSplitSlash + 1);
            int indexDot = picfileName.lastIndexOf(".");

            if (indexDot != -1) {
                picfileName = picfileName.substring(0, indexDot);
            }
        }
        // The bare stem then goes to generatePath for a free suffix.
        return generatePath(dirPath, picfileName);
    }

    /**
     * Appends _mix01 to _mix99 to the stem in turn. It returns the first candidate for which
     * neither generateFilepath(dirPath, name) nor the same name with .png exists. For example,
     * stem IMG_1 with IMG_1_mix01 taken yields the IMG_1_mix02 path.
     */
    private String generatePath(String dirPath, String fileName) {
        String filePath = null;
        String tmpName;
        int i;

        for (i = 1; i < 100; i++) {
            tmpName = fileName;
            tmpName = tmpName + "_mix";
            // Numbers below 10 get a leading zero so every suffix has two digits.
            if (i < 10) {
                tmpName = tmpName + "0" + i;
            } else {
                tmpName = tmpName + i;
            }

            filePath = CameraModuleUtil.generateFilepath(dirPath, tmpName);
            String filePathpng = CameraModuleUtil.generateFilepath(dirPath, tmpName, ".png");
            File file = new File(filePath);
            File filePng = new File(filePathpng);
            if (!file.exists() && !filePng.exists()) {
                return filePath;
            }
        }
        // When all 99 suffixes are taken, the time-based name in dirPath is returned instead.
        String title = CameraModuleUtil.createJpegName(getTakenTime());
        filePath = CameraModuleUtil.generateFilepath(dirPath, title);
        return filePath;
    }

    /**
     * 图片位置方向
     */
    public int getRotateOrientation() {
        return rotateOrientation;
    }

    public void setRotateOrientation(int rotateOrientation) {
        this.rotateOrientation = rotateOrientation;
    }

    /**
     * 照片裁剪大小
     */
    public int getCropSize() {
        return cropSize;
    }

    public void setCropSize(int cropSize) {
        this.cropSize = cropSize;
    }

    /**
     * 当前拍照图片的原始地址
     */
    public void setOrgFilePath(String filePath) {
        orgFilePath = filePath;
    }

    public String getOrgFilePath() {
        return orgFilePath;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }

    /**
     * Lists every field; exifData is printed byte by byte, or as null when absent.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PictureInfo{");
        sb.append("picScale=").append(picScale);
        sb.append(", cutRect=").append(cutRect);
        sb.append(", cutRotation=").append(cutRotation);
        sb.append(", cutLongEdge=").append(cutLongEdge);
        sb.append(", whAspectRatio=").append(whAspectRatio);
        sb.append(", mirrorH=").append(mirrorH);
        sb.append(", cropSize=").append(cropSize);
        sb.append(", rotateOrientation=").append(rotateOrientation);
        sb.append(", picSize=").append(picSize);
        sb.append(", isFront=").append(isFront);
        sb.append(", takenTime=").append(takenTime);
        sb.append(", orgFilePath='").append(orgFilePath).append('\'');
        sb.append(", fileSavePath='").append(fileSavePath).append('\'');
        sb.append(", exifData=").append(Arrays.toString(exifData));
        sb.append('}');
        return sb.toString();
    }

    /**
     * 需要剪切
     */
    public boolean needCrop() {

        // The result is true when any parameter differs from its neutral value. A missing rect, a
        // rect of (0,0,1,1) or an empty rect counts as no cut. Any nonzero aspect ratio counts as
        // a crop.
        boolean ret = false;
        // rotate
        ret = cutRotation != 0f;
        // scale
        ret = ret || picScale != 1.0f;
        // rect
        ret = ret || (cutRect != null && (cutRect.left != 0f || cutRect.top != 0f || cutRect.right != 1f || cutRect.bottom != 1f)
                && !cutRect.isEmpty());
        // aspect
        ret = ret || whAspectRatio != 0f;

        // long edge
        ret = ret || cutLongEdge != 0;

        // mirror
        ret = ret || mirrorH;

        // rotation
        ret = ret || rotateOrientation != 0;

        // cropSize
        ret = ret || cropSize != 0;

        // || stops at the first true check. A rect of (0.5, 0, 0.5, 1) with everything else
        // neutral gives false because RectF.isEmpty holds when left equals right, while (0.1, 0,
        // 1, 1) gives true.
        return ret;
    }

}
