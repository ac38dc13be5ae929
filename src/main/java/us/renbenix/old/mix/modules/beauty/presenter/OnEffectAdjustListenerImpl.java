/*
 * Routes adjustment events from the beauty editing UI (slider drags and releases, item and curve
 * picks, composite-effect selection, tilt-shift drags) to a presenter that stores effect
 * parameters and to an SDK manager that draws the result on a GL surface. Each event writes its
 * value through mPresenter, and then initMethod builds a composite renderer method. That method is
 * either shown at once or handed to the render controller to run on resume. Render outcomes are
 * posted to MyHandler, which hides progress, shows a failure toast and notifies listeners. Call
 * the constructor, then init, and supply a render method before any event; between
 * onGroupChangeBegin and onGroupChangeEnd, events only record their types and one render follows
 * at the end.
 */
package us.renbenix.old.mix.modules.beauty.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.Camera360Lib.log.GLogger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import us.renbenix.old.mix.androidsdk.GLSurfaceViewRendererMethod;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.old.mix.renderer.SDKManagerNew;
import us.renbenix.old.mix.renderer.model.GLSurfaceViewCompositeRendererMethod;
import us.renbenix.old.mix.renderer.model.GetGLSurfaceViewBitmapRendererMethod;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.renderer.model.TiltShiftMakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.widget.MixToast;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Keeps mutable adjust state (current type index, group block and touched types, preparation
 * status, tilt-shift drag flag) that is read and written by the event methods and, through a weak
 * reference, by MyHandler.
 */
public class OnEffectAdjustListenerImpl implements OnEffectAdjustListener {
    // ================= Message =======================
    private static final int MSG_SHOW_PHOTO_FINISHED = 1001;
    private static final int MSG_SHOW_PHOTO_FAILED = 1002;
    private static final int MSG_OPT_BITMAP_FINSIHED = 1003;
    private static final int MSG_OPT_BITMAP_FAILED = 1004;
    private static final int MSG_TILT_SHIFT_MASK_FINISHED = 1005;
    private static final int MSG_TILT_SHIFT_MASK_FAILED = 1006;

    /**
     * Callbacks into the hosting view, made either directly from event methods or from MyHandler
     * when a render finishes.
     */
    public interface IUiSinker {

        void hideProgress();

        void showProgress();

        void onEffectChanged();

        void onUndoStatusChanged();

        void lockTopPanel();

        void unlockTopPanel();

        void lockUI();

        void unlockUI();

        void onNotEnoughStorage();
    }

    /**
     * No-op sinker that init installs when it is given null, so event methods can call mUiSinker
     * without a check. As an inner class, each instance holds a reference to the enclosing
     * listener.
     */
    public class UiSinkerEmptyImpl implements IUiSinker {
        @Override
        public void hideProgress() {

        }

        @Override
        public void showProgress() {

        }

        @Override
        public void onEffectChanged() {

        }

        @Override
        public void onUndoStatusChanged() {

        }

        @Override
        public void lockTopPanel() {
        }

        @Override
        public void unlockTopPanel() {

        }

        @Override
        public void lockUI() {
        }

        @Override
        public void unlockUI() {
        }

        public void hideAutoHideTextView() {
        }

        public void setAutoHideTextViewValue(float textValue) {
        }

        @Override
        public void onNotEnoughStorage() {
        }
    }

    private IUiSinker mUiSinker;
    /**
     * Unprocessed source image taken from the render method given to setSurfaceViewRenderMethod;
     * non-optimized renders are rebuilt from it each time.
     */
    protected Bitmap mOrigBitmap;
    /**
     * Display method owned by this object. It is reused by initMethod on the optimized path, and
     * by move and stop for tilt-shift previews and captures.
     */
    protected GLSurfaceViewCompositeRendererMethod mCompositeRendererMethod;
    /**
     * Created in init, so it is null until init has run; callbacks that check for null simply drop
     * their result in that case.
     */
    protected Handler mHandler;
    private BeautyModelFacade mPresenter;
    private Context mContext;
    protected RenderController mRenderController;
    protected SDKManagerNew mSdkManager;

    /**
     * Sets only the adjust state. Context, SDK manager and handler stay null until init, so init
     * must come before any event method.
     */
    public OnEffectAdjustListenerImpl(BeautyModelFacade presenter) {
        mPresenter = presenter;
        mCurrAdjustIndex = -1;  // -1 表示没有正在调整的类型
        mInGroupBlock = false;
        mGroupAdjustTypes = new HashSet<>();
    }

