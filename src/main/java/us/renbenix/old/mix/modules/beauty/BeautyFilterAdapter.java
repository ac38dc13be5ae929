/*
 * Backs a horizontal two-level effect menu in which one flat LinkedList holds group rows
 * (EffectTypeBean, view type MENU_FIRST), and the open group's effect rows (EffectBean,
 * MENU_SECOND) are spliced in directly after it. A tap or double tap on a group either opens it,
 * by inserting its effects, dropping any other group's effects and scrolling, or closes it if it
 * is already open. A tap on an effect reports indices and a computed scroll offset to a listener.
 * The methods share mOpenType, currentFmenuIndex, currentOffset and currentSelectEffect.
 * setLinearLayoutManager and setRecyclerView must be called before any tap or scroll call, because
 * those paths dereference both.
 */
package us.renbenix.old.mix.modules.beauty;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.old.mix.toolkit.utils.SharedPreferencesUtils;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Each inflated row root is a DoubleClickLayout registered with this adapter, so taps arrive in
 * onSingleClick and onDoubleClick with the tapped view, whose tag is its holder.
 */
class BeautyFilterAdapter extends RecyclerView.Adapter<BeautyFilterAdapter.BeautyHolder>
        implements DoubleClickLayout.OnDoubleClickListener {
    /**
     * Group keys that carry a persisted "new" badge; updateNewIconView and hideNewIconView switch
     * on these three values only.
     */
    private final static String GRADIENT = "Lighting_Swatches";
    private final static String GRAIN = "Lighting_Grain";
    // HDR
    private final static String LOCK_FILTER_TYPE = "C360_STORM";
    /**
     * View-type values stored in ItemBean.type and returned unchanged by getItemViewType.
     */
    private final static int MENU_FIRST = 0;
    private final static int MENU_SECOND = 1;

    private Context mContext;
    /**
     * Number of effect rows inserted for the last opened group; stays -1 until a group is first
     * opened.
     */
    private int currentSmenuSize = -1;
    /**
     * Position of the open group in mData, kept correct while rows shift by makeRemoveData and
     * moveEffect; makeBack resets it to -1.
     */
    private int currentFmenuIndex = -1;
    /**
     * Left pixel position of the group row when it was opened (or the passed offset); makeBack
     * clamps it and scrolls the group back there on close.
     */
    private int currentOffset = 0;
    private LinkedList<ItemBean> mData;
    /**
     * Effect shown as selected; matched by key, so an Effect instance loaded later still
     * highlights the right row. Null means nothing is selected.
     */
    private Effect currentSelectEffect = null;
    /**
     * Group whose effects are currently in mData, or null when every group is closed; compared to
     * tapped groups by key.
     */
    private EffectTypeBean mOpenType;
    private Effect.Type mType;
    /**
     * Pixel sizes read once in the constructor and used by the offset and clamp arithmetic in the
     * click handlers, makeBack and scrollToSelect.
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    private OnFMenuItemClickListener mOnFMenuItemClickListner;
    private OnSMenuItemClickListener mOnSMenuItemClickListner;

    private int mSecondItemWidth;
    private int mMargin;

    /**
     * Called after a single tap on a group with currentFmenuIndex: the group's position after
     * opening, or -1 after closing.
     */
    interface OnFMenuItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the selected group and effect positions from
     * getSelectFirstIndex/getSelectSecondIndex, the tapped row's layout position, the scroll
     * offset worked out in the click handlers, and this adapter's type and beans.
     */
    interface OnSMenuItemClickListener {
        void onItemClick(int firstMenuSelectIndex, int secondMenuSelectIndex
                , int position, int offset, Effect.Type effectTypeBeenType
                , EffectTypeBean effectTypeBean, EffectBean effectBean);
    }

    /**
     * Only group rows are loaded here; no effect rows exist until a group is opened.
     */
    BeautyFilterAdapter(Context context, Effect.Type type) {
        mContext = context;
        mType = type;
        mData = new LinkedList<>();
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mItemWidth = context.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        mSecondItemWidth = context.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_width);
        mMargin = context.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_margin);

        initData();
    }

    @Override
    public BeautyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BeautyHolder holder;
        View view;

        if (viewType == MENU_SECOND) {
            view = LayoutInflater.from(mContext).inflate(R.layout.edit_bottom_menu_filter_second_item, parent, false);
            holder = new BeautySecondHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.edit_bottom_menu_filter_item, parent, false);
            holder = new BeautyFirstHolder(view);
        }
        ((DoubleClickLayout) view).setOnDoubleClickListener(this);
        // The click callbacks get only the view, so the holder is stored as its tag to recover the
        // bound bean.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(BeautyHolder holder, int position) {
        int type = getItemViewType(position);
        ItemBean bean = mData.get(position);

        if (type == MENU_SECOND) {
            BeautySecondHolder viewHolder = (BeautySecondHolder) holder;

            EffectBean effectBean = (EffectBean) bean;
            Effect data = effectBean.effect;

            // The selected effect gets a visible marker and a white title, and every other effect
            // gets a grey title. Both states are set on each bind because holders are recycled.
            if (null != currentSelectEffect
                    && currentSelectEffect.key.equals(data.key)) {
                viewHolder.mSelectView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.mSelectView, View.VISIBLE);
                viewHolder.mTtileView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.mSelectView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.mSelectView, View.GONE);

                viewHolder.mTtileView.setTextColor(Color.parseColor("#ACACAC"));
            }
            viewHolder.itemBean = bean;
            // For this group key the image view is switched to FIT_XY before loading; apart from
            // that, both branches run the same Glide request with centerCrop and ARGB_8888.
            if (effectBean.effectType.key.equals("Lighting_Blend_Screen_Leak")) {
                viewHolder.mImageLoaderView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                Glide.with(mContext).load(data.icon).apply(requestOptions).into(viewHolder.mImageLoaderView);
            } else {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                Glide.with(mContext).load(data.icon).apply(requestOptions).into(viewHolder.mImageLoaderView);
            }

            viewHolder.mTtileView.setText(data.name);
        } else if (type == MENU_FIRST) {
            BeautyFirstHolder viewHolder = (BeautyFirstHolder) holder;
            EffectTypeBean effectTypeBean = (EffectTypeBean) bean;
            EffectType effectType = effectTypeBean.effectType;

            // Resets the badge on each bind, since a recycled holder may carry a badge from a
            // different group.
            updateNewIconView(viewHolder.mNewIconView, effectType.key);
            viewHolder.itemBean = bean;

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(mContext).load(effectType.icon).apply(requestOptions).into(viewHolder.mImageLoaderView);
            viewHolder.mTtileView.setText(effectType.name);

            // The group row shows the marker only when the selected effect belongs to it and it is
            // not open. Example: the selected effect has typeKey "A". With "A" closed the group is
            // marked; once "A" is open the marker moves to the effect row instead.
            if (null != currentSelectEffect
                    && currentSelectEffect.typeKey.equals(effectType.key)
                    && (null == mOpenType
                    || !mOpenType.effectType.key.equals(effectType.key))) {
                viewHolder.mSelectView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.mSelectView, View.VISIBLE);
            } else {
                viewHolder.mSelectView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.mSelectView, View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    void setOnFmenuItemclickListner(OnFMenuItemClickListener listner) {
        mOnFMenuItemClickListner = listner;
    }

    void setOnSmenuItemclickListner(OnSMenuItemClickListener listner) {
        mOnSMenuItemClickListner = listner;
    }

    /**
     * Keeps only groups whose productInfo is empty, in facade order. The local list shadows the
     * mData field.
     */
    private List<ItemBean> getFirstData() {
        List<ItemBean> mData = new ArrayList<>();
        List<EffectType> effectFilters = BeautyModelFacade.getEffectGroupList(mContext, mType);
        for (int index = 0, size = effectFilters.size(); index < size; index++) {
            EffectType type = effectFilters.get(index);
            if (TextUtils.isEmpty(type.productInfo)) {
                EffectTypeBean effectTypeBeen = new EffectTypeBean();
                effectTypeBeen.type = MENU_FIRST;
                effectTypeBeen.effectType = type;
                mData.add(effectTypeBeen);
            }
        }
        return mData;
    }

    /**
     * Builds the effect rows for one group, skipping effects named "NONE". Each bean links back to
     * its group bean, which the listener later receives, and to the group's EffectType, which
     * makeRemoveData compares by reference.
     */
    private List<ItemBean> getEffectParamList(EffectTypeBean itemBean) {
        List<ItemBean> mData = new ArrayList<>();
        List<Effect> effects = BeautyModelFacade.getEffectsUnderEffectGroup(mContext,
                itemBean.effectType);
        for (int i = 0, size = effects.size(); i < size; i++) {
            Effect effect = effects.get(i);
            if ("NONE".equals(effect.name)) {
                continue;
            }
            EffectBean effectBean = new EffectBean();
            effectBean.type = MENU_SECOND;
            effectBean.effect = effect;
            effectBean.effectType = itemBean.effectType;
            effectBean.effectTypeBean = itemBean;
            mData.add(effectBean);
        }
        return mData;
    }

    private void initData() {
        mData.clear();
        mData.addAll(getFirstData());
    }

    /**
     * Entry used by scrollToSelect and openFistEffectTypeBean: the caller gives a pixel offset,
     * and the list then scrolls the selected effect row to that offset.
     */
    private void startOffsetByValue(EffectTypeBean itemBean, int offset) {
        start(itemBean, null, offset);
    }

    /**
     * Entry used by taps: the tapped group's on-screen left edge is recorded for makeBack, and the
     * group is scrolled to the left edge.
     */
    private void startOffsetByView(EffectTypeBean itemBean, View view) {
        start(itemBean, view, 0);
    }

    /**
     * Nothing happens while the item animator runs, so structural edits never overlap. Rows are
     * added before other groups' rows are removed. makeRemoveData lowers currentFmenuIndex once
     * for each removed row above the group. Example: [G0,c,c,c,G1,G2] with G2 tapped. Its index is
     * 5, its rows go in at 6 onward, and removing G0's three rows lowers the index to 2.
     */
    private void start(EffectTypeBean itemBean, View view, int offset) {
        if (isRecyclerViewAniming()) {
            return;
        }
        int width = offset;
        if (null != view) {
            width = mLinearLayoutManager.getDecoratedLeft(view);
        }
        makeAddData(itemBean, width);
        makeRemoveData(itemBean);

        if (null != view) {
            mLinearLayoutManager.scrollToPositionWithOffset(currentFmenuIndex, 0);
        } else {
            mLinearLayoutManager.scrollToPositionWithOffset(getSelectSecondIndex(), offset);
        }
    }

    /**
     * Records the group's index and offset, inserts its effect rows one at a time directly after
     * it with a notification for each, then rebinds the group row so its marker state is redrawn.
     */
    private void makeAddData(EffectTypeBean item, int offset) {
        currentFmenuIndex = mData.indexOf(item);
        currentOffset = offset;
        List<ItemBean> effects = getEffectParamList(item);
        currentSmenuSize = effects.size();
        for (int i = 0; i < currentSmenuSize; i++) {
            mData.add(currentFmenuIndex + i + 1, effects.get(i));
            notifyItemInserted(currentFmenuIndex + i + 1);
        }
        notifyItemChanged(currentFmenuIndex);
    }

    /**
     * Removes every effect row whose group EffectType is not the same object as item's, so rows
     * just added for item stay. position counts only kept rows. Each row in a contiguous block is
     * removed at the same position, the block's start, so firstPosition and idx describe one
     * range.
     */
    private void makeRemoveData(EffectTypeBean item) {
        int firstPosition = -1;
        int idx = 0;
        int position = 0;
        for (Iterator<ItemBean> it = mData.iterator(); it.hasNext(); ) {
            ItemBean bean = it.next();
            if (bean.type == MENU_SECOND
                    && ((EffectBean) bean).effectType != item.effectType) {
                it.remove();
                if (position < currentFmenuIndex) {
                    currentFmenuIndex--;
                }
                idx++;
                firstPosition = position;
            } else {
                position++;
            }
        }
        if (-1 != firstPosition) {
            notifyItemRangeRemoved(firstPosition, idx);
        }
    }

    /**
     * Strips every effect row. moveEffect passes false and refreshes the whole list itself
     * afterwards.
     */
    private void makeRemoveAllSecondData(boolean isNotify) {
        int firstPosition = -1;
        int idx = 0;
        for (Iterator<ItemBean> it = mData.iterator(); it.hasNext(); ) {
            ItemBean bean = it.next();
            if (bean.type == MENU_SECOND) {
                it.remove();
                if (-1 == firstPosition) {
                    firstPosition = mData.indexOf(bean);
                }
                idx++;
            }
        }
        if (-1 != firstPosition && isNotify) {
            notifyItemRangeRemoved(firstPosition, idx);
        }
    }

    /**
     * Removes each effect row, notifying at position, which counts only kept rows and so equals
     * the row's index at the moment it is removed. The open group is then rebound so its marker
     * can return.
     */
    private void makeBackData() {
        int position = 0;
        for (Iterator<ItemBean> it = mData.iterator(); it.hasNext(); ) {
            ItemBean bean = it.next();
            if (bean.type == MENU_SECOND) {
                it.remove();
                notifyItemRemoved(position);
            } else {
                position++;
            }
        }
        notifyItemChanged(currentFmenuIndex);
    }

    /**
     * Only stores the effect; callers must refresh rows themselves, as updateData does.
     */
    void setCurrentSelectEffect(Effect effect) {
        currentSelectEffect = effect;
    }

    Effect getCurrentSelectEffect() {
        return currentSelectEffect;
    }


    /**
     * A holder whose bean is no longer in mData (index -1) is ignored. A group tap closes the
     * group if it is already open and otherwise opens it. mOpenType is set only after start, which
     * cannot bail out here because animation was checked above.
     */
    @Override
    public void onSingleClick(View view) {
        BeautyHolder holder = (BeautyHolder) view.getTag();
        ItemBean itemBean = holder.itemBean;
        if (isRecyclerViewAniming()) {
            return;
        }
        int index = mData.indexOf(itemBean);
        if (index == -1) {
            return;
        }

        switch (itemBean.type) {
            case MENU_FIRST:

                BeautyFirstHolder firstHolder = (BeautyFirstHolder) holder;
                EffectTypeBean effectType = (EffectTypeBean) itemBean;
                hideNewIconView(firstHolder.mNewIconView, effectType.effectType.key);

                if (null != mOpenType
                        && mOpenType.effectType.key.equals(effectType.effectType.key)) {
                    makeBack();
                } else {
                    startOffsetByView(effectType, view);
                    mOpenType = effectType;
                }

                if (null != mOnFMenuItemClickListner) {
                    mOnFMenuItemClickListner.onItemClick(currentFmenuIndex);
                }
                break;
            case MENU_SECOND:
                EffectBean effectBean = (EffectBean) itemBean;

                // Layout position of the tapped effect row, passed through to the listener.
                int secondItemPositon = mRecyclerView.getChildLayoutPosition(view);

                if (null != mOnSMenuItemClickListner) {
                    int x = mLinearLayoutManager.getDecoratedLeft(view);
                    int xx = mScreenWidth - x;

                    int offset;
                    // x is the row's left edge and xx the space from there to the screen's right
                    // edge. Example with screen 1080, item 150, margin 10 (span 340): x=800 gives
                    // xx=280<340, so offset=740; x=100 gives offset=150; x=500 gives offset=0.
                    if (xx < mSecondItemWidth * 2 + mMargin * 4) {
                        offset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                    } else if (x < mSecondItemWidth) {
                        offset = mSecondItemWidth;
                    } else {
                        offset = 0;
                    }
                    mOnSMenuItemClickListner.onItemClick(getSelectFirstIndex(), getSelectSecondIndex(),
                            secondItemPositon, offset, mType, effectBean.effectTypeBean, effectBean);
                }
                break;
        }
    }

    /**
     * A double tap on a group toggles it like a single tap but does not notify the group listener.
     * A double tap on the selected effect reports it like a single tap. A double tap on any other
     * effect, or with nothing selected, closes the open group.
     */
    @Override
    public void onDoubleClick(View view) {
        if (isRecyclerViewAniming()) {
            return;
        }
        BeautyHolder holder = (BeautyHolder) view.getTag();
        ItemBean itemBean = holder.itemBean;
        int index = mData.indexOf(itemBean);
        if (index == -1) {
            return;
        }

        switch (itemBean.type) {
            case MENU_FIRST:
                BeautyFirstHolder firstHolder = (BeautyFirstHolder) holder;
                EffectTypeBean effectType = (EffectTypeBean) itemBean;
                hideNewIconView(firstHolder.mNewIconView, effectType.effectType.key);
                if (null != mOpenType
                        && mOpenType.effectType.key.equals(effectType.effectType.key)) {
                    makeBack();
                } else {
                    startOffsetByView(effectType, view);
                    mOpenType = effectType;
                }
                break;
            case MENU_SECOND:
                Effect effect = getCurrentSelectEffect();
                EffectBean effectBean;
                if (null != effect) {
                    effectBean = (EffectBean) itemBean;
                    if (effectBean.effect.key.equals(effect.key)) {
                        int secondItemPositon = mRecyclerView.getChildLayoutPosition(view);
                        if (null != mOnSMenuItemClickListner) {
                            int x = mLinearLayoutManager.getDecoratedLeft(view);
                            int xx = mScreenWidth - x;
                            int offset;
                            if (xx < mSecondItemWidth * 2 + mMargin * 4) {
                                offset = mScreenWidth - mSecondItemWidth * 2 - mMargin * 4;
                            } else if (x < mSecondItemWidth) {
                                offset = mSecondItemWidth;
                            } else {
                                offset = 0;
                            }
                            mOnSMenuItemClickListner.onItemClick(getSelectFirstIndex(), getSelectSecondIndex(),
                                    secondItemPositon, offset, mType, effectBean.effectTypeBean, effectBean);
                        }
                    } else {
                        makeBack();
                    }
                } else {
                    makeBack();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With a group open, its effect rows are removed and mOpenType is cleared; otherwise the whole
     * list is only refreshed.
     */
    private void makeBack() {
        if (null != mOpenType) {
            makeBackData();
            mOpenType = null;
        } else {
            notifyDataSetChanged();
        }
        int maxOffset = mScreenWidth - mItemWidth;
        // The clamp pulls a group row back fully on screen when it sat partly off an edge. Example
        // with screen 1080 and item 200 (max 880): offset -50 becomes 0, offset 950 becomes 880,
        // and offsets outside (-200, 1080) are left unchanged.
        if (currentOffset < 0 && currentOffset > -mItemWidth) {
            currentOffset = 0;
        } else if (currentOffset > maxOffset && currentOffset < mScreenWidth) {
            currentOffset = maxOffset;
        }
        mLinearLayoutManager.scrollToPositionWithOffset(currentFmenuIndex, currentOffset);
        // Marks that no group is open, so later calls to makeRemoveData see no index to adjust.
        currentFmenuIndex = -1;
    }

    /**
     * itemBean is set on each bind and is the only link the click handlers have from a view back
     * to its row in mData.
     */
    abstract class BeautyHolder extends RecyclerView.ViewHolder {
        public ItemBean itemBean;

        BeautyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of a group row: icon, title, "new" badge and select marker.
     */
    private class BeautyFirstHolder extends BeautyHolder {
        View mainLayout;
        ImageView mImageLoaderView;
        ImageView mNewIconView;
        TextView mTtileView;

        FrameLayout mSelectView;

        BeautyFirstHolder(View itemView) {
            super(itemView);

            mainLayout = itemView;
            mImageLoaderView = itemView.findViewById(R.id.icon);
            mTtileView = itemView.findViewById(R.id.title);
            mNewIconView = itemView.findViewById(R.id.new_tag_icon);
            mSelectView = itemView.findViewById(R.id.select_fram);
        }
    }

    /**
     * Holds the views of an effect row: icon, title, select marker and lock icon.
     */
    private class BeautySecondHolder extends BeautyHolder {
        View mainLayout;
        ImageView mImageLoaderView;
        TextView mTtileView;
        FrameLayout mSelectView;
        ImageView mLockView;

        BeautySecondHolder(View itemView) {
            super(itemView);

            mainLayout = itemView;
            mImageLoaderView = itemView.findViewById(R.id.icon);
            mTtileView = itemView.findViewById(R.id.title);
            mSelectView = itemView.findViewById(R.id.select_fram);
            mLockView = itemView.findViewById(R.id.lock_icon);
        }
    }

    /**
     * Hides the badge first so that groups other than the three keyed ones always end hidden. Each
     * keyed group shows the badge only while its persisted flag is true.
     */
    private void updateNewIconView(View mNewIconView, String effectTypeKey) {
        mNewIconView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
        switch (effectTypeKey) {
            case GRADIENT:
                if (SharedPreferencesUtils.getGroupGRADIENTNewTag(mContext.getApplicationContext())) {
                    mNewIconView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.VISIBLE);
                } else {
                    mNewIconView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                }
                break;
            case GRAIN:
                if (SharedPreferencesUtils.getGroupGRAINNewTag(mContext.getApplicationContext())) {
                    mNewIconView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.VISIBLE);
                } else {
                    mNewIconView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                }
                break;
            case LOCK_FILTER_TYPE:
                if (SharedPreferencesUtils.getGroupHDRNewTag(mContext.getApplicationContext())) {
                    mNewIconView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.VISIBLE);
                } else {
                    mNewIconView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                }
                break;
        }
    }

    /**
     * Clears the persisted flag as well as the view, so the badge stays hidden on later binds and
     * launches. Other keys do nothing.
     */
    private void hideNewIconView(View mNewIconView, String effectTypeKey) {
        switch (effectTypeKey) {
            case GRADIENT:
                SharedPreferencesUtils.setGroupGRADIENTNewTag(mContext.getApplicationContext(), false);
                mNewIconView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                break;
            case GRAIN:
                SharedPreferencesUtils.setGroupGRAINNewTag(mContext.getApplicationContext(), false);
                mNewIconView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                break;
            case LOCK_FILTER_TYPE:
                SharedPreferencesUtils.setGroupHDRNewTag(mContext.getApplicationContext(), false);
                mNewIconView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mNewIconView, View.GONE);
                break;
        }
    }

    void setLinearLayoutManager(LinearLayoutManager layoutManager) {
        mLinearLayoutManager = layoutManager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Returns false when no RecyclerView or no item animator is set, so in that case structural
     * changes are never blocked.
     */
    private boolean isRecyclerViewAniming() {
        return null != mRecyclerView
                && null != mRecyclerView.getItemAnimator()
                && mRecyclerView.getItemAnimator().isRunning();
    }

    /**
     * 获取第一级列表的被选中的数据的索引
     */
    int getSelectFirstIndex() {
        // The group row is found whether or not it is open. The result is -1 when nothing is
        // selected or the selected effect's group was filtered out by getFirstData.
        int index = -1;
        if (null != currentSelectEffect) {
            for (int i = 0, size = mData.size(); i < size; i++) {
                ItemBean itemBean = mData.get(i);
                if (itemBean.type == MENU_FIRST
                        && ((EffectTypeBean) itemBean).effectType.key.equals(currentSelectEffect.typeKey)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 获取第二级列表的被选中的数据的索引
     */
    int getSelectSecondIndex() {
        // Effect rows exist only while their group is open, so this is -1 whenever the selected
        // effect's group is closed.
        int index = -1;
        if (null != currentSelectEffect) {
            for (int i = 0, size = mData.size(); i < size; i++) {
                ItemBean itemBean = mData.get(i);
                if (itemBean.type == MENU_SECOND
                        && ((EffectBean) itemBean).effect.key.equals(currentSelectEffect.key)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Moves the group keyed oldTypeKey to the index held by newTypeKey. Because removal shifts
     * later rows, moving A to C in [A,B,C,D] gives [B,C,A,D], while moving D to B gives [A,D,B,C].
     * Equal keys match only the first branch, so nothing moves.
     */
    void moveEffect(String oldTypeKey, String newTypeKey) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int oldIndex = -1;
        int newIndex = -1;
        int size = mData.size();
        EffectTypeBean oldEffectTypeBean = null;

        for (int i = 0; i < size; i++) {
            if (mData.get(i).type == MENU_FIRST) {
                EffectTypeBean effectTypeBean = (EffectTypeBean) mData.get(i);
                if (effectTypeBean.effectType.key.equals(oldTypeKey)) {
                    oldIndex = i;
                    oldEffectTypeBean = effectTypeBean;
                } else if (effectTypeBean.effectType.key.equals(newTypeKey)) {
                    newIndex = i;
                }
            }
        }

        if (oldIndex != -1 && newIndex != -1) {
            mData.remove(oldIndex);
            mData.add(newIndex, oldEffectTypeBean);
        }

        // If a group is open, its children may no longer follow it; drop them and reinsert them
        // right after the open group's new index. This runs even when no move happened because a
        // key was not found.
        if (mOpenType != null) {
            makeRemoveAllSecondData(false);
            // The open group's index is read again, since the move may have shifted it.
            currentFmenuIndex = mData.indexOf(mOpenType);
            List<ItemBean> effectList = getEffectParamList(mOpenType);
            currentSmenuSize = effectList.size();
            for (int i = 0; i < currentSmenuSize; i++) {
                mData.add(currentFmenuIndex + i + 1, effectList.get(i));
            }
        }

        // A full refresh is used because the removals and insertions above were not notified one
        // by one.
        notifyDataSetChanged();
    }

    /**
     * Centers the selected effect row. Example: screen 1080 and item 150 give offset 465. If the
     * row is not in the list, its group is opened with that offset, and start then scrolls to the
     * newly inserted selected row.
     */
    void scrollToSelect() {
        if (null == getCurrentSelectEffect()) {
            return;
        }
        int offset = (mScreenWidth - mSecondItemWidth) / 2;
        int secondIndex = getSelectSecondIndex();
        if (-1 != secondIndex) {
            mLinearLayoutManager.scrollToPositionWithOffset(secondIndex, offset);
            notifyItemChanged(secondIndex);
        } else {
            int firstIndex = getSelectFirstIndex();
            if (-1 != firstIndex && !isRecyclerViewAniming()) {
                // mOpenType is set before start here, so a later tap on this group closes it.
                mOpenType = (EffectTypeBean) mData.get(firstIndex);
                startOffsetByValue(mOpenType, offset);
            }
        }
    }

    /**
     * Opens the group at position 0, which is always a group row because effect rows are only
     * inserted after their group.
     */
    void openFistEffectTypeBean() {
        if (mData.isEmpty() || isRecyclerViewAniming()) {
            return;
        }
        EffectTypeBean itemBean = (EffectTypeBean) mData.get(0);
        startOffsetByValue(itemBean, 0);
        mOpenType = itemBean;
    }

    /**
     * A null result keeps the previous selection but still redraws rows and scrolls to it.
     */
    void updateData(EffectBean result) {
        if (null != result) {
            setCurrentSelectEffect(result.effect);
        }
        notifyDataSetChanged();
        scrollToSelect();
    }

    /**
     * Group row; its EffectType object is shared by reference with the effect rows built from it.
     */
    class EffectTypeBean extends ItemBean {
        public EffectType effectType;
    }

    /**
     * Effect row; effectTypeBean links back to the group row that produced it.
     */
    class EffectBean extends ItemBean {
        public EffectType effectType;

        EffectTypeBean effectTypeBean;
        public Effect effect;
        public boolean isLock;
    }

    /**
     * No equals is overridden, so mData.indexOf locates a bean by identity, and a tapped holder's
     * bean is found only while that exact object is still in the list.
     */
    class ItemBean {
        public int type;
    }
}
