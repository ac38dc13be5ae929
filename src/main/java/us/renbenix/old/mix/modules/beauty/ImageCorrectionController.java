/*
 * Keeps four distortion settings (traction, left, up and barrel) and applies them to a preview
 * renderer and to a full-size photo method. A second preview renderer gets the same input picture
 * but no setting updates. setInputPictureFromPath must run first: it loads one bitmap into both
 * preview renderers and creates the full-size method that getBigMethod and setOnRenderListener
 * use. Each setter changes one shared setting object and pushes it to the preview renderer. The
 * settings can also be read as a formatted string, a zero check or lists in a fixed order.
 */
package us.renbenix.old.mix.modules.beauty;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Locale;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;
import us.renbenix.old.mix.renderer.model.DisortCorrectBigPhotoMethod;
import us.renbenix.old.mix.renderer.model.GlSurfaceViewBitmapDisortCorrectMatrixMethod;
import us.renbenix.old.mix.toolkit.utils.MathUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

public class ImageCorrectionController {
    private ImageCorrection mImageCorrectionUp;
    private ImageCorrection mImageCorrectionLeft;
    private ImageCorrection mImageCorrectionTraction;
    private BarrelDisort mBarrelDisort;

    private GlSurfaceViewBitmapDisortCorrectMatrixMethod mMethod;
    private GlSurfaceViewBitmapDisortCorrectMatrixMethod mResetMethod;

    private DisortCorrectBigPhotoMethod mBigMethod;

    /**
     * Starts at -2 until setDistortIndex is called; this class only stores and returns it.
     */
    private int mDistortionIndex;
    private String mPath;
    private int mBitmapLongEdge;

    public ImageCorrectionController() {
        mDistortionIndex = -2;

        mImageCorrectionUp = new ImageCorrection();
        mImageCorrectionLeft = new ImageCorrection();
        mImageCorrectionTraction = new ImageCorrection();

        mBarrelDisort = new BarrelDisort();

        mMethod = new GlSurfaceViewBitmapDisortCorrectMatrixMethod();
        mResetMethod = new GlSurfaceViewBitmapDisortCorrectMatrixMethod();
    }

    public void setInputPictureFromPath(String path, int bitmapLongEdge) {
        mPath = path;
        mBitmapLongEdge = bitmapLongEdge;
        // Both renderers are handed the same Bitmap object.
        Bitmap bitmap = ToolUtils.getBitmap(path, bitmapLongEdge);
        mMethod.setInputPictureFromBitmap(bitmap);
        mResetMethod.setInputPictureFromBitmap(bitmap);
        // A new full-size method replaces any earlier one, so a listener set through
        // setOnRenderListener must be set again after this call.
        mBigMethod = new DisortCorrectBigPhotoMethod(mPath);
    }

    /**
     * Reloads both renderers from the path and long edge stored by setInputPictureFromPath,
     * replacing the bitmap they were handed there.
     */
    public void clearInputBitmap(){
        if (mMethod != null){
            mMethod.setInputPictureFromPath(mPath, mBitmapLongEdge);
        }

        if (mResetMethod != null){
            mResetMethod.setInputPictureFromPath(mPath, mBitmapLongEdge);
        }
    }

    public void setDistortResetListener(GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener listener) {
        mResetMethod.setRendererMethodActionListener(listener);
    }

    public void setDistortListener(GlSurfaceViewBitmapDisortCorrectMatrixMethod.RendererMethodActionListener listener) {
        mMethod.setRendererMethodActionListener(listener);
    }

    public void setDistortIndex(int index) {
        this.mDistortionIndex = index;
    }

    public int getDistortIndex() {
        return mDistortionIndex;
    }

    /**
     * Overwrites only the traction value and pushes that object to mMethod alone; mResetMethod
     * never receives setting updates.
     */
    public void setFStreTheta(float mValue) {
        mImageCorrectionTraction.setChangeValue(mValue);
        mMethod.updateTraction(mImageCorrectionTraction);
    }

    public void setFPersLRTheta(float mValue) {
        mImageCorrectionLeft.setChangeValue(mValue);
        mMethod.updateCorrectionLeft(mImageCorrectionLeft);
    }

    public void setFPersUDTheta(float mValue) {
        mImageCorrectionUp.setChangeValue(mValue);
        mMethod.updateCorrectionUp(mImageCorrectionUp);
    }

