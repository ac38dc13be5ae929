/*
 * Holds one picture's state for editing and saving: source and destination paths, bitmap, capture
 * time, size, and editing parameters such as crop fraction, rotation, scale, mirroring and
 * distortion. updateFileSavePath turns a requested name into a folder-qualified .jpg path via
 * buildSavePath and findFreePath, so an existing .jpg or .png is not reused. hasEdits,
 * hasEditsNoRect and hasDistortion compare the editing fields against their neutral values.
 */
package app.picture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

import app.camera.ImageNames;
import app.env.AppEnvironment;

public class PictureInfo {

    //图片基础信息
    private String orgFilePath;
    /**
     * Set directly, or computed by updateFileSavePath.
     */
    private String fileSavePath;
    private byte[] exifData;
    /**
     * Kept as the reference passed to setBitmap. No copy is made.
     */
    private Bitmap bitmap;
    /**
     * 0 until set. It feeds the timestamp names built in buildSavePath and findFreePath.
     */
    private long takenTime = 0;
    private IntSize picSize;
    private boolean isFront;

    //图片编辑信息
    private float picScale = 1.0f;    //图片缩放系数
    /**
     * A null, empty, or exactly 0,0,1,1 rect counts as uncropped in hasEdits.
     */
    private RectF cutRect;           //裁剪范围(百分比)
    private float cutRotation;        //图片被旋转角度
    /**
     * 0 means unset. hasEdits counts any other value as an edit, but hasEditsNoRect ignores it.
     */
    private float whAspectRatio;      //图片的真实的宽高比
    private int cutLongEdge;          //图片长边长度
    private boolean mirrorH;          //水平翻转
    private int rotateOrientation;    //旋转方向
    private float distortionUp;      //纵向梯形校正
    private float distortionLeft;    //水平梯形校正
    private float distortionTraction;//牵引
    private int cropSize;            //截取指定图片大小

    public long sequence = 0;


    /**
     * There are three cases. An empty dstPath gives a timestamp .jpg in folderPath with no
     * collision check. For an existing file, its name without extension is used. Otherwise, the
     * text after the last '/' without extension is used. For example, "/a/b/IMG_1.jpg" becomes
     * "IMG_1" and then "<folder>/IMG_1_mix01.jpg" if that is free.
     */
    private String buildSavePath(String folderPath, String dstPath) {

        if (TextUtils.isEmpty(dstPath)) {
            dstPath = ImageNames.formatTimestamp(getTakenTime());
            return ImageNames.buildJpgName(folderPath, dstPath);
        }
        File dstFile = new File(dstPath);
        if (dstFile.exists()) {
            dstPath = dstFile.getName();
            if (!TextUtils.isEmpty(dstPath)) {
                // A name without a '.' is kept whole.
                int index = dstPath.lastIndexOf(".");
                if (index != -1) {
                    dstPath = dstPath.substring(0, index);
                }
            }
        } else {
            // With no '/', index is -1 and substring(0) keeps the whole string.
            int index = dstPath.lastIndexOf("/");
            dstPath = dstPath.substring(index + 1);
            int lastIndex = dstPath.lastIndexOf(".");
            if (lastIndex != -1) {
                dstPath = dstPath.substring(0, lastIndex);
            }
        }
        // The result is a full path in folderPath, not a bare name.
        dstPath = findFreePath(folderPath, dstPath);
        return dstPath;
    }


    // First "<name>_mixNN" with neither a .jpg nor a .png file, else a timestamp name
    private String findFreePath(String folderPath, String dstPath) {
        // Tries suffixes 01 through 99. A candidate is rejected if either its .jpg or its .png
        // exists, so a same-named .png also blocks the .jpg.
        for (int i = 1; i < 100; i++) {
            String candidate;
            // A leading zero is added below 10: i=5 gives "_mix05", while i=12 gives "_mix12".
            if (i < 10) {
                candidate = dstPath + "_mix" + "0" + i;
            } else {
                candidate = dstPath + "_mix" + i;
            }
            String dstJpgName = ImageNames.buildJpgName(folderPath, candidate);
            String dstPngName = ImageNames.buildPath(folderPath, candidate, ".png");
            File fileJpg = new File(dstJpgName);
            File filePng = new File(dstPngName);
            if (!fileJpg.exists() && !filePng.exists()) {
                return dstJpgName;
            }
        }
        // Reached only when all 99 candidates are taken. This timestamp name is not checked for a
        // collision.
        return ImageNames.buildJpgName(folderPath, ImageNames.formatTimestamp(getTakenTime()));
    }

    public void setDistortionLeft(float distortionLeft) {
        this.distortionLeft = distortionLeft;
    }

