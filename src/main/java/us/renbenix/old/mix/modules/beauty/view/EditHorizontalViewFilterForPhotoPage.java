/*
 * Shows a horizontal strip of photo filters and applies the one the user taps. The strip is a
 * RecyclerView filled by an EffectItemAdapter. A tap updates the adapter's selection, tells the
 * host through OnFilterItemClick, then starts an AsyncTask that loads the composite effect and
 * reports to the adjust listener. Tapping the selected item again applies the built-in original
 * item. The mIsChange flag, shared by useFilter and that task, blocks further taps until the apply
 * finishes. A long press on a "mine" item opens a popup to rename or delete it, and pending sync
 * updates are announced in a dialog before effects reload.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.synchronization.SyncPreferences;

import ui.binding.FilterMenuBinding;

import app.bitmap.MixPrefs;

import app.camera2.EditFuncTracker;

import app.logging.AppLogger;

import scroll.FirstItemScrollListener;

import ui.dialog.CompositeRenameDialog;

import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter;
import us.renbenix.mix.modules.beauty.FadeItemAnimator;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl;
import us.renbenix.mix.modules.beauty.view.EmptyRecyclerView;
import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.old.mix.modules.beauty.EffectItemAdapter;
import us.renbenix.pat360.basemodule.utils.MonkeyUtils;
import us.renbenix.pat360.obverio.helper.CMMixHelper;
import us.renbenix.pat360.obverio.mix.R;

public class EditHorizontalViewFilterForPhotoPage {
    private static final String TAG = "EditHorizontalViewFilte";
    /**
     * Duration in milliseconds, used for the add, remove, move and change animations of the strip.
     */
    private static final int DURATION_ADD = 150;

    protected FragmentActivity mActivity;
    private final Context mContext;
    private ViewGroup rootView;

    private EmptyRecyclerView mEffectsViewGroup;
    EffectItemAdapter mBeautyPackAdapter;
    private OnEffectAdjustListenerImpl mEffectAdjustListener;
    private LinearLayoutManager mLinearLayoutManager;
    private FirstItemScrollListener scrollListener;
    private PopupWindow mFilterPopWindow;
    private CompositeSDKDialog mFirstFilterDialog;
    /**
     * Built-in original item used by revertToOrg; initView replaces this first instance with one
     * backed by the normal effect.
     */
    private BeautyEffectAdapter.EffectItem normalSecondBean = new BeautyEffectAdapter.EffectItem();
    private String mBitmapUUID;
    /**
     * True from useFilter until the effect task's onPostExecute; while set, item taps and the
     * revert button are ignored.
     */
    private boolean mIsChange = false;
    // 当前滤镜
    private BeautyEffectAdapter.EffectItem mCurrentItemBean;

    final FilterMenuBinding vb;

    public EditHorizontalViewFilterForPhotoPage(FragmentActivity context) {
        mActivity = context;
        mContext = context.getApplicationContext();
        rootView = (ViewGroup) View.inflate(mActivity, R.layout.edit_bottom_menu_composite_layout_for_photo_page, null);
        EditFuncTracker.INSTANCE.trackAttach(rootView, LibEditFuncSubElement.FILTER);
        vb = FilterMenuBinding.bind(rootView);
        // initView must run before initAdapter, because the adapter is given the layout manager
        // and RecyclerView that initView creates.
        initView();
        initAdapter();
        EditHorizontalViewFilteKtxKt.bindFilter(this);
        EditHorizontalViewFilteKtxKt.bindAutoFilter(this);

    }

    /**
     * Does nothing for null; otherwise it builds the effect list only when the effect says it
     * still needs one, so repeated calls skip the work. It runs on the background thread of the
     * effect task.
     */
    private void ensureCompositeEffectLoadedCompletely(CompositeEffect effect) {
        if (effect == null)
            return;

        if (effect.requireInitEffectList())
            effect.initEffectList();
    }


    private void initAdapter() {
        mBeautyPackAdapter = new EffectItemAdapter(mActivity);
        mBeautyPackAdapter.setLayoutManager(mLinearLayoutManager);
        mBeautyPackAdapter.setRecyclerView(mEffectsViewGroup);
        mBeautyPackAdapter.setClickListener(mOnSecondItemClickListener);
        mEffectsViewGroup.setAdapter(mBeautyPackAdapter);

    }

    private void initView() {
        mEffectsViewGroup = (EmptyRecyclerView) rootView.findViewById(R.id.main_bottom_composites);
        // The listener is created only once; removing it before adding keeps a single registration
        // if initView runs again.
        if (scrollListener == null) {
            scrollListener = new FirstItemScrollListener();
            scrollListener.setOnFirstItemChangedListener(position ->
            {
                // Maps the new first visible position to its adapter item; only effect rows pass
                // on their pack key.
                BeautyEffectAdapter.ListItem listItem = mBeautyPackAdapter.getItems().get(position);
                if (listItem instanceof BeautyEffectAdapter.EffectItem) {
                    BeautyEffectAdapter.EffectItem effectBean = (BeautyEffectAdapter.EffectItem) listItem;
                    AppLogger.info(TAG, "scroll firstItemPosition: showFilterTagSelected");
                    showFilterTagSelected(effectBean.pack.packKey);
                }
            });
        }
        mEffectsViewGroup.removeOnScrollListener(scrollListener);
        mEffectsViewGroup.addOnScrollListener(scrollListener);


        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,
                false);
        mEffectsViewGroup.setLayoutManager(mLinearLayoutManager);
        // All four animation phases share the same 150 ms duration.
        mEffectsViewGroup.setItemAnimator(new FadeItemAnimator());
        mEffectsViewGroup.getItemAnimator().setAddDuration(DURATION_ADD);
        mEffectsViewGroup.getItemAnimator().setRemoveDuration(DURATION_ADD);
        mEffectsViewGroup.getItemAnimator().setMoveDuration(DURATION_ADD);
        mEffectsViewGroup.getItemAnimator().setChangeDuration(DURATION_ADD);

        // The original item gets its own pack and the helper's normal effect, both labelled with
        // the same display name, so it can be applied like any other filter.
        CompositeEffectPack normalPack = new CompositeEffectPack();
        normalPack.packKey = "type_cm";
        normalPack.name = "原图";

        normalSecondBean = new BeautyEffectAdapter.EffectItem();
        normalSecondBean.key = "Effect=Normal";
        normalSecondBean.effect = CMMixHelper.INSTANCE.obtainNormalEffect();
        normalSecondBean.effect.localeName = "原图";
        normalSecondBean.pack = normalPack;
        normalSecondBean.type = 1;

        // Ignored while a filter is still being applied.
        rootView.findViewById(R.id.revert_to_org).setOnClickListener(view -> {
            if (mIsChange) return;
            revertToOrg();
        });
    }


    /**
     * Applies the original item at position 0 with offset 0, so useFilter skips the scroll.
     */
    private void revertToOrg() {
        showFilterTagSelected("mine");
        useFilter(0, 0, normalSecondBean);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void refreshEffect() {
        // The effect dictionary is invalidated even when there is no root view; only the list
        // refresh is skipped.
        EffectModel.getInstance().invalidEffectDict(true);
        if (rootView == null) {
            return;
        }
        showCompositesBySelectedItem();
    }

    public interface OnItemClickListener {
        void onItemClick(BeautyEffectAdapter.PackItem packItem);
    }

    private final BeautyEffectAdapter.OnItemClickListener mOnSecondItemClickListener = new BeautyEffectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int firstVisibleItemPosition, final BeautyEffectAdapter.EffectItem effectBean) {
            // Fast repeated taps, items without an effect and taps during a pending apply are all
            // dropped.
            if (MonkeyUtils.INSTANCE.isFastClick() || effectBean == null || effectBean.effect == null) {
                return;
            }
            if (mIsChange) {
                return;
            }

            // Tapping the filter that is already selected works as a toggle: the list scrolls as
            // for a normal tap, then the original item is applied.
            if (mCurrentItemBean != null && mCurrentItemBean.equals(effectBean)) {
                if (firstVisibleItemPosition != 0) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, firstVisibleItemPosition);
                }
                revertToOrg();
                return;
            }
            showFilterTagSelected(effectBean.effect.packKey);

            useFilter(position, firstVisibleItemPosition, effectBean);
        }

        @Override
        public void onLongClick(View view, BeautyEffectAdapter.EffectItem effectBean) {
            if (effectBean == null || effectBean.effect == null) {
                return;
            }
            // Only items in the "mine" pack can be renamed or deleted.
            if ("mine".equals(effectBean.pack.packKey)) {
                showFilterModifyWindow(view, effectBean);
            }
        }
    };

    /**
     * mIsChange must already be true; onPostExecute clears it whatever the result.
     * mEffectAdjustListener must be set first, since every callback here calls it with no null
     * check.
     */
    private void runEffectTask(final BeautyEffectAdapter.EffectItem effectBean) {
        new AsyncTask<BeautyEffectAdapter.EffectItem, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                mEffectAdjustListener.showProgress();
            }

            @Override
            protected Boolean doInBackground(BeautyEffectAdapter.EffectItem... effects) {
                // Returns true whenever the argument array is present; the changed and then the
                // removed callback reach the listener on the background thread.
                if (effects != null) {
                    BeautyEffectAdapter.EffectItem effectBean = effects[0];

                    // 确保 CompositeEffect 已经完成加载工作
                    ensureCompositeEffectLoadedCompletely(effectBean.effect);

                    mEffectAdjustListener.onCompositeEffectChanged(effectBean.effect);
                    mEffectAdjustListener.onCompositeEffectRemoved(effectBean.effect);

                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread; the undo status is refreshed only after a successful
                // apply.
                mEffectAdjustListener.onCompositeEffectRemoved2(effectBean.effect);
                mEffectAdjustListener.onShaderCheckResult(result);
                if (result) mEffectAdjustListener.onUndoStatusChanged();
                mIsChange = false;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, effectBean);
    }

    private void setAdapterSelectedItem(BeautyEffectAdapter.EffectItem item) {
        mBeautyPackAdapter.selectItem(item);
    }

    /**
     * Reloads the adapter items, then restores the current selection on the new list before
     * redrawing.
     */
    private void showCompositesBySelectedItem() {
        mBeautyPackAdapter.refreshItems();
        if (mCurrentItemBean != null) mBeautyPackAdapter.setSelectedItem(mCurrentItemBean);
        mBeautyPackAdapter.notifyDataSetChanged();
    }


    private void showFilterModifyWindow(final View anchor, final BeautyEffectAdapter.EffectItem item) {
        if (item == null) return;
        AppLogger.info(TAG, "effect packKey " + item.effect.packKey);
        // Any earlier popup is closed and dropped, so only one is open at a time.
        if (mFilterPopWindow != null) {
            if (mFilterPopWindow.isShowing()) mFilterPopWindow.dismiss();

            mFilterPopWindow = null;
        }

        View contentView = View.inflate(mActivity, R.layout.composite_modify_pop_layout, null);

        mFilterPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View vRename = contentView.findViewById(R.id.filter_pop_rename);
        vRename.setOnClickListener(v -> {
            mFilterPopWindow.dismiss();
            String compositeName = item.effect.name;
            final CompositeRenameDialog dialog = new CompositeRenameDialog(mActivity, compositeName);
            dialog.setConfirmListener(v1 -> {

                String newName = dialog.getName();

                // The presenter saves the new name, and the in-memory item is updated directly so
                // the list shows it after the refresh below.
                EffectEditPresenter.renameCompositeEffect(item.effect, newName);
                item.effect.name = newName;

                // Items are matched by key, not by identity; when the renamed item is the current
                // one, the host gets it again through onItemClick.
                if (mCurrentItemBean != null && mCurrentItemBean.key.equals(item.effect.key)) {
                    mCurrentItemBean = item;
                    if (onFilterItemClick != null) {
                        onFilterItemClick.onItemClick(mCurrentItemBean);
                    }
                }
                refreshEffect();
                dialog.dismiss();
            });
            dialog.show();
        });
        vRename.setVisibility(View.VISIBLE);

        View vDelete = contentView.findViewById(R.id.filter_pop_delete);
        vDelete.setOnClickListener(v -> {
            mFilterPopWindow.dismiss();
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setTitle(R.string.beauty_delete_composite_effect_alert);
            dialog.setPositiveButton(0, R.string.beauty_delete_positive_btn_text, v2 -> {
                // The item leaves the adapter and its effect is repacked under "mineTemp"; the
                // current selection is cleared only if it was the deleted item.
                mBeautyPackAdapter.removeItem(item);
                EffectEditPresenter.repackEffect(item.effect, "mineTemp");
                if (onFilterItemClick != null) {
                    onFilterItemClick.onItemDelete(item);
                }
                if (item.equals(mCurrentItemBean)) {
                    mCurrentItemBean = null;
                }
                dialog.dismiss();
            });
            dialog.setNegativeButton(0, R.string.composite_sdk_cancel, (View.OnClickListener) v2 -> dialog.dismiss());
            dialog.setCancelable(false);
            dialog.show();
        });
        vDelete.setVisibility(View.VISIBLE);

        // Measuring with UNSPECIFIED gives the popup's natural size, which the placement below
        // needs before the popup is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        mFilterPopWindow.setAnimationStyle(R.style.EffectGroupPopAnimStyle);
        mFilterPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mFilterPopWindow.setTouchable(true);
        mFilterPopWindow.setTouchInterceptor((v, event) -> false);

        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();

        // 弹窗居中显示在锚点上方
        int x = position[0] + anchor.getWidth() / 2 - popWidth / 2;
        // Example: an anchor at x 100 and y 1500 with width 80, and a popup of 200 by 120, gives x
        // = 100 + 40 - 100 = 40 and y = 1500 - 120 - 90 = 1290, so the popup sits 90 pixels above
        // the anchor's top.
        int y = position[1] - popHeight - 90;

        mFilterPopWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Only logs the key; a null key returns at once and nothing else changes.
     */
    private void showFilterTagSelected(final String packageKey) {
        AppLogger.info(TAG, "effect packKey " + packageKey);
        if (packageKey == null) return;
    }

    private OnFilterItemClick onFilterItemClick;

    public interface OnFilterItemClick {
        void onItemClick(BeautyEffectAdapter.EffectItem effectItem);

        void onItemDelete(BeautyEffectAdapter.EffectItem effectItem);
    }

    /**
     * The bitmap is passed on only when the key differs from the last one, so a new bitmap under
     * the same key is ignored. A null key is passed on every time, because the stored key then
     * stays null.
     */
    public void setEditBitmap(Bitmap bitmap, String key) {
        if (mBitmapUUID == null || !mBitmapUUID.equals(key)) {
            mBitmapUUID = key;
            if (mBeautyPackAdapter != null) {
                mBeautyPackAdapter.setPhotoBitmap(bitmap, key);
            }
        }
    }

    public void setOnEffectAdjustListener(EffectView listener) {
        // Because of the cast, any EffectView that is not an OnEffectAdjustListenerImpl throws
        // ClassCastException here.
        mEffectAdjustListener = (OnEffectAdjustListenerImpl) listener;
    }


    public void setOnFilterItemClick(OnFilterItemClick onFilterItemClick) {
        this.onFilterItemClick = onFilterItemClick;
    }

    private void showUpdateTipsDialog() {
        // The sync update dialog is considered only when the update-changed flag is set.
        if (SyncPreferences.isUpdateChanged(mContext)) {
            updateCompositesForSync();
        }
    }

    /**
     * Handles pending sync updates first, then records the selection; a null filter is passed to
     * the adapter as well, and the pack-key step is skipped.
     */
    public void setSelectFilter(final BeautyEffectAdapter.EffectItem selectFilter) {
        showUpdateTipsDialog();
        mCurrentItemBean = selectFilter;
        AppLogger.info(TAG, "effect mCurrentItemBean4: " + mCurrentItemBean);

        if (mCurrentItemBean != null) {
            showFilterTagSelected(mCurrentItemBean.pack.packKey);
        }

        setAdapterSelectedItem(selectFilter);
        mBeautyPackAdapter.notifyDataSetChanged();
        mBeautyPackAdapter.refreshItem(mCurrentItemBean);
    }

    public void updateCompositesForSync() {
        int updateCount = SyncPreferences.getUpdateCount(mContext);
        if (updateCount > 0) {
            CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            String tip = mContext.getString(R.string.composite_effect_update);
            // String.format puts the update count into the localized message; a count of zero or
            // less shows no dialog.
            dialog.setMessage(String.format(tip, updateCount));
            dialog.setPositiveButton(0, R.string.composite_sdk_ok, (View.OnClickListener) v -> dialog.dismiss());
            dialog.setNegativeButton("", (View.OnClickListener) v -> dialog.dismiss());
            dialog.show();

            // Once the update dialog is shown, the first-filter flag is turned off and any
            // first-filter dialog is closed.
            MixPrefs.setFirstFilter(mContext, false);
            if (mFirstFilterDialog != null) {
                mFirstFilterDialog.dismiss();
                mFirstFilterDialog = null;
            }
        }
        // The flag and count are reset and effects reloaded whether or not a dialog appeared, so
        // the same update is not announced twice.
        SyncPreferences.setUpdateChanged(mContext, false);
        SyncPreferences.setUpdateCount(mContext, 0);
        refreshEffect();
    }

    /**
     * Sets mIsChange and starts the apply task; unlike the click paths, it does not check
     * mIsChange itself.
     */
    public void useFilter(int position, int firstVisibleItemPosition, BeautyEffectAdapter.EffectItem item) {
        if (item == null) {
            return;
        }

        mIsChange = true;
        // 把原来的选中状态取消后，才能刷新这个item
        if (mCurrentItemBean != null) {
            // The old selection is cleared before the old row is refreshed, so that row redraws as
            // unselected.
            mBeautyPackAdapter.setSelectedItem(null);
            mBeautyPackAdapter.refreshItem(mCurrentItemBean);
        }
        mCurrentItemBean = item;
        mBeautyPackAdapter.setSelectedItem(item);
        mBeautyPackAdapter.refreshItem(item);


        // firstVisibleItemPosition is passed as the offset argument of scrollToPositionWithOffset;
        // a zero value skips the scroll.
        if (firstVisibleItemPosition != 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(position, firstVisibleItemPosition);
        }

        // 点击回调给主页面
        if (onFilterItemClick != null) {
            onFilterItemClick.onItemClick(item);
        }

        // The host is told about the item before the effect is applied in the background.
        runEffectTask(item);
    }
}