    // ================= UI交互 =======================
    public void init(Context context, RenderController renderController, SDKManagerNew sdkManager, IUiSinker uiSinker, GLSurfaceViewCompositeRendererMethod viewRendererMethod) {
        // The handler is created with the no-argument Handler constructor, which binds it to the
        // looper of the calling thread. init should therefore run on the thread that owns the UI.
        mContext = context;
        mRenderController = renderController;
        mSdkManager = sdkManager;
        mUiSinker = uiSinker;
        mHandler = new MyHandler(new WeakReference<>(this));

        if (mUiSinker == null) {
            mUiSinker = new UiSinkerEmptyImpl();
        }

        // A null render method leaves mCompositeRendererMethod and mOrigBitmap unset, and
        // setSurfaceViewRenderMethod must then be called before anything renders.
        if (viewRendererMethod != null) {
            setSurfaceViewRenderMethod(viewRendererMethod);
        }
    }

    /**
     * Copies path, bitmap, models and sizes into a new method, so later setEffectModeArray calls
     * change this copy and not the caller's object. It also resets the current type and the
     * preparation status, which turns the optimized path off.
     */
    public void setSurfaceViewRenderMethod(GLSurfaceViewCompositeRendererMethod renderMethod) {
        mOrigBitmap = renderMethod.getBitmap();

        mCompositeRendererMethod = new GLSurfaceViewCompositeRendererMethod();
        mCompositeRendererMethod.setPath(renderMethod.getPath());
        mCompositeRendererMethod.setBitmap(mOrigBitmap);
        mCompositeRendererMethod.setEffectModeArray(renderMethod.getMakePhotoModelArray());
        mCompositeRendererMethod.setShowParam(renderMethod.getViewSize(), renderMethod.getShowSize());
        mCurrAdjustIndex = -1;
        mPrepareBitmapStatus = PrepareBitmapStatus.NOT_STARTED;
    }

    /**
     * Stores the ordinal of the type being adjusted, and null clears it to -1. For example,
     * adjusting a type with ordinal 3 sets the index to 3, and a repeat call with the same type
     * returns early with the same outcome.
     */
    @Override
    public void onPrepareAdjust(Effect.Type type) {
        if (type == null) {
            mCurrAdjustIndex = -1;
            return;
        }

        if (type.ordinal() == mCurrAdjustIndex)
            return;

        mCurrAdjustIndex = type.ordinal();
    }

    /**
     * When the presenter reports no model entry for the type, one is initialized from the item key
     * before the item data is looked up, so the AdjustItem overload writes into a prepared entry.
     */
    @Override
    public void onSeekChanged(AdjustItemKey itemKey, float newValue, float oldValue) {
        if (mPresenter.isEmptyEffectModelEntry(itemKey.effectType))
            mPresenter.initEffectModelEntry(itemKey.effectType, itemKey.effectKey);

        onSeekChanged(mPresenter.getAdjustItemData(itemKey), newValue, oldValue);
    }

    @Override
    public void onSeekChanged(AdjustItem itemData, float newValue, float oldValue) {
        // Inside a group block the type is only collected for onGroupChangeEnd. Outside a block it
        // becomes the current type, which canOptimizeShowPhoto uses to decide whether the shared
        // method may be reused.
        if (mInGroupBlock) {
            mGroupAdjustTypes.add(itemData.effectType);
        } else {
            onPrepareAdjust(itemData.effectType);
        }

        // Only no-effect and float params are written here. Other param kinds are not stored, but
        // the render and the UI callbacks below still run.
        if (itemData.paramItem instanceof ParamNoEffectItem) {
            mPresenter.setNoEffectParams(itemData, newValue);
        } else if (itemData.paramItem instanceof ParamFloatItem) {
            mPresenter.setEffectParams(itemData, newValue);
        }

        // Real-time types redraw on every drag step. Other types wait until onSeekStopped, which
        // renders once with a progress bar.
        if (mPresenter.canShowPhotoRealTime(itemData.effectType) && !mInGroupBlock) {
            requestRenderInSurface();
        }

        if (!mInGroupBlock) {
            // TiltShift is left out of the value text update; every other type passes the old
            // value.
            if (!itemData.effectType.equals(Effect.Type.TiltShift)) {
                setAutoHideTextViewValue(oldValue);
            }
            mUiSinker.onEffectChanged();
        }
    }

    @Override
    public void onSeekStopped(AdjustItemKey itemKey, float newValue, float oldValue) {
        onSeekStopped(mPresenter.getAdjustItemData(itemKey), newValue, oldValue);
    }

    /**
     * The final value is written again. Real-time types were already drawn during the drag, so
     * nothing more renders for them. Other types render once here: tilt-shift without a progress
     * bar, everything else with one.
     */
    @Override
    public void onSeekStopped(AdjustItem itemData, float newValue, float oldValue) {
        if (mInGroupBlock) {
            mGroupAdjustTypes.add(itemData.effectType);
        } else {
            onPrepareAdjust(itemData.effectType);
        }

        if (itemData.paramItem instanceof ParamNoEffectItem) {
            mPresenter.setNoEffectParams(itemData, newValue);
        } else if (itemData.paramItem instanceof ParamFloatItem) {
            mPresenter.setEffectParams(itemData, newValue);
        }

        if (!mInGroupBlock) {
            if (!mPresenter.canShowPhotoRealTime(itemData.effectType)) {
                hideAutoHideTextView();
                if (itemData.effectType != Effect.Type.TiltShift) {
                    makePhotoWithProgressBar();
                } else {
                    requestRenderInSurface();
                }
            }
        }
    }