    public void setDistortionTraction(float distortionTraction) {
        this.distortionTraction = distortionTraction;
    }

    public void setDistortionUp(float distortionUp) {
        this.distortionUp = distortionUp;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setMirrorH(boolean mirrorH) {
        this.mirrorH = mirrorH;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOrgFilePath(String orgFilePath) {
        this.orgFilePath = orgFilePath;
    }

    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    public void setPicSize(IntSize picSize) {
        this.picSize = picSize;
    }

    public void setRotateOrientation(int rotateOrientation) {
        this.rotateOrientation = rotateOrientation;
    }

    public void setWhAspectRatio(float whAspectRatio) {
        this.whAspectRatio = whAspectRatio;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public boolean hasDistortion() {
        // Exact float comparisons, so any nonzero value, however small, counts as distortion.
        return distortionLeft != 0.0f || distortionUp != 0.0f || distortionTraction != 0.0f;
    }

    public void updateFileSavePath(String dstPath) {
        // Set takenTime first, because an empty dstPath and exhausted suffixes both fall back to a
        // timestamp name.
        fileSavePath = buildSavePath(AppEnvironment.getInstance().getSaveFolder(), dstPath);
    }

    public int getCropSize() {
        return cropSize;
    }

    public int getCutLongEdge() {
        return cutLongEdge;
    }

    public RectF getCutRect() {
        return cutRect;
    }

    public float getCutRotation() {
        return cutRotation;
    }

    public float getDistortionLeft() {
        return distortionLeft;
    }

    public float getDistortionTraction() {
        return distortionTraction;
    }

    public float getDistortionUp() {
        return distortionUp;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getOrgFilePath() {
        return orgFilePath;
    }

    public float getPicScale() {
        return picScale;
    }

    public IntSize getPicSize() {
        return picSize;
    }

    public int getRotateOrientation() {
        return rotateOrientation;
    }

    public float getWhAspectRatio() {
        return whAspectRatio;
    }

    public long getTakenTime() {
        return takenTime;
    }

    public boolean isMirrorH() {
        return mirrorH;
    }

    public boolean hasEdits() {
        // Returns false only when every listed field is neutral: no rotation, scale 1, an
        // uncropped rect, no aspect ratio, long edge or crop size, no mirror, and orientation 0.
        // Distortion is not checked; hasDistortion covers it. && binds tighter than ||, so the
        // rect test reads: null, or exactly 0,0,1,1, or empty. The null test short-circuits before
        // isEmpty.
        if (cutRotation == 0.0f && picScale == 1.0f && (cutRect == null || cutRect.left == 0.0f && cutRect.top == 0.0f && cutRect.right == 1.0f && cutRect.bottom == 1.0f || cutRect.isEmpty())
                && whAspectRatio == 0.0f
                && cutLongEdge == 0
                && !mirrorH
                && rotateOrientation == 0
                && cropSize == 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasEditsNoRect() {
        // Same test as hasEdits except that whAspectRatio is left out. cutRect is still checked.
        if (cutRotation == 0.0f && picScale == 1.0f && (cutRect == null || cutRect.left == 0.0f && cutRect.top == 0.0f && cutRect.right == 1.0f && cutRect.bottom == 1.0f || cutRect.isEmpty())
                && cutLongEdge == 0 && !mirrorH && rotateOrientation == 0 && cropSize == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setCropSize(final int cropSize) {
        this.cropSize = cropSize;
    }

    public void setCutLongEdge(int cutLongEdge) {
        this.cutLongEdge = cutLongEdge;
    }

    public void setCutRect(RectF cutRect) {
        this.cutRect = cutRect;
    }

    public void setCutRotation(float cutRotation) {
        this.cutRotation = cutRotation;
    }

    @Override
    public String toString() {
        // Leaves out bitmap and sequence, and prints exifData element by element.
        return "PictureInfo{" +
                "picScale=" + picScale +
                ", cutRect=" + cutRect +
                ", cutRotation=" + cutRotation +
                ", cutLongEdge=" + cutLongEdge +
                ", whAspectRatio=" + whAspectRatio +
                ", mirrorH=" + mirrorH +
                ", cropSize=" + cropSize +
                ", rotateOrientation=" + rotateOrientation +
                ", picSize=" + picSize +
                ", isFront=" + isFront +
                ", takenTime=" + takenTime +
                ", distortionLeft=" + distortionLeft +
                ", distortionUp=" + distortionUp +
                ", distortionTraction=" + distortionTraction +
                ", orgFilePath='" + orgFilePath + '\'' +
                ", fileSavePath='" + fileSavePath + '\'' +
                ", exifData=" + Arrays.toString(exifData) +
                '}';
    }
}