    public void setBarrelDisortParam(float nSlideValue) {
        mBarrelDisort.setChangeValue(nSlideValue);
        mMethod.updateBarrelDisort(mBarrelDisort);
    }

    /**
     * Zeroes the four values without calling any update on mMethod, so the preview only shows the
     * change once a setter runs again.
     */
    public void resetEffect() {
        mImageCorrectionTraction.setChangeValue(0);
        mImageCorrectionLeft.setChangeValue(0);
        mImageCorrectionUp.setChangeValue(0);
        mBarrelDisort.setChangeValue(0);
    }

    public String getCurrentEffectSetting() {
        // The order is traction, left, up, barrel, the same as in both list getters. For example,
        // traction 0.5 with the others at 0 gives "0.50:0.00:0.00:0.00". Locale.ENGLISH keeps the
        // decimal separator a dot.
        return String.format(Locale.ENGLISH, "%.2f:%.2f:%.2f:%.2f",
                mImageCorrectionTraction.getChangeValues(),
                mImageCorrectionLeft.getChangeValues(),
                mImageCorrectionUp.getChangeValues(),
                mBarrelDisort.getChangeValues());
    }

    public boolean hasAdjustment(){
        // True as soon as any of the four values is not zero by MathUtils.isZero; all four must
        // count as zero for false.
        return !MathUtils.isZero(mImageCorrectionTraction.getChangeValues()) ||
                !MathUtils.isZero(mImageCorrectionLeft.getChangeValues()) ||
                !MathUtils.isZero(mImageCorrectionUp.getChangeValues()) ||
                !MathUtils.isZero(mBarrelDisort.getChangeValues());
    }

    public ArrayList<Distortion> getDistortionEffect() {
        // Holds the controller's own setting objects, not copies, so a setter called later changes
        // what the caller holds.
        ArrayList<Distortion> disortions = new ArrayList<Distortion>();
        disortions.add(mImageCorrectionTraction);
        disortions.add(mImageCorrectionLeft);
        disortions.add(mImageCorrectionUp);
        disortions.add(mBarrelDisort);
        return disortions;
    }

    public ArrayList<Float> getDistortionValues() {
        ArrayList<Float> distortionValues = new ArrayList<Float>();
        distortionValues.add(mImageCorrectionTraction.getChangeValues());
        distortionValues.add(mImageCorrectionLeft.getChangeValues());
        distortionValues.add(mImageCorrectionUp.getChangeValues());
        distortionValues.add(mBarrelDisort.getChangeValues());
        return distortionValues;
    }

    public PGRendererMethod getMethod() {
        return mMethod;
    }

    public PGRendererMethod getResetMethod() {
        return mResetMethod;
    }

    public DisortCorrectBigPhotoMethod getBigMethod() {
        // Hands over the controller's own setting objects, in the order traction, left, up, each
        // time the method is fetched.
        mBigMethod.setImageCorrectionEffect(mImageCorrectionTraction, mImageCorrectionLeft, mImageCorrectionUp);
        mBigMethod.setBarrelDisort(mBarrelDisort);
        return mBigMethod;
    }

    public DisortCorrectBigPhotoMethod cloneBigMethod() {
        // Builds a separate method with new setting objects that hold the current values. Later
        // setter calls change the controller's objects, not these.
        DisortCorrectBigPhotoMethod method = new DisortCorrectBigPhotoMethod(mPath);

        ImageCorrection imageCorrectionUp = new ImageCorrection();
        ImageCorrection imageCorrectionLeft = new ImageCorrection();
        ImageCorrection imageCorrectionTraction = new ImageCorrection();
        BarrelDisort barrelDisort = new BarrelDisort();

        imageCorrectionUp.setChangeValue(mImageCorrectionUp.getChangeValues());
        imageCorrectionLeft.setChangeValue(mImageCorrectionLeft.getChangeValues());
        imageCorrectionTraction.setChangeValue(mImageCorrectionTraction.getChangeValues());
        barrelDisort.setChangeValue(mBarrelDisort.getChangeValues());

        method.setImageCorrectionEffect(imageCorrectionTraction, imageCorrectionLeft, imageCorrectionUp);
        method.setBarrelDisort(barrelDisort);
        return method;
    }

    public void setOnRenderListener(DisortCorrectBigPhotoMethod.RendererActionListener listener) {
        // Throws NullPointerException if setInputPictureFromPath has not run, because mBigMethod
        // is still null.
        mBigMethod.setRendererActionListener(listener);
    }
}
