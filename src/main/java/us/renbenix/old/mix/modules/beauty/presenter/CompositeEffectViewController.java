/*
 * Runs the bottom menu for choosing composite filters while a photo is edited. It builds the menu
 * once, then feeds a pack adapter and a mine adapter into one horizontal RecyclerView, and keeps
 * the chosen item in mCurrentItemBean. A tap on a list row, or on a row in the full-screen
 * BeautyRenderFragment, goes through a lock check, marks the item in both adapters, loads the
 * effect and hands it to OnEffectAdjustListener, then records a FilterSelectedUndoOperation. Tab
 * switches, opening or closing the strength/texture panel, and seek bar drags each push their own
 * operation onto the shared UndoManager, whose undo and redo call back into the undo* methods
 * here. setEditBitmap has to run before the first attachToParentView, because building the
 * adapters reads mBitmapWptr.
 */
package us.renbenix.old.mix.modules.beauty.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renbenix.Camera360Lib.utils.SystemUtils;
import com.renbenix.ui.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.NotImplementedError;

import us.renbenix.framework.ui.imageloader.ImageLoaderView;
import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.modules.beauty.BeautyCompositeAdapter;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.modules.beauty.BeautyMineAdapter;
import us.renbenix.old.mix.modules.beauty.BeautyPackAdapter;
import us.renbenix.old.mix.modules.beauty.BeautyRenderFragment;
import us.renbenix.old.mix.modules.beauty.MyAnimator;
import us.renbenix.old.mix.modules.beauty.SimpleAdjustAdapter;
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoManager;
import us.renbenix.old.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.old.mix.modules.beauty.undo.IntAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.view.EmptyRecyclerView;
import us.renbenix.old.mix.modules.beauty.view.OnMenuChangeView;
import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.mix.modules.camera.util.ApiHelper;
import us.renbenix.mix.modules.settings.login.LoginManager;
import us.renbenix.old.mix.modules.synchronization.SyncFilterOrders;
import us.renbenix.old.mix.modules.synchronization.SynchronizationManager;
import us.renbenix.old.mix.modules.synchronization.SynchronizationSharedPreferences;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.old.mix.toolkit.undo.UndoManager;
import us.renbenix.old.mix.toolkit.undo.UndoOperation;
import us.renbenix.old.mix.toolkit.undo.UndoOwner;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.old.mix.toolkit.utils.FilterDataManager;
import us.renbenix.old.mix.toolkit.utils.LocaleSupport;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.old.mix.widget.CompositeRenameDialog;
import us.renbenix.old.mix.widget.MixToast;
import us.renbenix.old.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;
import us.renbenix.theme.ThemeUtils;

/**
 * 美化合成美图的view controller
 */
