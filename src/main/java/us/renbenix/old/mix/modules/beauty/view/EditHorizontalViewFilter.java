/*
 * Builds and drives a horizontal filter picker: it inflates a bottom menu layout, fills a
 * horizontally scrolling RecyclerView through BeautyPackAdapter, and keeps four category tabs and
 * an "original" entry in step with the selected row and the scroll position. A row tap goes
 * through mOnSecondItemClickListener into useFilter, which moves the highlight, notifies
 * OnFilterItemClick and queues a serial AsyncTask that loads the effect and hands it to the
 * OnEffectAdjustListenerImpl. mIsChange and mPendingEffectTasks together hold back further row
 * taps until every queued task has finished. Long-pressing a row of the "mine" pack opens a
 * rename/delete popup, and sync results stored in shared preferences trigger an update dialog and
 * an adapter refresh. setOnEffectAdjustListener must be called before any filter is applied,
 * because each effect task calls that listener.
 */
package us.renbenix.old.mix.modules.beauty.view;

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
import us.renbenix.old.mix.modules.beauty.BeautyPackAdapter;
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

/**
 * function：滤镜部分
 */
public class EditHorizontalViewFilter {
    /**
     * Duration in milliseconds used for all four item animations (add, remove, move, change) set
     * in initView.
     */
    private static final int DURATION_ADD = 150;
    protected FragmentActivity mActivity;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private OnEffectAdjustListenerImpl mEffectAdjustListener;
    private BeautyPackAdapter mBeautyPackAdapter;
    private EmptyRecyclerView mEffectsViewGroup;         // 滤镜全部分类滤镜
    private View mOrgSelectedView;
    private View mOrgItemName;
    private View customView;
    private View cmView;
    private View filmView;   // 胶片
    private View bwView;    //黑白
    private TextView mEmptyValue;

    private BeautyCompositeAdapter.EffectSecondBean mCurrentItemBean;    //当前的滤镜
    private String mBitmapUUID;

    private OnTopHideBtnCLick onTopHideBtnCLick;
    private OnFilterItemClick onFilterItemClick;
    private ViewGroup rootView;     //整个滤镜的根布局

    /**
     * This instance is replaced in initView by the fully built "original" bean, so only the one
     * built there is ever passed to useFilter.
     */
    private BeautyCompositeAdapter.EffectSecondBean normalSecondBean = new BeautyCompositeAdapter.EffectSecondBean();

    private CompositeSDKDialog mFirstFilterDialog;
    /**
     * True while at least one effect task is queued or running; onItemClick returns early while it
     * is set, so a second filter cannot be tapped mid-apply.
     */
    private boolean mIsChange = false;
    /**
     * Count of started but unfinished effect tasks, raised in runEffectTask and lowered in
     * onPostExecute, both on the UI thread; mIsChange is derived from it.
     */
    private int mPendingEffectTasks = 0;
    private PopupWindow mFilterPopWindow;