    @Override
    public void onSeekChanged(AdjustItemKey itemKey, int subIndex, float newValue, float oldValue) {
        if (mPresenter.isEmptyEffectModelEntry(itemKey.effectType))
            mPresenter.initEffectModelEntry(itemKey.effectType, itemKey.effectKey);

        onSeekChanged(mPresenter.getAdjustItemData(itemKey), subIndex, newValue, oldValue);
    }

    /**
     * paramItem must be a ParamVecItem, or the cast throws ClassCastException. subIndex must lie
     * inside the vector, for example 0 to 2 for three components, or the store throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onSeekChanged(AdjustItem itemData, int subIndex, float newValue, float oldValue) {
        if (mInGroupBlock) {
            mGroupAdjustTypes.add(itemData.effectType);
        } else {
            onPrepareAdjust(itemData.effectType);
        }

        float[] values = ((ParamVecItem) itemData.paramItem).getValues();
        // Only the slot at subIndex changes, and the whole array is passed on, so the other
        // components keep their current values.
        values[subIndex] = newValue;
        mPresenter.setEffectParams(itemData, values);

        if (mPresenter.canShowPhotoRealTime(itemData.effectType) && !mInGroupBlock) {
            requestRenderInSurface();
        }
        if (!mInGroupBlock) {
            mUiSinker.onEffectChanged();
            setAutoHideTextViewValue(oldValue);
        }
    }

    @Override
    public void onSeekStopped(AdjustItemKey itemKey, int subIndex, float newValue, float oldValue) {
        onSeekStopped(mPresenter.getAdjustItemData(itemKey), subIndex, newValue, oldValue);
    }

    /**
     * Unlike the float overload, tilt-shift gets no special branch here: any non-real-time type
     * renders with a progress bar when outside a group.
     */
    @Override
    public void onSeekStopped(AdjustItem itemData, int subIndex, float newValue, float oldValue) {
        if (mInGroupBlock) {
            mGroupAdjustTypes.add(itemData.effectType);
        } else {
            onPrepareAdjust(itemData.effectType);
        }

        float[] values = ((ParamVecItem) itemData.paramItem).getValues();
        values[subIndex] = newValue;
        mPresenter.setEffectParams(itemData, values);

        if (!mPresenter.canShowPhotoRealTime(itemData.effectType) && !mInGroupBlock) {
            hideAutoHideTextView();
            makePhotoWithProgressBar();
        }
    }

    @Override
    public void onItemChanged(AdjustItemKey itemKey, int value) {
        if (mPresenter.isEmptyEffectModelEntry(itemKey.effectType))
            mPresenter.initEffectModelEntry(itemKey.effectType, itemKey.effectKey);

        onItemChanged(mPresenter.getAdjustItemData(itemKey), value);
    }

    /**
     * Only float params are handled, and anything else is ignored entirely, including group
     * recording. The int value is stored with the true flag. Outside a group a render follows at
     * once, whatever canShowPhotoRealTime says.
     */
    @Override
    public void onItemChanged(AdjustItem itemData, int value) {
        if (itemData.paramItem instanceof ParamFloatItem) {
            if (mInGroupBlock) {
                mGroupAdjustTypes.add(itemData.effectType);
            } else {
                onPrepareAdjust(itemData.effectType);
            }

            mPresenter.setEffectParams(itemData, value, true);
            if (!mInGroupBlock) {
                mUiSinker.onEffectChanged();
                requestRenderInSurface();
            }
        }
    }

    @Override
    public void onStringItemChanged(AdjustItemKey itemKey, String key, int[] center, String savedKey, GLSurfaceViewCompositeRendererMethod.OnHistogramListener renderListener) {
        if (mPresenter.isEmptyEffectModelEntry(itemKey.effectType))
            mPresenter.initEffectModelEntry(itemKey.effectType, itemKey.effectKey);

        onStringItemChanged(mPresenter.getAdjustItemData(itemKey), key, center, savedKey, renderListener);
    }

    /**
     * Curve params render through the histogram overload of makePhoto, which passes center and
     * renderListener on to the method. onEffectChanged is sent right after the request, not after
     * the render finishes.
     */
    @Override
    public void onStringItemChanged(AdjustItem itemData, String key, int[] center, String savedKey, GLSurfaceViewCompositeRendererMethod.OnHistogramListener renderListener) {
        if (itemData.paramItem instanceof ParamCurveItem) {
            if (mInGroupBlock) {
                mGroupAdjustTypes.add(itemData.effectType);
            } else {
                onPrepareAdjust(itemData.effectType);
            }

            mPresenter.setEffectParams(itemData, key, savedKey);
            if (!mInGroupBlock) {
                makePhoto(renderListener, center);
                mUiSinker.onEffectChanged();
            }
        }
    }

