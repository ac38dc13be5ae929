/*
 * Renders a photo through a chain of `MakePhotoModel` effects on the native renderer it extends,
 * then hands the resulting Bitmap to a `RendererMethodActionListener`. `rendererAction` runs the
 * steps in a fixed order. It prepares, clears image slots, and loads `mBitmap` into slot 0. It
 * then sets aside a zero-strength Gray effect, optionally moves tilt-shift to the end, and runs
 * each model, feeding one result in as the next input. Finally it reads the buffer back into a
 * Bitmap. It also supplies data the effects can ask for: noise frames, a clarity mask, a highlight
 * table, detected faces and skin softening. Most of this data is kept in process-wide caches keyed
 * by path or bitmap string. `breakRender` lets another thread stop a render at the state check.
 */
package us.renbenix.mix.renderer;

import android.content.Context;
import android.graphics.Bitmap;

import com.faceplusplus.api.FaceDetecter;
import com.renbenix.Camera360Lib.log.GLogger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.type.Gray;
import us.renbenix.mix.modules.camera.util.GAdapter;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.renderer.model.MixOOMException;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.ConstantUtil;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.MainApplication;

public class EffectGroupRendererMethod extends GLSurfaceViewRendererMethod {

    private static final String TAG = EffectGroupRendererMethod.class.getSimpleName();
    protected RendererMethodActionListener mRendererMethodActionListener;
    protected Long photoId = Long.valueOf(0);
    protected String mPath;            // 图片路径，也用作人脸信息缓存的键
    protected Bitmap mBitmap;        // 将要修改的图片
    protected Bitmap mOrigBitmap;    // mBitmap对应的原图。未设置时 getOrigBitmap 返回 mBitmap。
    /**
     * Indexed by `Effect.Type` ordinal: the Gray and TiltShift slots are addressed by their
     * ordinals, and null slots are skipped during rendering.
     */
    protected MakePhotoModel[] mEffectModelArray;
    protected boolean isAIFixOn = false;
    protected boolean mRenderTiltshiftAsLastStep = false;
    protected int mRotateAngle;
    /**
     * Read only by the state check after the fallback Normal effect. When it is set there,
     * rendering stops without calling `fail()`.
     */
    public final AtomicBoolean breakRender = new AtomicBoolean(false);
    public RenderBreakListener breakListener = null;
    /**
     * Passed to `breakListener` so it can tell which render was stopped. It stays -1 unless a
     * caller assigns it.
     */
    public long renderId = -1;

    /**
     * Consulted only when rendering to the SurfaceView.
     */
    private boolean mNeedCleanColor = true;

