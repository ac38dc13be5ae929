/*
 * Renders an input bitmap through a chain of effect models on the inherited GL renderer and hands
 * the finished image to a listener. rendererAction loads mBitmap into image slot 0, sets aside a
 * Gray model whose strength is zero, and can move the tilt-shift model to the end of the chain. It
 * then runs each model's make, feeding each successful result back in as the next input, and reads
 * the output into an ARGB_8888 bitmap for success, or calls fail. Between steps it polls
 * breakRender, so another thread can abort a render and breakListener is told which renderId
 * stopped. Effects can also ask for per-image data (noise frames, clarity masks, highlight
 * histogram tables and face rectangles), each memoised in a singleton cache, and can run CPU skin
 * softening on the largest face found.
 */
package us.renbenix.old.mix.renderer;

import us.renbenix.mix.renderer.PGFace;
import android.graphics.Bitmap;

import com.faceplusplus.api.FaceDetecter;
import com.renbenix.Camera360Lib.log.GLogger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.type.Gray;
import us.renbenix.mix.modules.camera.util.GAdapter;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.renderer.model.MixOOMException;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.ConstantUtil;
import us.renbenix.pat360.basemodule.FwApp;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.MainApplication;

public class EffectGroupRendererMethod extends GLSurfaceViewRendererMethod {

    private static final String TAG = EffectGroupRendererMethod.class.getSimpleName();
    protected Bitmap mBitmap;
    protected Bitmap mOrigBitmap;
    /**
     * Slot i holds the model for the Effect.Type whose ordinal is i, or null when that effect is
     * unused; rendererAction and getActualMakePhotoModelArray index the array by ordinal, so this
     * layout must hold.
     */
    protected MakePhotoModel[] mEffectModelArray;
    protected RendererMethodActionListener mRendererMethodActionListener;
    protected String mPath;
    protected int mRotateAngle;
    protected Long photoId = 0l;
    protected boolean isAIFixOn = false;
    protected boolean mRenderTiltshiftAsLastStep = false;

    /**
     * Set from another thread to abort a render. It is read only by CHECK_______STATE_____ between
     * steps, so the abort takes effect at the next check rather than in the middle of a step.
     */
    public final AtomicBoolean breakRender = new AtomicBoolean(false);
    public RenderBreakListener breakListener = null;
    /**
     * Passed back to breakListener so the caller can tell which render was abandoned; it stays -1
     * until assigned.
     */
    public long renderId = -1L;

    public interface RenderBreakListener {
        void onRenderActionBreak(long renderId);
    }


    @Override
    public String toString() {
        return getClass().getSimpleName() + "= " + hashCode() + "{mEffectModelArray=" + mEffectModelArray + "}";
    }

    public interface RendererMethodActionListener {
        void success(Bitmap bitmap);
        void fail();
        void successForGLSurfaceView();
        void aiFixFaceRate(Float fixFaceRate);
    }

    public void setEffectModeArray(MakePhotoModel[] modeArray) {
        mEffectModelArray = modeArray;
    }

    public void setBitmap(Bitmap bmp) {
        mBitmap = bmp;
    }

    @Override
    public void setClearFace(boolean isClearFace) {
        mIsClearFace =  isClearFace;
    }