    /**
     * Does not look at mInGroupBlock: it sets the current type, clears the effect, notifies and
     * renders at once. TiltShift uses its own clear call, which takes no key.
     */
    @Override
    public void onClearEffect(Effect.Type type, String effectKey) {
        onPrepareAdjust(type);

        if (type == Effect.Type.TiltShift) {
            mPresenter.clearTiltShiftEffect();
        } else {
            mPresenter.clearEffect(type, effectKey);
        }
        mUiSinker.onEffectChanged();
        requestRenderInSurface();
    }

    private boolean mInGroupBlock; // 组调整期间只记录调整类型，渲染推迟到 onGroupChangeEnd
    /**
     * Distinct types touched during the current group. Because it is a set, repeated changes to
     * one type count once, and updateOptimizeShowPhotoFlag relies on that count.
     */
    private Set<Effect.Type> mGroupAdjustTypes;

    /**
     * Clearing here discards types left over from an earlier block that never reached
     * onGroupChangeEnd.
     */
    @Override
    public void onGroupChangeBegin() {
        mInGroupBlock = true;
        mGroupAdjustTypes.clear();
    }

    /**
     * Does nothing without a matching begin. updateOptimizeShowPhotoFlag must run before
     * mInGroupBlock is reset, because it returns early when no block is open. An empty group
     * renders nothing and only closes the block.
     */
    @Override
    public void onGroupChangeEnd() {
        if (!mInGroupBlock)
            return;
        if (!mGroupAdjustTypes.isEmpty()) {
            mUiSinker.onEffectChanged();
            updateOptimizeShowPhotoFlag();
            requestRenderInSurface();
        }
        mInGroupBlock = false;
    }

    // ================= 组合特效 =======================
    @Override
    public void onSelectCompositeEffect(CompositeEffect compositeEffect, RenderListener renderListener) {
        // Passing null sets the current index to -1, so canOptimizeShowPhoto is false and the
        // composite is rendered from the original bitmap in a new method.
        onPrepareAdjust(null);
        mPresenter.setCompositeEffect(mContext, compositeEffect);
        makePhotoWithProgressBar(renderListener);
        mUiSinker.onEffectChanged();
    }

    /**
     * Stores the composite without rendering; makeCompositeEffectPhoto is the matching call that
     * renders it and notifies the sinker.
     */
    @Override
    public void setCompositeEffect(CompositeEffect compositeEffect) {
        onPrepareAdjust(null);
        mPresenter.setCompositeEffect(mContext, compositeEffect);
    }

    @Override
    public void makeCompositeEffectPhoto() {
        makePhotoWithProgressBar(null);
        mUiSinker.onEffectChanged();
    }

    /**
     * Shows no progress, but both outcomes post messages with hasProgressBar true, so MyHandler
     * calls hideProgress and shows the failure toast as usual. No RenderListener is attached, and
     * success(Bitmap) only logs.
     */
    @Override
    public void onSelectCompositeEffectNotUpdateUi(CompositeEffect effect) {
        onPrepareAdjust(null);
        mPresenter.setCompositeEffect(mContext, effect);
        makePhoto(new EffectGroupRendererMethod.RendererMethodActionListener() {
            @Override
            public void success(Bitmap bitmap) {
                BSLog.is("mixlc, onSelectCompositeEffectNotUpdateUi-success msg : " + bitmap);
            }

            @Override
            public void fail() {
                MakePhotoMsg msg = new MakePhotoMsg();
                msg.hasProgressBar = true;
                mHandler.obtainMessage(MSG_SHOW_PHOTO_FAILED, msg).sendToTarget();
                BSLog.is("mixlc, onSelectCompositeEffectNotUpdateUi-fail send msg : " + MSG_SHOW_PHOTO_FAILED);
            }

            @Override
            public void successForGLSurfaceView() {
                MakePhotoMsg msg = new MakePhotoMsg();
                msg.hasProgressBar = true;
                mHandler.obtainMessage(MSG_SHOW_PHOTO_FINISHED, msg).sendToTarget();
                BSLog.is("mixlc, onSelectCompositeEffectNotUpdateUi-successForGLSurfaceView send msg : " + MSG_SHOW_PHOTO_FINISHED);
            }

            @Override
            public void aiFixFaceRate(Float aFloat) {

            }
        });
    }