    /**
     * Picks the noise source in `generateNoiseFrame2JPEG`: the scaled big frame when true,
     * otherwise the per-size cache.
     */
    private AtomicBoolean mUseScaledNoiseFame = new AtomicBoolean(false);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "= " + hashCode() + "{" +
                "mEffectModelArray=" + mEffectModelArray +
                '}';
    }

    /**
     * Stores the caller's array itself. `rendererAction` writes null into its Gray slot during a
     * render and puts the entry back afterwards.
     */
    public void setEffectModeArray(MakePhotoModel[] effectModeArray) {
        mEffectModelArray = effectModeArray;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void setClearFace(boolean isClearFace) {
        mIsClearFace = isClearFace;
    }

    @Override
    public void setThinFace(boolean isThinFace) {
        mIsThinFace = isThinFace;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setOrigBitmap(Bitmap origBitmap) {
        mOrigBitmap = origBitmap;
    }

    /**
     * Falls back to the working bitmap, so the cache keys, face detection and highlight table all
     * use `mBitmap` when no original is set.
     */
    public Bitmap getOrigBitmap() {
        return mOrigBitmap != null ? mOrigBitmap : mBitmap;
    }

    public MakePhotoModel[] getMakePhotoModelArray() {
        return mEffectModelArray;
    }

    public void setRendererMethodActionListener(RendererMethodActionListener rendererMethodActionListener) {
        mRendererMethodActionListener = rendererMethodActionListener;
    }

    public RendererMethodActionListener getRendererMethodActionListener() {
        return mRendererMethodActionListener;
    }

    protected boolean needCleanColorInRenderAction() {
        return mNeedCleanColor;
    }

    public void setCleanColorFlag(boolean need) {
        mNeedCleanColor = need;
    }

    public void setRenderTiltshiftAsLastStep(boolean render) {
        mRenderTiltshiftAsLastStep = render;
    }

    /**
     * Failures after `prepare` have already reported `fail()` to the listener by the time this
     * returns. A false `prepare()` returns with no callback at all.
     */
    @Override
    public void rendererAction() {
        BSLog.dsTime("mixsp, EffectGroupRendererMethod rendererAction ", 0, 80);
        renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL);
        if (mRender2SurfaceView.get() && needCleanColorInRenderAction()) {
            setCleanColor();
        }
        if (!prepare()) {
            return;
        }

        setAutoClearShaderCache(true);

        // Clears the slots left by a previous render before slot 0 is loaded again.
        clearAllImage();

        if (!setPhotoInfo()) {
            return;
        }

        long beginTime = System.currentTimeMillis();
        //渲染的时候 效果和黑白完全冲突,需要单独处理渲染时效果.
        MakePhotoModel grayEffect = getEmptyGrayFromArray();
        if (null != grayEffect) {
            mEffectModelArray[Effect.Type.Gray.ordinal()] = null;
        }
        BSLog.dsTime("mixsp, EffectGroupRendererMethod getEmptyGrayFromArray : ", System.currentTimeMillis() - beginTime, 80);

        beginTime = System.currentTimeMillis();
        // Built after the Gray slot was nulled, so the reordered copy also lacks that effect.
        MakePhotoModel[] ma = getActualMakePhotoModelArray();
        BSLog.dsTime("mixsp, EffectGroupRendererMethod getActualMakePhotoModelArray : ", System.currentTimeMillis() - beginTime, 80);

        beginTime = System.currentTimeMillis();
        // The listener was already notified. Only the Gray entry needs restoring before returning.
        if (!setMakeEffectInfo(ma)) {
            if (null != grayEffect) {
                mEffectModelArray[Effect.Type.Gray.ordinal()] = grayEffect;
            }
            return;
        }

        BSLog.dsTime("mixsp, EffectGroupRendererMethod setMakeEffectInfo : ", System.currentTimeMillis() - beginTime, 80);
        if (null != grayEffect) {
            mEffectModelArray[Effect.Type.Gray.ordinal()] = grayEffect;
        }

        beginTime = System.currentTimeMillis();
        makePhoto();
        BSLog.dsTime("mixsp, makePhoto : ", System.currentTimeMillis() - beginTime, 80);
    }

    //渲染的时候 效果和黑白完全冲突,需要单独处理渲染时效果.
    private MakePhotoModel getEmptyGrayFromArray() {
        // Returns the first Gray effect whose "BW"/"Gray" float parameter is exactly 0.0. Any
        // other value leaves Gray in the chain.
        if (mEffectModelArray != null && mEffectModelArray.length > 0) {
            int length = mEffectModelArray.length;
            for (int i = 0; i < length; i++) {
                MakePhotoModel makePhotoModel = mEffectModelArray[i];
                if (null != makePhotoModel) {
                    Effect effect = makePhotoModel.getEffect();
                    if (effect != null && effect instanceof Gray) {
                        ParamFloatItem item = (ParamFloatItem) effect.getParamItem("BW", "Gray");
                        if (item.value == 0.0f) {
                            return makePhotoModel;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Slot 0 is always cleared. Each model's texture slots are cleared only when
     * `ConstantUtil.needClearTexture` is set, and an index of -1 marks a texture with no slot.
     */
    private void clearAllImage() {
        clearImage(0);

        if (ConstantUtil.needClearTexture) {
            if (mEffectModelArray != null) {
                for (MakePhotoModel makePhotoModel : mEffectModelArray) {
                    if (makePhotoModel != null) {
                        makePhotoModel.getTextureList().forEach
                                (textureBean -> {
                                    if (textureBean.mIndex != -1) {
                                        clearImage(textureBean.mIndex);
                                    }
                                });
                    }
                }
            }
        }
    }
    /**
     * Slot 0 holds the photo, and it is also the input of the first effect in the chain.
     */
    protected boolean setPhotoInfo() {
        if (!setImageFromBitmap(0, mBitmap)) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "setImageFromBitmap fail");
            return false;
        }
        return true;
    }

    /**
     * For ARGB_8888 each pixel takes 4 bytes, so a 4000×3000 result needs 48,000,000 bytes. An
     * OutOfMemoryError here is sent to the crash reporter and to `fail()` instead of `success`.
     */
    protected void makePhoto() {
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "pgColorBuffer is null");
            return;
        }
        Bitmap bitmap = null;
        int w = pgColorBuffer.getImageWidth();
        int h = pgColorBuffer.getImageHeight();
        try {
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            MixOOMException exception = new MixOOMException("Create bitmap from colorBuffer failed, w = " + w + ", h = " + h, error);
            CrashReport.postCatchedException(exception);
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            return;
        }
        if (mRendererMethodActionListener != null) {
            mRendererMethodActionListener.success(bitmap);
        }
    }

    /**
     * The first array element clears `needSetInput`, so the first model to run reads slot 0
     * directly. After each `make`, a true result makes the next model first copy the result into
     * input 0, while a false result leaves the input as it was. For [A, null, B]: A reads the
     * photo; if A returns true, its result becomes B's input; if B then returns false, the chain
     * still succeeds because of A. When no model runs, the plain Normal effect is made instead.
     */
    protected boolean setMakeEffectInfo(MakePhotoModel[] ma) {
        boolean hasModel = false;
        boolean isSuccess = false;
        // 上一个效果渲染成功后，需要把结果作为下一个效果的输入
        boolean needSetInput = true;
        long time = 0;
        if (ma != null && ma.length != 0) {
            boolean beginMark = true;
            for (MakePhotoModel model : ma) {
                if (beginMark) {
                    beginMark = false;
                    needSetInput = false;
                }
                if (model != null) {
                    if (needSetInput && !setResultImageToInput(0)) {
                        if (mRendererMethodActionListener != null) {
                            mRendererMethodActionListener.fail();
                        }
                        GLogger.i(TAG, "setResultImageToInput fail");
                        return false;
                    }
                    time = System.currentTimeMillis();
                    needSetInput = model.make(this, null);
                    BSLog.dsTime("mixsp, smei make:" + model.getClass().getSimpleName(), System.currentTimeMillis() - time, 80);
                    hasModel = true;
                    if (needSetInput) {
                        isSuccess = true;
                    }
                }
            }
        } else {
            isSuccess = true;
        }
        if (!hasModel) {
            if (!setEffect("Effect=Normal")) {
                GLogger.i(TAG, "setEffect Normal fail");
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                return false;
            }
            isSuccess = make();
            if (!isSuccess) {
                GLogger.i(TAG, "make fail");
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                return false;
            }
            // A requested break returns false without `fail()`, since `breakListener` is told
            // instead.
            if (CHECK_______STATE_____()) return false;
        }
        if (!isSuccess) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            return false;
        }
        return true;
    }

    /**
     * Clears `isRendering` and reports `renderId` only when a listener is registered, but returns
     * true whenever a break was requested.
     */
    private boolean CHECK_______STATE_____() {
        if (breakRender.get()) {
            if (breakListener != null) {
                BSLog.is("mixlc, CHECK_______STATE_____ , break render !!!!!!!");
                isRendering.set(false);
                breakListener.onRenderActionBreak(renderId);
            }
            return true;
        }
        return false;
    }

    /**
     * When the flag is set, returns a copy with the TiltShift slot moved to the end and the later
     * slots shifted down by one. With length 5 and a TiltShift ordinal of 2, [a0,a1,a2,a3,a4]
     * becomes [a0,a1,a3,a4,a2]. If the array is too short to have that slot, the copy equals the
     * original.
     */
    private MakePhotoModel[] getActualMakePhotoModelArray() {
        if (mEffectModelArray == null) {
            return null;
        } else {
            if (!mRenderTiltshiftAsLastStep) {
                return mEffectModelArray;
            }
            MakePhotoModel[] result = new MakePhotoModel[mEffectModelArray.length];
            int tiltshiftTypeIndex = Effect.Type.TiltShift.ordinal();
            for (int i = 0; i < mEffectModelArray.length; ++i) {
                if (i < tiltshiftTypeIndex) {
                    result[i] = mEffectModelArray[i];
                } else if (i > tiltshiftTypeIndex) {
                    result[i - 1] = mEffectModelArray[i];
                }
            }
            if (tiltshiftTypeIndex < mEffectModelArray.length) {
                result[mEffectModelArray.length - 1] = mEffectModelArray[tiltshiftTypeIndex];
            }
            return result;
        }
    }

    public void setUseScaledNoiseFrameFlag(boolean use) {
        mUseScaledNoiseFame.set(use);
    }

    /**
     * Uses `mBitmap`'s size, or 1000×1000 without one. In scaled mode the cached big frame is used
     * only if its per-axis scale factors differ by less than 0.1. For example, a 2000×1500 frame
     * for a 1000×750 image gives 2.0 and 2.0 and is used, while for 1000×1000 it gives 2.0 and 1.5
     * and is not. Otherwise a frame is generated natively and stored under w×h.
     */
    public byte[] generateNoiseFrame2JPEG() {
        int w = 1000;
        int h = 1000;

        if (mBitmap != null) {
            w = mBitmap.getWidth();
            h = mBitmap.getHeight();
        }
        byte[] noiseData = null;

        if (mUseScaledNoiseFame.get()) {
            final float EPS = 0.1f;
            NoiseFrameCache.NoiseFrame noiseFrame = NoiseFrameCache.getInstance().getBigNoiseFrame();
            if (noiseFrame != null && Math.abs(noiseFrame.width / (float) w - noiseFrame.height / (float) h) < EPS) {
                noiseData = PGNativeMethod.generateNoiseBigFrame2JPEG(noiseFrame.data, w, h);
            }
        } else {
            noiseData = NoiseFrameCache.getInstance().getNoiseFrame(w, h);
        }

        if (noiseData == null) {
            noiseData = PGNativeMethod.generateNoiseFrame2JPEG(w, h, 0, true);
            NoiseFrameCache.getInstance().putNoiseFrame(w, h, noiseData);
        }
        return noiseData;
    }

    /**
     * The mask is computed from the original bitmap, while the size part of the key comes from
     * `mBitmap`, defaulting to 1000×1000.
     */
    public byte[] getClarityMask() {
        Bitmap clarity = getOrigBitmap();
        int w = 1000;
        int h = 1000;
        if (mBitmap != null) {
            w = mBitmap.getWidth();
            h = mBitmap.getHeight();
        }

        // The mask is cached under the original bitmap it is computed from (its toString(), as for
        // the highlight table) and mBitmap's size, so another image of the same size is computed anew.
        byte[] result = ClarityMaskCache.getInstance().getClarityMask(String.valueOf(clarity), w, h);
        if (result == null) {
            result = PGNativeMethod.getClarityMask(clarity);
            ClarityMaskCache.getInstance().setClarityMask(result, String.valueOf(clarity), w, h);
        }
        return result;
    }

    /**
     * Returns null when there is no bitmap. Otherwise the table is computed once per bitmap string
     * and then reused from the cache.
     */
    public int[] generateHighlightHistogramTable() {
        int[] result = null;
        Bitmap origBitmap = getOrigBitmap();
        if (origBitmap == null) {
            return null;
        }
        result = HLHistogramCache.getInstance().getTable(origBitmap.toString());
        if (result == null) {
            result = PGNativeMethod.getHighlightHistogramEqualizationTable(origBitmap);
            HLHistogramCache.getInstance().setTable(origBitmap.toString(), result);
        }
        return result;
    }

    protected Bitmap getBitmapForFaceDetecter() {
        return getOrigBitmap();
    }

    /**
     * A nonzero width or height from the rendered buffer wins. Only when both are 0 does it fall
     * back to the original bitmap's size, and then to {0, 0}.
     */
    protected int[] getInputImageSizeForMake() {
        int w = getMakedImage2BufferWidth();
        int h = getMakedImage2BufferHeight();
        if (w != 0 || h != 0) {
            return new int[]{w, h};
        } else {
            Bitmap origBitmap = getOrigBitmap();
            if (origBitmap != null) {
                return new int[]{origBitmap.getWidth(), origBitmap.getHeight()};
            } else {
                return new int[]{0, 0};
            }
        }
    }

    /**
     * Keyed by path, or by the bitmap string when no path is set. Null is returned uncached when
     * there is no bitmap or app context, or the detector fails to start. When detection finds
     * nothing, an empty array is cached, so later calls return it without detecting again, while
     * this call returns null.
     */
    protected PGFace[] getFaces() {
        String cacheKey = getPath();
        if (cacheKey == null) {
            Bitmap origBitmap = getOrigBitmap();
            if (origBitmap != null) {
                cacheKey = origBitmap.toString();
            }
        }
        PGFace[] faces = FaceInfoCache.getInstance().getFaces(cacheKey);
        if (faces != null) {
            return faces;
        }

        Bitmap bitmap = getBitmapForFaceDetecter();
        if (bitmap == null) {
            return null;
        }

        Context context = null;
        try {
            context = MainApplication.Companion.getAppContext();
        } catch (Exception e) {
            return null;
        }

        long time = System.currentTimeMillis();
        FaceDetecter finder = new FaceDetecter();
        if (!finder.init(context, "YOUR_FACEPP_API_KEY")) {
            return null;
        }

        long time2 = System.currentTimeMillis();
        GLogger.i("BAI", "l1 = " + (time2 - time));

        int bitmapSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
        final int DETECTER_BITMAP_SIZE = 400;
        // Images whose longer side exceeds 400 pixels are scaled down before detection, which
        // keeps it quick.
        if (bitmapSize > DETECTER_BITMAP_SIZE) {
            bitmap = BitmapUtils.scaleBitmapEx(bitmap, DETECTER_BITMAP_SIZE, 0, false);
        }
        FaceDetecter.Face[] faceInfos = finder.findFaces(bitmap);
        if (faceInfos != null) {
            faces = new PGFace[faceInfos.length];
            for (int i = 0; i < faceInfos.length; i++) {
                FaceDetecter.Face face = faceInfos[i];
                faces[i] = new PGFace(face.left, face.top, face.right, face.bottom);
            }
            FaceInfoCache.getInstance().setFaces(cacheKey, faces);
        } else {
            FaceInfoCache.getInstance().setFaces(cacheKey, new PGFace[0]);
        }

        long time3 = System.currentTimeMillis();
        GLogger.i("BAI", "l2 = " + (time3 - time2));
        // A new detector is created and released for each uncached lookup.
        finder.release(context);
        GLogger.i("BAI", "l3 = " + (System.currentTimeMillis() - time3));
        return faces;
    }

    // faceInfo本身包含比例信息
    private boolean runSoftSkinForFace(PGFace faceInfo, int softenLevel) {
        // Face edges are fractions of the image size: with w = 1000, a left edge of 0.25 becomes
        // pixel 250. The engine is set up, run once at the given level and destroyed, in that
        // order. Destroy is skipped when init fails.
        if (faceInfo == null) {
            return false;
        }
        int[] size = getInputImageSizeForMake();
        int w = size[0];
        int h = size[1];

        if (w == 0 || h == 0) {
            return false;
        }

        PGNativeMethod.setCpuSkinSoftenEngineParam(getRendererPointer(), 0, 0.2f, 101, 80, 2, 18, 20, 1, 0, 0, 0.0f, 0.0f, 0.0f, false);
        boolean ret = PGNativeMethod.initCpuSkinSoftenEngine(getRendererPointer()
                , w, h, (int) (w * faceInfo.left), (int) (h * faceInfo.top)
                , (int) (w * faceInfo.right), (int) (h * faceInfo.bottom)
                , new int[16], new int[16], new int[24]
                , null
                , null);
        if (!ret) {
            return false;
        }

        ret = PGNativeMethod.runCpuSkinSoftenEngine(getRendererPointer(), softenLevel, 3);

        PGNativeMethod.destroyCpuSkinSoftenEngine(getRendererPointer());
        return ret;
    }

    /**
     * Measured in the same fractional units, e.g. a face spanning 0.2–0.6 by 0.1–0.5 has area
     * 0.16.
     */
    private static float faceArea(PGFace rect) {
        return (rect.right - rect.left) * (rect.bottom - rect.top);
    }

    /**
     * Returns false on x86 or when no faces are found. Otherwise it softens only the largest face,
     * and because the comparison is strict, the earliest face wins a tie.
     */
    public boolean runSoftSkin(int softenLevel) {
        if (GAdapter.isX86()) {
            return false;
        }

        PGFace[] faceInfos = getFaces();
        if (faceInfos == null || faceInfos.length == 0) {
            return false;
        }
        float maxArea = faceArea(faceInfos[0]);
        int maxIndex = 0;
        for (int i = 1; i < faceInfos.length; i++) {
            float area = faceArea(faceInfos[i]);
            if (area > maxArea) {
                maxArea = area;
                maxIndex = i;
            }
        }
        return runSoftSkinForFace(faceInfos[maxIndex], softenLevel);
    }

    /**
     * Subclasses override this as a hook. Returning false aborts `rendererAction` before any image
     * is loaded.
     */
    protected boolean prepare() {
        return true;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setIsAIFixOn(boolean isAIFixOn) {
        this.isAIFixOn = isAIFixOn;
    }

    /**
     * The path also keys the face cache used by `getFaces`.
     */
    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public int getRotateAngle() {
        return mRotateAngle;
    }

    public void setRotateAngle(int rotateAngle) {
        mRotateAngle = rotateAngle;
    }

    /**
     * In this class, `success` is called only from `makePhoto` and `fail` from each failing step.
     * `successForGLSurfaceView` is not called here.
     */
    public interface RendererMethodActionListener {
        void success(Bitmap bitmap);

        void successForGLSurfaceView();

        void fail();
    }

    public interface RenderBreakListener {
        void onRenderActionBreak(long renderId);
    }
}
