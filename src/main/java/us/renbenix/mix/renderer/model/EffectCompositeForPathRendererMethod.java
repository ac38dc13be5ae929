/*
 * Renders an effect list onto a reduced-size image and hands both the scaled source and the
 * rendered result to a listener. rendererAction first makes sure mBitmap exists. It prefers a raw
 * bitmap scaled to mSize and otherwise decodes mPath. It then builds mEffectModelArray from the
 * composite effect and the effect model only while none is set, and delegates to the superclass
 * render. makePhoto, the superclass hook overridden here, turns the made color buffer into an
 * ARGB_8888 bitmap and passes it with mBitmap to the listener.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;

/**
 * 效果合成
 */

public class EffectCompositeForPathRendererMethod extends EffectGroupRendererMethod {
    private static final String TAG = "EffectCompositeForPathRendererMethod";
    private EffectModel mEffectModel;
    private CompositeEffect mCompositeEffect;
    /**
     * Target size passed both to scaleBitmapEx and to getBitmapForSmall; with 0 and no raw bitmap,
     * no file decode is tried and failLoadBitmap is reported.
     */
    private int mSize;
    /**
     * Source bitmap used once and released after scaling, so later renders reuse mBitmap instead
     * of rescaling.
     */
    private Bitmap mRawBitmap;
    private OnEffectCompositeForPathRendererActionListener mOnRendererActionListener;

    public EffectCompositeForPathRendererMethod(){
        super();
        // The clean-color flag is switched off for every instance at construction, before any
        // setter runs.
        setCleanColorFlag(false);
    }
    public void setEffectModel(EffectModel effectModel){
        mEffectModel = effectModel;
    }
    public void setCompositeEffect(CompositeEffect compositeEffect){
        mCompositeEffect = compositeEffect;
    }
    @Override
    public void rendererAction() {
        GLogger.i("BAI", "render begin...");
        long productCompositeStart = System.currentTimeMillis();

        // The bitmap is loaded only on the first render; later calls skip straight to building
        // models and rendering.
        if (mBitmap == null) {
            if (mRawBitmap != null) {
                mBitmap = BitmapUtils.scaleBitmapEx(mRawBitmap, mSize, 0, false);
                mRawBitmap = null;
            } else {
                // A size of 0 means no decode is attempted, which leaves mBitmap null and ends in
                // the failure branch below.
                if (mSize != 0) {
                    mBitmap = ToolUtils.getBitmapForSmall(mPath, mSize);
                }
            }
            // Either source can yield null, for example when the path cannot be decoded; the
            // listener is told and the superclass render is never reached.
            if (mBitmap == null) {
                if (mOnRendererActionListener != null) {
                    mOnRendererActionListener.failLoadBitmap();
                }
                return;
            }
        }

        long prepareBitmapEnd = System.currentTimeMillis();
        GLogger.i("BAI", "1) prepare bitmap used = " + (prepareBitmapEnd - productCompositeStart));

        // The model array is built only while it is null, so later renders reuse it even if a new
        // composite effect is set.
        if (mEffectModelArray == null) {
            // Initialising the effect list only when the composite effect reports it is needed
            // avoids repeating that work on every render.
            if (mCompositeEffect != null && mCompositeEffect.requireInitEffectList()) {
                mCompositeEffect.initEffectList();
            }
            long getEffectEnd = System.currentTimeMillis();
            GLogger.i("BAI", "2) get effect used = " + (getEffectEnd - prepareBitmapEnd));
            mEffectModelArray = MakePhotoModel.getMakePhotoModelArrayForCompare(mCompositeEffect, mEffectModel);
            GLogger.i("BAI", "3) get model array used = " + (System.currentTimeMillis() - getEffectEnd));
        }

        long renderBegin = System.currentTimeMillis();
        super.rendererAction();

        GLogger.i("BAI", "4) render time used = " + (System.currentTimeMillis() - renderBegin));
        GLogger.i("BAI", "render end, time used = " + (System.currentTimeMillis() - productCompositeStart));
    }

    @Override
    protected void makePhoto() {
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();

        if (pgColorBuffer == null) {
            if(mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "pgColorBuffer is null");
            return;
        }

        Bitmap dstBitmap = null;
        // Any Exception or OutOfMemoryError thrown while copying the color buffer into a bitmap is
        // reported as a failure.
        try {
            dstBitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            if(mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "out of memory");
            return;
        }

        // The first argument is the scaled input mBitmap, not the raw bitmap, so the listener gets
        // the before and after images at the same size.
        if (mOnRendererActionListener != null) {
            mOnRendererActionListener.loadBitmap(mBitmap, dstBitmap);
        }
    }
    public void setSize(int size){
        mSize = size;
    }
    public void setRawBitmap(Bitmap bitmap){
        mRawBitmap = bitmap;
    }

    public void setOnRendererActionListener(OnEffectCompositeForPathRendererActionListener listener) {
        mOnRendererActionListener = listener;
    }

    /**
     * The listener receives the loaded and rendered bitmaps on success, or failLoadBitmap when no
     * input image could be produced.
     */
    public interface OnEffectCompositeForPathRendererActionListener {
        void loadBitmap(Bitmap orignalBitmap, Bitmap dstBitmap);
        void failLoadBitmap();
    }
}