    /**
     * Same flow as onSelectCompositeEffect, except that the presenter stores the effect through
     * its cloned-effect call.
     */
    @Override
    public void onSelectClonedCompositeEffect(CompositeEffect compositeEffect, RenderListener renderListener) {
        onPrepareAdjust(null);
        mPresenter.setClonedCompositeEffect(mContext, compositeEffect);

        makePhotoWithProgressBar(renderListener);
        mUiSinker.onEffectChanged();
    }

    // ================= 效果调整 - 渲染优化 =======================

    /* 通过预处理图像优化特效的渲染效率。
     */
    private void prepareBitmap2OptimizeRender() {
        MakePhotoModel[] models = mPresenter.getEffectModelArray();
        if (models == null) {   // 没做过效果, 无需预处理
            mCompositeRendererMethod.setBitmap(mOrigBitmap);
            mPrepareBitmapStatus = PrepareBitmapStatus.FINISHED;
            mPrepareBitmapTaskID = "NullOptimizeTaskID";
        } else {
            mPrepareBitmapStatus = PrepareBitmapStatus.RUNNING;
            EffectGroupRendererMethod prepareBitmapRendererMethod = new EffectGroupRendererMethod();
            prepareBitmapRendererMethod.setEffectModeArray(models);
            prepareBitmapRendererMethod.setBitmap(mOrigBitmap);

            EffectGroupRendererMethod.RendererMethodActionListener listener =
                    new EffectGroupRendererMethod.RendererMethodActionListener() {
                        @Override
                        public void success(Bitmap bitmap) {
                            if (mHandler == null)
                                return;
                            if (toString().equals(mPrepareBitmapTaskID)) {
                                mHandler.obtainMessage(MSG_OPT_BITMAP_FINSIHED, bitmap).sendToTarget();
                            } else {
                                GLogger.d("BAI", "not current task..., taskID=" + mPrepareBitmapTaskID + ", curr=" + toString());
                            }
                        }

                        @Override
                        public void successForGLSurfaceView() {
                        }

                        @Override
                        public void fail() {
                            if (toString().equals(mPrepareBitmapTaskID)) {
                                mHandler.sendEmptyMessage(MSG_OPT_BITMAP_FAILED);
                            } else {
                                GLogger.d("BAI", "not current task...");
                            }
                        }

                        @Override
                        public void aiFixFaceRate(Float rate) {

                        }
                    };

            prepareBitmapRendererMethod.setRendererMethodActionListener(listener);
            prepareBitmapRendererMethod.setCleanColorFlag(false);
            mPrepareBitmapTaskID = listener.toString();
            mSdkManager.makePhoto(prepareBitmapRendererMethod);
        }
    }

    /* 构建显示用的渲染方法：可优化时复用已有方法，否则基于原图重新构建。
    * */
    private GLSurfaceViewCompositeRendererMethod initMethod() {
        // On both paths, no-effect models are filtered out, and the histogram listener is cleared
        // so that a listener from an earlier curve render does not fire. The curve overload of
        // makePhoto sets it again after this returns.
        GLSurfaceViewCompositeRendererMethod method = mCompositeRendererMethod;

        if (canOptimizeShowPhoto()) {
            method.setEffectModeArray(getModelArrayAfterOptimized(mPresenter.getEffectModelArray()));
        } else {
            method = new GLSurfaceViewCompositeRendererMethod();
            method.setPath(mCompositeRendererMethod.getPath());
            method.setBitmap(mOrigBitmap);
            method.setShowParam(mCompositeRendererMethod.getViewSize(), mCompositeRendererMethod.getShowSize());
            method.setEffectModeArray(ToolUtils.filterNoEffectModel(mPresenter.getEffectModelArray()));
        }

        method.setOnHistogramListener(null, null);
        return method;
    }

    /**
     * The models the shared composite method renders on the optimized path: it holds the original bitmap (see
     * MSG_OPT_BITMAP_FINSIHED), so every model that changes the picture is applied.
     */
    private MakePhotoModel[] getModelArrayAfterOptimized(MakePhotoModel[] models) {
        return ToolUtils.filterNoEffectModel(models);
    }

    /**
     * The listener is set before dispatch, so it is also attached when the render is deferred.
     * Each call either shows the method now or hands it to the render controller, never both.
     */
    protected void makePhoto(EffectGroupRendererMethod.RendererMethodActionListener listener) {
        GLSurfaceViewCompositeRendererMethod method = initMethod();

        // 渲染特效
        method.setRendererMethodActionListener(listener);
        if (mSdkManager.isActionResume()) {
            mSdkManager.showPhoto(method);
        } else {
            mRenderController.setOnResumeRenderMethod(method);
        }
    }

    /**
     * Same dispatch as the listener overload, but attaches the histogram listener and its int
     * parameters instead of an action listener.
     */
    private void makePhoto(GLSurfaceViewCompositeRendererMethod.OnHistogramListener onHistogramListener, int[] param) {
        GLSurfaceViewCompositeRendererMethod method = initMethod();
        method.setOnHistogramListener(param, onHistogramListener);
        if (mSdkManager.isActionResume()) {
            mSdkManager.showPhoto(method);
        } else {
            mRenderController.setOnResumeRenderMethod(method);
        }
    }

