/*
 * Declares Java bindings to native face code for version and time queries, setup, point fetching,
 * config changes, release and CPU image scaling, all resolved from two libraries loaded when the
 * class initializes.
 */
package com.megvii.faceppapi;

import android.content.Context;

/**
 * 人脸SDK
 */

public class FaceApi {

    public native String nativeGetVersion();

    public native long nativeGetTime(Context context, byte[] bytes);

    private native long nativeInit(Context context, byte[] bytes, int imgWidth, int imgHeigth, int maxFaceCount, int mode, float minRatio, float maxRatio, float minGREEN);

    /**
     * 打点
     *
     * @param handle    句柄
     * @param imgData   图像
     * @param imgWidth  图像width
     * @param imgHeight 图像height
     * @param imgMode   图像模式
     * @param rotation  旋转角度
     */
    private native float[] nativeGetFacesPoint(long handle, byte[] imgData, int imgWidth, int imgHeight, int imgMode, int rotation);

    private native void nativeRelease(long handle);

    private native long nativeChangeConfig(long handle, int maxFaceDetect, int poseDisc, int secTaskDisc, int detectInterval);

    /**
     * Static, so callers can scale images without creating a FaceApi instance.
     */
    public static final native boolean scaleImageCPU(byte[] inputImage, byte[] outputImage, int inputWidth, int inputHeight, int outputWidth, int outputHeight);

    /**
     * Public, static and not final, so it is one shared value that any code may reassign.
     */
    public static int landmarkCount = 106;

    static {
        // If either library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("MegviiFacepp-0.4.7");
        System.loadLibrary("wrapper");
    }
}
