/*
 * Builds and runs a horizontal filter picker for the photo editor: it inflates a bottom-menu
 * layout, shows composite effects in a RecyclerView through BeautyPackAdapterNew, and adds four
 * category tabs plus an "original" button. A tap on an item goes from mOnSecondItemClickListener
 * to useFilter and then to runEffectTask, which applies the effect on a thread pool through
 * OnEffectAdjustListenerImpl and reports to the host through OnFilterItemClick. mIsChange is set
 * in useFilter and cleared only in onPostExecute, so taps are ignored while an effect is being
 * applied. setOnEffectAdjustListener must be called before any selection, because runEffectTask
 * calls the listener with no null check. A long press on an item from the "mine" pack opens a
 * rename/delete popup, and sync counters in shared preferences can trigger an update-tips dialog
 * followed by a data refresh.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.app.Dialog;
import android.content.Context;
import us.renbenix.mix.modules.beauty.view.EmptyRecyclerView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renbenix.edit.sdk.utils.MixHelperNew;

import us.renbenix.mix.widget.CompositeSDKDialog;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.modules.beauty.BeautyCompositeAdapter;
import us.renbenix.old.mix.modules.beauty.BeautyPackAdapterNew;
import us.renbenix.old.mix.modules.beauty.MyAnimator;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListener;
import us.renbenix.old.mix.modules.beauty.presenter.OnEffectAdjustListenerImpl;
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoManager;
import us.renbenix.mix.modules.camera.util.ApiHelper;
import us.renbenix.old.mix.modules.synchronization.SynchronizationSharedPreferences;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.old.mix.widget.CompositeRenameDialog;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.basemodule.utils.MonkeyUtils;
import us.renbenix.pat360.obverio.mix.R;

public class EditHorizontalViewFilterNew {
    /**
     * The activity inflates views and owns every dialog and popup, while mContext is the
     * application context used only for preferences and string lookups.
     */
    protected FragmentActivity mActivity;
    private ViewGroup rootView;

    private EmptyRecyclerView mEffectsViewGroup;
    private LinearLayoutManager mLinearLayoutManager;
    private BeautyPackAdapterNew mBeautyPackAdapter;
    private OnEffectAdjustListenerImpl mEffectAdjustListener;

    private PhotoManager.PauseOnScrollListener scrollListener;


    private TextView mEmptyValue;
    private View filmView;
    private View cmView;
    private View bwView;
    private View customView;
    private CompositeSDKDialog mFirstFilterDialog;
    private PopupWindow mFilterPopWindow;
    private Context mContext;
    /**
     * The effect that was last applied or passed to setSelectFilter. Null means the original image
     * is selected; the item click handler compares it with equals so that tapping the same item
     * again does not re-apply the effect.
     */
    private BeautyCompositeAdapter.EffectSecondBean mCurrentItemBean;
    /**
     * This initial instance is replaced in initView by a fully built "original" entry.
     */
    private BeautyCompositeAdapter.EffectSecondBean normalEffectBean = new BeautyCompositeAdapter.EffectSecondBean();
    /**
     * Highlight views for the "original" button. They are cleared whenever a regular item is
     * picked or setSelectFilter receives a non-null bean.
     */
    private View mOrgSelectedView;
    private View mOrgItemName;
    /**
     * Re-entry guard: it is true from the start of useFilter until the background task's
     * onPostExecute, and the original button and item taps return early while it is set.
     */
    private boolean mIsChange = false;

    public interface OnItemClickListener {
        void onItemClick(BeautyCompositeAdapter.EffectFirstBean effectType);
    }

    /**
     * initView must run before initAdapter, because initAdapter passes mLinearLayoutManager and
     * mEffectsViewGroup, which initView creates, to the adapter.
     */
    public EditHorizontalViewFilterNew(FragmentActivity activity, BeautyModelFacade beautyModelFacade) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        initView();
        initAdapter();
    }

    private void initView() {
        rootView = (ViewGroup) View.inflate(mActivity, R.layout.edit_bottom_menu_composite_layout_new, null);
        View btnHide = rootView.findViewById(R.id.edit_bottom_btn_hide);
        RelativeLayout orgView = (RelativeLayout) rootView.findViewById(R.id.photo_filter_org);
        mOrgSelectedView = rootView.findViewById(R.id.filter_org_selected);
        mOrgItemName = rootView.findViewById(R.id.filter_org_name);
        mEffectsViewGroup = (EmptyRecyclerView) rootView.findViewById(R.id.main_bottom_composites);
        // Keeps the category tabs in step with scrolling. If position 12 becomes the leftmost
        // visible item and it is an EffectSecondBean whose effectType.packKey is "type_bw", the bw
        // tab is highlighted. Other ItemBean kinds at that position are ignored.
        if (scrollListener == null) {
            scrollListener = new PhotoManager.PauseOnScrollListener(true, true);
            scrollListener.setItemScrollListener(new PhotoManager.PauseOnScrollListener.ItemScrollListener() {
                @Override
                public void firstVisibleItem(int firstItemPosition) {
                    BeautyCompositeAdapter.ItemBean previewBean = mBeautyPackAdapter.getData().get(firstItemPosition);
                    if (previewBean instanceof BeautyCompositeAdapter.EffectSecondBean) {
                        BSLog.is("scroll firstItemPosition: showFilterTagSelected");
                        showFilterTagSelected(((BeautyCompositeAdapter.EffectSecondBean) previewBean).effectType.packKey);
                    }
                }
            });
        }

        // Removing the listener before adding it keeps it registered once, even if this code runs
        // again on the same RecyclerView.
        mEffectsViewGroup.removeOnScrollListener(scrollListener);
        mEffectsViewGroup.addOnScrollListener(scrollListener);
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mEffectsViewGroup.setLayoutManager(mLinearLayoutManager);
        // On these API levels MyAnimator is used, with add, remove, move and change animations all
        // set to DURATION_ADD (150 ms).
        if (ApiHelper.AFTER_JELLY_BEAN_MR1) {
            mEffectsViewGroup.setItemAnimator(new MyAnimator());
            mEffectsViewGroup.getItemAnimator().setAddDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setRemoveDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setMoveDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setChangeDuration(DURATION_ADD);
        }
        // This view is looked up in the activity's own layout, not in rootView, and is made
        // visible only if the host layout contains it.
        RelativeLayout applyLayer = (RelativeLayout) mActivity.findViewById(R.id.mix_apply_layer);
        if (applyLayer != null) {
            applyLayer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) applyLayer, View.VISIBLE);
        }

        mEmptyValue = (TextView) rootView.findViewById(R.id.empty_view_context);

        // Builds the "original" entry that the original button applies. Its pack key is "type_cm",
        // but the effect parsed from the inline JSON has the packKey "none_effect", and its only
        // item, sharpness, has a value equal to its noEffectValue of 0.0.
        CompositeEffectPack effectType = new CompositeEffectPack();
        effectType.packKey = "type_cm";
        effectType.name = "原图";
        normalEffectBean = new BeautyCompositeAdapter.EffectSecondBean();
        normalEffectBean.key = "Effect=Normal";
        normalEffectBean.effect = CompositeEffect.loadFromJsonStr( "{\n" +
                "  \"author\": \"\",\n" +
                "  \"authorId\": \"\",\n" +
                "  \"color\": \"0x258a9d\",\n" +
                "  \"createTime\": 1536982598608,\n" +
                "  \"description\": \"\",\n" +
                "  \"icon\": \"ce_f72f659f2133eed1536982598608.jpg\",\n" +
                "  \"installation\": 0,\n" +
                "  \"isDefault\": 2,\n" +
                "  \"key\": \"Effect=Normal\",\n" +
                "  \"lastModifyTime\": 1536982598608,\n" +
                "  \"locale\": \"zh_CN\",\n" +
                "  \"mIsVisible\": false,\n" +
                "  \"name\": \"原图\",\n" +
                "  \"ownerId\": \"\",\n" +
                "  \"packKey\": \"none_effect\",\n" +
                "  \"typeKey\": \"Composite_Normal\",\n" +
                "  \"parentKey\": \"Effect=Normal\",\n" +
                "  \"version\": 3,\n" +
                "  \"effectList\": [{\n" +
                "  \"isRemoved\": false,\n" +
                "  \"key\": \"Sharpen\",\n" +
                "  \"name\": \"composite_sdk_sharpness\",\n" +
                "  \"packKey\": \"\",\n" +
                "  \"param\": {\n" +
                "    \"items\": {\n" +
                "      \"floatItems\": [\n" +
                "        {\n" +
                "          \"defaultValue\": 0.0,\n" +
                "          \"max\": 1.0,\n" +
                "          \"min\": 0.0,\n" +
                "          \"noEffectValue\": 0.0,\n" +
                "          \"step\": 0.01,\n" +
                "          \"value\": 0.0,\n" +
                "          \"effectKey\": \"FastSharpen_AutoFit\",\n" +
                "          \"icon\": \"\",\n" +
                "          \"key\": \"sharpness\",\n" +
                "          \"name\": \"\",\n" +
                "          \"type\": \"FloatItem\"\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  },\n" +
                "  \"type\": \"Sharpen\"\n" +
                "}]\n" +
                "}");
        normalEffectBean.effect.localeName = "原图";
        normalEffectBean.effectType = effectType;
        normalEffectBean.type = 1;

        // Each category tab highlights itself and scrolls the list so that the first item of its
        // category sits at the left edge with offset 0. The "mine" tab always scrolls to position
        // 0 and sets the empty-list message.
        customView = rootView.findViewById(R.id.edit_filter_mine);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("mine");
                mEmptyValue.setText(R.string.filter_null_context);
                mLinearLayoutManager.scrollToPositionWithOffset(0, 0);//默认显示
            }
        });
        cmView = rootView.findViewById(R.id.edit_filter_cm);
        cmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("type_cm");
                int position = mBeautyPackAdapter.getFirstCMIndex();
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);

                // Only the cm tab writes to this preference, and it always stores 0.
                int index = 0;
                SharedPreferencesUtils.setEditCompositeIndex(mContext, index);

            }
        });
        filmView = rootView.findViewById(R.id.edit_filter_jiaopian);
        filmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("type_jp");
                int position = mBeautyPackAdapter.getFirstJPIndex();
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);

            }
        });
        bwView = rootView.findViewById(R.id.edit_filter_bw);
        bwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("type_bw");
                int position = mBeautyPackAdapter.getFirstBWIndex();
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);

            }
        });
        // While an effect is still being applied this button does nothing. Otherwise it highlights
        // the original button and the "mine" tab, then applies normalEffectBean with index 0 and
        // offset 0, so useFilter does not scroll.
        orgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mIsChange) {
                    return;
                }
                mOrgSelectedView.setSelected(true);
                mOrgItemName.setSelected(true);
                showFilterTagSelected("mine");
                useFilter(0,0,normalEffectBean);
            }
        });
        // Forwards the tap to the host callback, if one is set.
        btnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onTopHideBtnCLick != null) {
                    onTopHideBtnCLick.onBtnClick();
                }

            }
        });

    }

    /**
     * The adapter gets the layout manager and RecyclerView for its own scrolling, and routes item
     * taps and long presses to mOnSecondItemClickListener.
     */
    private void initAdapter() {
        mBeautyPackAdapter = new BeautyPackAdapterNew(mActivity);
        mBeautyPackAdapter.setLinearLayoutManager(mLinearLayoutManager);
        mBeautyPackAdapter.setRecyclerView(mEffectsViewGroup);
        mBeautyPackAdapter.setOnSecondItemTouchListener(mOnSecondItemClickListener);
        mEffectsViewGroup.setAdapter(mBeautyPackAdapter);
    }


    /**
     * For the four known keys, exactly one tab ends up selected. A null key, or any other key such
     * as the "none_effect" packKey of the original entry, leaves the tabs unchanged.
     */
    private void showFilterTagSelected(String effectKey) {
        BSLog.is("effect packKey " + effectKey);
        if (effectKey == null) {
            return;
        }
        switch (effectKey) {
            case "type_cm":
                cmView.setSelected(true);
                bwView.setSelected(false);
                filmView.setSelected(false);
                customView.setSelected(false);
                break;
            case "type_bw":
                cmView.setSelected(false);
                bwView.setSelected(true);
                filmView.setSelected(false);
                customView.setSelected(false);
                break;
            case "type_jp":
                cmView.setSelected(false);
                bwView.setSelected(false);
                filmView.setSelected(true);
                customView.setSelected(false);
                break;
            case "mine":
                cmView.setSelected(false);
                bwView.setSelected(false);
                filmView.setSelected(false);
                customView.setSelected(true);
                break;
            default:
                break;
        }
    }


    private OnFilterItemClick onFilterItemClick;


    /**
     * Moves the adapter highlight from the previous item to effectBean, optionally scrolls, tells
     * the host, and then starts the background apply. An offset of 0 means no scroll: for example,
     * the original button passes (0, 0), while a tap reported with index 5 and offset 30 scrolls
     * position 5 to 30 px.
     */
    public void useFilter(int index, int off, BeautyCompositeAdapter.EffectSecondBean effectBean) {

        if (effectBean == null) {
            return;
        }

        // Set before anything else so that taps arriving during the asynchronous apply are
        // rejected. onPostExecute clears it.
        mIsChange = true;

        // The previous item is notified after the selection is cleared, so that it redraws without
        // its highlight before the new item is marked.
        if (mCurrentItemBean != null) {
            mBeautyPackAdapter.setCurrentSelectEffect(null);
            mBeautyPackAdapter.notifyItemChanged(mCurrentItemBean);
        }

        mBeautyPackAdapter.setCurrentSelectEffect(effectBean);

        mBeautyPackAdapter.notifyItemChanged(effectBean);

        if (off != 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, off);
        }

        BSLog.is("filter_make index: " + index + " off " + off + " effect key " + effectBean.key + " effect packkey: " + effectBean.effectType.packKey);
        // The host is notified before the task runs, so at this point the effect list may not be
        // loaded yet and mCurrentItemBean still holds the previous item.
        if (onFilterItemClick != null) {
            onFilterItemClick.onItemClick(effectBean);
        }
        runEffectTask(effectBean);
    }

    /**
     * onPreExecute shows progress on the UI thread. doInBackground loads the effect's sub-list if
     * needed, records mCurrentItemBean and prepares the filter. onPostExecute returns to the UI
     * thread, applies the effect, hides the progress with the result, and updates the undo state
     * only on success.
     */
    private void runEffectTask(final BeautyCompositeAdapter.EffectSecondBean effectBean) {
        new AsyncTask<BeautyCompositeAdapter.EffectSecondBean, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                mEffectAdjustListener.showProgress();
            }

            @Override
            protected Boolean doInBackground(BeautyCompositeAdapter.EffectSecondBean... params) {
                if (params != null) {
                    BeautyCompositeAdapter.EffectSecondBean args = params[0];
                    ensureCompositeEffectLoadedCompletely(args.effect);
                    // mCurrentItemBean is updated here on the worker thread, not in useFilter, so
                    // it changes only once the effect is loaded.
                    mCurrentItemBean = args;
                    mEffectAdjustListener.setUpFilter(mCurrentItemBean.effect);
                    mEffectAdjustListener.onSelectCompositeEffectNotUpdateUi(mCurrentItemBean.effect);
                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                mEffectAdjustListener.clickFilter(effectBean.effect);
                mEffectAdjustListener.hideProgress(success);
                if (success) {
                    mEffectAdjustListener.onUndoStatusChanged();
                }
                // Clearing the guard last reopens item and original-button taps only after the UI
                // work above is finished.
                mIsChange = false;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, effectBean);
    }

    /**
     * Duration in milliseconds used for all four item-animator phases.
     */
    private static final int DURATION_ADD = 150;

    /**
     * Identifier of the bitmap last passed to the adapter, used to skip repeated updates.
     */
    private String mBitmapUUID;

    /**
     * set bitmap
     * to BeautyPackAdapter
     *
     * @param editBitmap
     */
    public void setEditBitmap(Bitmap editBitmap, String bitmapUUID) {
        // The bitmap is forwarded only when its identifier changes. The sequence "a", "a", "b"
        // forwards the first and third calls; a null identifier is never stored as a match, so
        // null is forwarded every time.
        if (mBitmapUUID == null || !mBitmapUUID.equals(bitmapUUID)) {
            mBitmapUUID = bitmapUUID;
            if (mBeautyPackAdapter != null) {
                mBeautyPackAdapter.setEditBitmap(editBitmap, bitmapUUID);
            }
        }
    }

    /**
     * Marks an item as selected without applying it, since no background task starts here. It may
     * first show the sync tips dialog, highlights either the original button (for null) or the
     * item's category tab, opens the item's pack in the adapter, and redraws the list.
     */
    public void setSelectFilter(BeautyCompositeAdapter.EffectSecondBean effectBean) {
        showUpdateTipsDialog();
        mCurrentItemBean = effectBean;
        BSLog.is("effect mCurrentItemBean4: " + mCurrentItemBean);
        if (mCurrentItemBean == null) {
            mOrgSelectedView.setSelected(true);
            mOrgItemName.setSelected(true);
        } else {
            mOrgSelectedView.setSelected(false);
            mOrgItemName.setSelected(false);
            showFilterTagSelected(mCurrentItemBean.effectType.packKey);
        }
        setAdapterSelectedItem(effectBean);
        mBeautyPackAdapter.notifyDataSetChanged();
        mBeautyPackAdapter.notifyItemChanged(effectBean);
    }

    private BeautyCompositeAdapter.OnSecondItemTouchListener mOnSecondItemClickListener = new BeautyCompositeAdapter.OnSecondItemTouchListener() {
        @Override
        public void onItemClick(View view, int index, int offset, BeautyCompositeAdapter.EffectSecondBean effectBean) {

            // Taps that come too close together are dropped before any other check.
            if (MonkeyUtils.INSTANCE.isFastClick()) {
                return;
            }

            if (effectBean == null || effectBean.effect == null) {
                return;
            }
            if (mIsChange) {
                return;
            }
            // Tapping the item that is already current does not re-apply it; it only scrolls when
            // the adapter reports a non-zero offset.
            if (mCurrentItemBean != null && mCurrentItemBean.equals(effectBean)) {
                //Same item clicked again: only scroll
                if (offset != 0) {
                    mLinearLayoutManager.scrollToPositionWithOffset(index, offset);
                }

                return;
            }
            mOrgSelectedView.setSelected(false);
            mOrgItemName.setSelected(false);
            // The tab is chosen from the effect's own packKey here, whereas the scroll listener
            // uses effectType.packKey.
            showFilterTagSelected(effectBean.effect.packKey);
            // MixHelperNew is notified before useFilter changes any selection state.
            MixHelperNew.INSTANCE.clickFilter(effectBean);
            EditHorizontalViewFilterNew.this.useFilter(index, offset, effectBean);
        }

        // Only items whose pack key is "mine" react to a long press; all other packs ignore it.
        @Override
        public void onLongClick(View view, BeautyCompositeAdapter.EffectSecondBean effectBean) {
            if (effectBean == null || effectBean.effect == null) {
                return;
            }
            if ("mine".equals(effectBean.effectType.packKey)) {
                showFilterModifyWindow(view, effectBean);
            }
        }

        // Intentionally empty implementation of the listener callback.
        public void onDownADFilter(String packKey) {
        }
    };

    /**
     * sync composites update tips dialog
     */

    public void updateCompositesForSync() {
        // When the stored update count is positive, a dialog shows the count (for example, 3 is
        // formatted into the message). Both buttons only dismiss it, the first-in-filter flag is
        // cleared and any first-filter dialog is closed. Whatever the count, the status and count
        // are then reset to false and 0 and the list is reloaded, so a second call shows no
        // dialog.
        int up_count = SynchronizationSharedPreferences.getUpdateCount(mContext);
        if (up_count > 0) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setMessage(String.format(mContext.getString(R.string.composite_effect_update), up_count));
            dialog.setPositiveButton(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
            dialog.show();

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
     * user modify filter's name or delete it
     * @param anchor
     * @param effectBean
     */
    private void showFilterModifyWindow(View anchor, final BeautyCompositeAdapter.EffectSecondBean effectBean) {
        // Any existing popup is dismissed and replaced. The fourth constructor argument makes the
        // new popup focusable.
        if (effectBean == null) {
            return;
        }
        BSLog.is("effect packKey " + effectBean.effect.packKey);
        if (mFilterPopWindow != null) {
            if (mFilterPopWindow.isShowing()) {
                mFilterPopWindow.dismiss();
            }
            mFilterPopWindow = null;
        }

        View contentView = View.inflate(mActivity, R.layout.composite_modify_pop_layout, null);
        mFilterPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View btnRename = contentView.findViewById(R.id.filter_pop_rename);
        btnRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The rename is saved through BeautyModelFacade, then the in-memory name is
                // updated. If the renamed item is the current one (matched by key), the host is
                // told again so it can show the new name, and refreshEffect reloads the list.
                mFilterPopWindow.dismiss();
                String effectName = effectBean.effect.name;
                final CompositeRenameDialog dialog = new CompositeRenameDialog(mActivity, effectName);
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String newName = dialog.getName();
                        BeautyModelFacade.renameCompositeEffect(effectBean.effect, newName);
                        effectBean.effect.name = newName;
                        if (mCurrentItemBean != null && mCurrentItemBean.key.equals(effectBean.effect.key)) {
                            mCurrentItemBean = effectBean;
                            if (onFilterItemClick != null) {
                                onFilterItemClick.onItemClick(effectBean);
                            }
                        }
                        refreshEffect();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
        btnRename.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btnRename, View.VISIBLE);

        View btnDelete = contentView.findViewById(R.id.filter_pop_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mFilterPopWindow.dismiss();
                final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
                dialog.setTitle(R.string.beauty_delete_composite_effect_alert);
                dialog.setPositiveButton(0, R.string.beauty_delete_positive_btn_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Deleting removes the item from the adapter, repacks the effect into
                        // "mineTemp", notifies the host, and clears mCurrentItemBean if the
                        // deleted item was the current one.
                        mBeautyPackAdapter.deleteEffect(effectBean);
                        BeautyModelFacade.rePackCompositeEffect(effectBean.effect, "mineTemp");
                        if (onFilterItemClick != null) {
                            onFilterItemClick.onItemDelete(effectBean);
                        }
                        if (effectBean.equals(mCurrentItemBean)) {
                            mCurrentItemBean = null;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(0, R.string.composite_sdk_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                });
                // The dialog cannot be cancelled, so the user must pick delete or cancel.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        btnDelete.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(btnDelete, View.VISIBLE);

        // The popup is measured with UNSPECIFIED bounds so that its width and height are known
        // before it is shown; the position calculation below uses them.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mFilterPopWindow.setAnimationStyle(R.style.EffectGroupPopAnimStyle);
        mFilterPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mFilterPopWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        mFilterPopWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();

        // The popup is centred over the anchor, shifted right by half the width of the
        // original-button highlight, and placed its own height plus 90 px above the anchor. For
        // example, an anchor at x=200 that is 100 wide has its centre at 250; with a popup width
        // of 160 and a highlight width of 40, xoff is 190. An anchor at y=1500 with a popup height
        // of 120 gives a yoff of 1290.
        int anchorCenter = location[0] + anchor.getWidth() / 2;
        int xoff = anchorCenter - popWidth / 2 + mOrgSelectedView.getWidth() / 2;
        int yoff = location[1] - popHeight - 90 ;
        mFilterPopWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, yoff);
        VdsAgent.showAtLocation(mFilterPopWindow, anchor, Gravity.NO_GRAVITY, xoff, yoff);
    }

    /**
     * Runs the sync dialog and refresh only while the stored update-change flag is true;
     * updateCompositesForSync then resets that flag.
     */
    private void showUpdateTipsDialog() {
        if (SynchronizationSharedPreferences.getUpdateChangeStatus(mContext)) {
            updateCompositesForSync();
        }
    }

    /**
     * Reloads the adapter data, sets the current selection on the adapter again if there is one,
     * and redraws every item.
     */
    private void showCompositesBySelectedItem() {
        mBeautyPackAdapter.refreshData();
        if (mCurrentItemBean != null) {
            mBeautyPackAdapter.setCurrentSelectEffect(mCurrentItemBean);
        }

        mBeautyPackAdapter.notifyDataSetChanged();
    }


    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * The argument must be an OnEffectAdjustListenerImpl; the cast throws ClassCastException for
     * any other implementation.
     */
    public void setOnEffectAdjustListener(OnEffectAdjustListener effectAdjustListener) {
        this.mEffectAdjustListener = (OnEffectAdjustListenerImpl) effectAdjustListener;
    }

    private OnTopHideBtnCLick onTopHideBtnCLick;

    public void setOnTopHideBtnClick(OnTopHideBtnCLick onTopHideBtnCLick) {
        this.onTopHideBtnCLick = onTopHideBtnCLick;
    }

    public void setOnFilterItemClick(OnFilterItemClick onFilterItemClick) {
        this.onFilterItemClick = onFilterItemClick;
    }

    public interface OnTopHideBtnCLick {
        void onBtnClick();
    }

    public interface OnFilterItemClick {
        void onItemClick(BeautyCompositeAdapter.EffectSecondBean effectBean);

        void onItemDelete(BeautyCompositeAdapter.EffectSecondBean effectBean);
    }

    /**
     * Runs on the background thread. It does nothing for a null effect or for one whose effect
     * list does not need initialising.
     */
    private void ensureCompositeEffectLoadedCompletely(CompositeEffect effect) {
        if (effect != null && effect.requireInitEffectList()) {
            effect.initEffectList();
        }
    }

    /**
     * The effect cache is invalidated even when there is no root view; only the adapter reload is
     * skipped in that case.
     */
    public void refreshEffect() {
        EffectModel.getInstance().invalidEffectDict(true);
        if (rootView == null) {
            return;
        }
        showCompositesBySelectedItem();
    }

    /**
     * Asks the adapter to open the pack that contains the given effect.
     */
    private void setAdapterSelectedItem(BeautyCompositeAdapter.EffectSecondBean mCurrentItemBean) {
        mBeautyPackAdapter.openPackToSelectEffect(mCurrentItemBean);
    }
}