    @Override
    public void setThinFace(boolean isThinFace) {
        mIsThinFace = isThinFace;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setOrigBitmap(Bitmap bmp) {
        mOrigBitmap = bmp;
    }

    public Bitmap getOrigBitmap() {
        // Falls back to the input bitmap when no separate original was set, so the cache keys and
        // face detection below then work on mBitmap.
        if (mOrigBitmap != null) {
            return mOrigBitmap;
        }
        return mBitmap;
    }

    public MakePhotoModel[] getMakePhotoModelArray() {
        return mEffectModelArray;
    }

    public void setRendererMethodActionListener(RendererMethodActionListener listener) {
        mRendererMethodActionListener = listener;
    }

    public RendererMethodActionListener getRendererMethodActionListener() {
        return mRendererMethodActionListener;
    }

    private boolean mNeedCleanColor = true;

    protected boolean needCleanColorInRenderAction() {
        return mNeedCleanColor;
    }

    public void setCleanColorFlag(boolean isNeed) {
        mNeedCleanColor = isNeed;
    }

    public void setRenderTiltshiftAsLastStep(boolean flag) {
        mRenderTiltshiftAsLastStep = flag;
    }

    @Override
    public void rendererAction() {
        isRendering.set(true);
        BSLog.dsTime("mixsp, EffectGroupRendererMethod rendererAction --- S-T-A-R-T ", 0, 80);
        renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL);
        // The clear colour only matters when drawing to the surface view, and subclasses can opt
        // out through needCleanColorInRenderAction.
        if (mRender2SurfaceView.get() && needCleanColorInRenderAction()) {
            setCleanColor();
        }

        // Hook that lets subclasses stop the render before anything is cleared; the base version
        // always continues.
        if (!prepare()) {
            return;
        }

        setAutoClearShaderCache(true);
        // Images from the previous render are cleared before the new input is loaded, so stale
        // slots do not leak into this render's chain.
        clearAllImage();

        if (!setPhotoInfo()) {
            return;
        }

        if (CHECK_______STATE_____())
            return;

        long start = System.currentTimeMillis();
        // A Gray model at strength 0.0 would change nothing, so it is taken out of its ordinal
        // slot for the chain. It is put back right after setMakeEffectInfo, even when that fails,
        // so the caller's array ends the render as it began.
        final MakePhotoModel grayModel = getEmptyGrayFromArray();
        if (grayModel != null){
            grayModel.setPhotoId(photoId);
            mEffectModelArray[Effect.Type.Gray.ordinal()] = null;
        }
        long end = System.currentTimeMillis();
        BSLog.dsTime("mixsp, EffectGroupRendererMethod getEmptyGrayFromArray : ", end - start, 80);
        long getActualModelArrayStart = System.currentTimeMillis();
        MakePhotoModel[] photoModelArray = getActualMakePhotoModelArray();
        long getActualModelArrayEnd = System.currentTimeMillis();
        BSLog.dsTime("mixsp, EffectGroupRendererMethod getActualMakePhotoModelArray : ", getActualModelArrayEnd - getActualModelArrayStart, 80);

        long setMakeEffectInfoStart = System.currentTimeMillis();
        // If grayModel was removed, photoModelArray can hold a null in its place; the chain skips
        // null entries.
        boolean makeEffectInfoOk = setMakeEffectInfo(photoModelArray);
        if (grayModel != null) {
            mEffectModelArray[Effect.Type.Gray.ordinal()] = grayModel;
        }
        if (!makeEffectInfoOk)
            return;
        long setMakeEffectInfoEnd = System.currentTimeMillis();
        BSLog.dsTime("mixsp, EffectGroupRendererMethod setMakeEffectInfo : ", setMakeEffectInfoEnd - setMakeEffectInfoStart, 80);

        if (CHECK_______STATE_____())
            return;

        long makePhotoStart = System.currentTimeMillis();
        makePhoto();
        long makePhotoEnd = System.currentTimeMillis();
        BSLog.dsTime("mixsp, makePhoto : ", makePhotoEnd - makePhotoStart, 80);
        // Reached only on the full path. Early returns leave the flag to the code that stopped the
        // render.
        isRendering.set(false);
    }

    /**
     * Runs the face SDK on mBitmap directly, then renders it with the neutral effect. It returns
     * false without rendering when either the SDK or the bitmap is missing.
     */
    public boolean makeFace(int beautyLevel, long code, boolean underMan) {
        if (mFaceSdk == null || mBitmap == null) {
            return false;
        }

        mFaceSdk.makeFaceBitmap(mMakeUpPointer, FwApp.sApp, mBitmap, 1.0f, mIsClearFace, beautyLevel, code, underMan, mRendererMethodActionListener);
        setEffect("Effect=Normal");
        return make();
    }

