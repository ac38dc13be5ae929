/*
 * Holds four correction parameters (traction, left-right, up-down and barrel distortion) and
 * routes them to a preview renderer method and to a full-size photo method.
 * setInputPictureFromPath must be called first: it loads one small bitmap shared by the preview
 * method and the reset method, and creates the full-size method from the same path. Each setter
 * writes a value into its parameter object and pushes that same object to the preview method. The
 * full-size method only receives the objects when getBigMethod is called, while cloneBigMethod
 * builds an independent copy from the current values.
 */
package us.renbenix.mix.modules.beauty;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Locale;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;
import us.renbenix.mix.renderer.model.DisortCorrectBigPhotoMethod;
import us.renbenix.mix.renderer.model.GlSurfaceViewBitmapDisortCorrectMatrixMethod;
import us.renbenix.mix.toolkit.utils.MathUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;

public class ImageCorrectionController {

    /**
     * 畸形矫正index offset
     */
    private int mDistortionIndex = -2;

    /**
     * 上下矫正效果
     */
    private ImageCorrection mImageCorrectionUp = new ImageCorrection();
    /**
     * 左右矫正效果
     */
    private ImageCorrection mImageCorrectionLeft = new ImageCorrection();
    /**
     * 牵引效果
     */
    private ImageCorrection mImageCorrectionTraction = new ImageCorrection();

    /**
     * Each parameter object is passed by reference to mMethod in its setter and to mBigMethod in
     * getBigMethod, so both see later changes to its value.
     */
    private BarrelDisort mBarrelDisort = new BarrelDisort();
    /**
     * Receives every parameter update, while mResetMethod gets the same input bitmap but no
     * updates from this class.
     */
    private GlSurfaceViewBitmapDisortCorrectMatrixMethod mMethod = new GlSurfaceViewBitmapDisortCorrectMatrixMethod();
    private GlSurfaceViewBitmapDisortCorrectMatrixMethod mResetMethod = new GlSurfaceViewBitmapDisortCorrectMatrixMethod();

    /**
     * Null until setInputPictureFromPath runs, so getBigMethod and setOnRenderListener depend on
     * that call having happened.
     */
    private DisortCorrectBigPhotoMethod mBigMethod;

    /**
     * Path and long edge are kept so clearInputBitmap can reload both methods and cloneBigMethod
     * can build a new full-size method.
     */
    private String mPath;
    private int mBitmapLongEdge;

    /**
     * must call
     *
     * @param path           图源的路径
     * @param bitmapLongEdge 小图的长边
     */
    public void setInputPictureFromPath(String path, int bitmapLongEdge) {
        mPath = path;
        mBitmapLongEdge = bitmapLongEdge;

        // 小图的获取，大图的bigMethod
        Bitmap bmp = ToolUtils.getBitmap(mPath, bitmapLongEdge);


        mMethod.setInputPictureFromBitmap(bmp);
        mResetMethod.setInputPictureFromBitmap(bmp);


        // A new instance replaces any earlier one, so a listener set through setOnRenderListener
        // must be set again after this call.
        mBigMethod = new DisortCorrectBigPhotoMethod(mPath);
    }

    /**
     * Switches both preview methods from the shared Bitmap to path-based input at the same long
     * edge.
     */
    public void clearInputBitmap() {
        if (mMethod != null) {
            mMethod.setInputPictureFromPath(mPath, mBitmapLongEdge);
        }

        if (mResetMethod != null) {
            mResetMethod.setInputPictureFromPath(mPath, mBitmapLongEdge);
        }
    }


    /**
     * 重置Method设置监听，供外部直接重置
     *
     * @param listener
     */
    public void setDistortResetListener(GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener listener) {
        mResetMethod.setRendererMethodActionListener(listener);
    }

    /**
     * Method设置监听，供外部直接设置
     *
     * @param listener
     */
    public void setDistortListener(GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener listener) {
        mMethod.setRendererMethodActionListener(listener);
    }


    /**
     * 设置当前畸形矫正的index
     *
     * @param index
     */
    public void setDistortIndex(int index) {
        mDistortionIndex = index;
    }

    /**
     * @return 返回当前畸形矫正的index
     */
    public int getDistortIndex() {
        return mDistortionIndex;
    }

    /**
     * 设置牵引变化值
     *
     * @param degree
     */
    public void setFStreTheta(float degree) {
        // The same pattern holds for all four setters: the value is stored in the shared object,
        // then that object is sent to mMethod only.
        mImageCorrectionTraction.setChangeValue(degree);
        mMethod.updateTraction(mImageCorrectionTraction);
    }


    /**
     * 设置左右变化值
     *
     * @param degree
     */
    public void setFPersLRTheta(float degree) {
        mImageCorrectionLeft.setChangeValue(degree);
        mMethod.updateCorrectionLeft(mImageCorrectionLeft);
    }

    /**
     * 设置上下变化值
     *
     * @param degree
     */
    public void setFPersUDTheta(float degree) {
        mImageCorrectionUp.setChangeValue(degree);
        mMethod.updateCorrectionUp(mImageCorrectionUp);
    }

