/*
 * Width and height pair, used as PictureInfo's picture size. It can be built directly, parsed from
 * a WxH string or a Camera.Size, compared by value and copied. equals and hashCode read only the
 * two mutable fields, so a SizeInfo changed while it is a hash set entry or map key can no longer
 * be found there.
 */
package us.renbenix.old.mix.modules.camera.entity;

import android.hardware.Camera;
import android.util.Log;

/**
 * 尺寸信息
 */
public class SizeInfo implements Cloneable {

    private static final String TAG = "SizeInfo";
    /**
     * 尺寸：宽度
     */
    protected int width = 0;
    /**
     * 尺寸：高度
     */
    protected int height = 0;

    /**
     * 构造函数
     *
     * @param w 宽
     * @param h 高
     */
    public SizeInfo(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * 得到Width
     *
     * @return 宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 设置Width
     *
     * @param width
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 得到Height
     *
     * @return 高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 设置Height
     *
     * @param height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置宽高
     *
     * @param width
     * @param height
     */
    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 得到长度最大的边
     *
     * @return 长度最大边
     */
    public int getMaxLength() {
        return width > height ? width : height;
    }

    /**
     * 得到长度最小的边
     *
     * @return 长度最小边
     */
    public int getMinLength() {
        return width > height ? height : width;
    }

    /**
     * 从"宽x高"格式的String中解析尺寸
     *
     * @param xString
     * @return 解析失败时返回null
     */
    public static SizeInfo parseSize(String xString) {
        if (xString == null) {
            return null;
        }

        SizeInfo size = null;
        // Splits at the first lowercase x: 640x480 gives 640 by 480, while 640X480 has no x, so it
        // is logged and null is returned.
        int pos = xString.indexOf('x');
        if (pos != -1) {
            String width = xString.substring(0, pos);
            String height = xString.substring(pos + 1);
            // Integer.parseInt is not guarded, so "640 x 480" or "axb" throws
            // NumberFormatException instead of returning null.
            size = new SizeInfo(Integer.parseInt(width), Integer.parseInt(height));
        } else {
            Log.e(TAG, "Invalid size parameter string=" + xString);
        }

        return size;
    }

    /**
     * 从Camera Size中解析尺寸
     *
     * @param xSize
     * @return
     */
    public static SizeInfo parseSize(Camera.Size xSize) {
        if (xSize == null) {
            return null;
        }

        return new SizeInfo(xSize.width, xSize.height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof SizeInfo)) {
            return false;
        }

        SizeInfo size = (SizeInfo) o;
        if (height != size.height) {
            return false;
        }
        if (width != size.width) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same two fields as equals, so equal sizes hash alike; 640x480 hashes to 640*31+480
     * = 20320.
     */
    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    /**
     * 判断尺寸是否合法
     *
     * @param picSize
     * @return
     */
    public static boolean isValidSize(SizeInfo picSize) {
        if (picSize == null) {
            return false;
        } else {
            // A side of zero or below makes the size invalid.
            return (picSize.getHeight() > 0 && picSize.getWidth() > 0);
        }
    }

    /**
     * Gives the WxH form that parseSize(String) reads back.
     */
    @Override
    public String toString() {
        return width + "x" + height;
    }

    /**
     * 得到SizeInfo的副本
     *
     * @return
     */
    public SizeInfo makeCopy() {
        // Object.clone works because the class implements Cloneable, and it keeps a subclass's
        // runtime class; the fallback builds a plain SizeInfo from the two fields.
        try {
            return (SizeInfo) clone();
        } catch (CloneNotSupportedException e) {
            return new SizeInfo(width, height);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