    /**
     * 获取灰度色改变，参数为0.0的素材
     */
    private MakePhotoModel getEmptyGrayFromArray(){
        // Returns the first Gray model whose BW/Gray parameter is exactly 0.0f; a Gray at 0.3, for
        // example, is left in place and rendered.
        if (mEffectModelArray == null || mEffectModelArray.length <= 0)
            return null;

        MakePhotoModel result = null;
        for (MakePhotoModel modelItem : mEffectModelArray) {
            if (modelItem != null) {
                Effect effect = modelItem.getEffect();
                if (effect != null && effect instanceof Gray) {
                    ParamFloatItem item = (ParamFloatItem) effect.getParamItem("BW", "Gray");
                    if (item.value == 0.0f) {
                        result = modelItem;
                        return result;
                    }
                }
            }
        }
        return null;
    }

    private void clearAllImage(){
        // Slot 0 holds the input image and is always cleared. Texture slots are cleared only when
        // ConstantUtil.needClearTexture is set, and beans with mIndex -1 have no slot to clear.
        clearImage(0);
        if (ConstantUtil.needClearTexture) {
            if (mEffectModelArray != null) {
                for (MakePhotoModel makePhotoModel : mEffectModelArray) {
                    if (makePhotoModel != null) {
                        for (MakePhotoModel.TextureBean bean : makePhotoModel.getTextureList()) {
                            if (bean.mIndex != -1) {
                                clearImage(bean.mIndex);
                            }
                        }
                    }
                }
            }

        }
    }