    /**
     * The modelfacade argument is not stored; BeautyModelFacade is only used through its static
     * methods. initView must run before initAdapter, because the adapter is wired to the layout
     * manager and RecyclerView created there.
     */
    public EditHorizontalViewFilter(FragmentActivity activity, BeautyModelFacade modelfacade) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        initView();
        initAdapter();

    }

    private void initView() {
        // Inflated without a parent; the caller obtains it through getRootView and attaches it
        // itself.
        rootView = (ViewGroup) View.inflate(mActivity, R.layout.edit_bottom_menu_composite_layout, null);
        final View hideButton = rootView.findViewById(R.id.edit_bottom_btn_hide);
        //原图选择view
        final RelativeLayout fliterOrgLayout = (RelativeLayout) rootView.findViewById(R.id.photo_filter_org);
        mOrgSelectedView = rootView.findViewById(R.id.filter_org_selected);
        mOrgItemName = rootView.findViewById(R.id.filter_org_name);


        // init Effects
        mEffectsViewGroup = (EmptyRecyclerView) rootView.findViewById(R.id.main_bottom_composites);

        // The field is declared without an initializer and initView is only called from the
        // constructor, so this branch always runs and creates the listener once.
        if (scrollListener == null) {
            scrollListener = new PhotoManager.PauseOnScrollListener(true, true);
            scrollListener.setItemScrollListener(new PhotoManager.PauseOnScrollListener.ItemScrollListener() {
                @Override
                public void firstVisibleItem(int position) {
                    // Makes the category tabs follow scrolling: whenever the first visible row is
                    // a second-level effect bean, the tab matching its pack key is highlighted.
                    // Rows of other ItemBean types leave the tabs unchanged.
                    BeautyCompositeAdapter.ItemBean itemBean = mBeautyPackAdapter.getData().get(position);
                    if (itemBean instanceof BeautyCompositeAdapter.EffectSecondBean) {
                        BSLog.is("scroll firstItemPosition: showFilterTagSelected");
                        showFilterTagSelected(((BeautyCompositeAdapter.EffectSecondBean) itemBean).effectType.packKey);
                    }
                }

            });
        }
        // Removing before adding keeps the same listener from being registered twice on the
        // RecyclerView.
        mEffectsViewGroup.removeOnScrollListener(scrollListener);

        mEffectsViewGroup.addOnScrollListener(scrollListener);

        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mEffectsViewGroup.setLayoutManager(mLinearLayoutManager);
        // The custom animator and the 150 ms timings are only installed when
        // ApiHelper.AFTER_JELLY_BEAN_MR1 is true; otherwise the RecyclerView keeps its default
        // animator.
        if (ApiHelper.AFTER_JELLY_BEAN_MR1) {
            mEffectsViewGroup.setItemAnimator(new MyAnimator());
            mEffectsViewGroup.getItemAnimator().setAddDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setRemoveDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setMoveDuration(DURATION_ADD);
            mEffectsViewGroup.getItemAnimator().setChangeDuration(DURATION_ADD);
        }

        // Looked up in the activity, not in rootView, so it is only found if the activity layout
        // contains it; each visibility change is also reported to VdsAgent.
        RelativeLayout layer = (RelativeLayout) mActivity.findViewById(R.id.mix_apply_layer);
        if (layer != null) {
            layer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layer, View.VISIBLE);
        }
        mEmptyValue = (TextView) rootView.findViewById(R.id.empty_view_context);

        // The pack uses key "type_cm", so when this bean is passed to setSelectFilter the
        // "type_cm" tab is highlighted, while the effect JSON below carries its own packKey
        // "none_effect".
        CompositeEffectPack defaultPack = new CompositeEffectPack();
        defaultPack.packKey = "type_cm";
        defaultPack.name = "原图";
        normalSecondBean = new BeautyCompositeAdapter.EffectSecondBean();
        normalSecondBean.key = "Effect=Normal";
        // Builds the no-filter effect inline: key "Effect=Normal" with a single Sharpen entry
        // whose sharpness value equals its noEffectValue of 0.0 within the range 0.0 to 1.0.
        normalSecondBean.effect = CompositeEffect.loadFromJsonStr("{\n" +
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
        normalSecondBean.effect.localeName = "原图";
        normalSecondBean.effectType = defaultPack;
        normalSecondBean.type = 1;
        // Each of the four tab handlers highlights its tab and scrolls the list back to position 0
        // with no offset; they do not filter the adapter data.
        customView = rootView.findViewById(R.id.edit_filter_mine);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("mine");
                // Only the "mine" tab sets the empty-view text, so it is shown when the custom
                // list has no entries.
                mEmptyValue.setText(R.string.filter_null_context);
                mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

        cmView = rootView.findViewById(R.id.edit_filter_cm);
        cmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("type_cm");
                mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                // Only the "type_cm" tab stores a composite index (0) in shared preferences.
                SharedPreferencesUtils.setEditCompositeIndex(mContext, 0);
            }
        });

        filmView = rootView.findViewById(R.id.edit_filter_jiaopian);
        filmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("type_jp");
                mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

        bwView = rootView.findViewById(R.id.edit_filter_bw);
        bwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showFilterTagSelected("type_bw");
                mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

        // Tapping "original" calls useFilter directly, so it bypasses the fast-click, mIsChange
        // and same-item checks in onItemClick, and each tap queues a new effect task. Index 0 with
        // offset 0 means useFilter does not scroll.
        fliterOrgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //设置为选中状态
                mOrgSelectedView.setSelected(true);
                //设置为选中字体变色
                mOrgItemName.setSelected(true);
                showFilterTagSelected("mine");
                useFilter(0, 0, normalSecondBean);
            }
        });

        // The hide button does nothing unless a listener has been set through
        // setOnTopHideBtnClick.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onTopHideBtnCLick != null) {
                    onTopHideBtnCLick.onBtnClick();
                }
            }
        });

    }

    /**
     * Called after initView; the adapter is given the layout manager and RecyclerView so it can
     * scroll and update rows itself, and row taps and long presses arrive at
     * mOnSecondItemClickListener.
     */
    private void initAdapter() {
        //初始化适配器
        mBeautyPackAdapter = new BeautyPackAdapter(mActivity);
        mBeautyPackAdapter.setLinearLayoutManager(mLinearLayoutManager);
        mBeautyPackAdapter.setRecyclerView(mEffectsViewGroup);
        mBeautyPackAdapter.setOnSecondItemTouchListener(mOnSecondItemClickListener);
        mEffectsViewGroup.setAdapter(mBeautyPackAdapter);
    }

    /**
     * For the four known keys exactly one tab ends up selected; a null or unknown key (for example
     * "none_effect") leaves every tab as it was.
     */
    private void showFilterTagSelected( String type) {
        BSLog.is("effect packKey " + type);
        if (type == null) {
            return;
        }
        switch (type) {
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

    /**
     * Shared by row taps and the "original" entry. Precondition: itemBean.effectType must be
     * non-null because the log line reads its packKey, and the effect listener must already be
     * set.
     */
    public void useFilter(int index, int offset, BeautyCompositeAdapter.EffectSecondBean itemBean) {
        if (itemBean == null) {
            return;
        }
        // Set before the task is queued so that taps arriving while it runs are rejected in
        // onItemClick; runEffectTask's completion clears it.
        mIsChange = true;
        // mCurrentItemBean is only written on the UI thread, so at this point it is the last
        // selected bean, whose row still shows the highlight.
        if (mCurrentItemBean != null) {
            // The previous row is redrawn with no selection before the new one is set, so only one
            // row shows the highlight.
            mBeautyPackAdapter.setCurrentSelectEffect(null);
            mBeautyPackAdapter.notifyItemChanged(mCurrentItemBean);
        }

        mCurrentItemBean = itemBean;
        mBeautyPackAdapter.setCurrentSelectEffect(itemBean);
        mBeautyPackAdapter.notifyItemChanged(itemBean);

        // An offset of 0 means no scroll, so the index is ignored; for example index 5 with offset
        // 120 puts item 5 at 120 px from the list's start edge.
        if (offset != 0) {
            mLinearLayoutManager.scrollToPositionWithOffset(index, offset);
        }
        BSLog.is("filter_make index: "+ index + " off "+ offset + " effect key "+ itemBean.key + " effect packkey: "+ itemBean.effectType.packKey);
        // Observers are notified before the effect has actually been applied, since the task below
        // only runs later.
        if (onFilterItemClick != null) {
            onFilterItemClick.onItemClick(itemBean);
        }
        runEffectTask(itemBean);
    }

    private void runEffectTask(final BeautyCompositeAdapter.EffectSecondBean effectBean) {
        // This runs on the serial executor, so tasks apply in the order they were started. Calls
        // to useFilter that do not go through onItemClick are not held back by mIsChange.
        mPendingEffectTasks++;
        new AsyncTask<BeautyCompositeAdapter.EffectSecondBean, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the background work, so progress is shown even for
                // effects that load quickly.
                mEffectAdjustListener.showProgress();
            }

            @Override
            protected Boolean doInBackground(BeautyCompositeAdapter.EffectSecondBean... effectBeans) {
                // execute passes exactly one bean, so effectBeans[0] is the bean given to
                // runEffectTask.
                if (effectBeans != null) {
                    BeautyCompositeAdapter.EffectSecondBean itemBean = effectBeans[0];
                    // Lazily builds the effect's sub-effect list off the UI thread before the
                    // effect is set up, so setUpFilter sees a complete list.
                    ensureCompositeEffectLoadedCompletely(itemBean.effect);
                    // mCurrentItemBean is written on the UI thread in useFilter.
                    mEffectAdjustListener.setUpFilter(itemBean.effect);
                    mEffectAdjustListener.onSelectCompositeEffectNotUpdateUi(itemBean.effect);

                    return true;
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // clickFilter runs whatever the result, while the undo state is only refreshed
                // after a successful apply.
                mEffectAdjustListener.clickFilter(effectBean.effect);
                mEffectAdjustListener.hideProgress(result);
                if (result) {
                    mEffectAdjustListener.onUndoStatusChanged();
                }
                // Clearing the flag once the last started task finishes lets onItemClick accept
                // taps again.
                mPendingEffectTasks--;
                mIsChange = mPendingEffectTasks > 0;
            }

        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, effectBean);
    }

    /**
     * 设置bitmap
     */
    public void setEditBitmap(Bitmap bitmap, String uuid) {
        // The bitmap is only forwarded when the uuid differs from the last one, so repeated calls
        // with the same uuid do not make the adapter redo its thumbnails; a null uuid is always
        // forwarded.
        if (mBitmapUUID == null || !mBitmapUUID.equals(uuid)) {
            mBitmapUUID = uuid;
            if (mBeautyPackAdapter != null) {
                mBeautyPackAdapter.setEditBitmap(bitmap, uuid);
            }
        }
    }


    /**
     * Restores a selection coming from outside without queuing an effect task: pending sync
     * updates are shown first, then the "original" entry or the matching tab is highlighted. A
     * null bean marks "original" as selected; a non-null bean must have a non-null effectType.
     */
    public void setSelectFilter(BeautyCompositeAdapter.EffectSecondBean compositeEffect) {
        showUpdateTipsDialog();
        mCurrentItemBean = compositeEffect;
        BSLog.is("effect mCurrentItemBean4: "+ compositeEffect);
        if (mCurrentItemBean == null) {
            mOrgSelectedView.setSelected(true);
            mOrgItemName.setSelected(true);
        } else {
            mOrgSelectedView.setSelected(false);
            mOrgItemName.setSelected(false);
            showFilterTagSelected(mCurrentItemBean.effectType.packKey);
        }
        // The adapter opens the pack holding this effect before the full refresh below, so the
        // selected row is present when it is redrawn.
        setAdapterSelectedItem(compositeEffect);

        mBeautyPackAdapter.notifyDataSetChanged();

        mBeautyPackAdapter.notifyItemChanged(compositeEffect);
    }

    private void setAdapterSelectedItem(BeautyCompositeAdapter.EffectSecondBean compositeEffect) {
        mBeautyPackAdapter.openPackToSelectEffect(compositeEffect);
    }


    public void setOnEffectAdjustListener(OnEffectAdjustListener effectAdjustListener) {
        // The cast requires an OnEffectAdjustListenerImpl; any other implementation throws
        // ClassCastException here.
        mEffectAdjustListener = (OnEffectAdjustListenerImpl) effectAdjustListener;
    }

    /**
     * 同步后有更新时提示更新数量，并刷新滤镜
     */
    public void updateCompositesForSync() {
        // A positive count from the last sync shows a dialog with that number; with 0 no dialog
        // appears, but the flags are still reset and the list is refreshed.
        int count = SynchronizationSharedPreferences.getUpdateCount(mContext);
        if (count > 0) {
            final CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setMessage(String.format(mContext.getString(R.string.composite_effect_update), count) );
            // Both buttons only dismiss the dialog; the negative button is given an empty label.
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
            // Showing the update dialog also marks the filter screen as already visited and closes
            // the first-visit dialog if it is open, so the two dialogs never appear together.
            SharedPreferencesUtils.setEditFirstInFilter(mContext, false);
            if (mFirstFilterDialog != null) {
                mFirstFilterDialog.dismiss();
                mFirstFilterDialog = null;
            }
        }

        // Clearing the change flag and count means showUpdateTipsDialog will not run this again
        // until a later sync sets them.
        SynchronizationSharedPreferences.setUpdateChangeStatus(mContext, false);
        SynchronizationSharedPreferences.setUpdateCount(mContext, 0);
        refreshEffect();
    }


    /**
     * 长按自定义滤镜时显示重命名、删除弹窗
     */
    private void showFilterModifyWindow(View parent, final BeautyCompositeAdapter.EffectSecondBean bean) {
        // Only one popup exists at a time: an open one is dismissed and dropped before the new one
        // is built.
        if (bean == null) {
            return;
        }
        BSLog.is("effect packKey " + bean.effect.packKey);
        if (mFilterPopWindow != null) {
            if (mFilterPopWindow.isShowing()) {
                mFilterPopWindow.dismiss();
            }
            mFilterPopWindow = null;
        }
        View view = View.inflate(mActivity, R.layout.composite_modify_pop_layout, null);
        // The last argument makes the popup focusable, so touches outside it dismiss it together
        // with the transparent background set below.
        mFilterPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View rename = view.findViewById(R.id.filter_pop_rename);
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mFilterPopWindow.dismiss();

                String name = bean.effect.name;
                final CompositeRenameDialog dialog = new CompositeRenameDialog(mActivity, name);
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String finalName = dialog.getName();

                        // The rename is persisted through BeautyModelFacade and mirrored on the
                        // in-memory bean; if the renamed effect is the current one, observers are
                        // notified again so they pick up the new name.
                        BeautyModelFacade.renameCompositeEffect(bean.effect, finalName);
                        bean.effect.name = finalName;
                        if (mCurrentItemBean != null && mCurrentItemBean.key.equals(bean.effect.key)) {
                            mCurrentItemBean = bean;
                            if (onFilterItemClick != null) {
                                onFilterItemClick.onItemClick(bean);
                            }
                        }
                        // Invalidates the effect dictionary and reloads the adapter so the list
                        // shows the new name.
                        refreshEffect();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                VdsAgent.showDialog(dialog);
            }
        });
        rename.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rename, View.VISIBLE);
        View delete = view.findViewById(R.id.filter_pop_delete);
        delete.setOnClickListener(new View.OnClickListener() {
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
                        // The row is removed from the adapter first, then the effect is moved to
                        // the "mineTemp" pack through BeautyModelFacade, and a deleted current
                        // selection is cleared so later taps are not compared against it.
                        mBeautyPackAdapter.deleteEffect(bean);
                        BeautyModelFacade.rePackCompositeEffect(bean.effect, "mineTemp");

                        if (onFilterItemClick != null) {
                            onFilterItemClick.onItemDelete(bean);
                        }
                        if(bean.equals(mCurrentItemBean)) {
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
                // Not cancelable, so only the two buttons can close the confirm dialog.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        delete.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(delete, View.VISIBLE);
        // Measuring with spec 0 (UNSPECIFIED) gives the popup's natural size before it is shown,
        // which the position below needs.
        view.measure(0, 0);
        mFilterPopWindow.setAnimationStyle(R.style.EffectGroupPopAnimStyle);
        mFilterPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mFilterPopWindow.setTouchable(true);
        mFilterPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Centers the popup over the pressed row, then shifts it right by half the width of the
        // original-entry marker. Example: row at x 300 with width 200, popup width 160, marker
        // width 40 gives 300 + 100 - 80 + 20 = 340.
        final int x = location[0] + parent.getWidth() / 2 - width / 2 + (mOrgSelectedView.getWidth() / 2);
        // Places the popup above the row with a fixed 90 px gap; for a row at y 1500 and popup
        // height 120, y is 1500 - 120 - 90 = 1290.
        final int y = location[1] - height - 90;
        mFilterPopWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        VdsAgent.showAtLocation(mFilterPopWindow, parent, Gravity.NO_GRAVITY, x, y);
    }

    private BeautyCompositeAdapter.OnSecondItemTouchListener mOnSecondItemClickListener = new BeautyCompositeAdapter.OnSecondItemTouchListener() {
        public void onDownADFilter(String group) {
        }

        @Override
        public void onItemClick(View view, int index, int offset, BeautyCompositeAdapter.EffectSecondBean itemBean) {
            // Row taps are dropped when they come too fast, when the bean has no effect, or while
            // an effect task is pending.
            if (MonkeyUtils.INSTANCE.isFastClick()) return;
            if (itemBean == null || itemBean.effect == null) return;
            if (mIsChange)
                return;
            // Tapping the already selected row only scrolls it into place and does not reapply the
            // filter.
            if (mCurrentItemBean != null && mCurrentItemBean.equals(itemBean)) {
                if (offset != 0) {
                    mLinearLayoutManager.scrollToPositionWithOffset(index, offset);
                }
                return;
            }
            mOrgSelectedView.setSelected(false);
            mOrgItemName.setSelected(false);

            // The tab is picked from the effect's own packKey here, while setSelectFilter and the
            // scroll listener use the pack's key from effectType.
            showFilterTagSelected(itemBean.effect.packKey);
            // The bean is passed to MixHelperNew.INSTANCE.clickFilter before useFilter applies it.
            MixHelperNew.INSTANCE.clickFilter(itemBean);

            //设置当前值
            useFilter(index, offset, itemBean);

        }

        @Override
        public void onLongClick(View view, BeautyCompositeAdapter.EffectSecondBean itemBean) {
            if (itemBean == null || itemBean.effect == null) return;
            // Only rows whose pack key is "mine" open the rename/delete popup; long presses on
            // other rows are ignored.
            if ("mine".equals(itemBean.effectType.packKey)) {
                showFilterModifyWindow(view, itemBean);
            }
        }
    };

    private void showUpdateTipsDialog() {
        // Runs the sync dialog and refresh only when the stored update-change flag is set.
        if (SynchronizationSharedPreferences.getUpdateChangeStatus(mContext)) {
            updateCompositesForSync();
        }
    }

    /**
     * 根据当前选中的item来显示滤镜
     */
    private void showCompositesBySelectedItem() {

        // Reloads the adapter's data and then restores the current selection, since the reload
        // does not keep it; a null current bean leaves the selection as the adapter has it.
        mBeautyPackAdapter.refreshData();

        //设置当前选中
        if (mCurrentItemBean != null) {
            mBeautyPackAdapter.setCurrentSelectEffect(mCurrentItemBean);
        }
        //刷新适配器
        mBeautyPackAdapter.notifyDataSetChanged();

    }


    public ViewGroup getRootView() {
        return rootView;
    }


    public void setOnTopHideBtnClick(OnTopHideBtnCLick onTopHideBtnCLick) {
        this.onTopHideBtnCLick = onTopHideBtnCLick;
    }

    public void setOnFilterItemClick(OnFilterItemClick onFilterItemClick) {
        this.onFilterItemClick = onFilterItemClick;
    }

    public interface OnFilterItemClick {
        void onItemClick(BeautyCompositeAdapter.EffectSecondBean itemBean);

        void onItemDelete(BeautyCompositeAdapter.EffectSecondBean itemBean);
    }

    public interface OnTopHideBtnCLick {
        void onBtnClick();
    }

    private void ensureCompositeEffectLoadedCompletely(CompositeEffect effect) {
        // Safe for a null effect; the list is only built when the effect reports it still needs
        // it.
        if (effect != null && effect.requireInitEffectList()) {
            effect.initEffectList();
        }
    }

    /**
     * Created once in initView and kept so the same instance can be removed before it is added to
     * the RecyclerView.
     */
    private PhotoManager.PauseOnScrollListener scrollListener;

    public void refreshEffect() {
        // The effect dictionary is invalidated even when rootView is null; only the adapter reload
        // depends on the view existing.
        EffectModel.getInstance().invalidEffectDict(true);
        if (rootView == null) {
            return;
        }
        showCompositesBySelectedItem();
    }

    public interface OnItemClickListener {
        /**
         * Takes a first-level bean, unlike OnFilterItemClick, which works on second-level effect
         * beans.
         */
        void onItemClick(BeautyCompositeAdapter.EffectFirstBean itemBean);
    }

}