    /**
     * 设置桶形畸变值
     *
     * @param degree
     */
    public void setBarrelDisortParam(float degree) {
        mBarrelDisort.setChangeValue(degree);
        mMethod.updateBarrelDisort(mBarrelDisort);
    }

    /**
     * 所有效果清零
     */
    public void resetEffect() {
        // Only the stored values are zeroed; nothing is pushed to mMethod here, so the preview
        // keeps its old values until a setter runs again.
        mImageCorrectionTraction.setChangeValue(0);
        mImageCorrectionLeft.setChangeValue(0);
        mImageCorrectionUp.setChangeValue(0);

        mBarrelDisort.setChangeValue(0);
    }

    /**
     * current effect setting
     *
     * @return
     */
    public String getCurrentEffectSetting() {
        // Order is traction, left-right, up-down, barrel; for example 1.5, 0, -2 and 0.333 give
        // "1.50:0.00:-2.00:0.33", and Locale.ENGLISH keeps the decimal point a dot.
        return String.format(Locale.ENGLISH, "%.2f:%.2f:%.2f:%.2f", mImageCorrectionTraction.getChangeValues(), mImageCorrectionLeft.getChangeValues(), mImageCorrectionUp.getChangeValues(), mBarrelDisort.getChangeValues());
    }


    /**
     * whether any correction value is non-zero
     *
     * @return boolean
     */
    public boolean hasAdjustment() {
        // False only when all four values count as zero for MathUtils.isZero; any single non-zero
        // value gives true.
        return !(MathUtils.isZero(mImageCorrectionTraction.getChangeValues()) && MathUtils.isZero(mImageCorrectionLeft
                .getChangeValues()) && MathUtils.isZero(mImageCorrectionUp.getChangeValues()) && MathUtils.isZero(mBarrelDisort
                .getChangeValues()));
    }

    public ArrayList<Distortion> getDistortionEffect() {
        // The list holds the live parameter objects rather than copies, so changing them through
        // it changes this controller's state.
        ArrayList<Distortion> distortions = new ArrayList<>();

        distortions.add(mImageCorrectionTraction);
        distortions.add(mImageCorrectionLeft);
        distortions.add(mImageCorrectionUp);
        distortions.add(mBarrelDisort);

        return distortions;
    }

    /**
     * Unlike getDistortionEffect, this is a snapshot of the four values, in the same order.
     */
    public ArrayList<Float> getDistortionValues() {
        ArrayList<Float> list = new ArrayList<>();
        list.add(mImageCorrectionTraction.getChangeValues());
        list.add(mImageCorrectionLeft.getChangeValues());
        list.add(mImageCorrectionUp.getChangeValues());
        list.add(mBarrelDisort.getChangeValues());
        return list;
    }

    /**
     * 返回GlsurfaceView Method
     *
     * @return
     */
    public PGRendererMethod getMethod() {
        return mMethod;
    }

    /**
     * 返回GlsurfaceView Method
     *
     * @return
     */
    public PGRendererMethod getResetMethod() {
        return mResetMethod;
    }

    /**
     * 获得大图的渲染的method
     *
     * @return
     */
    public DisortCorrectBigPhotoMethod getBigMethod() {
        // The live objects are attached again on every call, so the returned method reflects
        // whatever the setters have changed since.
        mBigMethod.setImageCorrectionEffect(mImageCorrectionTraction, mImageCorrectionLeft, mImageCorrectionUp);
        mBigMethod.setBarrelDisort(mBarrelDisort);

        return mBigMethod;
    }

    /**
     * 用当前参数的副本生成新的大图method
     *
     * @return 得到method的克隆体
     */
    public DisortCorrectBigPhotoMethod cloneBigMethod() {
        // Fresh parameter objects carry the current values, so later setter calls do not affect
        // the clone, and no render listener is attached to it.
        DisortCorrectBigPhotoMethod disortCorrectMethod = new DisortCorrectBigPhotoMethod(mPath);

        ImageCorrection correctionUp = new ImageCorrection();
        ImageCorrection correctionLeft = new ImageCorrection();
        ImageCorrection correctionTraction = new ImageCorrection();
        BarrelDisort barrelDisort = new BarrelDisort();

        correctionUp.setChangeValue(mImageCorrectionUp.getChangeValues());
        correctionLeft.setChangeValue(mImageCorrectionLeft.getChangeValues());
        correctionTraction.setChangeValue(mImageCorrectionTraction.getChangeValues());
        barrelDisort.setChangeValue(mBarrelDisort.getChangeValues());

        disortCorrectMethod.setImageCorrectionEffect(correctionTraction, correctionLeft, correctionUp);
        disortCorrectMethod.setBarrelDisort(barrelDisort);

        return disortCorrectMethod;
    }

    /**
     * 大图渲染结束回调
     *
     * @param disortCorrectionListener
     */
    public void setOnRenderListener(DisortCorrectBigPhotoMethod.RendererActionListener disortCorrectionListener) {
        // Applies only to the current mBigMethod, not to clones from cloneBigMethod.
        mBigMethod.setRendererActionListener(disortCorrectionListener);
    }
}