    protected boolean setPhotoInfo() {
        // Loads mBitmap into image slot 0, the input of the first model. On failure the listener
        // is told and the render stops.
        if (!setImageFromBitmap(0, mBitmap)) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "setImageFromBitmap fail");
            return false;
        }

        return true;
    }

    protected void makePhoto() {
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            GLogger.i(TAG, "pgColorBuffer is null");
            return;
        }

            int w = pgColorBuffer.getImageWidth();
            int h = pgColorBuffer.getImageHeight();
        Bitmap bmp = null;
        try {
            // The whole image is copied into one new bitmap at 4 bytes per pixel, so a 4000x3000
            // result needs about 48 MB. An out-of-memory error is reported to the crash reporter
            // with the size and turned into fail instead of crashing.
            bmp = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            CrashReport.postCatchedException(new MixOOMException("Create bitmap from colorBuffer failed, w = " + w + ", h = " + h, e));
            if (mRendererMethodActionListener != null){
                mRendererMethodActionListener.fail();
            }
            return;
        }

        if (mRendererMethodActionListener != null) {
            mRendererMethodActionListener.success(bmp);
        }
    }

    /**
     * Runs the models in order and returns true when at least one succeeded, or when there was
     * nothing to run. Trace [A, null, B, C] with A ok and B failing: A reads the input, the null
     * is skipped, A's result is copied to input 0 before B, and because B failed C runs on that
     * same input without another copy.
     */
    protected boolean setMakeEffectInfo(MakePhotoModel[] modelArray) {
        boolean isSuccess = false;
        boolean hasMakeEffect = false;
        if (modelArray != null && modelArray.length != 0) {
            boolean isFirst = true;
            // the previous model's result is fed as input only when that model was made successfully
            boolean isInputSetted = false;
            for (MakePhotoModel model : modelArray) {

                if (CHECK_______STATE_____())
                    return false;

                if (isFirst) {
                    isFirst = false;
                    isInputSetted = false;
                }

                if (model == null) {
                    continue;
                }

                // A model's output becomes the next input only when that model succeeded; after a
                // failure the next model reuses whatever input is already loaded.
                if (isInputSetted) {
                    if (!setResultImageToInput(0)) {
                        if (mRendererMethodActionListener != null) {
                            mRendererMethodActionListener.fail();
                        }
                        GLogger.i(TAG, "setResultImageToInput fail");
                        return false;
                    }
                }

                long start = System.currentTimeMillis();
                boolean result = model.make(this, null, photoId, isAIFixOn);
                long end = System.currentTimeMillis();
                BSLog.dsTime("mixsp, smei make:" + model.getEffect().type, end - start, 80);
                hasMakeEffect = true;
                isInputSetted = result;

                if (result) {
                    isSuccess = true;
                }
            }

        } else {
            // A null or empty array counts as success without any pass, and makePhoto then reads
            // whatever the renderer holds.
            hasMakeEffect = true;
            isSuccess = true;
        }

        if (CHECK_______STATE_____()) {
            return false;
        }

        // Reached when the array has entries but all are null. A neutral "Effect=Normal" pass
        // renders the input unchanged, so makePhoto has an output to read.
        if (!hasMakeEffect) {
            if (!setEffect("Effect=Normal")) {
                GLogger.i(TAG, "setEffect Normal fail");
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                return false;
            }

            if (!make()) {
                GLogger.i(TAG, "make fail");
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                return false;
            }

            if (CHECK_______STATE_____()) {
                return false;
            }

            isSuccess = true;
        }

        // Every model that ran returned false.
        if (!isSuccess) {
            if (mRendererMethodActionListener != null) {
                mRendererMethodActionListener.fail();
            }
            return false;
        }

        return true;
    }

    private boolean CHECK_______STATE_____() {
        // Returns true whenever breakRender is set, but the listener is notified and isRendering
        // cleared only when a listener is registered. The flag is not reset here, so it stays set
        // until the caller clears it. Each caller returns at once on true, so one render notifies
        // the listener at most once.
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

    protected boolean prepare() {
        return true;
    }

    /**
     * 获取实际的素材model数组。
     * mRenderTiltshiftAsLastStep为true时，把移轴素材放到最后一步渲染，
     * 同时把mEffectModelArray里移轴之后的素材依次往前移。
     * @return
     */
    private MakePhotoModel[] getActualMakePhotoModelArray() {
        // mEffectModelArray为null的话，直接返回
        if (mEffectModelArray == null)
            return null;

        // 不需要修改移轴位置的话，直接返回
        if (!mRenderTiltshiftAsLastStep)
            return mEffectModelArray;

        // 以下为把移轴素材放到最后面，导致其他数据前移
        MakePhotoModel photoModelArray[] = new MakePhotoModel[mEffectModelArray.length];
        // Example with five slots and tilt-shift at ordinal 2: [a, b, T, d, e] becomes [a, b, d,
        // e, T]. A new array is built, so mEffectModelArray keeps its ordinal layout; when the
        // flag is off, the same array instance is returned.
        int tiltshiftIndex = Effect.Type.TiltShift.ordinal();

        // 前移其他素材数据
        for (int i = 0; i < mEffectModelArray.length; i++) {
            if (i < tiltshiftIndex) {
                photoModelArray[i] = mEffectModelArray[i];
            } else if (i > tiltshiftIndex){
                photoModelArray[i - 1] = mEffectModelArray[i];
            }
        }

        // 把移轴放到最后来
        if (tiltshiftIndex < mEffectModelArray.length) {
            photoModelArray[mEffectModelArray.length - 1] = mEffectModelArray[tiltshiftIndex];
        }

        return photoModelArray;
    }

    /**
     * 噪声帧是否由最近缓存的噪声帧缩放到输入图大小的标志
     */
    private AtomicBoolean mUseScaledNoiseFame = new AtomicBoolean(false);

    /**
     * 设置噪声帧是否由最近缓存的噪声帧缩放到输入图大小
     * @param usedFlag 默认为false
     */
    public void setUseScaledNoiseFrameFlag (boolean usedFlag) {
        mUseScaledNoiseFame.set(usedFlag);
    }

    /**
     * Returns the noise frame for the input size, taken from NoiseFrameCache when possible.
     * @return The noise frame data
     */
    public byte[] generateNoiseFrame2JPEG() {
        // Without an input bitmap, the noise frame is made for a default 1000x1000 size.
        int width = 1000;
        int height = 1000;
        if (mBitmap != null) {
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
        }

        byte[] result = null;
        // The latest cached frame is reused only when its width and height scale by nearly the
        // same factor. A 2000x1500 frame for a 1000x750 input gives 2.0 and 2.0 and is reused; for
        // a 1000x1000 input it gives 2.0 and 1.5 (difference 0.5) and is rejected.
        if (mUseScaledNoiseFame.get()) {
            NoiseFrameCache.Item item = NoiseFrameCache.getInstance().getLatestNoiseFrame();
            if (item != null) {
                float widthScale = item.width / (float)width;
                float heightScale = item.height / (float)height;
                float ratioDiff = Math.abs(widthScale - heightScale);
                if (ratioDiff < 0.1f) {
                    result = PGNativeMethod.generateNoiseBigFrame2JPEG(item.buf , width, height);
                }
            }
        } else {
            // Without scaling, the cache is looked up by the exact input size.
            result = NoiseFrameCache.getInstance().getNoiseFrame(width, height);
        }

        // A fresh frame is generated when neither path produced one and is cached under the exact
        // size. A frame derived from a scaled one is not stored.
        if (result == null) {
            result = PGNativeMethod.generateNoiseFrame2JPEG(width, height, 0, true);
            NoiseFrameCache.getInstance().setNoiseFrame(width, height, result);
        }

        return result;
    }

    /**
     * 获取原图的清晰度mask，按原图和输入图尺寸缓存
     * @return
     */
    public byte[] getClarityMask() {
        Bitmap bitmap = getOrigBitmap();
        // As for the noise frame, the size part of the cache key defaults to 1000x1000 when there
        // is no input bitmap.
        int width = 1000;
        int height = 1000;
        if (mBitmap != null) {
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
        }

        // The cache is keyed by the bitmap the mask is computed from (its toString(), as for the
        // highlight table) and by mBitmap's size, so another image of the same size is computed anew.
        byte[] result = ClarityMaskCache.getInstance().getClarityMask(String.valueOf(bitmap), width, height);
        if (result == null) {
            // The mask is computed from the original bitmap, while the size part of the key comes
            // from mBitmap.
            result = PGNativeMethod.getClarityMask(bitmap);
            ClarityMaskCache.getInstance().setClarityMask(result, String.valueOf(bitmap), width, height);
        }

        return result;
    }

    public int[] generateHighlightHistogramTable() {
        Bitmap bitmap = getOrigBitmap();
        if (bitmap == null)
            return null;

        // Keyed by the original bitmap's toString(), so repeated renders of the same Bitmap object
        // reuse the table. HLHistogramCache keeps only the six most recently used tables.
        int[] result = HLHistogramCache.getInstance().getTable(bitmap.toString());
        if (result == null) {
            result = PGNativeMethod.getHighlightHistogramEqualizationTable(bitmap);
            HLHistogramCache.getInstance().setTable(bitmap.toString(), result);
        }

        return result;
    }

    /**
     * 用于getFaces()中的人脸识别，子类可重写选择输进人脸库的图片，默认输入原图
     * @return
     */
    protected Bitmap getBitmapForFaceDetecter() {
        return getOrigBitmap();
    }

    /**
     * 用于makePhoto时记录的输入图尺寸，子类可重写，默认返回渲染结果尺寸，没有时返回原图尺寸
     * @return
     */
    protected int[] getInputImageSizeForMake() {
        int width = getMakedImage2BufferWidth();
        int height = getMakedImage2BufferHeight();
        // Falls back to the original bitmap's size only when the renderer reports 0x0 for both
        // sides, and returns 0x0 when there is no bitmap either.
        if (width == 0 && height == 0) {
            Bitmap bmp = getOrigBitmap();
            if (bmp != null){
                return new int[]{bmp.getWidth(), bmp.getHeight()};
            }
            return new int[]{0, 0};
        } else {
            return new int[]{width, height};
        }
    }

    protected PGFace[] getFaces() {
        // The face cache key is the path when set, and otherwise the original bitmap's toString().
        String stamp = getPath();
        if (stamp == null) {
            Bitmap bmp = getOrigBitmap();
            if (bmp != null) {
                stamp = bmp.toString();
            }
        }

        PGFace[] _faces = FaceInfoCache.getInstance().getFaces(stamp);
        // A hit also covers the empty array stored when no faces were found, so detection is not
        // retried for that image.
        if (_faces != null)
            return _faces;

        Bitmap bmp = getBitmapForFaceDetecter();
        if (bmp == null) {
            return null;
        }

        MainApplication ac;
        try {
            ac = MainApplication.Companion.getAppContext();
        } catch (Exception e) {
            // Without an application context the call returns null and caches nothing, so a later
            // call tries again.
            return null;
        }

        long l1 = System.currentTimeMillis();
        FaceDetecter detecter = new FaceDetecter();
        // A failed detector init also returns null without caching.
        if (!detecter.init(ac, FaceDetecterConfig.API_KEY)) {
            return null;
        }
        long l2 = System.currentTimeMillis();
        GLogger.i("BAI", "l1 = " + (l2 - l1));

        int longest = Math.max(bmp.getWidth(), bmp.getHeight());
        // Images whose longest side exceeds 400 are passed through BitmapUtils.scaleBitmapEx with
        // 400 before detection, keeping detection time bounded.
        if (longest > 400) {
            bmp = BitmapUtils.scaleBitmapEx(bmp, 400, 0, false);
        }

        FaceDetecter.Face[] faces = detecter.findFaces(bmp);
        if (faces != null) {
            _faces = new PGFace[faces.length];
            for (int i = 0; i < faces.length; ++i) {
                FaceDetecter.Face face = faces[i];
                // runSoftSkinForFace multiplies these edges by the image size, so they are used as
                // fractions of the image. For example, left 0.25 on a 2000-pixel-wide image
                // becomes x = 500.
                PGFace pgFace = new PGFace(face.left, face.top, face.right, face.bottom);
                _faces[i] = pgFace;
            }

            // Results are cached under stamp, and the detector is released after caching on every
            // path that gets here.
            FaceInfoCache.getInstance().setFaces(stamp, _faces);
        } else {
            FaceInfoCache.getInstance().setFaces(stamp, new PGFace[0]);
        }

        long l3 = System.currentTimeMillis();
        GLogger.i("BAI", "l2 = " + (l3 - l2));
        detecter.release(ac);
        long l4 = System.currentTimeMillis();
        GLogger.i("BAI", "l3 = " + (l4 - l3));

        return _faces;
    }

    private boolean runSoftSkinForFace(PGFace face, int level) {
        if (face == null)
            return false;

        boolean ret = false;
        // The face fractions are scaled to the size the renderer reports for its output, and a
        // zero side means there is nothing to soften.
        int[] size = getInputImageSizeForMake();
        int w = size[0];
        int h = size[1];
        if (w == 0 || h == 0)
            return false;

        PGNativeMethod.setCpuSkinSoftenEngineParam(
                getRendererPointer(),
                0,
                0.2f,
                101,
                80,
                2.0f,
                18.0f,
                20,
                1.0f,
                0,
                0,
                0.0f, 0.0f, 0.0f, false);

        // The engine is destroyed only after a successful init. For a face (0.25, 0.1)-(0.75, 0.6)
        // on 2000x1000, the pixel box is (500, 100)-(1500, 600).
        if (PGNativeMethod.initCpuSkinSoftenEngine(getRendererPointer(),
                w, h,
                (int) (face.left * w), (int) (face.top * h),
                (int) (face.right * w), (int) (face.bottom * h),
                new int[16], new int[16], new int[24], null, null)) {
            ret = PGNativeMethod.runCpuSkinSoftenEngine(getRendererPointer(), level, 3);
            PGNativeMethod.destroyCpuSkinSoftenEngine(getRendererPointer());
        }

        return ret;
    }

    private static float faceArea(PGFace face) {
        // Area in fractional units, good only for comparing faces of the same image.
        return (face.right - face.left) * (face.bottom - face.top);
    }

    public boolean runSoftSkin(int level) {
        // On x86 devices skin softening is skipped and reported as not done.
        if (GAdapter.isX86()) {
            return false;
        }

        PGFace[] faces = getFaces();
        if (faces == null || faces.length == 0)
            return false;

        // Get the largest one
        int which = 0;
        float maxArea = faceArea(faces[0]);
        for (int i = 1; i < faces.length; ++i) {
            float area = faceArea(faces[i]);
            // Strict comparison, so among faces of equal area the first one wins.
            if (area > maxArea) {
                which = i;
                maxArea = area;
            }
        }

        return runSoftSkinForFace(faces[which], level);
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public void setIsAIFixOn(boolean isAIFixOn) {
        this.isAIFixOn = isAIFixOn;
    }

    /**
     * When set, the path is the key getFaces uses for the face cache instead of the bitmap's
     * toString().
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

    public void setRotateAngle(int angle) {
        mRotateAngle = angle;
    }
}
