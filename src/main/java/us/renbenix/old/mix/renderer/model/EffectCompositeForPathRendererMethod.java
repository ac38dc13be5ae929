/*
 * Renders a composite effect over a preview-sized bitmap and returns both the source bitmap and
 * the result. rendererAction prepares mBitmap lazily, either by scaling a raw bitmap to mSize or
 * by loading mPath. It then builds the model array from the composite effect and passes control to
 * the superclass's rendererAction. makePhoto turns the made image into a bitmap for the listener.
 * Once mBitmap and mEffectModelArray exist they are reused, so later renders skip both loading
 * steps. Each stage's duration is logged.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.basemodule.utils.BSLog;

/**
 * 根据路径进行Composite效果
 */
public class EffectCompositeForPathRendererMethod extends EffectGroupRendererMethod {
    private static final String TAG = "EffectCompositeForPathRendererMethod";
    //数据相关
    private EffectModel mEffectModel;
    private CompositeEffect mCompositeEffect;
    //加载路径所需数据
    private int mSize;
    /**
     * One-shot input that is released the first time a bitmap is prepared, so it is not held
     * afterwards.
     */
    private Bitmap mRawBitmap;

    private OnEffectCompositeForPathRendererActionListener mOnRendererActionListener;

    public void setEffectModel(EffectModel effectModel) {
        this.mEffectModel = effectModel;
    }

    public void setCompositeEffect(CompositeEffect compositeEffect) {
        this.mCompositeEffect = compositeEffect;
    }

    @Override
    public void rendererAction() {
        BSLog.ds(TAG + ", render begin...");
        //prepare bitmap
        long t1 = System.currentTimeMillis();
        if (mBitmap == null) {
            if (mRawBitmap != null) {
                // A raw bitmap takes precedence over the path; mSize is the target size passed to
                // scaleBitmapEx.
                mBitmap = BitmapUtils.scaleBitmapEx(mRawBitmap, mSize, 0, false);
                mRawBitmap = null;
            } else if(mSize != 0) {
                mBitmap = ToolUtils.getBitmapForSmall(mPath, mSize);
            }
            if (mBitmap == null) {
                if (mOnRendererActionListener != null) {
                    mOnRendererActionListener.failLoadBitmap();
                }
                // Returns without calling the superclass, so nothing is rendered and the general
                // action listener hears nothing.
                return;
            }
        }
        long t2 = System.currentTimeMillis();
        BSLog.ds(TAG + ", 1) prepare bitmap used = " + (t2 - t1));
        if (mEffectModelArray == null) {
            if (mCompositeEffect != null) {
                // The composite's effect list is initialised on demand before the model array is
                // built from it.
                if (mCompositeEffect.requireInitEffectList()) {
                    mCompositeEffect.initEffectList();
                }
            }
            long t3 = System.currentTimeMillis();
            BSLog.ds(TAG + ", 2) get effect used = " + (t3 - t2));
            // Built once and then reused on later renders for as long as the field stays non-null.
            mEffectModelArray = MakePhotoModel.getMakePhotoModelArrayForCompare(mCompositeEffect, mEffectModel);
            BSLog.ds(TAG + ", 3) get model array used = " + (System.currentTimeMillis() - t3));
        }
        long t4 = System.currentTimeMillis();
        super.rendererAction();
        BSLog.ds(TAG + ", 4) render time used = " + (System.currentTimeMillis() - t4));
        BSLog.ds(TAG + ", render end, time used = " + (System.currentTimeMillis() - t1));
    }

    @Override
    protected void makePhoto() {
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            BSLog.e(TAG + ", pgColorBuffer is null");
            return;
        }
        Bitmap afterBitmap = null;
        try {
            // OutOfMemoryError is also caught, because an ARGB_8888 copy takes 4 bytes per pixel;
            // a 2000x2000 buffer needs 16 MB. A failure is reported to the general listener, not
            // to the path listener.
            afterBitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            if (null != mRendererMethodActionListener) {
                mRendererMethodActionListener.fail();
            }
            BSLog.e(TAG + ", out of memory");
            return;
        }
        if (mOnRendererActionListener != null) {
            // Passes the unprocessed source bitmap together with the result so the caller can show
            // them side by side.
            mOnRendererActionListener.loadBitmap(mBitmap, afterBitmap);
        }
    }

    public void setSize(int size) {
        this.mSize = size;
    }

    public void setRawBitmap(Bitmap bitmap) {
        this.mRawBitmap = bitmap;
    }

    public void setOnRendererActionListener(OnEffectCompositeForPathRendererActionListener listener) {
        this.mOnRendererActionListener = listener;
    }

    public interface OnEffectCompositeForPathRendererActionListener {
        public void loadBitmap(Bitmap cameraBitmap, Bitmap photoBitmap);

        public void failLoadBitmap();
    }

    public EffectCompositeForPathRendererMethod() {
        // The clean-color flag is switched off for every instance at construction.
        setCleanColorFlag(false);
    }
}