    /**
     * Ordinal of the Effect.Type being adjusted, or -1 for none. It becomes -1 after
     * onPrepareAdjust(null), after setSurfaceViewRenderMethod, or after a group that touched
     * anything other than this one type.
     */
    protected int mCurrAdjustIndex;

    /**
     * Three conditions must all hold: the current type is not TiltShift, preparation is FINISHED,
     * and some type is current. For example, with FINISHED and a non-tilt index the result is
     * true, while after onPrepareAdjust(null) it is false.
     */
    private boolean canOptimizeShowPhoto() {
        if (mCurrAdjustIndex == Effect.Type.TiltShift.ordinal())   // 景深不走优化渲染
            return false;

        if (mPrepareBitmapStatus != PrepareBitmapStatus.FINISHED)
            return false;

        return mCurrAdjustIndex != -1;
    }

    // 更新优化标志
    /**
     * 调整完Group后：
     * 1.若Group只调整了1个类型，当且仅当其为当前调整项时，保持优化标志不变；
     * 2.若Group调整了多个类型，优化标志置为-1。
     */
    private void updateOptimizeShowPhotoFlag() {
        // Example: a group that touched only the current type gives a set of size 1, the loop
        // finds a match and the index is kept. A group that touched two types leaves keepFlag
        // false, and the index becomes -1.
        if (!mInGroupBlock)
            return;

        boolean keepFlag = mGroupAdjustTypes.size() == 1;
        if (keepFlag) {
            for (Effect.Type type : mGroupAdjustTypes)
                if (type.ordinal() != mCurrAdjustIndex)
                    keepFlag = false;
        } else {
            keepFlag = mGroupAdjustTypes.isEmpty();
        }

        if (!keepFlag)
            mCurrAdjustIndex = -1;
    }

    /**
     * Renders with no action listener, so no progress bar is shown and no result message is
     * posted.
     */
    private void requestRenderInSurface() {
        makePhoto(null);
    }

    private void makePhotoWithProgressBar() {
        makePhotoWithProgressBar(null);
    }

    /**
     * Progress is shown only while the SDK is resumed. The callbacks still post hasProgressBar
     * true, so hideProgress runs when a deferred render completes. Both outcomes go through
     * mHandler, so outerListener runs on the handler's thread.
     */
    private void makePhotoWithProgressBar(final RenderListener outerListener) {
        EffectGroupRendererMethod.RendererMethodActionListener actionListener = new EffectGroupRendererMethod.RendererMethodActionListener() {
            @Override
            public void success(Bitmap bitmap) {
            }

            @Override
            public void successForGLSurfaceView() {
                MakePhotoMsg msg = new MakePhotoMsg();
                msg.listener = outerListener;
                msg.hasProgressBar = true;
                mHandler.obtainMessage(MSG_SHOW_PHOTO_FINISHED, msg).sendToTarget();
            }
            @Override
            public void fail() {
                MakePhotoMsg msg = new MakePhotoMsg();
                msg.listener = outerListener;
                msg.hasProgressBar = true;
                mHandler.obtainMessage(MSG_SHOW_PHOTO_FAILED, msg).sendToTarget();
            }

            @Override
            public void aiFixFaceRate(Float rate) {

            }
        };

        if (mSdkManager.isActionResume()) {
            if (mUiSinker != null)
                mUiSinker.showProgress();
        }
        makePhoto(actionListener);
    }

    /**
     * Same as the progress variant, but posts hasProgressBar false so MyHandler leaves progress
     * alone. It is used for the work-bitmap render after a tilt-shift mask capture.
     */
    private void makePhotoWithoutProgressBar(final RenderListener outerListener) {
        EffectGroupRendererMethod.RendererMethodActionListener actionListener = new EffectGroupRendererMethod.RendererMethodActionListener() {
            @Override
            public void success(Bitmap bitmap) {
            }

            @Override
            public void successForGLSurfaceView() {
                MakePhotoMsg msg = new MakePhotoMsg();
                msg.listener = outerListener;
                msg.hasProgressBar = false;
                mHandler.obtainMessage(MSG_SHOW_PHOTO_FINISHED, msg).sendToTarget();
            }
            @Override
            public void fail() {
                MakePhotoMsg msg = new MakePhotoMsg();
                msg.listener = outerListener;
                msg.hasProgressBar = false;
                mHandler.obtainMessage(MSG_SHOW_PHOTO_FAILED, msg).sendToTarget();
            }

            @Override
            public void aiFixFaceRate(Float rate) {

            }
        };

        makePhoto(actionListener);
    }

    /**
     * Payload of the show-photo messages: hasProgressBar tells MyHandler whether to call
     * hideProgress, and listener is notified when it is not null.
     */
    private static class MakePhotoMsg {
        boolean hasProgressBar;
        RenderListener listener;
    }