public class CompositeEffectViewController implements IUndoController, BeautyRenderFragment.OnItemClickListener, SimpleAdjustAdapter.OnItemClickListener
, OnMenuChangeView.OnBackListner{

    public static final int REQUEST_CODE_LOGIN = 1003;
    public static final int REQUEST_CODE_BUY_FILTER = 13333;
    public static final String SHARE_KEY = "filterKey";
    public static final String SHARE_ID = "userId";

    /**
     * Milliseconds given to the add, remove, move and change animations of the list's MyAnimator
     * in initView; it is applied only when ApiHelper.AFTER_JELLY_BEAN_MR1 holds.
     */
    private static final int DURATION_ADD = 150;

    private BeautyPackAdapter mBeautyPackAdapter;
    private BeautyMineAdapter mBeautyMineAdapter;
    /**
     * Horizontal layout manager shared by both adapters, so scrollToPositionWithOffset on it
     * scrolls whichever adapter is currently attached to mEffectsViewGroup.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The single list of filters. The prime and mine tabs swap its adapter between
     * mBeautyPackAdapter and mBeautyMineAdapter. The favorite tab does not call setAdapter, so it
     * keeps whichever adapter was attached before.
     */
    private EmptyRecyclerView mEffectsViewGroup;

    /** 当前选中的合成滤镜 */
    private BeautyCompositeAdapter.EffectSecondBean mCurrentItemBean;

    /** 当前选中的调整项 */
    private SimpleAdjustAdapter.ItemBean mCurrentAdjustBean;

    /** 保存当前照片的状态 */
    private boolean mCanSaveState;

    /** 当前美化的类型。 */
    private int mType;

    /**
     * Receives effect selection, seek values, progress and undo-status changes. Most call sites
     * use it without a null check, so it has to be set before the user can tap, drag or undo.
     */
    private OnEffectAdjustListener mEffectAdjustListener;

    /**
     * Told through onResetChecked whether the reset control should be enabled; every call site
     * checks it for null first.
     */
    private BeautyController.ResetCheckListener mOnChangeControlListener;

    /** 保存按钮的监听器 */
    private OnClickListener mOnSaveClickListener;

    protected Activity mActivity;

    /**
     * Application context, used for preferences, the effect lists, sync calls and Glide; dialogs,
     * toasts and inflation use mActivity instead.
     */
    private Context mContext;

    /**
     * The three tab views. Their selected state is the only record of the current mode, which the
     * click listeners, undoMode and the undo operations number as 0 prime, 1 favorite and 2 mine.
     */
    private View mMineView;

    private View mFavoriteView;

    private View mPrimeView;

    /**
     * Root of the menu, inflated once in initView. attachToParentView moves this same view into
     * each parent it is given.
     */
    private View mEditCompositeLayout;

    /**
     * Save tile at the head of the list. It is shown on the mine tab unless mType is 2, and it is
     * hidden on the favorite tab.
     */
    private View mSaveFilter;

    /**
     * Text of the list's empty view. The favorite tab sets it to mFavoriteText and the mine tab
     * sets it to R.string.filter_null_context.
     */
    private TextView mEmptyValue;

    /**
     * Favorite empty-view text. It is built on the first attach, with an ImageSpan over the first
     * "heart" match in the string resource.
     */
    private SpannableStringBuilder mFavoriteText;

    /**
     * Source of the effect model array, the adjust item data and the composite effect that the
     * undo snapshots clone.
     */
    private BeautyModelFacade mPresenter;

    private UndoManager mUndoMgr;

    /**
     * Owner registered under "filters" with this controller as its data, so getOwnerData in every
     * undo operation below returns this instance.
     */
    private UndoOwner mUndoOwner;

    /* 二级编辑菜单 */
    private View mModifyFilterLayout, mModifyTextureLayout, mModifyMiddleLayout, mModifyGroupView;

    /* 滤镜强度、纹理强度和角度 */
    private TextView mFilterStrengthView, mTextureValue, mTextureAngelValue;

    /**
     * Seek bars for filter strength, texture strength and texture angle. Each gets a fresh
     * SeekBarChangeListener whenever its values are reloaded from the model.
     */
    private SeekBar mFilterStrengthSeekBar, mTextureSeekBar, mTextureAngelSeekBar;

    /**
     * Listener for undo and redo of seek drags, recreated on each attach. FloatAdjustUndoOperation
     * reads it when a drag stops, so it has to exist before the first drag.
     */
    private UndoListener mUndoListener;

    private View mModifyFilterView, mModifyTextureView;

    private FragmentManager mFragmentManager;

    /**
     * Non-null while the full-screen grid fragment is held. initView picks up an existing one from
     * R.id.render_fragment, addOrUpdateRenderFragment creates one, and removeBeautyRenderFragment
     * clears it.
     */
    private BeautyRenderFragment mBeautyRenderFragment;

    /**
     * Progress view owned by the activity, not by this menu. onBack hides it.
     */
    private View mProgressLayout;

    /** 针对美化中的加载滤镜缓存id */
    private Map<String, String> mFilterIdsCache = new HashMap<String, String>();

    /**
     * The long-press popup for mine items. showFilterModifyWindow dismisses and drops any earlier
     * popup before it builds a new one, so at most one is held.
     */
    private PopupWindow mFilterPopWindow;

    /**
     * Effect waiting to be shared. share() reads it once and clears it, and it does nothing if the
     * reference has been collected.
     */
    private WeakReference<CompositeEffect> mShareCompositeEffect;

    /**
     * Locked item remembered by shareUnlockDialog, together with its list position, offset and
     * isSame flag (mUserIndex, mUserOff, mUserSame).
     */
    private BeautyCompositeAdapter.EffectSecondBean mUserBean;

    private int mUserIndex;

    private int mUserOff;

    private boolean mUserSame;

    /**
     * 0x3E9 while the list is shown. addOrUpdateRenderFragment sets it to 0x3EA and
     * removeBeautyRenderFragment sets it back. onBack reads it to decide whether back should close
     * the fragment first.
     */
    private int mModel = 0x3E9;

    /**
     * When true, attachToParentView and the fragment-close callbacks call updatePack on the pack
     * adapter and then clear it. Every assignment to it in this class sets it to false.
     */
    private boolean mRefreshDelayed;

    /**
     * First-run hint dialog. updateCompositesForSync dismisses it when it shows its own dialog, so
     * the two do not stack.
     */
    private CompositeSDKDialog mFirstFilterDialog;

    /**
     * False until the first attachToParentView finishes building the menu. The tab performClick
     * calls made while building see false and so push no FilterModeUndoOperation.
     */
    private boolean mViewInited;

    /**
     * Handles taps and long presses on rows of both adapters.
     */
    private BeautyCompositeAdapter.OnSecondItemTouchListener mOnSecondItemClickListener = new BeautyCompositeAdapter.OnSecondItemTouchListener() {

        @Override
        public void onItemClick(View view, int position, int offset,
                                BeautyCompositeAdapter.EffectSecondBean clickItem) {
            // A row without an effect, or any tap while runEffectTask is still loading
            // (mIsChange), goes down the save path instead of selection. It shows a toast when
            // saving is not allowed, and otherwise calls the save listener with a null view.
            if (clickItem == null || clickItem.effect == null || mIsChange) {
                if (!mCanSaveState) {
                    Toast toast = MixToast.makeSingleToast(mActivity, R.string.can_not_save_filter, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                if (mOnSaveClickListener != null) {
                    mOnSaveClickListener.onClick(null);
                }
                return;
            }

            // Locked rows go to shareUnlockDialog. It calls useFilter itself when CompositeUtil
            // says the effect needs no lock.
            if (clickItem.isLock) {
                shareUnlockDialog(position, offset, false, clickItem);
                return;
            }

            // Tapping the row that is already selected opens the second-level panel instead of
            // reloading the effect. FilterModifyUndoOperation(true) makes the matching undo close
            // the panel again.
            if (mCurrentItemBean != null && mCurrentItemBean.equals(clickItem)) {
                // An offset of 0 means the adapter asked for no scroll.
                if (offset != 0) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
                }
                FilterModifyUndoOperation operation = new FilterModifyUndoOperation(mUndoOwner);
                operation.setParam(true);
                mUndoMgr.addUndoable(null, operation);
                mEffectAdjustListener.onUndoStatusChanged();
                changeToModifyLayout();
                return;
            }
            useFilter(position, offset, clickItem);
        }

        @Override
        public void onLongClick(View view, BeautyCompositeAdapter.EffectSecondBean clickItem) {
            if (clickItem ==null || clickItem.effect == null) {
                return;
            }

            // Only rows in the "mine" pack open the rename/delete popup, and the row whose key
            // equals this literal is left out.
            if ("mine".equals(clickItem.effectType.packKey)
                    && !"413872524d9a10bb1537009834992".equals(clickItem.key)) {
                showFilterModifyWindow(view, clickItem);
            }
        }

        public void onDownADFilter(String url) {

        }
    };

    /**
     * Toggles a favorite in both adapters together, so the favorite row and the star on the source
     * row stay in step. Locked rows are ignored, and item.effect is read without a null check.
     */
    private BeautyCompositeAdapter.OnFavoriteClickListener mFavoriteClickListener = new BeautyCompositeAdapter.OnFavoriteClickListener() {
        @Override
        public void onClick(BeautyCompositeAdapter.EffectSecondBean item) {
            if (item.isLock) {
                return;
            }

            if (item.effect.isFavorite) {
                mBeautyMineAdapter.removeFavoriteEffect(item);
                mBeautyPackAdapter.removeFavoriteEffect(item);

            } else {
                mBeautyMineAdapter.addFavoriteEffect(item);
                mBeautyPackAdapter.addFavoriteEffect(item);
            }
        }
    };

    /**
     * 美化合成view controller
     *
     * @param activity a FragmentActivity, whose support fragment manager holds the render fragment
     */
    public CompositeEffectViewController(Activity activity, BeautyModelFacade presenter) {
        // The activity must be a FragmentActivity, or the cast below throws ClassCastException.
        // mFirstInto starts true, so the first attach with nothing selected skips a full list
        // refresh.
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mPresenter = presenter;
        mViewInited = false;
        mFirstInto = true;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    public void loginSuccess() {
        if (!TextUtils.isEmpty(LoginManager.instance().getUserId())) {
            mProgressLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mProgressLayout, View.VISIBLE);
            throw new NotImplementedError();
        }
    }

    /**
     * mIsChange is set at once, so any tap until onPostExecute clears it is routed to the save
     * path in onItemClick. The previous selection is cleared and its row redrawn before the new
     * one is marked, so both rows repaint. mCurrentItemBean itself changes later, in
     * runEffectTask's onPreExecute.
     */
    private void useFilter(int position, int offset, BeautyCompositeAdapter.EffectSecondBean clickItem) {
        mIsChange = true;
        if (mCurrentItemBean != null) {
            mBeautyPackAdapter.setCurrentSelectEffect(null);
            mBeautyPackAdapter.notifyItemChanged(mCurrentItemBean);
            mBeautyMineAdapter.setCurrentSelectEffect(null);
            mBeautyMineAdapter.notifyItemChanged(mCurrentItemBean);
        }
        mBeautyPackAdapter.setCurrentSelectEffect(clickItem);
        mBeautyPackAdapter.notifyItemChanged(clickItem);
        mBeautyMineAdapter.setCurrentSelectEffect(clickItem);
        mBeautyMineAdapter.notifyItemChanged(clickItem);

        mBeautyPackAdapter.clearSelectedType();

        if (offset != 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
        }

        runEffectTask(clickItem);
    }

    /**
     * Loads a composite effect off the UI thread and records the change for undo. onPreExecute
     * snapshots the old state and shows progress, doInBackground loads and applies the effect, and
     * onPostExecute hides progress and pushes the undo pair. The task runs on THREAD_POOL_EXECUTOR
     * rather than the serial executor.
     */
    public void runEffectTask(final BeautyCompositeAdapter.EffectSecondBean newBean) {
        new AsyncTask<BeautyCompositeAdapter.EffectSecondBean, Void, Boolean>() {
            private BeautyCompositeAdapter.EffectSecondBean oldBean;

            @Override
            protected void onPreExecute() {
                // The snapshot is taken before mCurrentItemBean is replaced, so it holds the
                // previous item's key and a clone of the presenter's effect as it was before this
                // change.
                oldBean = getCurrentSecondItemBeanForModelArray(mCurrentItemBean);
                mCurrentItemBean = newBean;
                mEffectAdjustListener.showProgress();
            }

            @Override
            protected Boolean doInBackground(BeautyCompositeAdapter.EffectSecondBean... params) {
                if (params != null) {
                    // The old state is snapshotted and mCurrentItemBean set in onPreExecute, and
                    // the new state is snapshotted in onPostExecute after the presenter has taken
                    // the new effect, so the undo pair covers exactly this change.
                    BeautyCompositeAdapter.EffectSecondBean itemBean = params[0];
                    ensureCompositeEffectLoadedCompletely(itemBean.effect);
                    mEffectAdjustListener.onSelectCompositeEffectNotUpdateUi(itemBean.effect);
                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // hideProgress gets the result. The reset control is enabled and mIsChange cleared
                // whether or not the load succeeded, and only a successful load records an undo
                // step.
                mEffectAdjustListener.hideProgress(result);
                if (result) {
                    addFilterUndoNotUpdateUi(oldBean, getCurrentSecondItemBeanForModelArray(newBean));
                    mEffectAdjustListener.onUndoStatusChanged();
                }
                if (mOnChangeControlListener != null) {
                    mOnChangeControlListener.onResetChecked(true);
                }
                mIsChange = false;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newBean);
    }

    /**
     * Reloads the filter-strength seek bar and label from the model. The AlphaBlending entry is
     * created first so getAdjustItemData has data to read. The listener is detached while the
     * range and value are set, so these programmatic changes neither reach OnEffectAdjustListener
     * nor record undo steps; it is attached again afterwards.
     */
    private void updateFilterStrengthUI() {
        mPresenter.initEffectModelEntry(Effect.Type.AlphaBlending);
        AdjustItemKey key = AdjustHelper.getFilterStrengthAdjustItemKey();
        ParamFloatItem param = (ParamFloatItem) mPresenter.getAdjustItemData(key).paramItem;

        mFilterStrengthSeekBar.setOnSeekChangeListener(null);
        mFilterStrengthSeekBar.setSeekLength(param.min, param.max, param.min,
                param.step, new AlphaBlendingTransformer());
        mFilterStrengthSeekBar.setValueFromModel(param.value);
        mFilterStrengthSeekBar.setOnSeekChangeListener(new SeekBarChangeListener(key, 0, mFilterStrengthView));

        // The label shows the inverted model value. A model value of 25 gives Math.round(100 - 25)
        // = 75, so the label reads "75%".
        String value = Math.round(new AlphaBlendingTransformer().transform(param.value, false)) + "%";
        mFilterStrengthView.setText(value);
    }

    /**
     * Returns the default in model space; both callers invert it with AlphaBlendingTransformer
     * before passing it to setUndoValue.
     */
    private float getFilterDefaultAlpha() {
        AdjustItemKey key = AdjustHelper.getFilterStrengthAdjustItemKey();
        ParamFloatItem param = (ParamFloatItem) mPresenter.getAdjustItemData(key).paramItem;
        return param.defaultValue;
    }

    /**
     * Fills the texture panel from the adjust keys of the given effect: the first key drives the
     * strength bar (index 0, shown in %) and the second the angle bar (index 1, shown in °). The
     * list needs at least two keys. The strength bar's minimum is fixed at 10 whatever param.min
     * says, while the angle bar takes param.min and param.max cast to int.
     */
    public void setShadow(Effect currentEffect) {
        List<AdjustItemKey> keyList = AdjustHelper.getEffectParamList(currentEffect.key);

        AdjustItemKey key = keyList.get(0);
        ParamFloatItem param = (ParamFloatItem) mPresenter.getAdjustItemData(key).paramItem;

        mTextureSeekBar.setOnSeekChangeListener(null);
        mTextureSeekBar.setSeekLength(10, param.max, 10, param.step);
        mTextureSeekBar.setDefaultValue(param.value);
        mTextureSeekBar.setOnSeekChangeListener(new SeekBarChangeListener(key, 0, mTextureValue));
        // The label truncates rather than rounds: a value of 37.8 reads "37%".
        String value = (int) param.value + "%";
        mTextureValue.setText(value);

        key = keyList.get(1);
        param = (ParamFloatItem) mPresenter.getAdjustItemData(key).paramItem;

        mTextureAngelSeekBar.setOnSeekChangeListener(null);
        mTextureAngelSeekBar.setSeekLength((int) param.min, (int) param.max, 0, param.step);
        mTextureAngelSeekBar.setDefaultValue(param.value);
        mTextureAngelSeekBar.setOnSeekChangeListener(new SeekBarChangeListener(key, 1, mTextureAngelValue));
        value = (int) param.value + "°";
        mTextureAngelValue.setText(value);
    }

    /**
     * The bitmap is held weakly and sent on to each adapter or fragment that already exists;
     * adapters built later read mBitmapWptr in updateRecycleViewAdapter. A bitmap with an
     * already-seen UUID is ignored. A null UUID never matches, so calls with a null UUID are
     * always forwarded.
     */
    public void setEditBitmap(Bitmap bitmap, String bitmapUUId){
        //防止多次加载同一图
        if(mBitmapUUID==null || !mBitmapUUID.equals(bitmapUUId)){
            mBitmapWptr = new WeakReference<>(bitmap);
            mBitmapUUID = bitmapUUId;
            if(mBeautyPackAdapter!=null) {
                mBeautyPackAdapter.setEditBitmap(bitmap,bitmapUUId);
            }
            if(mBeautyMineAdapter!=null) {
                mBeautyMineAdapter.setEditBitmap(bitmap,bitmapUUId);
            }
            if(mBeautyRenderFragment!=null) {
                mBeautyRenderFragment.setEditBitmap(bitmap,mBitmapUUID);
            }
        }
    }

    /**
     * Asks the adapter for the pack ("mine" goes to the mine adapter, anything else to the pack
     * adapter) to open and select the effect, and keeps the bean it returns. Both adapters have to
     * exist, which holds only after the first attach.
     */
    public void setSelectedEffect(String effectKey,String packKey) {
        if("mine".equals(packKey)) {
            mCurrentItemBean = mBeautyMineAdapter.openPackToSelectEffect(effectKey);
        }else {
            mCurrentItemBean = mBeautyPackAdapter.openPackToSelectEffect(effectKey,packKey);
        }
    }

    /**
     * Restores a selection from an effect key and a pack key. An empty key clears the selection in
     * both adapters; they are notified with the old bean before it is nulled, because
     * notifyItemChanged finds the row by that bean.
     */
    public void openSelectedEffect(String effectKey, String packKey) {
        if (TextUtils.isEmpty(effectKey)) {
            mBeautyMineAdapter.setCurrentSelectEffect(null);
            mBeautyMineAdapter.notifyItemChanged(mCurrentItemBean);
            mBeautyPackAdapter.setCurrentSelectEffect(null);
            mBeautyPackAdapter.notifyItemChanged(mCurrentItemBean);
            mCurrentItemBean = null;
            return;
        }

        CompositeEffectPack pack;
        BeautyCompositeAdapter.EffectSecondBean secondBean = new BeautyCompositeAdapter.EffectSecondBean();
        secondBean.type = 1;

        // Finds the pack by packKey. If none matches, effectType stays null, and
        // setAdapterSelectedItem and makePhotoToUndoAndRedo treat such a bean as having no pack.
        List<CompositeEffectPack> compositeEffectPackList = BeautyModelFacade.getCompositeEffectPackList(mContext);
        for (int i = 0,length = compositeEffectPackList.size(); i < length; i++) {
            pack = compositeEffectPackList.get(i);
            if (pack.packKey.equals(packKey)) {
                secondBean.effectType = pack;
                break;
            }
        }


        List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(mContext);
        CompositeEffect newEffect;
        for (int i = 0, length = list.size(); i < length; i++) {
            newEffect = list.get(i);
            if (newEffect.key.equals(effectKey)) {
                secondBean.effect = newEffect;
                secondBean.key = newEffect.key;
                FilterDataManager.instance().rmFilterNoUseKey(newEffect.key);
                break;
            }
        }

        // An effect key missing from the list falls back to a clone of the presenter's current
        // composite effect, and secondBean.key stays unset in that case.
        if (secondBean.effect == null) {
            secondBean.effect = (CompositeEffect) mPresenter.getCompositeEffect().clone();
        }

        mCurrentItemBean = secondBean;
        mBeautyPackAdapter.openPackToSelectEffect(secondBean);
        mBeautyMineAdapter.openPackToSelectEffect(mCurrentItemBean);
    }

    /** 保存当前编辑的位图 */
    private WeakReference<Bitmap> mBitmapWptr;
    /**
     * UUID of the bitmap last accepted by setEditBitmap; it filters repeats and goes with the
     * bitmap to the adapters and the render fragment.
     */
    private String mBitmapUUID;

    /**
     * 把view controller 的view加到parent上
     */
    public void attachToParentView(TouchRelativeLayout viewParent, String filterKey) {
        // Everything in this block runs on the first attach only. initView has to come before the
        // adapters are built, since the adapters take mLinearLayoutManager and mEffectsViewGroup,
        // which initView creates.
        if (!mViewInited) {
            initView();
            updateRecycleViewAdapter();
            mEffectsViewGroup.setAdapter(mBeautyPackAdapter);
            mBeautyMineAdapter.setType(mType);

            mSaveFilter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (!mCanSaveState) {
                        Toast toast = MixToast.makeSingleToast(mActivity, R.string.can_not_save_filter, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    }
                    if (mOnSaveClickListener != null) {
                        mOnSaveClickListener.onClick(view);
                    }
                }
            });

            CharSequence sequence = mActivity.getResources().getText(R.string.favorite_null_context);
            mFavoriteText = new SpannableStringBuilder(sequence);
            Pattern pattern = Pattern.compile("heart");
            Matcher matcher = pattern.matcher(sequence);

            if (matcher.find()) {
                mFavoriteText.setSpan(new ImageSpan(mContext.getApplicationContext(), R.drawable.filter_faovoite, DynamicDrawableSpan.ALIGN_BASELINE)
                        , matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // With no filter key, the saved tab index picks the tab (0 prime, 1 favorite, 2 mine);
            // any other value clicks no tab. mViewInited is still false here, so these clicks
            // record no undo step.
            if (TextUtils.isEmpty(filterKey)) {
                int index = SharedPreferencesUtils.getEditCompositeIndex(mContext);
                if (index == 0) {
                    mPrimeView.performClick();
                } else if (index == 1) {
                    mFavoriteView.performClick();
                } else if (index == 2) {
                    mMineView.performClick();
                }
            } else {
                // filterKey has the form "effectKey,packKey", the same form
                // getSelectEffectAndPackKey returns. "k1,favorite" opens the favorite tab, and any
                // pack other than mine or favorite opens prime. A key without a comma makes
                // split(",")[1] throw ArrayIndexOutOfBoundsException.
                String packKey = filterKey.split(",")[1];
                if ("mine".equals(packKey)) {
                    mMineView.performClick();
                } else if ("favorite".equals(packKey)) {
                    mFavoriteView.performClick();
                } else {
                    mPrimeView.performClick();
                }
            }

            mViewInited = true;
        }

        // The same inflated layout is moved into whatever parent this attach targets.
        viewParent.removeAllViews();
        viewParent.addView(mEditCompositeLayout);

        mUndoListener = new UndoListener(this);
        // isChange is true when the presenter's model array holds any effect; it also decides the
        // reset control's state further down.
        boolean isChange = !mPresenter.isNoEffectModelArray(mPresenter.getEffectModelArray());
        final String compositeEffectKey = mPresenter.getUndoCompositeEffectKey();
        // The selection is rebuilt from the presenter's undo key when effects are applied and a
        // key is known, unless the current bean already has that key. Otherwise the selection is
        // cleared, and a leftover key is dropped by setting the presenter's composite effect to
        // null.
        if (isChange && !TextUtils.isEmpty(compositeEffectKey)) {
            if (mCurrentItemBean == null || !compositeEffectKey.equals(mCurrentItemBean.key)) {
                mCurrentItemBean = newCurrentItemBean(compositeEffectKey);
            }
        } else {
            mBeautyPackAdapter.setCurrentSelectEffect(null);
            mBeautyPackAdapter.notifyItemChanged(mCurrentItemBean);
            mBeautyMineAdapter.setCurrentSelectEffect(null);
            mBeautyMineAdapter.notifyItemChanged(mCurrentItemBean);
            mCurrentItemBean = null;

            if (!TextUtils.isEmpty(compositeEffectKey)) {
                mPresenter.setCompositeEffect(mContext, null);

            }
        }

        // A selection is re-marked in the adapters. With none, the lists are refreshed in full,
        // except on the very first attach, which only clears mFirstInto.
        if (mCurrentItemBean != null) {
            setAdapterSelectedItem(mCurrentItemBean);

        } else {
            if (mFirstInto) {
                mFirstInto = false;
            }else {
                mBeautyMineAdapter.notifyDataSetChanged();
                mBeautyPackAdapter.notifyDataSetChanged();
            }
        }

        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(isChange);
        }

        if (mRefreshDelayed) {
            mBeautyPackAdapter.updatePack();
            mRefreshDelayed = false;
        }

        // The sync dialog is offered first, and updateCompositesForSync clears the first-in flag,
        // so when it shows, the hint does not. The flag is cleared on every attach, so the hint
        // can appear only on the first attach after the flag was set, and only if the mine list
        // has items then.
        showUpdateTipsDialog();

        if (mBeautyMineAdapter.getItemCount() > 0) {
            showFirstFilterInfo();
        }
        SharedPreferencesUtils.setEditFirstInFilter(mContext, false);
    }

    /**
     * Builds a bean for a key taken from the presenter. It is always placed in the "mine" pack,
     * whichever pack the effect really came from. An unknown key falls back to a clone of the
     * presenter's composite effect, and the given key is set on the bean either way.
     */
    private BeautyCompositeAdapter.EffectSecondBean newCurrentItemBean(final String compositeEffectKey) {
        BeautyCompositeAdapter.EffectSecondBean secondBean = new BeautyCompositeAdapter.EffectSecondBean();
        secondBean.type = 1;

        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(mContext);
        for (int i = 0, length = packList.size(); i < length; i++) {
            CompositeEffectPack pack = packList.get(i);
            if ("mine".equals(pack.packKey)) {
                secondBean.effectType = pack;
                break;
            }
        }

        List<CompositeEffect> effects = BeautyModelFacade.getCompositeEffectList(mContext);
        for (int i = 0, length = effects.size(); i < length; i++) {
            CompositeEffect effect = effects.get(i);
            if (effect.key.equals(compositeEffectKey)) {
                secondBean.effect = effect;
                break;
            }
        }

        if (secondBean.effect == null) {
            secondBean.effect = (CompositeEffect) mPresenter.getCompositeEffect().clone();
        }
        secondBean.key = compositeEffectKey;
        return secondBean;
    }

    /**
     * Reset is enabled when an item is selected or when any effect is applied. For example, with
     * no selection and an empty model array it is told false.
     */
    public void updateView() {
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(mCurrentItemBean != null
                    || !mPresenter.isNoEffectModelArray(mPresenter.getEffectModelArray()));
        }
    }

    /**
     * Bridges one seek bar to OnEffectAdjustListener and the undo stack. index 0 labels the value
     * with "%" and any other index with "°". The values captured in onSeekStarted become the
     * "before" side of the undo step recorded when the drag stops.
     */
    private class SeekBarChangeListener implements SeekBar.OnSeekChangeListener {

        private TextView mValueView;

        private AdjustItemKey mAdjustItemKey;

        private int mIndex;

        private float mDisplayValue;

        private float mNewValue;

        SeekBarChangeListener(AdjustItemKey key, int index, TextView view) {
            mAdjustItemKey = key;
            mIndex = index;
            mValueView = view;
        }

        public void onSeekStarted(float newValue, float displayValue) {
            mNewValue = newValue;
            mDisplayValue = displayValue;
        }

        public void onSeekChanged(float newValue, float displayValue) {
            onSeekChanged(mAdjustItemKey, mIndex, newValue, displayValue);
        }

        public void onSeekStopped(float newValue, float displayValue) {
            onSeekStopped(mAdjustItemKey, mIndex, newValue, displayValue);
        }

        public void onSeekReset() {
        }

        /**
         * Labels use (int) truncation of the display value, so 42.9 reads "42%" or "42°".
         */
        public void onSeekChanged(AdjustItemKey key, int index, float newValue, float displayValue) {
            if (index == 0) {
                String value = (int) displayValue + "%";
                mValueView.setText(value);
            } else {
                String value = (int) displayValue + "°";
                mValueView.setText(value);
            }

            if (mEffectAdjustListener != null) {
                mEffectAdjustListener.onSeekChanged(key, newValue, displayValue);
            }
        }

        /**
         * A step is recorded only when the end value differs from the start value: a drag from 40
         * to 55 records (40 to 55), while a drag that ends back at 40 records nothing. The label
         * and the listener are still updated in both cases.
         */
        public void onSeekStopped(AdjustItemKey key, int index, float newValue, float displayValue) {
            if (mNewValue != newValue) {
                FloatAdjustUndoOperation operation = new FloatAdjustUndoOperation(mUndoOwner);
                operation.setParam(mEffectAdjustListener, mAdjustItemKey, mNewValue, mDisplayValue, newValue, displayValue);
                operation.setListener(mUndoListener);
                mUndoMgr.addUndoable(null, operation);
                mEffectAdjustListener.onUndoStatusChanged();
            }
            if (index == 0) {
                String value = (int) displayValue + "%";
                mValueView.setText(value);
            } else {
                String value = (int) displayValue + "°";
                mValueView.setText(value);
            }

            if (mEffectAdjustListener != null) {
                mEffectAdjustListener.onSeekStopped(key, newValue, displayValue);
            }
        }
    }

    /**
     * Holds the controller weakly, so an operation kept in UndoManager does not keep the
     * controller reachable; once the controller is gone, the callbacks do nothing. Both callbacks
     * ignore the values passed in and reload the visible seek bars from the model.
     */
    private static class UndoListener implements IntAdjustUndoOperation.IListener, FloatAdjustUndoOperation.IListener {

        WeakReference<CompositeEffectViewController> mViewWptr;

        UndoListener(CompositeEffectViewController view) {
            mViewWptr = new WeakReference<>(view);
        }

        public void onItemChanged(AdjustItemKey key, int newValue) {
            CompositeEffectViewController view = mViewWptr.get();
            if (view != null) {
                view.updateSeekBar();
            }
        }

        public void onItemChanged(AdjustItemKey key, float newValue, float displayValue) {
            CompositeEffectViewController view = mViewWptr.get();
            if (view != null) {
                view.updateSeekBar();
            }
        }
    }

    public void setOnEffectAdjustListener(OnEffectAdjustListener effectAdjustListener) {
        mEffectAdjustListener = effectAdjustListener;
    }

    public void setOnResetCheckListener(BeautyController.ResetCheckListener listener) {
        mOnChangeControlListener = listener;
    }

    /**
     * True from the constructor until an attach finds nothing selected.
     */
    private boolean mFirstInto;

    /**
     * When sync reported changed composites, shows a dialog with the count (for example 3 is
     * formatted into R.string.composite_effect_update); both of its buttons only dismiss it. The
     * count and the change flag are reset and the lists refreshed even when the count is 0.
     */
    public void updateCompositesForSync() {
        int count = SynchronizationSharedPreferences.getUpdateCount(mContext);

        if (count > 0) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            String message = String.format(mContext.getString(R.string.composite_effect_update), count);
            dialog.setMessage(message);
            dialog.setPositiveButton(0, R.string.composite_sdk_ok, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The first-in flag is cleared and any open hint dismissed, so the hint does not
            // appear on top of this dialog or afterwards.
            SharedPreferencesUtils.setEditFirstInFilter(mContext, false);

            if (mFirstFilterDialog != null) {
                mFirstFilterDialog.dismiss();
                mFirstFilterDialog = null;
            }
        }

        SynchronizationSharedPreferences.setUpdateChangeStatus(mContext, false);
        SynchronizationSharedPreferences.setUpdateCount(mContext, 0);

        refreshEffect();
    }

    /**
     * Long-press popup for a mine item, offering rename and delete; the share entry is built but
     * set to GONE. The window is created focusable (the fourth argument), with a transparent
     * background drawable and a touch interceptor that returns false, so touches are handled
     * normally.
     */
    @SuppressWarnings("deprecation")
    private void showFilterModifyWindow(View view1, final BeautyCompositeAdapter.EffectSecondBean clickItem) {
        if (mFilterPopWindow != null) {
            if (mFilterPopWindow.isShowing()) {
                mFilterPopWindow.dismiss();
            }
            mFilterPopWindow = null;
        }
        View layout = View.inflate(mActivity, R.layout.composite_modify_pop_layout, null);
        mFilterPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View rename = layout.findViewById(R.id.filter_pop_rename);

        rename.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mFilterPopWindow.dismiss();
                // The rename dialog starts with the localized form of the stored name. On confirm,
                // the new name is written to the model, to the in-memory effect and to the mine
                // adapter, and is then queued to sync by key.
                String name = LocaleSupport.getLocaleNameFromGlobalizedName(clickItem.effect.name);

                final CompositeRenameDialog dialog = new CompositeRenameDialog(mActivity, name);
                dialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        VdsAgent.onClick(this, arg0);
                        String newName = dialog.getName();
                        BeautyModelFacade.renameCompositeEffect(clickItem.effect, newName);
                        clickItem.effect.name = newName;
                        mBeautyMineAdapter.notifyRenameChanged(clickItem);

                        SynchronizationManager.getInstance(mContext).addRenameTaskByLaunchService(clickItem.effect.key, dialog.getName());
                        dialog.dismiss();
                    }
                });

                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
        rename.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rename, View.VISIBLE);

        View delete = layout.findViewById(R.id.filter_pop_delete);
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mFilterPopWindow.dismiss();

                // The delete confirmation cannot be cancelled by back or outside touch. Confirming
                // removes the effect from the mine adapter, from sync and from the saved order; if
                // it was the selected item, the selection is dropped and reset is enabled.
                final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
                dialog.setTitle(R.string.beauty_delete_composite_effect_alert);
                dialog.setPositiveButton(0, R.string.beauty_delete_positive_btn_text, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        mBeautyMineAdapter.deleteEffect(clickItem);
                        SynchronizationManager.getInstance(mContext).deleteCompositeEffect(clickItem.effect);
                        SyncFilterOrders.removeOrderFromFile(clickItem.effect.key);
                        if (clickItem.equals(mCurrentItemBean)) {
                            mCurrentItemBean = null;
                            if (mOnChangeControlListener != null) {
                                mOnChangeControlListener.onResetChecked(true);
                            }
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(0, R.string.composite_sdk_cancel, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        delete.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(delete, View.VISIBLE);

        View share = layout.findViewById(R.id.filter_pop_share);
        share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mFilterPopWindow.dismiss();

                if (!SystemUtils.hasNet(mContext)) {
                    Toast toast = MixToast.makeToast(mActivity, R.string.pg_login_network_exception, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                CompositeEffect shareEffect = clickItem.effect;
                share(shareEffect);
            }
        });
        share.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(share, View.GONE);

        // The layout is measured before it is shown so that its size is known for the placement
        // below.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mFilterPopWindow.setAnimationStyle(R.style.EffectGroupPopAnimStyle);
        mFilterPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mFilterPopWindow.setTouchable(true);
        mFilterPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        int[] location = new int[2];
        view1.getLocationOnScreen(location);
        int popWidth = layout.getMeasuredWidth();
        int popHeight = layout.getMeasuredHeight();
        // Centres the popup over the pressed view, 30 px above it. A view at x=200 with width 100
        // and a popup 160 wide gives popX = 200 + 50 - 80 = 170; a view at y=900 and a popup 120
        // high gives popY = 900 - 120 - 30 = 750.
        int popX = location[0] + view1.getWidth() / 2 - popWidth / 2;
        int popY = location[1] - popHeight - 30;
        mFilterPopWindow.showAtLocation(view1, Gravity.NO_GRAVITY, popX, popY);
        VdsAgent.showAtLocation(mFilterPopWindow, view1, Gravity.NO_GRAVITY, popX, popY);
    }

    private void showUpdateTipsDialog() {
        boolean updated = SynchronizationSharedPreferences.getUpdateChangeStatus(mContext);
        if (updated) {
            updateCompositesForSync();
        }
    }

    /**
     * Reloads both adapters' data and re-marks the selection for the visible tab. On prime, the
     * selection is marked inside the open pack, or the pack that holds it is opened; on mine, it
     * is opened in the mine adapter. Both lists are then refreshed in full.
     */
    private void showCompositesBySelectedItem() {
        mBeautyMineAdapter.initData();

        mBeautyPackAdapter.refreshData();
        if (mCurrentItemBean != null) {
            if (mPrimeView.isSelected()) {
                mBeautyMineAdapter.setCurrentSelectEffect(mCurrentItemBean);
                if (mBeautyPackAdapter.getOpenPack() != null) {
                    mBeautyPackAdapter.setCurrentSelectEffect(mCurrentItemBean);
                } else {
                    mBeautyPackAdapter.openPackToSelectEffect(mCurrentItemBean);
                }
            } else if (mFavoriteView.isSelected()) {
                mBeautyPackAdapter.setCurrentSelectEffect(mCurrentItemBean);
                mBeautyMineAdapter.setCurrentSelectEffect(mCurrentItemBean);
            } else if (mMineView.isSelected()) {
                mBeautyPackAdapter.setCurrentSelectEffect(mCurrentItemBean);
                mBeautyMineAdapter.openPackToSelectEffect(mCurrentItemBean);
            }
        }

        mBeautyMineAdapter.notifyDataSetChanged();
        mBeautyPackAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the mine item just saved: the first effect in the list whose packKey is "mine". It
     * is loaded and handed to the listener synchronously, on the calling thread. If the menu has
     * not been built (mMineView is null), the selection changes but no undo step is recorded.
     */
    public void showCompositeByAddMineNewItem() {
        final BeautyCompositeAdapter.EffectSecondBean secondBean = new BeautyCompositeAdapter.EffectSecondBean();
        secondBean.type = 1;

        List<CompositeEffectPack> packList = BeautyModelFacade.getCompositeEffectPackList(mContext);
        for (int i = 0; i < packList.size(); i++) {
            CompositeEffectPack pack = packList.get(i);
            if ("mine".equals(pack.packKey)) {
                secondBean.effectType = pack;
                break;
            }
        }

        List<CompositeEffect> list = BeautyModelFacade.getCompositeEffectList(mContext);
        for (int i = 0, length = list.size(); i < length; i++) {
            CompositeEffect effect = list.get(i);
            if ("mine".equals(effect.packKey)) {
                secondBean.effect = effect;
                secondBean.key = effect.key;
                FilterDataManager.instance().rmFilterNoUseKey(effect.key);
                break;
            }
        }

        // The old snapshot is taken before the listener receives the new effect, so it still
        // clones the previous state.
        final BeautyCompositeAdapter.EffectSecondBean tempOld = getCurrentSecondItemBeanForModelArray(mCurrentItemBean);
        ensureCompositeEffectLoadedCompletely(secondBean.effect);
        mEffectAdjustListener.onSelectCompositeEffectNotUpdateUi(secondBean.effect);

        mCurrentItemBean = secondBean;
        if (mMineView == null) {
            return;
        }

        mMineView.performClick();
        // Posted so it runs after the mine tab's click has swapped the adapter. The mine data is
        // reloaded before the item is selected and the undo pair is recorded.
        mMineView.post(new Runnable() {
            @Override
            public void run() {
                mBeautyMineAdapter.initData();
                mBeautyMineAdapter.notifyDataSetChanged();
                setAdapterSelectedItem(secondBean);

                BeautyCompositeAdapter.EffectSecondBean newSecond = getCurrentSecondItemBeanForModelArray(secondBean);
                addFilterUndo(tempOld, newSecond);

                updateView();
            }
        });
    }

    public void updateMineFilter() {
        mBeautyMineAdapter.initData();
        mBeautyMineAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the unlock to whichever of the two adapters and the fragment currently exist.
     */
    public void unlockEffect() {
        if (mBeautyPackAdapter != null) {
            mBeautyPackAdapter.unlockPack();
        }

        if (mBeautyMineAdapter != null) {
            mBeautyMineAdapter.unlockPack();
        }

        if (mBeautyRenderFragment != null) {
            mBeautyRenderFragment.unlockPack();
        }
    }

    private CompositeEffect getSelectedCompositeEffect() {
        if (mCurrentItemBean == null) {
            return null;
        }

        return mCurrentItemBean.effect;
    }

    public String getSelectedCompositeEffectKey() {
        CompositeEffect selectedCompositeEffect = getSelectedCompositeEffect();
        if (selectedCompositeEffect != null) {
            return selectedCompositeEffect.key;
        } else {
            return null;
        }
    }

    /**
     * Checks that the selected item still exists in its source. A "mine" item must still be in the
     * composite list under pack "mine", and a "favorite" item's key must still be in the favorite
     * list. An item from any other pack counts as present, its key having been checked non-empty
     * above.
     */
    public boolean hasSelectedEffect() {
        if (mCurrentItemBean == null) {
            return false;
        }

        CompositeEffectPack effectType = mCurrentItemBean.effectType;
        if (effectType == null || TextUtils.isEmpty(effectType.packKey) || mCurrentItemBean.effect == null || TextUtils.isEmpty(mCurrentItemBean.effect.key)) {
            return false;
        }

        String key = mCurrentItemBean.effect.key;
        if ("mine".equals(effectType.packKey)) {
            List<CompositeEffect> compositeEffectList = BeautyModelFacade.getCompositeEffectList(mContext);
            if (compositeEffectList != null && !compositeEffectList.isEmpty()) {
                for (CompositeEffect effect : compositeEffectList) {
                    if ("mine".equals(effect.packKey) && key.equals(effect.key)) {
                        return true;
                    }
                }
            }
            return false;
        }else if ("favorite".equals(effectType.packKey)) {
            List<String> effectFavoriteList = EffectModel.getInstance().init(mContext).getEffectFavoriteList();
            if (effectFavoriteList != null && !effectFavoriteList.isEmpty()) {
                for (String favoriteKey : effectFavoriteList) {
                    if (key.equals(favoriteKey)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return !TextUtils.isEmpty(mCurrentItemBean.effect.key);
    }

    /**
     * Returns "effectKey,packKey" (for example "k1,mine"), the form attachToParentView splits, or
     * "" when nothing is selected. Both effect and effectType are read without null checks.
     */
    public String getSelectEffectAndPackKey() {
        if (mCurrentItemBean == null) {
            return "";
        }
        return mCurrentItemBean.effect.key + "," + mCurrentItemBean.effectType.packKey;
    }

    public String getSelectedCompositeEffectRootKey() {
        CompositeEffect selectedCompositeEffect = getSelectedCompositeEffect();
        if (selectedCompositeEffect != null) {
            return selectedCompositeEffect.rootKey;
        } else {
            return null;
        }
    }

    /**
     * 0 when nothing is selected.
     */
    public int getSelectedCompositeEffectVersion() {
        CompositeEffect selectedCompositeEffect = getSelectedCompositeEffect();
        if (selectedCompositeEffect != null) {
            return selectedCompositeEffect.version;
        } else {
            return 0;
        }
    }

    private void initView() {
        mEditCompositeLayout = View.inflate(mActivity, R.layout.edit_bottom_menu_composite_layout, null);
        // The inflated root must be an OnMenuChangeView; back presses it reports arrive in onBack.
        OnMenuChangeView changeView = (OnMenuChangeView)mEditCompositeLayout;
        changeView.setOnBackListner(this);

        mEffectsViewGroup = (EmptyRecyclerView) mEditCompositeLayout.findViewById(R.id.main_bottom_composites);
        mEffectsViewGroup.addOnScrollListener(new PhotoManager.PauseOnScrollListener(true, true));

        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mEffectsViewGroup.setLayoutManager(mLinearLayoutManager);

        if (ApiHelper.AFTER_JELLY_BEAN_MR1) {
            mEffectsViewGroup.setItemAnimator(new MyAnimator());
            mEffectsViewGroup.getItemAnimator().setAddDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setRemoveDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setMoveDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setChangeDuration(DURATION_ADD);
        }

        // This layer belongs to the activity, not to the inflated menu, and is made visible each
        // time the menu is built.
        View applyFilterLayer = mActivity.findViewById(R.id.mix_apply_layer);
        applyFilterLayer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(applyFilterLayer, View.VISIBLE);

        View emptyView = mEditCompositeLayout.findViewById(R.id.empty_view);
        mEffectsViewGroup.setEmptyView(emptyView);
        mEmptyValue = (TextView) mEditCompositeLayout.findViewById(R.id.empty_view_context);


        // The button is hidden (INVISIBLE) but keeps this listener. A click opens the full-screen
        // grid with a pack chosen by tab: on prime, the open pack or else the first pack that is
        // neither favorite nor mine. On mine or favorite, the loops do not break, so the last
        // matching pack wins.
        ImageView groupButton = (ImageView) mEditCompositeLayout.findViewById(R.id.edit_bottom_btn_ce_render_big);
        groupButton.setVisibility(View.INVISIBLE);
        groupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                List<BeautyCompositeAdapter.ItemBean> list = BeautyCompositeAdapter.getAllEffect(mContext);
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }

                BeautyCompositeAdapter.EffectFirstBean openFirstBean = null;

                if (mPrimeView.isSelected()) {
                    openFirstBean = mBeautyPackAdapter.getOpenPack();
                    if (openFirstBean==null) {
                        for (BeautyCompositeAdapter.ItemBean itemBean : list) {
                            if (itemBean instanceof BeautyCompositeAdapter.EffectFirstBean) {
                                BeautyCompositeAdapter.EffectFirstBean firstBean = (BeautyCompositeAdapter.EffectFirstBean) itemBean;
                                if (!"favorite".equals(firstBean.effectType.packKey) && !"mine".equals(firstBean.effectType.packKey)) {
                                    openFirstBean = firstBean;
                                    break;
                                }
                            }
                        }
                    }
                } else if (mMineView.isSelected()) {
                    for (BeautyCompositeAdapter.ItemBean itemBean : list) {
                        if (itemBean instanceof BeautyCompositeAdapter.EffectFirstBean) {
                            BeautyCompositeAdapter.EffectFirstBean firstBean = (BeautyCompositeAdapter.EffectFirstBean) itemBean;
                            if ("mine".equals(firstBean.effectType.packKey)) {
                                openFirstBean = firstBean;
                            }
                        }
                    }
                } else if (mFavoriteView.isSelected()) {
                    for (BeautyCompositeAdapter.ItemBean itemBean : list) {
                        if (itemBean instanceof BeautyCompositeAdapter.EffectFirstBean) {
                            BeautyCompositeAdapter.EffectFirstBean firstBean = (BeautyCompositeAdapter.EffectFirstBean) itemBean;
                            if ("favorite".equals(firstBean.effectType.packKey)) {
                                openFirstBean = firstBean;
                            }
                        }
                    }
                }

                addOrUpdateRenderFragment(list, openFirstBean);
            }
        });

        mPrimeView = mEditCompositeLayout.findViewById(R.id.edit_filter_prime);
        // Each tab listener ignores a click on the tab that is already selected and works out the
        // old mode from the other tabs, falling back to its own number when none is selected. It
        // records a FilterModeUndoOperation only after init and saves its index to preferences.
        // The prime tab leaves the save tile and empty text as they were.
        mPrimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mPrimeView.isSelected()) {
                    return;
                }
                int oldMode;
                if (mMineView.isSelected()) {
                    oldMode = 2;
                }else if (mFavoriteView.isSelected()) {
                    oldMode = 1;
                }else {
                    oldMode = 0;
                }
                mEffectsViewGroup.setAdapter(mBeautyPackAdapter);
                mMineView.setSelected(false);
                mFavoriteView.setSelected(false);
                mPrimeView.setSelected(true);

                if (mViewInited) {
                    FilterModeUndoOperation operation = new FilterModeUndoOperation(mUndoOwner);
                    operation.setParam(oldMode, 0);
                    mUndoMgr.addUndoable(null, operation);
                    mEffectAdjustListener.onUndoStatusChanged();
                }

                SharedPreferencesUtils.setEditCompositeIndex(mContext, 0);
            }
        });

        mFavoriteView = mEditCompositeLayout.findViewById(R.id.edit_filter_favorite);
        // The favorite tab keeps the current adapter, hides the save tile and shows the heart text
        // for an empty list.
        mFavoriteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mFavoriteView.isSelected()) {
                    return;
                }
                int oldMode;
                if (mMineView.isSelected()) {
                    oldMode = 2;
                }else if (mPrimeView.isSelected()) {
                    oldMode = 0;
                }else {
                    oldMode = 1;
                }

                mMineView.setSelected(false);
                mFavoriteView.setSelected(true);
                mPrimeView.setSelected(false);

                if (mViewInited) {
                    FilterModeUndoOperation operation = new FilterModeUndoOperation(mUndoOwner);
                    operation.setParam(oldMode, 1);
                    mUndoMgr.addUndoable(null, operation);
                    mEffectAdjustListener.onUndoStatusChanged();
                }

                mSaveFilter.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mSaveFilter, View.GONE);
                mEmptyValue.setText(mFavoriteText);
                SharedPreferencesUtils.setEditCompositeIndex(mContext, 1);
            }
        });

        mMineView = mEditCompositeLayout.findViewById(R.id.edit_filter_mine);
        mMineView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mMineView.isSelected()) {
                    return;
                }
                int oldMode;
                if (mPrimeView.isSelected()) {
                    oldMode = 0;
                } else if (mFavoriteView.isSelected()) {
                    oldMode = 1;
                } else {
                    oldMode = 2;
                }

                mEmptyValue.setText(R.string.filter_null_context);
                // mType 2, set through setOnSaveEffectListener, keeps the save tile hidden on the
                // mine tab as well.
                if (mType == 2) {
                    mSaveFilter.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mSaveFilter, View.GONE);
                } else {
                    mSaveFilter.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mSaveFilter, View.VISIBLE);
                }

                mEffectsViewGroup.setAdapter(mBeautyMineAdapter);
                mMineView.setSelected(true);
                mFavoriteView.setSelected(false);
                mPrimeView.setSelected(false);

                if (mViewInited) {
                    FilterModeUndoOperation operation = new FilterModeUndoOperation(mUndoOwner);
                    operation.setParam(oldMode, 2);
                    mUndoMgr.addUndoable(null, operation);
                    mEffectAdjustListener.onUndoStatusChanged();
                }

                SharedPreferencesUtils.setEditCompositeIndex(mContext, 2);
            }
        });


        mSaveFilter = mEditCompositeLayout.findViewById(R.id.imgSaveFilter);
        TextView title = (TextView) mSaveFilter.findViewById(R.id.title);
        title.setText(mActivity.getResources().getString(R.string.save_filter));
        PgTintImageView icon = (PgTintImageView) mSaveFilter.findViewById(R.id.icon);
        icon.setScaleType(ImageView.ScaleType.CENTER);

        ColorStateList colorStateList = ThemeUtils.getAppThemeImageTint(mContext);
        icon.setImageResource(R.drawable.edit_bg_save);
        icon.setColorFilter(colorStateList);

        // The bottom padding of 18 dp, converted to pixels by UiUtils, sits under the centred save
        // icon.
        icon.setPadding(0, 0, 0, (int) UiUtils.dpToPixel(18));
        View selectFrame = mSaveFilter.findViewById(R.id.select_frame);
        selectFrame.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(selectFrame, View.GONE);
        mSaveFilter.setBackgroundColor(Color.parseColor("#494d4d"));

        ImageView managerButton = (ImageView) mEditCompositeLayout.findViewById(R.id.edit_bottom_btn_ce_manager);
        managerButton.setVisibility(View.INVISIBLE);
        // Also hidden (INVISIBLE). A click within 400 ms of the previous one is dropped, and a
        // click shows only a toast.
        managerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (ToolUtils.isFastDoubleClick(400)) {
                    return;
                }
                if (!mMineView.isSelected()) {
                    mFavoriteView.isSelected();
                }

                Toast toast = MixToast.makeToast(mActivity, "TODO 滤镜管理模块", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });

        mProgressLayout = mActivity.findViewById(R.id.progress_layout);

        /* 二级菜单 */
        mModifyGroupView = mEditCompositeLayout.findViewById(R.id.filter_second_edit);
        // Closing the panel records FilterModifyUndoOperation(false) together with whether the
        // texture tab was showing, so undo reopens the panel on that same tab. Clicks within 500
        // ms of the last one are dropped.
        mEditCompositeLayout.findViewById(R.id.edit_bottom_second_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (ToolUtils.isFastDoubleClick(500)) {
                    return;
                }

                FilterModifyUndoOperation operation = new FilterModifyUndoOperation(mUndoOwner);
                operation.setParam(false);
                operation.setTextureIsShow(mModifyTextureLayout.getVisibility() == View.VISIBLE);
                mUndoMgr.addUndoable(null, operation);
                mEffectAdjustListener.onUndoStatusChanged();

                hideModifyView();
            }
        });

        mModifyFilterLayout = mEditCompositeLayout.findViewById(R.id.edit_second_filter_layout);
        mModifyTextureLayout = mEditCompositeLayout.findViewById(R.id.edit_second_texture_layout);
        mModifyMiddleLayout = mEditCompositeLayout.findViewById(R.id.filter_second_tab);
        mModifyFilterView = mEditCompositeLayout.findViewById(R.id.edit_second_filter);
        mModifyFilterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mModifyFilterView.isSelected()) {
                    return;
                }
                mModifyFilterView.setSelected(true);
                mModifyTextureView.setSelected(false);
                mModifyFilterLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mModifyFilterLayout, View.VISIBLE);
                mModifyTextureLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mModifyTextureLayout, View.GONE);

                // false records that this switch went to the filter tab; undo then returns to
                // texture.
                FilterModifyTabUndoOperation operation = new FilterModifyTabUndoOperation(mUndoOwner);
                operation.setParam(false);
                mUndoMgr.addUndoable(null, operation);
                mEffectAdjustListener.onUndoStatusChanged();
            }
        });
        mModifyTextureView = mEditCompositeLayout.findViewById(R.id.edit_second_texture);
        mModifyTextureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mModifyTextureView.isSelected()) {
                    return;
                }
                mModifyFilterView.setSelected(false);
                mModifyTextureView.setSelected(true);
                mModifyFilterLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mModifyFilterLayout, View.GONE);
                mModifyTextureLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mModifyTextureLayout, View.VISIBLE);
                // true records that this switch went to the texture tab; undo then returns to
                // filter.
                FilterModifyTabUndoOperation operation = new FilterModifyTabUndoOperation(mUndoOwner);
                operation.setParam(true);
                mUndoMgr.addUndoable(null, operation);
                mEffectAdjustListener.onUndoStatusChanged();
            }
        });



        // The label and the value text both restore the default strength. The model default is
        // inverted for display, so a default of 0 passes 100 to setUndoValue.
        mEditCompositeLayout.findViewById(R.id.edit_second_filter_label).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                float value = new AlphaBlendingTransformer().transform(getFilterDefaultAlpha(), true);
                mFilterStrengthSeekBar.setUndoValue(value);
            }
        });
        mFilterStrengthSeekBar = (SeekBar) mEditCompositeLayout.findViewById(R.id.edit_second_filter_bar);
        mFilterStrengthView = (TextView) mEditCompositeLayout.findViewById(R.id.edit_second_filter_value);
        mFilterStrengthView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                float value = new AlphaBlendingTransformer().transform(getFilterDefaultAlpha(), true);
                mFilterStrengthSeekBar.setUndoValue(value);
            }
        });

        mTextureSeekBar = (SeekBar) mEditCompositeLayout.findViewById(R.id.edit_second_texture_bar);
        mTextureAngelSeekBar = (SeekBar) mEditCompositeLayout.findViewById(R.id.edit_second_texture_rotation_bar);
        mTextureValue = (TextView) mEditCompositeLayout.findViewById(R.id.edit_second_texture_value);
        mTextureAngelValue = (TextView) mEditCompositeLayout.findViewById(R.id.edit_second_texture_rotation_value);


        // The texture label and value restore strength 100, and the angle label and value restore
        // 0.
        mEditCompositeLayout.findViewById(R.id.edit_second_texture_label).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mTextureSeekBar.setUndoValue(100);
            }
        });
        mTextureValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mTextureSeekBar.setUndoValue(100);
            }
        });
        mEditCompositeLayout.findViewById(R.id.edit_second_texture_rotation_label).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mTextureAngelSeekBar.setUndoValue(0);
            }
        });
        mTextureAngelValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mTextureAngelSeekBar.setUndoValue(0);
            }
        });


        // Picks up a fragment already placed in R.id.render_fragment, or null when there is none.
        mBeautyRenderFragment = (BeautyRenderFragment) mFragmentManager.findFragmentById(R.id.render_fragment);
    }

    /**
     * 设置美化类型和保存监听。
     * @param saveClickListener 图像保存监听
     */
    public void setOnSaveEffectListener(int type, OnClickListener saveClickListener) {
        mType = type;
        mOnSaveClickListener = saveClickListener;
    }

    /**
     * 更新保存状态
     * @param canSave 是否能保存
     */
    public void updateSaveView(boolean canSave) {
        mCanSaveState = canSave;
    }

    /**
     * 清除特效
     */
    @SuppressWarnings("deprecation")
    public boolean onReset() {
        //当前是原图不可以清除
        if(mPresenter.isNoEffectModelArray(mPresenter.getEffectModelArray())){
            return false;
        }
        //如果正在编辑二级菜单 退出二级菜单
        if(mModifyGroupView.getVisibility() == View.VISIBLE){
            FilterModifyUndoOperation operation = new FilterModifyUndoOperation(mUndoOwner);
            operation.setParam(false);
            mUndoMgr.addUndoable(null, operation);
            mEffectAdjustListener.onUndoStatusChanged();
            hideModifyView();
        }

        BeautyCompositeAdapter.EffectSecondBean oldBean = getCurrentSecondItemBeanForModelArray(mCurrentItemBean);
        clearCompositeEffect();

        // Built from null, this snapshot has no effectType, which is how makePhotoToUndoAndRedo
        // knows to clear the selection when this step is redone.
        BeautyCompositeAdapter.EffectSecondBean newBean = getCurrentSecondItemBeanForModelArray(null);
        addFilterUndo(oldBean, newBean);

        return true;
    }

    /**
     * Snapshots the current state for undo. It copies the old bean's fields into a new bean and
     * replaces the effect with a clone of the presenter's effect, so later edits do not change the
     * stored state. A key or packKey missing on the clone is taken from the old bean: an old key
     * "a" with an empty clone key gives a snapshot keyed "a".
     */
    private BeautyCompositeAdapter.EffectSecondBean getCurrentSecondItemBeanForModelArray(BeautyCompositeAdapter.EffectSecondBean oldBean) {
        BeautyCompositeAdapter.EffectSecondBean newBean = new BeautyCompositeAdapter.EffectSecondBean();
        if (oldBean != null) {
            oldBean.copy(newBean);
        }
        newBean.effect = (CompositeEffect) mPresenter.getCompositeEffect().clone();
        if (oldBean != null && oldBean.effect != null && newBean.effect != null) {
            if (!TextUtils.isEmpty(oldBean.effect.key) && TextUtils.isEmpty(newBean.effect.key)) {
                newBean.effect.key = oldBean.effect.key;
                newBean.key = oldBean.key;
            }
            if (!TextUtils.isEmpty(oldBean.effect.packKey) && TextUtils.isEmpty(newBean.effect.packKey)) {
                newBean.effect.packKey = oldBean.effect.packKey;
            }
        }
        return newBean;
    }

    /**
     * Like addFilterUndoNotUpdateUi, but also tells the listener the undo state changed.
     * runEffectTask uses the plain variant and notifies separately.
     */
    private void addFilterUndo(BeautyCompositeAdapter.EffectSecondBean oldBean, BeautyCompositeAdapter.EffectSecondBean newBean) {
        addFilterUndoNotUpdateUi(oldBean, newBean);
        mEffectAdjustListener.onUndoStatusChanged();
    }

    private void addFilterUndoNotUpdateUi(BeautyCompositeAdapter.EffectSecondBean oldBean, BeautyCompositeAdapter.EffectSecondBean newBean) {
        FilterSelectedUndoOperation operation = new FilterSelectedUndoOperation(mUndoOwner);
        operation.setParam(oldBean, newBean);
        mUndoMgr.addUndoable(null, operation);
    }

    public void share(CompositeEffect effect) {

    }

    /**
     * Runs only when logged in. The pending effect is shared once and the reference cleared; a
     * collected reference leaves it in place and shares nothing.
     */
    public void share() {
        if (!LoginManager.instance().isLogin()) {
            return;
        }
        if (mShareCompositeEffect != null) {
            CompositeEffect shareEffect = mShareCompositeEffect.get();
            if (shareEffect == null) {
                return;
            }
            share(shareEffect);
            mShareCompositeEffect = null;
        }
    }

    public void moveEffect(String key1, String key2) {
        mBeautyMineAdapter.move(key1, key2);
    }

    public void moveFavorite(String key1, String key2) {
    }

    public void movePack(String key1, String key2) {
        mBeautyPackAdapter.move(key1, key2);
    }

    /**
     * Each key is removed from the mine adapter. A key equal to the selected effect's key clears
     * the selection and enables reset, whichever pack the selection came from.
     */
    public void deleteEffect(String[] keys) {
        for (String key : keys) {
            mBeautyMineAdapter.deleteEffect(key);
            if (mCurrentItemBean != null && key.equals(mCurrentItemBean.effect.key)) {
                mCurrentItemBean = null;
                if (mOnChangeControlListener != null) {
                    mOnChangeControlListener.onResetChecked(true);
                }
            }
        }
    }

    /**
     * The selection is dropped only when it came from the favorite pack and its key is among those
     * removed.
     */
    public void removeFavorites(String[] keys) {
        mBeautyMineAdapter.removeFavorites(keys);
        mBeautyPackAdapter.removeFavorites(keys);
        if (mCurrentItemBean != null && "favorite".equals(mCurrentItemBean.effectType.packKey)) {
            for (String key : keys) {
                if (mCurrentItemBean.effect.key.equals(key)) {
                    mCurrentItemBean = null;
                    if (mOnChangeControlListener != null) {
                        mOnChangeControlListener.onResetChecked(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns false when back was used up here: by closing the panel, which is recorded for undo,
     * or by closing the grid fragment while mModel is 0x3EA. It returns true only when neither
     * applies, and the progress view is hidden in all cases.
     */
    @Override
    public boolean onBack() {
        mProgressLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mProgressLayout, View.GONE);

        if(mModifyGroupView.getVisibility() == View.VISIBLE){
            FilterModifyUndoOperation operation = new FilterModifyUndoOperation(mUndoOwner);
            operation.setParam(false);
            mUndoMgr.addUndoable(null, operation);
            mEffectAdjustListener.onUndoStatusChanged();
            hideModifyView();

            return false;
        }

        if (mModel == 0x3EA) {
            removeBeautyRenderFragment(null);
            return false;
        }
        return true;
    }

    private void addEffectId(String key, String id) {
        String userId = LoginManager.instance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            EffectModel.getInstance().addEffectId(key, id, userId);
        }
    }

    private String queryEffectIdBykey(String key) {
        String userId = LoginManager.instance().getUserId();
        List<String> list = new ArrayList<>();
        list.add(key);
        Map<String, String> map = EffectModel.getInstance().queryEffectIdsByKey(list, userId);
        if (map == null || map.size() < 1) {
            return null;
        }
        return map.get(key);
    }

    public interface IShareListener {
        String getImagePath();
    }

    /**
     * Both adapters share the layout manager, the RecyclerView and the two listeners, so taps are
     * handled the same way on every tab. mBitmapWptr must already be set, or get() throws
     * NullPointerException.
     */
    private void updateRecycleViewAdapter() {
        mBeautyPackAdapter = new BeautyPackAdapter(mActivity);
        mBeautyPackAdapter.setEditBitmap(mBitmapWptr.get(),mBitmapUUID);
        mBeautyPackAdapter.setLinearLayoutManager(mLinearLayoutManager);
        mBeautyPackAdapter.setRecyclerView(mEffectsViewGroup);
        mBeautyPackAdapter.setOnSecondItemTouchListener(mOnSecondItemClickListener);
        mBeautyPackAdapter.setOnFavoriteClickListener(mFavoriteClickListener);

        mBeautyMineAdapter = new BeautyMineAdapter(mActivity);
        mBeautyMineAdapter.setEditBitmap(mBitmapWptr.get(),mBitmapUUID);
        mBeautyMineAdapter.setLinearLayoutManager(mLinearLayoutManager);
        mBeautyMineAdapter.setRecyclerView(mEffectsViewGroup);
        mBeautyMineAdapter.setOnSecondItemTouchListener(mOnSecondItemClickListener);
        mBeautyMineAdapter.setOnFavoriteClickListener(mFavoriteClickListener);
    }

    /**
     * Hands the selected effect, or null when nothing is selected, to the listener together with
     * the render callback.
     */
    private void setMakePhotoModelArray(OnEffectAdjustListener.RenderListener listener) {
        CompositeEffect effect = mCurrentItemBean != null ? mCurrentItemBean.effect : null;
        mEffectAdjustListener.onSelectCompositeEffect(effect, listener);
    }

    /**
     * Taps that come from float adjust are ignored. makeAdjust must run before mCurrentAdjustBean
     * is replaced, since it reverts the previous item's parameters.
     */
    @Override
    public void onItemClick(int effectId, SimpleAdjustAdapter.ItemBean item, boolean
            fromFloatAdjust) {
        if (!fromFloatAdjust) {
            makeAdjust(item);
            mCurrentAdjustBean = item;
        }
    }

    /**
     * Applies a simple-adjust preset as one group change. The previous preset's parameters are
     * first set back to baseVal, then the new preset's parameters are set to fianlVal. Example:
     * previous brightness base 0, final 20; new contrast final 15 gives brightness 0 and contrast
     * 15. A key found in both ends at the new value because it is applied last.
     */
    private void makeAdjust(SimpleAdjustAdapter.ItemBean bean) {
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceBase);
        mPresenter.initEffectModelEntry(Effect.Type.AdvanceHSL);
        mEffectAdjustListener.onGroupChangeBegin();
        if (mCurrentAdjustBean != null) {
            for (SimpleAdjustAdapter.AdjustParam param : mCurrentAdjustBean.adjusts) {
                AdjustItem item = mPresenter.getAdjustItem(param.key);
                mEffectAdjustListener.onSeekChanged(item, param.baseVal, 0);
            }
        }

        for (SimpleAdjustAdapter.AdjustParam param : bean.adjusts) {
            AdjustItem item = mPresenter.getAdjustItem(param.key);
            mEffectAdjustListener.onSeekChanged(item, param.fianlVal, 0);
        }

        mEffectAdjustListener.onGroupChangeEnd();
    }

    private void deselectCurrentCompositeEffect() {
        if (mCurrentItemBean != null) {
            mBeautyPackAdapter.setCurrentSelectEffect(null);
            mBeautyPackAdapter.notifyItemChanged(mCurrentItemBean);
            mBeautyMineAdapter.setCurrentSelectEffect(null);
            mBeautyMineAdapter.notifyItemChanged(mCurrentItemBean);
            mBeautyPackAdapter.clearSelectedType();
            mCurrentItemBean = null;
        }
    }

    /**
     * Drops the selection, sends a null effect to the listener and disables reset.
     */
    private void clearCompositeEffect() {
        deselectCurrentCompositeEffect();

        setMakePhotoModelArray(null);
        if (mOnChangeControlListener != null) {
            mOnChangeControlListener.onResetChecked(false);
        }
    }

    /**
     * Builds the effect list lazily when the effect says it is not built yet; a null effect is
     * skipped.
     */
    private void ensureCompositeEffectLoadedCompletely(CompositeEffect effect) {
        if (effect == null) {
            return;
        }

        if (effect.requireInitEffectList()) {
            effect.initEffectList();
        }
    }

    /**
     * Taps from the grid fragment. A locked row passes -1, -1 so that shareUnlockDialog picks the
     * fragment variant of useFilter.
     */
    @Override
    public void onItemClick(View view, BeautyCompositeAdapter.ItemBean bean, boolean isSame) {
        BeautyCompositeAdapter.EffectSecondBean secondBean = (BeautyCompositeAdapter.EffectSecondBean) bean;

        if (secondBean.isLock) {
            shareUnlockDialog(-1, -1, isSame, secondBean);
            return;
        }

        useFilter(secondBean, isSame);
    }

    /**
     * Closes the grid, then selects the tapped item. Everything runs from the close callback and
     * is posted once more, so it happens after the current message has finished. The effect is
     * loaded and applied on this thread, unlike runEffectTask.
     */
    private void useFilter(final BeautyCompositeAdapter.ItemBean itemBean, final boolean isSame) {
        removeBeautyRenderFragment(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRefreshDelayed) {
                    mBeautyPackAdapter.updatePack();
                    mRefreshDelayed = false;
                }

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A different item switches to the tab matching its pack and marks it
                        // after that tab's click has run. It then applies the effect and records
                        // the old and new snapshots for undo.
                        if (!isSame) {
                            BeautyCompositeAdapter.EffectSecondBean oldBean = getCurrentSecondItemBeanForModelArray(mCurrentItemBean);
                            mCurrentItemBean = (BeautyCompositeAdapter.EffectSecondBean) itemBean;
                            if ("favorite".equals(mCurrentItemBean.effectType.packKey)) {
                                mFavoriteView.performClick();
                                mFavoriteView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAdapterSelectedItem(mCurrentItemBean);
                                    }
                                });
                            } else if ("mine".equals(mCurrentItemBean.effectType.packKey)) {
                                mMineView.performClick();
                                mMineView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAdapterSelectedItem(mCurrentItemBean);
                                    }
                                });
                            } else {
                                mPrimeView.performClick();
                                mPrimeView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAdapterSelectedItem(mCurrentItemBean);
                                    }
                                });
                            }

                            ensureCompositeEffectLoadedCompletely(mCurrentItemBean.effect);
                            setMakePhotoModelArray(null);

                            BeautyCompositeAdapter.EffectSecondBean newBean = getCurrentSecondItemBeanForModelArray(mCurrentItemBean);
                            addFilterUndo(oldBean, newBean);

                            updateView();

                        } else {
                            // The same item only reopens its pack. Any pack other than mine,
                            // favorite included, goes to the prime tab here.
                            if ("mine".equals(mCurrentItemBean.effectType.packKey)) {
                                mMineView.performClick();
                                mMineView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBeautyMineAdapter.openPackToSelectEffect(mCurrentItemBean);
                                    }
                                });
                            } else {
                                mPrimeView.performClick();
                                mPrimeView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBeautyPackAdapter.openPackToSelectEffect(mCurrentItemBean);
                                    }
                                });
                            }
                        }
                        // The in-memory image caches of Glide and ImageLoader are emptied after
                        // the grid has closed.
                        Glide.get(mContext).clearMemory();
                        ImageLoader.getInstance().getMemoryCache().clear();
                    }
                });
            }
        });
    }

    /**
     * Opens the full-screen grid when none is held and does nothing when one already is. It starts
     * with the pack adapter's selection, the bitmap and the pack to open, and its OK callback
     * closes the grid before changing tabs.
     */
    private void addOrUpdateRenderFragment(List<BeautyCompositeAdapter.ItemBean> list, BeautyCompositeAdapter.EffectFirstBean openBean) {
        if (mBeautyRenderFragment == null) {
            BeautyCompositeAdapter.EffectSecondBean selectBean = mBeautyPackAdapter.getCurrentSelectEffect();
            mBeautyRenderFragment = BeautyRenderFragment.getInstance();
            mBeautyRenderFragment.setEffect(list);
            mBeautyRenderFragment.setSelectEffect(selectBean);
            mBeautyRenderFragment.setEditBitmap(mBitmapWptr.get(), mBitmapUUID);
            mBeautyRenderFragment.setOpenBean(openBean);
            mBeautyRenderFragment.setOnItemClickListener(this);
            mBeautyRenderFragment.setAnimatorListener(null);
            mBeautyRenderFragment.setOnkClickListener(new BeautyRenderFragment.OnkClickListener() {
                @Override
                public void onOkCLick(final BeautyCompositeAdapter.ItemBean itemBean, final BeautyCompositeAdapter.EffectSecondBean mSelectBean) {
                    AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mRefreshDelayed) {
                                mBeautyPackAdapter.updatePack();
                                mRefreshDelayed = false;
                            }
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    BeautyCompositeAdapter.EffectFirstBean firstBean = null;
                                    // Type 0 rows are packs and are used as they are. Types 1 and
                                    // 2 are wrapped into a new pack bean from their effectType,
                                    // and any other type ends the callback.
                                    if (itemBean.type == 0) {
                                        firstBean = (BeautyCompositeAdapter.EffectFirstBean) itemBean;
                                    } else if (itemBean.type == 1 || itemBean.type == 2) {
                                        firstBean = new BeautyCompositeAdapter.EffectFirstBean();
                                        firstBean.type = 0;
                                        firstBean.effectType = ((BeautyCompositeAdapter.EffectSecondBean) itemBean).effectType;
                                    }

                                    if (firstBean == null) {
                                        return;
                                    }

                                    // When the grid's selection lies in the chosen pack, it
                                    // becomes the current item and is opened in the matching
                                    // adapter. Otherwise only the tab changes, and prime also
                                    // opens the chosen pack.
                                    if (mSelectBean != null && firstBean.effectType.packKey.equals(mSelectBean.effectType.packKey)) {
                                        mCurrentItemBean = mSelectBean;

                                        if ("mine".equals(mSelectBean.effectType.packKey)) {
                                            mMineView.performClick();
                                            mMineView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mBeautyMineAdapter.openPackToSelectEffect(mCurrentItemBean);
                                                }
                                            });
                                        } else {
                                            mPrimeView.performClick();
                                            mPrimeView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mBeautyPackAdapter.openPackToSelectEffect(mCurrentItemBean);
                                                }
                                            });
                                        }
                                    } else {
                                        if ("favorite".equals(firstBean.effectType.packKey)) {
                                            mFavoriteView.performClick();

                                        } else if ("mine".equals(firstBean.effectType.packKey)) {
                                            mMineView.performClick();
                                        } else {
                                            mPrimeView.performClick();
                                            final BeautyCompositeAdapter.EffectFirstBean openFirstBean = firstBean;
                                            mPrimeView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mBeautyPackAdapter.open(openFirstBean);
                                                }
                                            });
                                        }
                                    }

                                    Glide.get(mContext).clearMemory();
                                    ImageLoader.getInstance().getMemoryCache().clear();
                                }
                            });

                        }
                    };
                    removeBeautyRenderFragment(listenerAdapter);
                }
            });
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.animator.tran_in, R.animator.tran_out);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.render_fragment, mBeautyRenderFragment,
                    transaction.replace(R.id.render_fragment, mBeautyRenderFragment));
            transaction.commit();
            // Records that the grid is showing, so onBack closes it before anything else.
            mModel = 0x3EA;
        }
    }

    /**
     * The fragment never runs the animator listener, so it is called here once the removal is
     * committed. mModel goes back to 0x3E9.
     */
    private void removeBeautyRenderFragment(AnimatorListenerAdapter listenerAdapter) {
        // FragmentTransaction.commit schedules the removal rather than running it, so the listener
        // called below runs before the fragment has actually gone. When no fragment is held,
        // nothing happens and the listener is not called.
        if (mBeautyRenderFragment != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.animator.tran_in, R.animator.tran_out);
            transaction.remove(mBeautyRenderFragment);
            transaction.commit();

            mBeautyRenderFragment.setAnimatorListener(listenerAdapter);
            mBeautyRenderFragment = null;
            mModel = 0x3E9;
            if (listenerAdapter != null) {
                listenerAdapter.onAnimationEnd(null);
            }
        }
    }

    /**
     * The effect dictionary is invalidated even before the menu is built; the lists are reloaded
     * only once it has been built.
     */
    public void refreshEffect() {
        EffectModel.getInstance().invalidEffectDict(true);
        if (mEditCompositeLayout == null || !mViewInited) {
            return;
        }

        showCompositesBySelectedItem();
    }

    public void refreshEffectWithNewPack() {
        mBeautyPackAdapter.updatePack();
        mRefreshDelayed = false;
    }

    /**
     * Index 0 clicks prime, 1 clicks mine and 2 clicks favorite. Views not yet built are skipped.
     */
    public void checkSelectedIndex(int index) {
        if (index == 0 && mPrimeView !=null) {
            mPrimeView.performClick();
        }else if (index == 1 && mMineView !=null) {
            mMineView.performClick();
        }else if (index == 2 && mFavoriteView !=null) {
            mFavoriteView.performClick();
        }
    }

    public boolean hasDelayedRefreshEffectTask() {
        return mRefreshDelayed;
    }

    /**
     * Opens the panel on the filter tab with the strength reloaded, and hides the middle tab
     * strip.
     */
    private void initSecondData() {
        updateFilterStrengthUI();
        mModifyFilterLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mModifyFilterLayout, View.VISIBLE);
        mModifyTextureLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mModifyTextureLayout, View.GONE);
        mModifyFilterView.setSelected(true);
        mModifyTextureView.setSelected(false);
        mModifyMiddleLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mModifyMiddleLayout, View.GONE);
    }

    /**
     * Reloads only the panel that is visible; the texture panel reads the current Lighting effect
     * and is skipped when there is none.
     */
    private void updateSeekBar() {
        if (mModifyFilterLayout.getVisibility() == View.VISIBLE) {
            updateFilterStrengthUI();
        }

        if (mModifyTextureLayout.getVisibility() == View.VISIBLE) {
            Effect currentEffect = mPresenter.getCurrentEffect(Effect.Type.Lighting);
            if (currentEffect != null) {
                setShadow(currentEffect);
            }
        }
    }

    /**
     * Switches to the filter tab without recording anything, so undo and redo can use it.
     */
    private void undoFilterTab() {
        mModifyFilterView.setSelected(true);
        mModifyTextureView.setSelected(false);
        mModifyFilterLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mModifyFilterLayout, View.VISIBLE);
        mModifyTextureLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mModifyTextureLayout, View.GONE);
    }

    private void undoTextureTab() {
        mModifyFilterView.setSelected(false);
        mModifyTextureView.setSelected(true);
        mModifyFilterLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mModifyFilterLayout, View.GONE);
        mModifyTextureLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mModifyTextureLayout, View.VISIBLE);
    }

    /**
     * When the selection is no longer valid (null, no pack, or hasEffect false), the panel is not
     * reopened; the seek bars are only reloaded from the model. Otherwise the item is re-marked
     * and the panel opens on the filter tab, then moves to texture when isShow is true.
     */
    private void undoShowModifyLayout(boolean isShow) {
        if (mCurrentItemBean == null || mCurrentItemBean.effectType == null || !BeautyCompositeAdapter.hasEffect(mCurrentItemBean, mContext.getApplicationContext())) {
            updateFilterStrengthUI();
            Effect currentEffect = mPresenter.getCurrentEffect(Effect.Type.Lighting);
            if (currentEffect != null) {
                setShadow(currentEffect);
            }
            return;
        }

        setAdapterSelectedItem(mCurrentItemBean);
        changeToModifyLayout();
        if (isShow) {
            undoTextureTab();
        }
    }

    /**
     * Uses the same validity check as undoShowModifyLayout; a stale selection only reloads the
     * seek bars.
     */
    private void undoHideModifyLayout() {
        if (mCurrentItemBean == null || mCurrentItemBean.effectType == null || !BeautyCompositeAdapter.hasEffect(mCurrentItemBean, mContext.getApplicationContext())) {
            updateFilterStrengthUI();
            Effect currentEffect = mPresenter.getCurrentEffect(Effect.Type.Lighting);
            if (currentEffect != null) {
                setShadow(currentEffect);
            }
            return;
        }

        hideModifyView();
    }

    /**
     * Restores a tab like the click listeners do, but records no undo step and leaves the save
     * tile and empty text alone. Mode 1 keeps the attached adapter, and values other than 0, 1 and
     * 2 do nothing.
     */
    private void undoMode(int mode) {
        switch (mode) {
            case 0:
                mEffectsViewGroup.setAdapter(mBeautyPackAdapter);
                mMineView.setSelected(false);
                mFavoriteView.setSelected(false);
                mPrimeView.setSelected(true);

                SharedPreferencesUtils.setEditCompositeIndex(mContext, 0);
                break;
            case 1:
                mMineView.setSelected(false);
                mFavoriteView.setSelected(true);
                mPrimeView.setSelected(false);

                SharedPreferencesUtils.setEditCompositeIndex(mContext, 1);
                break;
            case 2:
                mEffectsViewGroup.setAdapter(mBeautyMineAdapter);
                mMineView.setSelected(true);
                mFavoriteView.setSelected(false);
                mPrimeView.setSelected(false);

                SharedPreferencesUtils.setEditCompositeIndex(mContext, 2);
                break;
        }
    }

    /**
     * The hint cannot be cancelled. Both buttons dismiss it and drop the reference, and the
     * positive button also switches, through checkSelectedIndex(1), to the mine tab.
     */
    private void showFirstFilterInfo() {
        if (SharedPreferencesUtils.isEditFirstInFilter(mContext)) {

            mFirstFilterDialog = new CompositeSDKDialog(mActivity);
            mFirstFilterDialog.setTitle(R.string.edit_first_title);
            mFirstFilterDialog.setMessage(R.string.edit_first_in_filter);
            mFirstFilterDialog.setNegativeButton(0, R.string.edit_first_in_ok, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    mFirstFilterDialog.dismiss();
                    mFirstFilterDialog = null;
                }
            });
            mFirstFilterDialog.setPositiveButton(0, R.string.edit_first_in_filter_ok, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    mFirstFilterDialog.dismiss();
                    mFirstFilterDialog = null;

                    checkSelectedIndex(1);
                }
            });
            mFirstFilterDialog.setCancelable(false);
            mFirstFilterDialog.show();
        }
    }

    /**
     * Replays a snapshot. A null bean, or one with a pack, is marked in the adapters and becomes
     * current. A bean without a pack, such as the one onReset records for the cleared state,
     * clears the selection, yet its cloned effect is still sent to the listener.
     */
    public void makePhotoToUndoAndRedo(BeautyCompositeAdapter.EffectSecondBean itemBean) {
        if (itemBean == null || itemBean.effectType != null) {
            setAdapterSelectedItem(itemBean);
            mCurrentItemBean = itemBean;
            mEffectAdjustListener.onSelectClonedCompositeEffect(mCurrentItemBean != null ? mCurrentItemBean.effect : null, null);

        } else {
            mBeautyPackAdapter.setCurrentSelectEffect(null);
            mBeautyPackAdapter.notifyItemChanged(mCurrentItemBean);
            mBeautyMineAdapter.setCurrentSelectEffect(null);
            mBeautyMineAdapter.notifyItemChanged(mCurrentItemBean);
            mBeautyPackAdapter.clearSelectedType();
            mCurrentItemBean = null;
            mEffectAdjustListener.onSelectClonedCompositeEffect(itemBean.effect, null);
        }

        updateView();
    }

    /**
     * Fills the panel first, then slides it up from one panel height below over 300 ms.
     */
    private void changeToModifyLayout() {
        initSecondData();

        mModifyGroupView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mModifyGroupView, View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        mModifyGroupView.startAnimation(animation);
    }

    /**
     * The panel is set to GONE straight after its slide-down animation starts.
     */
    private void hideModifyView() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        mModifyGroupView.startAnimation(animation);
        mModifyGroupView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mModifyGroupView, View.GONE);
    }

    /**
     * On prime and mine the visible tab's adapter opens the item's pack, while the other adapter
     * only marks it. On favorite both only mark it. With no tab selected, nothing changes.
     */
    private void setAdapterSelectedItem(BeautyCompositeAdapter.EffectSecondBean itemBean) {
        if (mPrimeView.isSelected()) {
            mBeautyPackAdapter.openPackToSelectEffect(itemBean);
            mBeautyMineAdapter.setCurrentSelectEffect(itemBean);

        } else if (mFavoriteView.isSelected()) {
            mBeautyPackAdapter.setCurrentSelectEffect(itemBean);
            mBeautyMineAdapter.setCurrentSelectEffect(itemBean);

        } else if (mMineView.isSelected()) {
            mBeautyPackAdapter.setCurrentSelectEffect(itemBean);
            mBeautyMineAdapter.openPackToSelectEffect(itemBean);
        }
    }

    /**
     * Maps a value to 100 minus it, rounded, in both directions (decoding is ignored), so it is
     * its own inverse: 30 gives 70 and 70 gives 30.
     */
    private static class AlphaBlendingTransformer implements SeekBar.ITransformer{
        public float transform(float displayValue, boolean decoding)   {
            /* 透明度 显示和编码是相反的 */
            return Math.round(100 - displayValue);
        }
    }

    /*****************************undo start*************************************/

    private boolean mIsChange = false;

    /**
     * False until setUndoManager has been called.
     */
    public boolean canUndo() {
        return mUndoMgr != null && mUndoMgr.countUndos(null) > 0;
    }

    public boolean canRedo() {
        return mUndoMgr != null && mUndoMgr.countRedos(null) > 0;
    }

    /**
     * Steps back one operation, if there is one.
     */
    public void undo() {
        if (canUndo()) {
            mUndoMgr.undo(null, 1);
        }
    }

    public void redo() {
        if (canRedo()) {
            mUndoMgr.redo(null, 1);
        }
    }

    /**
     * Registers this controller as the data of the "filters" owner; it has to run before any undo
     * operation is created, since each takes mUndoOwner.
     */
    public void setUndoManager(UndoManager undoMgr) {
        mUndoMgr = undoMgr;
        mUndoOwner = undoMgr.getOwner("filters", this);
    }

    /**
     * 滤镜选中的模式变化的撤销
     */
    private static class FilterModeUndoOperation extends UndoOperation<CompositeEffectViewController> {

        private static final Parcelable.Creator<FilterModeUndoOperation> CREATOR
                = new DummyParcelableCreator<FilterModeUndoOperation>();

        int mOldMode;

        int mNewMode;

        FilterModeUndoOperation(final UndoOwner owner) {
            super(owner);
        }

        /**
         * Undo restores the old tab and redo the new one, both through undoMode (0 prime, 1
         * favorite, 2 mine).
         */
        public void undo() {
            CompositeEffectViewController data = getOwnerData();
            data.undoMode(mOldMode);
        }

        public void redo() {
            CompositeEffectViewController data = getOwnerData();
            data.undoMode(mNewMode);
        }

        public void commit() {
        }

        public void setParam(int oldMode, int newMode) {
            mOldMode = oldMode;
            mNewMode = newMode;
        }

        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * 不同调整面板切换的撤销
     */
    private static class FilterModifyTabUndoOperation extends UndoOperation<CompositeEffectViewController> {

        private static final Parcelable.Creator<FilterModifyTabUndoOperation> CREATOR
                = new DummyParcelableCreator<FilterModifyTabUndoOperation>();

        /**
         * True when the recorded switch went to the texture tab; undo then shows the filter tab
         * and redo the texture tab.
         */
        private boolean mIsGotoTexture;

        FilterModifyTabUndoOperation(final UndoOwner owner) {
            super(owner);
        }

        public void undo() {
            CompositeEffectViewController data = getOwnerData();
            if (mIsGotoTexture) {
                data.undoFilterTab();
            } else {
                data.undoTextureTab();
            }
        }

        public void redo() {
            CompositeEffectViewController data = getOwnerData();
            if (mIsGotoTexture) {
                data.undoTextureTab();
            } else {
                data.undoFilterTab();
            }
        }

        public void commit() {
        }

        public void setParam(boolean isGotoTexture) {
            mIsGotoTexture = isGotoTexture;
        }

        /**
         * {@hide}
         */
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * 是否进行二级菜单显示的撤销
     */
    private static class FilterModifyUndoOperation extends UndoOperation<CompositeEffectViewController> {

        private static final Parcelable.Creator<FilterModifyUndoOperation> CREATOR
                = new DummyParcelableCreator<FilterModifyUndoOperation>();

        /**
         * True when the step opened the panel, so undo closes it and redo reopens it.
         */
        private boolean mIsIn;

        /**
         * Set when the panel was closed; undo reopens it on the texture tab when it was showing.
         * Redo of an opening always reopens on the filter tab.
         */
        private boolean mIsTextureShow;

        FilterModifyUndoOperation(final UndoOwner owner) {
            super(owner);
        }

        public void undo() {
            CompositeEffectViewController data = getOwnerData();
            if (mIsIn) {
                data.undoHideModifyLayout();
            } else {
                data.undoShowModifyLayout(mIsTextureShow);
            }
        }

        public void redo() {
            CompositeEffectViewController data = getOwnerData();
            if (mIsIn) {
                data.undoShowModifyLayout(false);
            } else {
                data.undoHideModifyLayout();
            }
        }

        public void commit() {
        }

        public void setParam(boolean isIn) {
            mIsIn = isIn;
        }

        void setTextureIsShow(boolean isShow) {
            mIsTextureShow = isShow;
        }

        /**
         * {@hide}
         */
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /**
     * 滤镜选中的item的撤销
     */
    private static class FilterSelectedUndoOperation extends UndoOperation<CompositeEffectViewController> {

        private static final Parcelable.Creator<FilterSelectedUndoOperation> CREATOR
                = new DummyParcelableCreator<FilterSelectedUndoOperation>();

        /**
         * Snapshots from getCurrentSecondItemBeanForModelArray, holding cloned effects; undo
         * replays the old one and redo the new one through makePhotoToUndoAndRedo.
         */
        private BeautyCompositeAdapter.EffectSecondBean mOldItemBean;

        private BeautyCompositeAdapter.EffectSecondBean mNewItemBean;

        FilterSelectedUndoOperation(final UndoOwner owner) {
            super(owner);
        }

        public void undo() {
            CompositeEffectViewController data = getOwnerData();
            data.makePhotoToUndoAndRedo(mOldItemBean);
        }

        public void redo() {
            CompositeEffectViewController data = getOwnerData();
            data.makePhotoToUndoAndRedo(mNewItemBean);
        }

        public void commit() {
        }

        public void setParam(BeautyCompositeAdapter.EffectSecondBean oldBean,
                             BeautyCompositeAdapter.EffectSecondBean newBean) {
            mOldItemBean = oldBean;
            mNewItemBean = newBean;
        }

        /**
         * {@hide}
         */
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    /*****************************undo end*************************************/

    /**
     * 滤镜分组列表 Adapter
     */
    public static class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

        private ArrayList<BeautyCompositeAdapter.EffectFirstBean> mList = new ArrayList<>();
        private Activity mActivity;
        private OnItemClickListener mListener;
        private BeautyCompositeAdapter.ItemBean mSelectedBean;

        public GroupAdapter(Activity activity) {
            mActivity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // One listener is set per holder. It reads the bean from the view tag that
            // onBindViewHolder sets, so a recycled holder reports the bean it currently shows.
            // Clicks within 400 ms of the last are dropped.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_group_pop_item, parent, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (ToolUtils.isFastDoubleClick(400)) {
                        return;
                    }

                    BeautyCompositeAdapter.EffectFirstBean bean = (BeautyCompositeAdapter.EffectFirstBean) v.getTag();
                    if (mListener != null) {
                        mListener.onItemClick(bean);
                    }
                }
            });
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BeautyCompositeAdapter.EffectFirstBean bean = mList.get(position);
            holder.view.setTag(bean);

            String name = LocaleSupport.getLocaleNameFromGlobalizedName(bean.effectType.name);
            holder.textView.setText(name);
            Glide.with(mActivity).load(bean.effectType.coverETag).into(holder.imageView);

            // The selection frame is shown only on the row equal to mSelectedBean.
            if (mSelectedBean != null && mSelectedBean.equals(bean)) {
                holder.selectedView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.selectedView, View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.selectedView, View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * The rows are copied into the adapter's own list before the full refresh.
         */
        public void updateData(List<BeautyCompositeAdapter.EffectFirstBean> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }

        /**
         * Does not refresh any row; callers notify the old and new rows themselves.
         */
        public void setSelectedBean(BeautyCompositeAdapter.ItemBean selectedBean) {
            mSelectedBean = selectedBean;
        }

        /**
         * Refreshes the first row equal to the bean. A null bean, or one not in the list, changes
         * nothing.
         */
        public void notifyItemChanged(BeautyCompositeAdapter.ItemBean itemBean) {
            if (itemBean == null) {
                return;
            }

            final int size = mList.size();
            for (int i = 0; i < size; i++) {
                if (mList.get(i).equals(itemBean)) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private View view;
            private ImageLoaderView imageView;
            TextView textView;
            private View selectedView;

            public ViewHolder(View itemView) {
                super(itemView);
                view = itemView;
                imageView = (ImageLoaderView) itemView.findViewById(R.id.icon);
                textView = (TextView) itemView.findViewById(R.id.title);
                selectedView = itemView.findViewById(R.id.select_frame);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BeautyCompositeAdapter.EffectFirstBean bean);
    }

    /**
     * -1, -1 marks a tap from the grid fragment and sends it to the fragment variant of useFilter;
     * any other index and offset take the list variant.
     */
    private void shareUnlockDialog(int index, int off, boolean isSame, BeautyCompositeAdapter.EffectSecondBean secondBean) {
        String url = CompositeUtil.getProductInfo2Check(mContext, secondBean.effect);
        BeautyModelFacade.findCompositePackByUrl(url);
        if (!CompositeUtil.needLockCompositeEffect(secondBean.effect)) {
            if (index == -1 && off == -1) {
                useFilter(secondBean, isSame);
            } else {
                useFilter(index, off, secondBean);
            }
            return;
        }

        // 处理被锁定的情况
        mUserBean = secondBean;
        mUserIndex = index;
        mUserOff = off;
        mUserSame = isSame;
        throw new NotImplementedError();
    }

    public void useFilter() {
        unlockEffect();
        throw new NotImplementedError();
    }

}
