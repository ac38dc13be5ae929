/*
 * Drives the live preview of an effect editor. User edits to float, vector, integer and curve
 * parameters, composite effects, tilt-shift masks and undo are written into the
 * EffectEditPresenter model, then re-rendered through HistogramRenderer instances. These renders
 * go to the SDK surface when it is running and to the EffectRenderer otherwise. While one effect
 * type is being edited, the effect slots 0 to selectedType - 1 are pre-rendered once into a cached
 * bitmap, so later previews only apply the remaining slots on top. Renderer callbacks post
 * numbered messages to a Handler, which updates the cache state and forwards results to the UI
 * callbacks. initialize() has to run first, since nearly every path uses the renderer, SDK
 * manager, handler and preview it sets up, and edits between onGroupChangeBegin() and
 * onGroupChangeEnd() are batched into one commit and one render.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bitmap.EffectBitmapUtils;
import app.effect.pipeline.BitmapCaptureRenderer;
import app.effect.pipeline.EffectPipeline;
import app.effect.pipeline.HistogramRenderer;
import app.effect.pipeline.TiltShiftMakePhotoModel;
import app.ui.dialog2.ToastUtils;

import us.renbenix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.mix.renderer.EffectGroupRenderer;
import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.pat360.obverio.mix.R;

public class OnEffectAdjustListenerImpl implements EffectView {
    /**
     * The unedited input, kept so a full preview can always be rebuilt from scratch; set by
     * initPreview().
     */
    protected Bitmap sourceBitmap;
    protected EffectRenderer renderer;
    protected HistogramRenderer previewView;
    protected SDKManager sdkManager;
    /**
     * Ordinal of the effect type being edited, or -1 when no single type is selected and the full
     * effect stack must be rendered from sourceBitmap.
     */
    protected int selectedType;
    /**
     * Set only at the end of initialize(), after the handler and preview exist.
     */
    final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * A MessageHandler bound to the thread that called initialize(); it receives the result
     * messages 1001 to 1006.
     */
    protected Handler handler;
    /**
     * State of the cached partial bitmap for selectedType; only FINISHED lets previews reuse it.
     */
    protected PrepareBitmapStatus bitmapStatus;
    private final EffectEditPresenter effectModel;
    private Context context;
    /**
     * Not null after initialize(), which installs a NoOpProgressCallback when none is given.
     */
    private ProgressCallback progressCallback;
    /**
     * Token of the latest bitmap preparation; results carrying a different token are discarded as
     * stale.
     */
    private String taskId;
    /**
     * Set by move() once a tilt-shift mask render has been started, and consumed by the next
     * onParamSelected() to capture it.
     */
    private boolean maskPending = false;
    /**
     * True between onGroupChangeBegin() and onGroupChangeEnd(); edits then only record their type
     * in changedTypes and skip selection, rendering and commit.
     */
    private boolean inGroupChange;
    private final Set<Effect.Type> changedTypes;

    public OnEffectAdjustListenerImpl(EffectEditPresenter model) {
        effectModel = model;
        selectedType = -1;
        inGroupChange = false;
        changedTypes = new HashSet();
    }

    /**
     * Renders with histogram output for the given channel. obtainPreviewView() clears the
     * histogram config, so the config has to be set after obtaining the renderer, not before.
     */
    private void renderPreview(HistogramRenderer.HistogramListener listener, int[] channel) {
        HistogramRenderer histogramRenderer = obtainPreviewView();
        histogramRenderer.setHistogramConfig(channel, listener);
        if (sdkManager.isRunning()) {
            sdkManager.renderSurfaceAction(histogramRenderer);
        } else {
            renderer.setEffectHandler(histogramRenderer);
        }
    }

    private void applyEffectWithProgress() {
        applyEffectWithProgressCallback(null);
    }

    /**
     * Renders the current effects and reports back on the handler thread: onFinish posts 1001 and
     * fail posts 1002. Both are flagged progressVisible, so the handler hides the progress
     * indicator and then notifies renderCallback, which may be null.
     */
    private void applyEffectWithProgressCallback(RenderCallback renderCallback) {
        app.renderer.RenderCallback callback = new app.renderer.RenderCallback() {
            @Override
            public void success(final Bitmap bitmap) {
            }

            @Override
            public void onFinish() {
                CallbackMessage cbmsg = new CallbackMessage();
                cbmsg.callback = renderCallback;
                cbmsg.progressVisible = true;
                handler.obtainMessage(1001, cbmsg).sendToTarget();
            }

            @Override
            public void fail() {
                CallbackMessage cbmsg = new CallbackMessage();
                cbmsg.callback = renderCallback;
                cbmsg.progressVisible = true;
                handler.obtainMessage(1002, cbmsg).sendToTarget();
            }
        };
        // Progress is only shown for surface rendering.
        if (sdkManager.isRunning() && progressCallback != null) {
            progressCallback.showProgress();
        }

        renderWithCallback(callback);
    }

    /**
     * Like applyEffectWithProgressCallback(), but it never shows progress and posts its messages
     * with progressVisible false, so the handler leaves the indicator alone.
     */
    private void applyEffectSilently(RenderCallback callback) {
        app.renderer.RenderCallback cb = new app.renderer.RenderCallback() {
            @Override
            public void success(Bitmap bitmap) {
            }

            @Override
            public void onFinish() {
                CallbackMessage params = new CallbackMessage();
                params.callback = callback;
                params.progressVisible = false;
                handler.obtainMessage(1001, params).sendToTarget();
            }

            @Override
            public void fail() {
                CallbackMessage cbmsg = new CallbackMessage();
                cbmsg.callback = callback;
                cbmsg.progressVisible = false;
                handler.obtainMessage(1002, cbmsg).sendToTarget();
            }
        };
        renderWithCallback(cb);
    }

    /**
     * Pre-renders the effects chosen by filterEffectsForType() onto sourceBitmap. Message 1003
     * then installs the result as previewView's input, and bitmapStatus becomes FINISHED, or
     * FAILED via message 1004.
     */
    private void startBitmapPreparation() {
        EffectPipeline[] holders = filterEffectsForType(effectModel.getEffectHolders());
        // With nothing to pre-render, the source bitmap itself becomes the cached input, and
        // replacing taskId makes any earlier preparation's result stale.
        if (holders == null) {
            previewView.setInputBitmap(sourceBitmap);
            bitmapStatus = PrepareBitmapStatus.FINISHED;
            taskId = "NullOptimizeTaskID";
        } else {
            bitmapStatus = PrepareBitmapStatus.RUNNING;
            EffectGroupRenderer effectGroupRenderer = new EffectGroupRenderer();
            effectGroupRenderer.setEffectModelArray(holders);
            effectGroupRenderer.setInputBitmap(sourceBitmap);
            app.renderer.RenderCallback callback = new app.renderer.RenderCallback() {
                @Override
                public void success(Bitmap bitmap) {
                    if (handler == null) {
                        return;
                    }
                    // only the most recently started preparation may update the preview
                    if (this.toString().equals(taskId)) {
                        handler.obtainMessage(1003, new Object[]{bitmap, this.toString()}).sendToTarget();
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void fail() {
                    if (this.toString().equals(taskId)) {
                        handler.sendEmptyMessage(1004);
                    }
                }
            };
            effectGroupRenderer.setRenderCallback(callback);
            effectGroupRenderer.setCleanColorEnabled(false);
            // The callback's toString() serves as a per-call token, so each new preparation
            // invalidates the previous one. It is assigned before renderAction() so that a fast
            // callback already sees its own token.
            taskId = callback.toString();
            sdkManager.renderAction(effectGroupRenderer);
        }
    }

    /**
     * After a group change, keeps selectedType only if the group touched exactly one type and that
     * type is the selected one; an empty group also leaves it as is. Any other case resets it to
     * -1. Example: type A is selected and the group changed A and B, so the size is 2, the check
     * falls through and selectedType becomes -1.
     */
    private void clearStaleSelection() {
        if (inGroupChange) {
            int changes = changedTypes.size();
            if (changes != 1) {
                if (changes <= 1) {
                    return;
                }
            } else {
                Iterator iterator = changedTypes.iterator();

                while (iterator.hasNext()) {
                    Effect.Type type = (Effect.Type) iterator.next();
                    if (type.ordinal() == selectedType) {
                        return;
                    }
                }
            }

            // the group touched other effect types, so the prepared partial bitmap is stale
            selectedType = -1;
        }
    }

    /**
     * Reuse needs a non-TiltShift type to be selected and its preparation to have finished;
     * RUNNING, FAILED or selectedType -1 all fall back to a full render.
     */
    private boolean canReuseCachedBitmap() {
        if (selectedType == Effect.Type.TiltShift.ordinal()) {
            return false;
        } else if (bitmapStatus != PrepareBitmapStatus.FINISHED) {
            return false;
        } else {
            return selectedType != -1;
        }
    }

    /**
     * Chooses the effects baked into the cached bitmap. For TiltShift every slot except its own is
     * kept; otherwise the bounds 0 and selectedType - 1 are passed, for example slots 0 to 2 when
     * selectedType is 3.
     */
    private EffectPipeline[] filterEffectsForType(EffectPipeline[] holders) {
        EffectPipeline[] result;
        if (selectedType == Effect.Type.TiltShift.ordinal()) {
            HashSet<Integer> discard = new HashSet();
            discard.add(selectedType);
            result = EffectPipeline.copyExcept(holders, discard);
        } else {
            result = EffectPipeline.copyRange(holders, 0, selectedType - 1);
        }

        EffectBitmapUtils.nullDefaultEffects(result);
        return result;
    }

    /**
     * Complements filterEffectsForType() with the effects still applied live on top of the cached
     * bitmap. TiltShift gets an array sized to all types that holds only its own slot; any other
     * type takes slots selectedType through the last ordinal, for example 3 to 9 with ten types.
     */
    private EffectPipeline[] selectEffectsForType(EffectPipeline[] holders) {
        EffectPipeline[] result;
        if (selectedType == Effect.Type.TiltShift.ordinal()) {
            EffectPipeline holder = holders[selectedType];
            result = new EffectPipeline[Effect.Type.values().length];
            result[selectedType] = holder;
        } else {
            result = EffectPipeline.sliceRange(holders, selectedType, Effect.Type.values().length - 1);
        }

        EffectBitmapUtils.nullDefaultEffects(result);
        return result;
    }

    /**
     * Returns previewView, fed with the cached bitmap, when it can be reused. Otherwise it builds
     * a new HistogramRenderer from sourceBitmap with all non-default effects, copying
     * previewView's filter key and sizes, and leaves previewView untouched. In both cases
     * histogram output stays off until a caller sets it.
     */
    private HistogramRenderer obtainPreviewView() {
        HistogramRenderer renderView = previewView;
        if (canReuseCachedBitmap()) {
            renderView.setEffectModelArray(selectEffectsForType(effectModel.getEffectHolders()));
        } else {
            renderView = new HistogramRenderer();
            renderView.setFilterKey(previewView.getFilterKey());
            renderView.setInputBitmap(sourceBitmap);
            renderView.setShowParam(previewView.getViewSize(), previewView.getShowSize());
            renderView.setEffectModelArray(EffectBitmapUtils.copyNonDefaultEffects(effectModel.getEffectHolders()));
        }

        renderView.setHistogramConfig(null, null);
        return renderView;
    }

    private void renderCurrentEffect() {
        renderWithCallback(null);
    }

    /**
     * Chooses the output the same way renderPreview() does; a null callback means no completion is
     * reported.
     */
    protected void renderWithCallback(app.renderer.RenderCallback callback) {
        HistogramRenderer renderer = obtainPreviewView();
        renderer.setRenderCallback(callback);
        if (sdkManager.isRunning()) {
            sdkManager.renderSurfaceAction(renderer);
        } else {
            this.renderer.setEffectHandler(renderer);
        }
    }

    /**
     * Only fromProgress is stored. Parameter items other than ParamNoEffectItem and ParamFloatItem
     * change nothing in the model.
     */
    public void updateFloatParam(EffectParam param, float fromProgress, float toProgress) {
        // Inside a group the type is only recorded, so no bitmap preparation starts for each edit.
        if (inGroupChange) {
            changedTypes.add(param.type);
        } else {
            onEffectTypeSelected(param.type);
        }

        if (param.param instanceof ParamNoEffectItem) {
            effectModel.setNoEffectParam(param, fromProgress);
        } else if (param.param instanceof ParamFloatItem) {
            effectModel.setParamValue(param, fromProgress);
        }

        // Re-renders only outside a group and only when hasEffect() is false for the type;
        // TiltShift renders without the progress indicator.
        if (!inGroupChange && !effectModel.hasEffect(param.type)) {
            if (param.type != Effect.Type.TiltShift) {
                this.applyEffectWithProgress();
            } else {
                this.renderCurrentEffect();
            }
        }
    }

    /**
     * Writes fromProgress into slot vecIndex of the item's own value array, then passes the whole
     * array to the model. The item must be a ParamVecItem with at least vecIndex + 1 values.
     */
    public void updateVecParam(EffectParam param, int vecIndex, float fromProgress, float toProgress) {
        if (inGroupChange) {
            changedTypes.add(param.type);
        } else {
            onEffectTypeSelected(param.type);
        }

        float[] values = ((ParamVecItem) param.param).getValues();
        values[vecIndex] = fromProgress;
        effectModel.setVecParam(param, values);
        // The render and the commit are both skipped inside a group; onGroupChangeEnd() does them
        // once for the whole batch.
        if (!inGroupChange) {
            renderCurrentEffect();
        }

        if (!inGroupChange) {
            progressCallback.commitChange();
        }
    }

    /**
     * Makes the same model update as updateVecParam(), but renders with progress only when
     * hasEffect() is false, and it does not commit.
     */
    public void updateVecParamOnStop(EffectParam param, int vecIndex, float fromProgress, float toProgress) {
        if (inGroupChange) {
            changedTypes.add(param.type);
        } else {
            onEffectTypeSelected(param.type);
        }

        float[] values = ((ParamVecItem) param.param).getValues();
        values[vecIndex] = fromProgress;
        effectModel.setVecParam(param, values);
        if (!effectModel.hasEffect(param.type) && !inGroupChange) {
            applyEffectWithProgress();
        }
    }

    /**
     * Parameters that are not ParamCurveItem are ignored completely, including their type
     * selection.
     */
    public void updateCurveParam(EffectParam param, String effectGroupName, int[] channel, String key, HistogramRenderer.HistogramListener listener) {
        if (param.param instanceof ParamCurveItem) {
            if (inGroupChange) {
                changedTypes.add(param.type);
            } else {
                onEffectTypeSelected(param.type);
            }

            effectModel.setCurveParam(param, effectGroupName, key);
            if (!inGroupChange) {
                // The histogram for channel is rendered along with the preview so that listener
                // can receive it.
                this.renderPreview(listener, channel);
                progressCallback.commitChange();
            }
        }
    }

    /**
     * Copies the caller's input bitmap, filter key, effect models and sizes into a renderer owned
     * here, so installing a cached bitmap later never changes the caller's instance. Resetting the
     * selection and cache state makes the first render a full one.
     */
    public void initPreview(HistogramRenderer preview) {
        sourceBitmap = preview.getInputBitmap();
        previewView = new HistogramRenderer();
        previewView.setFilterKey(preview.getFilterKey());
        previewView.setInputBitmap(sourceBitmap);
        previewView.setEffectModelArray(preview.getEffectModels());
        previewView.setShowParam(preview.getViewSize(), preview.getShowSize());
        selectedType = -1;
        bitmapStatus = PrepareBitmapStatus.NOT_STARTED;
    }

    public void onCompositeEffectChanged(CompositeEffect effect) {

    }

    /**
     * A composite can change many types at once, so the selection is cleared first. This forces a
     * full render from sourceBitmap with progress, and the change is committed afterwards.
     */
    @Override
    public void onCompositeEffectSelected(CompositeEffect effect, RenderCallback callback) {
        onEffectTypeSelected(null);
        effectModel.loadCompositeEffect(context, effect);
        applyEffectWithProgressCallback(callback);
        progressCallback.commitChange();
    }

    /**
     * Loads the shared composite without rendering or committing.
     */
    @Override
    public void onCompositeEffectApplied(CompositeEffect effect) {
        onEffectTypeSelected(null);
        effectModel.loadCompositeEffectShared(context, effect);
    }

    /**
     * Completion reaches only the progress indicator, because the posted messages carry no
     * callback.
     */
    @Override
    public void onCompositeEffectRemoved(CompositeEffect effect) {
        onEffectTypeSelected(null);
        effectModel.loadCompositeEffectShared(context, effect);
        renderWithCallback(new app.renderer.RenderCallback() {
            @Override
            public void success(Bitmap bitmap) {
            }

            @Override
            public void onFinish() {
                CallbackMessage params = new CallbackMessage();
                params.progressVisible = true;
                handler.obtainMessage(1001, params).sendToTarget();
            }

            @Override
            public void fail() {
                CallbackMessage params = new CallbackMessage();
                params.progressVisible = true;
                handler.obtainMessage(1002, params).sendToTarget();
            }
        });
    }

    /**
     * null clears the selection, and a new type restarts bitmap preparation. Selecting the type
     * already selected does nothing, so repeated edits of one type share one preparation. Clearing
     * leaves taskId and bitmapStatus unchanged.
     */
    @Override
    public void onEffectTypeSelected(Effect.Type type) {
        if (type == null) {
            selectedType = -1;
        } else if (type.ordinal() != selectedType) {
            selectedType = type.ordinal();
            startBitmapPreparation();
        }
    }

    /**
     * Progress is hidden in either case, and the change is committed only when the check passed.
     */
    @Override
    public void onShaderCheckResult(boolean ok) {
        if (progressCallback != null) {
            progressCallback.hideProgress();
            if (ok) {
                progressCallback.commitChange();
            }
        }
    }

    /**
     * Makes the same model writes as updateFloatParam(), but outside a group it always renders,
     * without progress, and commits on every call.
     */
    @Override
    public void onParamSeekChanging(EffectParam param, float fromProgress, float toProgress) {
        if (inGroupChange) {
            changedTypes.add(param.type);
        } else {
            onEffectTypeSelected(param.type);
        }

        if (param.param instanceof ParamNoEffectItem) {
            effectModel.setNoEffectParam(param, fromProgress);
        } else if (param.param instanceof ParamFloatItem) {
            effectModel.setParamValue(param, fromProgress);
        }

        if (!inGroupChange) {
            renderCurrentEffect();
        }

        if (!inGroupChange) {
            progressCallback.commitChange();
        }
    }

    /**
     * Only ParamFloatItem parameters are handled, and here the commit happens before the render.
     */
    @Override
    public void onParamIntChanged(EffectParam param, int fromIndex) {
        if (param.param instanceof ParamFloatItem) {
            if (inGroupChange) {
                changedTypes.add(param.type);
            } else {
                onEffectTypeSelected(param.type);
            }

            effectModel.setParamIntValue(param, fromIndex, true);
            if (!inGroupChange) {
                progressCallback.commitChange();
                renderCurrentEffect();
            }
        }
    }

    /**
     * An empty type is first filled with the effect named by selection.effectKey, so
     * resolveParam() has something to resolve; maskProgress becomes the stored value.
     */
    @Override
    public void onMaskSeekChanging(EffectSelection selection, float maskProgress, float valueProgress) {
        if (effectModel.isTypeEmpty(selection.type)) {
            effectModel.setEffectByName(selection.type, selection.effectKey);
        }

        EffectParam param = effectModel.resolveParam(selection);
        onParamSeekChanging(param, maskProgress, valueProgress);
    }

    @Override
    public void onCompositeEffectPreview(CompositeEffect effect, RenderCallback callback) {
        onEffectTypeSelected(null);
        effectModel.loadCompositeEffectShared(context, effect);
        applyEffectWithProgressCallback(callback);
        progressCallback.commitChange();
    }

    @Override
    public void onEffectKeyChanged(Effect.Type type, String value) {
        // The type is selected before removal, so a preparation for it may start first; TiltShift
        // has its own removal call and ignores value.
        onEffectTypeSelected(type);
        if (type == Effect.Type.TiltShift) {
            effectModel.removeTiltShift();
        } else {
            effectModel.removeEffect(type, value);
        }

        progressCallback.commitChange();
        renderCurrentEffect();
    }

    @Override
    public void onMaskRequested(EffectSelection selection, String effectGroupName, int[] channel, String key, HistogramRenderer.HistogramListener listener) {
        if (effectModel.isTypeEmpty(selection.type)) {
            effectModel.setEffectByName(selection.type, selection.effectKey);
        }

        EffectParam param = effectModel.resolveParam(selection);
        updateCurveParam(param, effectGroupName, channel, key, listener);
    }

    /**
     * Acts once per move(), because the flag is cleared before capturing; later calls do nothing
     * until move() sets it again. The captured bitmap arrives as message 1005 and a failure as
     * message 1006.
     */
    @Override
    public void onParamSelected(MaskCaptureListener listener) {
        if (maskPending) {
            maskPending = false;
            final BitmapCaptureRenderer captureRenderer = new BitmapCaptureRenderer();
            captureRenderer.setShowParam(previewView.getViewSize(), previewView.getShowSize());
            captureRenderer.setCallback(new app.renderer.RenderCallback() {
                @Override
                public void success(Bitmap result) {
                    if (handler == null) {
                        return;
                    }
                    ResultMessage msg = new ResultMessage();
                    msg.maskBitmap = result;
                    msg.callback = listener;
                    handler.obtainMessage(1005, msg).sendToTarget();
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void fail() {
                    if (handler == null) {
                        return;
                    }
                    ResultMessage msg = new ResultMessage();
                    msg.maskBitmap = null;
                    msg.callback = listener;
                    handler.obtainMessage(1006, msg).sendToTarget();
                }
            });
            sdkManager.renderSurfaceAction(captureRenderer);
        }
    }

    /**
     * Resolves directly, without the empty-type fill that onMaskSeekChanging() does.
     */
    @Override
    public void onMaskSeekStopped(EffectSelection selection, float value, float current) {
        EffectParam param = effectModel.resolveParam(selection);
        updateFloatParam(param, value, current);
    }

    /**
     * Shows the tilt-shift mask by rendering, on previewView, an effect array sized to all types
     * that holds only a TiltShiftMakePhotoModel in mode 0. It also sets maskPending for the next
     * onParamSelected() capture. Without a tilt-shift effect it does nothing.
     */
    @Override
    public void move() {
        if (effectModel.getTiltShiftEffect() != null) {
            maskPending = true;
            EffectPipeline[] holders = new EffectPipeline[Effect.Type.values().length];
            TiltShiftMakePhotoModel effectHolder = new TiltShiftMakePhotoModel();
            effectHolder.loadEffect(effectModel.getTiltShiftEffect());
            effectHolder.setMode(0);
            // The key is compared with the simple class names. A circle adds items 0 and 1 from
            // one parameter group; a line adds items 0 and 1 from each of two groups.
            if (effectModel.getTiltShiftEffect().key.equals(TiltShiftCircle.class.getSimpleName())) {
                ParamVecItem[] vecItems = effectModel.swapVecParams(effectModel.getTiltShiftEffect(), "TiltShiftCircle_Single", "TiltShiftCircle_BBlur", "tiltShiftCircleParam", 2);
                ParamVecItem layer0 = vecItems[0];
                effectHolder.putParam(layer0.effectKey, layer0.key, layer0.value);
                ParamVecItem layer1 = vecItems[1];
                effectHolder.putParam(layer1.effectKey, layer1.key, layer1.value);
            } else if (effectModel.getTiltShiftEffect().key.equals(TiltShiftLine.class.getSimpleName())) {
                ParamVecItem[] vecItems0 = effectModel.swapVecParams(effectModel.getTiltShiftEffect(), "TiltShiftLine_Single", "TiltShiftLine_BBlur", "tiltShiftLineParam1", Integer.MAX_VALUE);
                ParamVecItem[] vecItems1 = effectModel.swapVecParams(effectModel.getTiltShiftEffect(), "TiltShiftLine_Single", "TiltShiftLine_BBlur", "tiltShiftLineParam2", 1);
                ParamVecItem layer0Single = vecItems0[0];
                effectHolder.putParam(layer0Single.effectKey, layer0Single.key, layer0Single.value);
                ParamVecItem layer1Single = vecItems1[0];
                effectHolder.putParam(layer1Single.effectKey, layer1Single.key, layer1Single.value);
                ParamVecItem layer0Blur = vecItems0[1];
                effectHolder.putParam(layer0Blur.effectKey, layer0Blur.key, layer0Blur.value);
                ParamVecItem layer1Blur = vecItems1[1];
                effectHolder.putParam(layer1Blur.effectKey, layer1Blur.key, layer1Blur.value);
            } else {
                // Neither shape matched, so nothing is rendered.
                return;
            }

            int index = Effect.Type.TiltShift.ordinal();
            holders[index] = effectHolder;
            // This replaces previewView's effect array; the cached path in obtainPreviewView()
            // sets the array again.
            previewView.setEffectModelArray(holders);
            sdkManager.renderSurfaceAction(previewView);
        }
    }

    /**
     * Clearing the selection makes the restored state render in full with progress before the
     * commit.
     */
    @Override
    public void onUndoRequested() {
        onEffectTypeSelected(null);
        applyEffectWithProgressCallback(null);
        progressCallback.commitChange();
    }

    /**
     * changedTypes is cleared even if a batch is already open.
     */
    @Override
    public void onGroupChangeBegin() {
        inGroupChange = true;
        changedTypes.clear();
    }

    /**
     * When any edit was recorded, this commits once, drops a stale selection and renders once. A
     * batch with no edits only leaves group mode, and a call with no open batch does nothing.
     */
    @Override
    public void onGroupChangeEnd() {
        if (inGroupChange) {
            if (!changedTypes.isEmpty()) {
                progressCallback.commitChange();
                this.clearStaleSelection();
                this.renderCurrentEffect();
            }

            inGroupChange = false;
        }
    }

    /**
     * Fills an empty type from selection.effectKey, then forwards value as the index for
     * onParamIntChanged().
     */
    @Override
    public void onItemChanged(EffectSelection selection, int value) {
        if (effectModel.isTypeEmpty(selection.type)) {
            effectModel.setEffectByName(selection.type, selection.effectKey);
        }

        EffectParam param = effectModel.resolveParam(selection);
        onParamIntChanged(param, value);
    }

    /**
     * Fills an empty type from selection.effectKey, then applies the live vector change.
     */
    @Override
    public void onSeekChanged(EffectSelection selection, int vecIndex, float fromProgress, float toProgress) {
        if (effectModel.isTypeEmpty(selection.type)) {
            effectModel.setEffectByName(selection.type, selection.effectKey);
        }

        EffectParam param = effectModel.resolveParam(selection);
        updateVecParam(param, vecIndex, fromProgress, toProgress);
    }

    /**
     * Resolves without the empty-type fill, then stores the final vector value.
     */
    @Override
    public void onSeekStopped(EffectSelection selection, int vecIndex, float fromProgress, float toProgress) {
        EffectParam param = effectModel.resolveParam(selection);
        updateVecParamOnStop(param, vecIndex, fromProgress, toProgress);
    }

    @Override
    public void onUndoStatusChanged() {
        if (progressCallback != null) {
            progressCallback.onUndoStatusChanged();
        }

    }

    @Override
    public void showProgress() {
        if (progressCallback != null) {
            progressCallback.showProgress();
        }
    }

    public void onCompositeEffectRemoved2(CompositeEffect effect) {
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    /**
     * The handler is created here with Handler's no-argument constructor, which binds it to the
     * calling thread's Looper, so this must run on a thread that has one. initialized is set last,
     * after initPreview().
     */
    public void initialize(Context context, EffectRenderer renderer, SDKManager sdkManager, ProgressCallback callback, HistogramRenderer previewView) {
        this.context = context;
        this.renderer = renderer;
        this.sdkManager = sdkManager;
        progressCallback = callback;
        handler = new MessageHandler(new WeakReference(this));
        if (progressCallback == null) {
            progressCallback = new OnEffectAdjustListenerImpl.NoOpProgressCallback();
        }

        initPreview(previewView);
        initialized.set(true);
    }

    /**
     * UI hooks for the progress display, for commitChange() after each applied edit, and for undo
     * state updates.
     */
    public interface ProgressCallback {
        void showProgress();

        void hideProgress();

        void commitChange();

        void onUndoStatusChanged();
    }

    /**
     * Handles render results on the handler's thread. It holds the presenter weakly, so queued
     * messages neither keep the presenter alive nor run after it has been collected.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<OnEffectAdjustListenerImpl> owner;

        MessageHandler(WeakReference<OnEffectAdjustListenerImpl> owner) {
            this.owner = owner;
        }

        public void handleMessage(Message msg) {
            OnEffectAdjustListenerImpl proxy = owner.get();
            if (proxy != null) {
                // 1003 is a finished preparation. taskId is checked again here because a newer
                // preparation may have started between posting and handling.
                if (1003 == msg.what) {
                    Object[] result = (Object[]) msg.obj;
                    if (!result[1].equals(proxy.taskId)) {
                        return;
                    }
                    Bitmap bitmap = (Bitmap) result[0];
                    // Sizes are read before setInputBitmap() and applied again after it, so the preview
                    // keeps its view and display sizes.
                    GLSurfaceViewRendererMethod.Size viewSize = proxy.previewView.getViewSize();
                    GLSurfaceViewRendererMethod.Size showSize = proxy.previewView.getShowSize();
                    proxy.previewView.setInputBitmap(bitmap);
                    proxy.previewView.setPreviewBitmap(proxy.sourceBitmap);
                    proxy.previewView.setShowParam(viewSize, showSize);
                    proxy.bitmapStatus = PrepareBitmapStatus.FINISHED;
                } else if (1004 == msg.what) {
                    proxy.bitmapStatus = PrepareBitmapStatus.FAILED;
                } else {
                    RenderCallback callback;
                    // 1002 is a render failure: progress is hidden if it was flagged, a retry
                    // toast is shown and the callback is told.
                    if (1002 == msg.what) {
                        OnEffectAdjustListenerImpl.CallbackMessage cbmsg = (OnEffectAdjustListenerImpl.CallbackMessage) msg.obj;
                        if (cbmsg.progressVisible && proxy.progressCallback != null) {
                            proxy.progressCallback.hideProgress();
                        }

                        ToastUtils.makeToast(proxy.context, R.string.make_fail_try_again, Toast.LENGTH_SHORT).show();
                        callback = cbmsg.callback;
                        if (callback != null) {
                            callback.onFailure();
                        }
                    } else {
                        OnEffectAdjustListenerImpl.CallbackMessage cbMsg;
                        // 1001 is a finished render.
                        if (1001 == msg.what) {
                            cbMsg = (OnEffectAdjustListenerImpl.CallbackMessage) msg.obj;
                            if (cbMsg.progressVisible && proxy.progressCallback != null) {
                                proxy.progressCallback.hideProgress();
                            }

                            callback = cbMsg.callback;
                            if (callback != null) {
                                callback.onSuccessForGLSurfaceView();
                            }
                        } else if (1005 == msg.what) {
                            OnEffectAdjustListenerImpl.ResultMessage msgObj = (OnEffectAdjustListenerImpl.ResultMessage) msg.obj;
                            if (msgObj.callback != null) {
                                msgObj.callback.onMaskBitmapCaptured(msgObj.maskBitmap);
                            }

                            proxy.applyEffectSilently(msgObj.callback);
                        } else if (1006 == msg.what) {
                            OnEffectAdjustListenerImpl.ResultMessage msgObj = (OnEffectAdjustListenerImpl.ResultMessage) msg.obj;
                            EffectView.RenderCallback callback2 = msgObj.callback;
                            if (callback2 != null) {
                                callback2.onFailure();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * NOT_STARTED after initPreview() and RUNNING while a preparation renders, then FINISHED or
     * FAILED. FINISHED is also set at once when there is nothing to pre-render.
     */
    protected static enum PrepareBitmapStatus {
        NOT_STARTED,
        RUNNING,
        FINISHED,
        FAILED
    }

    /**
     * Used by initialize() when no callback is given, so the rest of the class can call
     * progressCallback without a null check.
     */
    public static class NoOpProgressCallback implements OnEffectAdjustListenerImpl.ProgressCallback {
        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void commitChange() {

        }

        @Override
        public void onUndoStatusChanged() {

        }
    }

    /**
     * Payload of messages 1005 and 1006: the captured mask, which is null on failure, and the
     * listener to notify.
     */
    private static class ResultMessage {
        Bitmap maskBitmap;
        EffectView.MaskCaptureListener callback;
    }

    /**
     * Payload of messages 1001 and 1002; progressVisible tells the handler whether to hide the
     * progress indicator.
     */
    private static class CallbackMessage {
        EffectView.RenderCallback callback;
        boolean progressVisible;
    }
}