    /**
     * Payload of the tilt-shift mask messages; maskBitmap is null on failure.
     */
    private static class TiltShiftMsg {
        OnEffectAdjustListener.TiltShiftListener listener;
        Bitmap maskBitmap;
    }

    /**
     * Only FINISHED enables the optimized path in canOptimizeShowPhoto; every other status makes
     * initMethod build a new method from the original bitmap.
     */
    protected enum PrepareBitmapStatus {
        NOT_STARTED,
        RUNNING, FINISHED, FAILED
    }

    protected PrepareBitmapStatus mPrepareBitmapStatus;
    private String mPrepareBitmapTaskID;

    /**
     * Static nested class that holds the listener only weakly, so queued messages do not keep it
     * reachable. Once the listener has been collected, pending messages are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<OnEffectAdjustListenerImpl> mOuterPtr;

        MyHandler(WeakReference<OnEffectAdjustListenerImpl> outer) {
            mOuterPtr = outer;
        }

        @Override
        public void handleMessage(Message msg) {
            OnEffectAdjustListenerImpl outer = mOuterPtr.get();
            if (outer == null)
                return;
            if (MSG_OPT_BITMAP_FINSIHED == msg.what) {
                MakePhotoModel[] models = outer.mPresenter.getEffectModelArray();
                GLSurfaceViewRendererMethod.Size viewSize = outer.mCompositeRendererMethod.getViewSize();
                GLSurfaceViewRendererMethod.Size showSize = outer.mCompositeRendererMethod.getShowSize();
                outer.mCompositeRendererMethod.setEffectModeArray(models);
                outer.mCompositeRendererMethod.setBitmap(outer.mOrigBitmap);
                outer.mCompositeRendererMethod.setOrigBitmap(outer.mOrigBitmap);
                outer.mCompositeRendererMethod.setShowParam(viewSize, showSize);
                outer.mPrepareBitmapStatus = PrepareBitmapStatus.FINISHED;
            } else if (MSG_OPT_BITMAP_FAILED == msg.what) {
                outer.mPrepareBitmapStatus = PrepareBitmapStatus.FAILED;
            } else if (MSG_SHOW_PHOTO_FAILED == msg.what) {
                // Hides progress only when the request showed it, then shows the retry toast and
                // also reports it to VdsAgent.
                MakePhotoMsg tempMsg = (MakePhotoMsg) msg.obj;

                if (tempMsg.hasProgressBar && outer.mUiSinker != null) {
                    outer.mUiSinker.hideProgress();
                }

                Toast toast = MixToast.makeToast(outer.mContext, R.string.make_fail_try_again, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);

                RenderListener listener = tempMsg.listener;
                if (listener != null)
                    listener.onFailure();
            } else if (MSG_SHOW_PHOTO_FINISHED == msg.what) {
                // A success message carries no bitmap; the listener is only told that the surface
                // was drawn.
                MakePhotoMsg tempMsg = (MakePhotoMsg) msg.obj;

                if (tempMsg.hasProgressBar && outer.mUiSinker != null) {
                    outer.mUiSinker.hideProgress();
                }

                RenderListener listener = tempMsg.listener;
                if (listener != null)
                    listener.onSuccessForGLSurfaceView();
            } else if (MSG_TILT_SHIFT_MASK_FINISHED == msg.what) {
                // The same listener is passed on as the RenderListener of the follow-up render,
                // which the compiler allows only because TiltShiftListener is assignable to
                // RenderListener. Its onSuccessForGLSurfaceView runs after that render completes.
                TiltShiftMsg tempMsg = (TiltShiftMsg) msg.obj;

                TiltShiftListener listener = tempMsg.listener;
                if (listener != null)
                    listener.onMaskBitmapCaptured(tempMsg.maskBitmap);

                // 完成了mask的预览，开始更新work bitmap上的景深预览
                outer.makePhotoWithoutProgressBar(tempMsg.listener);
            } else if (MSG_TILT_SHIFT_MASK_FAILED == msg.what) {
                TiltShiftMsg tempMsg = (TiltShiftMsg) msg.obj;

                TiltShiftListener listener = tempMsg.listener;
                if (listener != null)
                    listener.onFailure();
            }
        }
    }

    public void clickFilter(CompositeEffect compositeEffect) {
    }

    public void setUpFilter(CompositeEffect compositeEffect) {
    }

    private void hideAutoHideTextView() {
    }

    private void setAutoHideTextViewValue(float textValue) {
    }

    /**
     * Previews a tilt-shift drag. The model array is sized to every Effect.Type value, with only
     * the TiltShift slot filled, so the shared method draws tilt-shift alone. It returns before
     * setting the flag when there is no current tilt-shift effect.
     */
    @Override
    public void move() {
        if (mPresenter.getCurrentTiltShiftEffect() == null)
            return;

        // The flag is set before the key check, so an unknown tilt-shift key still lets stop
        // perform a capture.
        mTiltShiftMoved = true;

        MakePhotoModel[] models = new MakePhotoModel[Effect.Type.values().length];
        TiltShiftMakePhotoModel model = new TiltShiftMakePhotoModel();
        model.setEffect(mPresenter.getCurrentTiltShiftEffect());
        model.setMakeType(0);

        // Circle takes two items from a single updateParam call. Line makes two calls, one per
        // line parameter, and adds their single and blur items alternately. The last argument of
        // each call is passed as it stands.
        if (mPresenter.getCurrentTiltShiftEffect().key.equals("TiltShiftCircle")) {
            ParamVecItem[] items = mPresenter.updateParam(mPresenter.getCurrentTiltShiftEffect(), "TiltShiftCircle_Single", "TiltShiftCircle_BBlur", "tiltShiftCircleParam", 2);
            model.setParams(items[0].effectKey, items[0].key, items[0].value);
            model.setParams(items[1].effectKey, items[1].key, items[1].value);
        } else if (mPresenter.getCurrentTiltShiftEffect().key.equals("TiltShiftLine")) {
            ParamVecItem[] items1 = mPresenter.updateParam(mPresenter.getCurrentTiltShiftEffect(), "TiltShiftLine_Single", "TiltShiftLine_BBlur", "tiltShiftLineParam1", Integer.MAX_VALUE);
            ParamVecItem[] items2 = mPresenter.updateParam(mPresenter.getCurrentTiltShiftEffect(), "TiltShiftLine_Single", "TiltShiftLine_BBlur", "tiltShiftLineParam2", 1);
            model.setParams(items1[0].effectKey, items1[0].key, items1[0].value);
            model.setParams(items2[0].effectKey, items2[0].key, items2[0].value);
            model.setParams(items1[1].effectKey, items1[1].key, items1[1].value);
            model.setParams(items2[1].effectKey, items2[1].key, items2[1].value);
        } else {
            return; // 未知的景深类型
        }

        models[Effect.Type.TiltShift.ordinal()] = model;

        // This replaces the shared method's models; renders that later reuse the shared method set
        // their own array first in initMethod.
        mCompositeRendererMethod.setEffectModeArray(models);
        mSdkManager.showPhoto(mCompositeRendererMethod);
    }

