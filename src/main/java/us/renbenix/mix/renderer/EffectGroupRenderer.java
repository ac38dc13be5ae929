/*
 * Runs one still-image render of an input bitmap through an array of effect pipelines on a native
 * renderer and hands the finished bitmap, or a failure, to a RenderCallback. Callers set the input
 * bitmap, the effect array and the callback. rendererAction then clears old images, loads the
 * input, applies each pipeline so that each result feeds the next, and builds the output in
 * makePhoto. The cancelled flag is checked between steps; once set, the render stops and renderId
 * is reported to cancelListener. Public helpers supply cached analysis data (highlight table,
 * noise frame, clarity mask, face boxes) and a skin softening pass on the largest face.
 */
package us.renbenix.mix.renderer;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;


import app.renderer.RenderCallback;

import app.effect.pipeline.EffectPipeline;

import app.bitmap.BitmapUtils;
import app.bitmap.FilterOrderConfig;

import app.remotelog.RemoteLogger;

import app.logging.AppLogger;

import logging.Logger2;

import app.camera.DeviceInfo;

import com.faceplusplus.api.FaceDetecter;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.type.Gray;
import us.renbenix.pat360.basemodule.FwApp;
import us.renbenix.pat360.basemodule.utils.BSLog;

public class EffectGroupRenderer extends GLSurfaceViewRendererMethod {
    protected String filterKey;
    protected Bitmap inputBitmap;
    protected EffectPipeline[] effectModels;
    protected int displayIndex;
    protected Bitmap previewBitmap;
    protected RenderCallback renderCallback;
    /**
     * Why the last render failed (what was logged), null while it has not failed.
     */
    protected String errorMessage;
    /**
     * When true, getEffectModelsOrdered moves the pipeline at the TiltShift ordinal to the end of
     * the array.
     */
    protected boolean excludeTiltShift = false;