    /**
     * True after move until the next stop, which uses it to capture only when a drag preview
     * actually ran.
     */
    private boolean mTiltShiftMoved = false;

    /**
     * Resets the flag first, so a second stop without a move is ignored. It captures the surface
     * using the shared method's sizes. The bitmap goes to MyHandler, which hands it to the
     * listener as the mask and then renders the work bitmap.
     */
    @Override
    public void stop(final TiltShiftListener tiltShiftListener) {
        if (!mTiltShiftMoved)
            return;
        mTiltShiftMoved = false;

        GetGLSurfaceViewBitmapRendererMethod method = new GetGLSurfaceViewBitmapRendererMethod();
        method.setShowParam(mCompositeRendererMethod.getViewSize(), mCompositeRendererMethod.getShowSize());
        method.setRendererMethodActionListener(new EffectGroupRendererMethod.RendererMethodActionListener() {
            @Override
            public void success(Bitmap bitmap) {
                if (mHandler == null)
                    return;

                TiltShiftMsg msg = new TiltShiftMsg();
                msg.maskBitmap = bitmap;
                msg.listener = tiltShiftListener;
                mHandler.obtainMessage(MSG_TILT_SHIFT_MASK_FINISHED, msg)
                        .sendToTarget();
            }

            @Override
            public void successForGLSurfaceView() {

            }
            @Override
            public void fail() {
                if (mHandler == null)
                    return;
                TiltShiftMsg msg = new TiltShiftMsg();
                msg.maskBitmap = null;
                msg.listener = tiltShiftListener;
                mHandler.obtainMessage(MSG_TILT_SHIFT_MASK_FAILED, msg).sendToTarget();
            }

            @Override
            public void aiFixFaceRate(Float rate) {

            }
        });

        mSdkManager.showPhoto(method);
    }

    @Override
    public void onUndoStatusChanged() {
        if (mUiSinker != null)
            mUiSinker.onUndoStatusChanged();
    }

    @Override
    public void showProgress() {
        if (mUiSinker != null)
            mUiSinker.showProgress();
    }

    /**
     * onEffectChanged is sent only when the caller asks for it, and only after progress has been
     * hidden.
     */
    @Override
    public void hideProgress(boolean needOnEffectChangedCallback) {
        if (mUiSinker != null) {
            mUiSinker.hideProgress();
            if (needOnEffectChangedCallback) {
                mUiSinker.onEffectChanged();
            }
        }
    }
}