    /**
     * 是否取消当前渲染
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public EffectGroupRendererMethod.RenderBreakListener cancelListener = null;
    /**
     * Passed to cancelListener so it can tell which render broke off; it stays -1 until assigned.
     */
    public long renderId = -1;
    /**
     * Read through shouldSetCleanColor, and it only matters when rendering to the surface view.
     */
    private boolean cleanColorEnabled = true;
    /**
     * Atomic so it can be toggled from a thread other than the one running getNoiseFrame.
     */
    private final AtomicBoolean useBigNoiseFrame = new AtomicBoolean(false);

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    /**
     * Loads inputBitmap into image slot 0. On failure it records errorMessage and calls fail
     * itself, so rendererAction only has to stop, without reporting again.
     */
    protected boolean setInputImage() {
        if (!setImageFromBitmap(0, inputBitmap)) {
            RemoteLogger.INSTANCE.logWithTag("EffectGroupRendererMeth", "setImageFromBitmap fail");
            errorMessage = "setImageFromBitmap fail";
            if (renderCallback != null) {
                renderCallback.fail();
            }
            return false;
        }
        return true;
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void setUseBigNoiseFrame(boolean use) {
        useBigNoiseFrame.set(use);
    }

    /**
     * Returns true whenever cancellation was requested. Rendering is marked stopped, and the
     * listener is notified only if a cancel listener is set.
     */
    protected boolean checkCancelled() {
        if (cancelled.get()) {
            isRendering.set(false);
            if (cancelListener != null) {
                AppLogger.info("EffectGroupRendererMeth", "mixlc, CHECK_______STATE_____ , break render !!!!!!!");
                cancelListener.onRenderActionBreak(renderId);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 0 is cleared on every render. Each pipeline's texture slots are cleared only while
     * FilterOrderConfig.dirty is set, and an index of -1 marks an unused texture.
     */
    protected void clearImages() {
        clearImage(0);
        if (FilterOrderConfig.dirty) {
            EffectPipeline[] effectModels = this.effectModels;
            if (effectModels != null) {
                int nEffectCount = effectModels.length;
                for (int i = 0; i < nEffectCount; i++) {
                    EffectPipeline effectPipeline = effectModels[i];
                    if (effectPipeline != null) {
                        for (EffectPipeline.TextureEntry texture : effectPipeline.getTextures()) {
                            int index = texture.index;
                            if (index != -1) {
                                clearImage(index);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取高光直方图均衡化表（带缓存）
     */
    public int[] getHistogramTable() {
        // Uses the preview when one is set, otherwise the input. The table is cached under the
        // bitmap's toString, so the native computation runs once per distinct key.
        Bitmap bitmap = getCurrentBitmap();
        if (bitmap == null) {
            return null;
        }
        HLHistogramCache mSDKCache = SDKCache.Companion.getGlobalCache().getCache();
        int[] table = mSDKCache.getTable(bitmap.toString());
        if (table == null) {
            table = PGNativeMethod.getHighlightHistogramEqualizationTable(bitmap);
            mSDKCache.setTable(bitmap.toString(), table);
        }
        return table;
    }

    /**
     * 获取噪声frame
     */
    public byte[] getNoiseFrame() {
        byte[] frame = null;
        // Width and height default to 1000 by 1000 when there is no input bitmap.
        int w = 1000;
        int h = 1000;
        if (inputBitmap != null) {
            w = inputBitmap.getWidth();
            h = inputBitmap.getHeight();
        }
        // In big mode the stored frame is resampled to the input size only when both scale factors
        // agree within 0.1. Example: a stored 4000x3000 frame with a 2000x1500 input gives 2.0 and
        // 2.0, so it is used; a 2000x2000 input gives 2.0 and 1.5, so frame stays null.
        if (useBigNoiseFrame.get()) {
            NoiseFrameCache.NoiseFrame bigNoiseFrame = NoiseFrameCache.getInstance().getBigNoiseFrame();
            if (bigNoiseFrame != null) {
                float ratio1 = (float) bigNoiseFrame.width / w;
                float ratio2 = (float) bigNoiseFrame.height / h;
                //保证噪声放大后不会严重失真，放大倍数一致
                if (Math.abs(ratio1 - ratio2) < 0.1f) {
                    frame = PGNativeMethod.generateNoiseBigFrame2JPEG(bigNoiseFrame.data, w, h);
                }
            }
        } else {
            frame = NoiseFrameCache.getInstance().getNoiseFrame(w, h);
        }

        // Fallback: a new frame is generated at the input size and stored. This replaces the
        // single frame NoiseFrameCache holds, including the one getBigNoiseFrame returns.
        if (frame == null) {
            frame = PGNativeMethod.generateNoiseFrame2JPEG(w, h, 0, true);
            NoiseFrameCache.getInstance().putNoiseFrame(w, h, frame);
        }
        return frame;
    }

    /**
     * 重新排列effectModels使移轴排列到最后
     */
    protected EffectPipeline[] getEffectModelsOrdered() {
        // The array is indexed by Effect.Type ordinal. Example: with five slots and TiltShift at
        // ordinal 2, the result is e0, e1, e3, e4, e2. If the ordinal lies past the end, every
        // entry is copied unchanged.
        if (effectModels == null) {
            return null;
        }
        if (!excludeTiltShift) {
            return effectModels;
        }
        EffectPipeline[] reArray = new EffectPipeline[effectModels.length];
        int nTiltShiftIndex = Effect.Type.TiltShift.ordinal();
        for (int i = 0; i < effectModels.length; i++) {
            if (i < nTiltShiftIndex) {
                reArray[i] = effectModels[i];
            } else if (i > nTiltShiftIndex) {
                reArray[i - 1] = effectModels[i];
            }
        }
        if (nTiltShiftIndex < effectModels.length) {
            reArray[effectModels.length - 1] = effectModels[nTiltShiftIndex];
        }
        return reArray;
    }

    public Bitmap getInputBitmap() {
        return inputBitmap;
    }

    /**
     * Subclasses can override this to pick the image faces are detected on; by default it is the
     * preview, or the input when no preview is set.
     */
    protected Bitmap getBitmapForAnalysis() {
        return getCurrentBitmap();
    }

    /**
     * 获取清晰度mask（带缓存）
     */
    public byte[] getClarityMask2() {
        // The mask is computed from the current bitmap, which may be the preview. It is cached
        // by that bitmap (its toString(), as for the highlight table) and the input bitmap's size,
        // so another bitmap of the same size gets its own mask.
        Bitmap bitmap = getCurrentBitmap();
        int w = 1000;
        int h = 1000;
        if (inputBitmap != null) {
            w = inputBitmap.getWidth();
            h = inputBitmap.getHeight();
        }
        ClarityMaskCache cache = SDKCache.Companion.getGlobalCache().getRenderCache();
        // String.valueOf gives "null" when there is no current bitmap, so that case shares a
        // single cache key.
        byte[] clarityMask = cache.getClarityMask(String.valueOf(bitmap), w, h);
        if (clarityMask == null) {
            clarityMask = new PGNativeMethod().getClarityMask(bitmap);
            cache.setClarityMask(clarityMask, String.valueOf(bitmap), w, h);
        }
        return clarityMask;
    }

    /**
     * Returns the first Gray pipeline whose BW value is exactly 0, or null; a Gray pipeline with
     * any other BW value stays in place during the render.
     */
    protected EffectPipeline findGrayModel() {
        EffectPipeline grayModel = null;
        if (effectModels != null && effectModels.length > 0) {
            for (EffectPipeline effect : effectModels) {
                if (effect != null) {
                    Effect model = effect.getEffect();
                    if (model != null && model instanceof Gray) {
                        // A Gray effect must carry a float BW item in the Gray group, or this cast
                        // throws.
                        float bw = ((ParamFloatItem) model.getParamItem("BW", "Gray")).value;
                        if (bw == 0f) {
                            grayModel = effect;
                            break;
                        }
                    }
                }
            }
        }
        return grayModel;
    }

    protected PGFace[] detectFaces() {
        // The cache key is the filter key, or the current bitmap's toString when no key is set. A
        // cached empty array means an earlier run found no faces, and it is returned without
        // detecting again.
        String cacheKey = getFilterKey();
        if (cacheKey == null) {
            Bitmap bitmap = getCurrentBitmap();
            cacheKey = bitmap != null ? bitmap.toString() : null;
        }

        PGFace[] faces = FaceInfoCache.getInstance().getFaces(cacheKey);
        if (faces != null) {
            return faces;
        }

        Bitmap analysisBitmap = getBitmapForAnalysis();
        if (analysisBitmap == null) {
            return null;
        }

        Application app;
        try {
            // Any exception while reading the application makes detection give up and return null.
            app = FwApp.sApp;
        } catch (Exception e) {
            return null;
        }

        long lStart = System.currentTimeMillis();
        FaceDetecter faceDetector = new FaceDetecter();
        if (!faceDetector.init(app, "YOUR_FACEPP_API_KEY")) {
            return null;
        }

        long lAfterInit = System.currentTimeMillis();
        Logger2.info("BAI", "l1 = " + (lAfterInit - lStart));

        Bitmap bitmap;
        // Images whose longer side exceeds 400 pixels go through scaleBitmapWithRecycle with 400
        // before detection; smaller ones are used as they are.
        if (Math.max(analysisBitmap.getWidth(), analysisBitmap.getHeight()) > 400) {
            bitmap = BitmapUtils.scaleBitmapWithRecycle(analysisBitmap, 400, 0, false);
        } else {
            bitmap = analysisBitmap;
        }
        FaceDetecter.Face[] faceInfo = faceDetector.findFaces(bitmap);
        // A null result from the detector is cached as an empty array. This call still returns
        // null, but later calls with the same key get the empty array.
        if (faceInfo != null) {
            faces = new PGFace[faceInfo.length];
            for (int i = 0; i < faceInfo.length; i++) {
                FaceDetecter.Face info = faceInfo[i];
                faces[i] = new PGFace(info.left, info.top, info.right, info.bottom);
            }
            FaceInfoCache.getInstance().setFaces(cacheKey, faces);
        } else {
            FaceInfoCache.getInstance().setFaces(cacheKey, new PGFace[0]);
        }
        long lAfterDetect = System.currentTimeMillis();
        Logger2.info("BAI", "l2 = " + (lAfterDetect - lAfterInit));
        // The logged l1, l2 and l3 are the init, detection and release times in milliseconds.
        faceDetector.release(app);
        Logger2.info("BAI", "l3 = " + (System.currentTimeMillis() - lAfterDetect));
        return faces;
    }

    protected int[] getRenderSize() {
        // Prefers the size of the made image buffer. Only when both sides are 0 does it fall back
        // to the current bitmap, and with no bitmap it returns 0 by 0, which applySkinSoften
        // rejects.
        int w = getMakedImage2BufferWidth();
        int h = getMakedImage2BufferHeight();
        if (w == 0 && h == 0) {
            Bitmap bitmap = getCurrentBitmap();
            if (bitmap != null) {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            }
            return new int[]{w, h};
        }
        return new int[]{w, h};
    }

    private boolean applySkinSoften(PGFace faceRect, int level) {
        if (faceRect == null) {
            return false;
        }
        int[] renderSize = getRenderSize();
        int width = renderSize[0];
        int height = renderSize[1];
        if (width == 0 || height == 0) {
            return false;
        }

        // Output buffers filled by the native init; their contents are not read afterwards.
        int[] retOut = new int[16];
        int faceLoc[] = new int[16];
        int hairMask[] = new int[24];

        float nLevel = 0;                 //强度
        float nMulti = 0.2f;                //放大系数
        float nSaturation = 1.0f;           //饱和度
        float fColorWeight = 18f;           //颜色距离系数
        float fPosWeight = 2f;              //位置系数
        int nSliderLevel = 20;             //肤色检测滑条
        int nRelBorderRatio = 0;           //相对边距scale
        int nAbsBorderWidth = 0;           //绝对边距
        int nThresOfCntNear = 101;          //近距离常数
        int nThresOfCnt3 = 80;              //新增常数
        // The engine strength argument here is 0; the requested level is given later to
        // runCpuSkinSoftenEngine.
        PGNativeMethod.setCpuSkinSoftenEngineParam(getRendererPointer(), 0, nMulti, nThresOfCntNear, nThresOfCnt3,
                fPosWeight, fColorWeight, nSliderLevel, nSaturation, nRelBorderRatio, nAbsBorderWidth, nLevel
                , 0, 0, false);

        // Face edges are taken as fractions of the render size; for example, left 0.25 on an
        // 800-pixel-wide render becomes pixel 200.
        boolean bInit = PGNativeMethod.initCpuSkinSoftenEngine(getRendererPointer(), width, height,
                (int) (faceRect.left * width), (int) (faceRect.top * height), (int) (faceRect.right * width),
                (int) (faceRect.bottom * height), retOut, faceLoc, hairMask, null, null);
        if (!bInit) {
            return false;
        }
        boolean bSuccess = PGNativeMethod.runCpuSkinSoftenEngine(getRendererPointer(), level, 3);
        // The engine is destroyed after each run; when init fails, the method returns before
        // reaching this point.
        PGNativeMethod.destroyCpuSkinSoftenEngine(getRendererPointer());
        return bSuccess;
    }

    private static float faceArea(PGFace faceRect) {
        return (faceRect.right - faceRect.left) * (faceRect.bottom - faceRect.top);
    }

    public EffectPipeline[] getEffectModels() {
        return effectModels;
    }

    public Bitmap getCurrentBitmap() {
        return previewBitmap != null ? previewBitmap : inputBitmap;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public RenderCallback getRenderCallback() {
        return renderCallback;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    /**
     * Reads the finished native output. When a callback is set, exactly one of success or fail
     * reaches it. An OutOfMemoryError while copying the pixels into an ARGB_8888 bitmap is caught
     * and reported as a failure.
     */
    protected void makePhoto() {
        PGColorBuffer pgColorBuffer = getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            RemoteLogger.INSTANCE.logWithTag("EffectGroupRendererMeth", "pgColorBuffer is null");
            errorMessage = "pgColorBuffer is null";
            if (renderCallback != null) {
                renderCallback.fail();
            }
            return;
        }
        int width = pgColorBuffer.getImageWidth();
        int height = pgColorBuffer.getImageHeight();
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorIntBuffer(), width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            RemoteLogger.INSTANCE.logWithTag("EffectGroupRendererMeth", "Create bitmap from colorBuffer failed, " + "w = " + width + ", h = " + height);
            errorMessage = "Create bitmap from colorBuffer failed, " + "w = " + width + ", h = " + height;
            RemoteLogger.INSTANCE.logFilter("colorBuffer failed", error);
        }
        if (bitmap == null) {
            if (renderCallback != null) {
                renderCallback.fail();
            }
            return;
        }
        if (renderCallback != null) {
            renderCallback.success(bitmap);
        }
    }

    /**
     * 调用该方法之前，需设置将要出图的effectModels和渲染完成接口renderCallback
     */
    @Override
    public void rendererAction() {
        isRendering.set(true);
        // Reset so that the message from a previous failure does not carry over into this render.
        errorMessage = null;
        long lStartTime = 0;
        boolean setSuccess = true;
        BSLog.dsTime("mixsp, EffectGroupRendererMethod rendererAction --- S-T-A-R-T ", 0, 80);
        renderType(PGRendererMethod.EM_MAKE_TYPE.RENDER_NORMAL);
        // The clean color is set only when drawing to the surface view and shouldSetCleanColor
        // allows it.
        if (mRender2SurfaceView.get() && shouldSetCleanColor()) {
            setCleanColor();
        }
        // A subclass that returns false skips the rest of the render, after the render type and
        // clean color have been set.
        if (!isAutoClearEnabled()) {
            return;
        }
        setAutoClearShaderCache(true);
        // Old images are cleared before the new input is loaded into slot 0.
        clearImages();
        if (setInputImage()) {
            if (checkCancelled()) {
                return;
            }

            lStartTime = System.currentTimeMillis();
            EffectPipeline grayModel = findGrayModel();
            // While effects are applied, the gray pipeline with BW 0 is taken out of its
            // Gray-ordinal slot. It is put back after applyEffects returns, whether or not it succeeds.
            if (grayModel != null) {
                effectModels[Effect.Type.Gray.ordinal()] = null;
            }
            BSLog.dsTime("mixsp, EffectGroupRendererMethod getEmptyGrayFromArray : ", System.currentTimeMillis() - lStartTime, 80);

            lStartTime = System.currentTimeMillis();
            EffectPipeline[] effectLclrArray = getEffectModelsOrdered();
            BSLog.dsTime("mixsp, EffectGroupRendererMethod getActualMakePhotoModelArray : ", System.currentTimeMillis() - lStartTime, 80);

            lStartTime = System.currentTimeMillis();
            setSuccess = applyEffects(effectLclrArray);
            // applyEffects has already logged and reported any failure or cancel, so this path
            // only restores the gray pipeline and stops.
            if (!setSuccess) {
                if (grayModel != null) {
                    effectModels[Effect.Type.Gray.ordinal()] = grayModel;
                }
                isRendering.set(false);
                return;
            }
            BSLog.dsTime("mixsp, EffectGroupRendererMethod setMakeEffectInfo : ", System.currentTimeMillis() - lStartTime, 80);

            if (grayModel != null) {
                effectModels[Effect.Type.Gray.ordinal()] = grayModel;
            }
        } else {
            isRendering.set(false);
            return;
        }

        // A cancel requested while effects were applied is caught here, before the output is
        // built.
        if (checkCancelled()) {
            return;
        }

        lStartTime = System.currentTimeMillis();
        makePhoto();
        BSLog.dsTime("mixsp, makePhoto : ", System.currentTimeMillis() - lStartTime, 80);

        isRendering.set(false);
    }

    /**
     * Subclasses can override this to decide per render.
     */
    protected boolean shouldSetCleanColor() {
        return cleanColorEnabled;
    }

    protected boolean isAutoClearEnabled() {
        return true;
    }

    /**
     * 依次对传入的效果应用出图配置，没有可用效果时按原图出图
     */
    protected boolean applyEffects(EffectPipeline[] pipelines) {
        // Walks the pipelines in order and skips null slots. After one pipeline succeeds, the next
        // non-null one first copies the result into input slot 0, so effects stack. The whole step
        // succeeds if at least one pipeline succeeds; for example, [null, A ok, null, B fails]
        // copies A's result before B and returns true. A null, empty or all-null array is made
        // with the normal effect instead.
        boolean setSuccess = false;
        boolean preSetSuccess = false;
        boolean hasSet = false;
        if (pipelines != null && pipelines.length != 0) {
            int nCount = 0;
            for (EffectPipeline pipeline : pipelines) {
                if (checkCancelled()) {
                    return false;
                }

                // preSetSuccess starts false, so nothing is copied before the first pipeline.
                if (nCount++ == 0) {
                    preSetSuccess = false;
                }
                if (pipeline != null) {
                    if (preSetSuccess) {
                        if (!setResultImageToInput(0)) {
                            RemoteLogger.INSTANCE.logWithTag("EffectGroupRendererMeth", "setResultImageToInput(0) fail");
                            errorMessage = "setResultImageToInput(0) fail";
                            if (renderCallback != null) {
                                renderCallback.fail();
                            }
                            return false;
                        }
                    }
                    long mls = System.currentTimeMillis();
                    preSetSuccess = pipeline.applyToRenderer(this, null);
                    BSLog.dsTime("mixsp, smei make:" + pipeline.getClass().getSimpleName(), System.currentTimeMillis() - mls, 80);
                    hasSet = true;
                    if (preSetSuccess) {
                        setSuccess = true;
                    }
                }
            }
        } else {
            setSuccess = true;
        }
        if (checkCancelled()) {
            return false;
        }
        // With no pipeline applied, the output comes from setEffectNormal followed by an explicit
        // make.
        if (!hasSet) {
            if (!setEffectNormal()) {
                RemoteLogger.INSTANCE.logWithTag("EffectGroupRendererMeth", "setEffect Normal fail");
                errorMessage = "setEffect Normal fail";
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return false;
            }
            setSuccess = true;
            if (!make()) {
                RemoteLogger.INSTANCE.logWithTag("EffectGroupRendererMeth", "make fail");
                errorMessage = "make fail";
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return false;
            }
            if (checkCancelled()) {
                return false;
            }
        }
        // Reached when pipelines ran but none of them reported success.
        if (!setSuccess) {
            RemoteLogger.INSTANCE.logWithTag("EffectGroupRendererMeth", "hasSucceed is false");
            errorMessage = "hasSucceed is false";
            if (renderCallback != null) {
                renderCallback.fail();
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The array part prints the array reference, not its contents.
        return getClass().getSimpleName() + "= " + hashCode()
                + "{mEffectModelArray=" + effectModels + "}";
    }

    /**
     * 对面积最大的脸部做磨皮处理
     *
     * @param level 磨皮等级
     */
    public boolean applySkinSoftenToLargestFace(int level) {
        // Skipped on x86 devices, returning false.
        if (DeviceInfo.isX86()) {
            return false;
        }
        PGFace[] faces = detectFaces();
        if (faces == null || faces.length == 0) {
            return false;
        }
        // Picks the face with the largest box. On equal areas the earlier face is kept, because
        // only a strictly larger area replaces it.
        int maxIndex = 0;
        float maxArea = faceArea(faces[maxIndex]);
        for (int i = 1; i < faces.length; i++) {
            float area = faceArea(faces[i]);
            if (area > maxArea) {
                maxIndex = i;
                maxArea = area;
            }
        }
        return applySkinSoften(faces[maxIndex], level);
    }

    public void setInputBitmap(Bitmap inputBitmap) {
        this.inputBitmap = inputBitmap;
    }

    public void setCleanColorEnabled(boolean cleanColorEnabled) {
        this.cleanColorEnabled = cleanColorEnabled;
    }

    public void setEffectModelArray(EffectPipeline[] effectModels) {
        this.effectModels = effectModels;
    }
}
