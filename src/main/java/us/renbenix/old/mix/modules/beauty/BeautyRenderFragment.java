/*
 * Shows a sectioned two-column grid of effect previews, each one the edited bitmap rendered with a
 * CompositeEffect, with title rows that start each group. The caller creates the fragment, then
 * hands it the item list, the bitmap with its UUID, the current selection and the listeners; the
 * bitmap must be set before the view is created, because initData reads it right away. Tapping an
 * effect row updates mSelectEffect, redraws the old and new rows and tells OnItemClickListener.
 * The OK button reports the item at the top of the list, or the last item when scrolled to the
 * end, together with the selection. The manager button opens a full-screen grid of group titles
 * that scrolls the list to the chosen group.
 */
package us.renbenix.old.mix.modules.beauty;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.modules.beauty.presenter.CompositeEffectViewController;
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.obverio.mix.R;

public class BeautyRenderFragment extends Fragment implements View.OnClickListener {
    /**
     * Column count for every section; onBindViewHolder writes it into each row's GridSLM layout
     * params, so title and effect rows share the same grid.
     */
    public static final int COLUMN = 2;
    private RecyclerView mRecyclerView;
    private LayoutManager mLayoutManager;
    private RenderAdapter mRenderAdapter;
    /**
     * Flat list in display order: type 0 is a group title (EffectFirstBean), type 1 an effect
     * (EffectSecondBean), type 2 an empty effect-sized cell. Each item's sectionFirstPosition is
     * the index of its group's title.
     */
    private List<BeautyCompositeAdapter.ItemBean> mEffects;
    /**
     * Held weakly, so the fragment does not keep the bitmap alive; get() may return null once it
     * has been collected.
     */
    private WeakReference<Bitmap> mBitmapWptr;
    private String mBitmapUUID; //原始图像图像的uuid;
    /**
     * Preview source shared by every PhotoView row through setPath; built on the first view
     * creation and updated in place after that.
     */
    private PhotoView.Item mItem;
    /**
     * Compared with equals, not identity, both when binding rows and in getSelectPosition.
     */
    private BeautyCompositeAdapter.EffectSecondBean mSelectEffect;
    private OnItemClickListener mOnItemClickListener;
    private OnkClickListener mOnkClickListener;
    private PopupWindow mPopupWindow;
    private BeautyCompositeAdapter.EffectFirstBean mSelectedItem;

    /**
     * Returns a fresh instance with no arguments bundle, so all state must be supplied through the
     * setters before the view is created.
     */
    public static BeautyRenderFragment getInstance() {
        return new BeautyRenderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.composite_sdk_filter_render, container, false);
        // initData runs before initView so that mItem exists before the adapter binds any effect
        // row.
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.render_recyclerview);
        // MyLayoutManager keeps its scroll anchor when items change, so redrawing the selection
        // does not move the list.
        mRecyclerView.setLayoutManager(mLayoutManager = new MyLayoutManager(getActivity()));
        mRenderAdapter = new RenderAdapter(mEffects);
        mRecyclerView.setAdapter(mRenderAdapter);
        // Without an item animator, notifyItemChanged redraws the selection highlight at once,
        // with no change animation.
        mRecyclerView.setItemAnimator(null);
        view.findViewById(R.id.render_ok).setOnClickListener(this);
        view.findViewById(R.id.render_manager).setOnClickListener(this);
        // Opens with the list scrolled to the current selection, if there is one.
        if (mSelectEffect != null) {
            mLayoutManager.scrollToPosition(mRenderAdapter.getSelectPosition());
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.render_ok) {
            // Stays null when no row is laid out (both find calls then give no valid index), and
            // the listener is then called with null.
            BeautyCompositeAdapter.ItemBean selectedPackBean = null;

            // 获取第一个可见的ITEM
            int visiblePosition = mLayoutManager.findFirstVisibleItemPosition();
            if (visiblePosition < mEffects.size() && visiblePosition >= 0) {
                selectedPackBean = mEffects.get(visiblePosition);
            }

            // 判断是否滚轮到了底部
            visiblePosition = mLayoutManager.findLastVisibleItemPosition();
            View endView = mLayoutManager.findViewByPosition(visiblePosition);
            // When the last item is on screen and its bottom lies within 10 px of the list height,
            // the list is at its end, and the last item is reported instead of the top one.
            // Example: list height 800, last child bottom 805, so 810 >= 805 and the last item
            // wins.
            if (visiblePosition == mEffects.size() - 1) {
                if (endView != null && mRecyclerView.getHeight() + 10 >= endView.getBottom()) {
                    selectedPackBean = mEffects.get(mLayoutManager.findLastVisibleItemPosition());
                }
            }
            if (mOnkClickListener != null) {
                mOnkClickListener.onOkCLick(selectedPackBean, getSelectBean());
            }
        } else if (id == R.id.render_manager) {
            // The clicked view is only the anchor whose window the popup covers.
            showGroupPopWindow(v);
        }
    }

    private void initData() {


        // Screen width in pixels, used to size the previews.
        int px = getActivity().getResources().getDisplayMetrics().widthPixels;

        // px / 2 is integer division before the float multiply: width 1080 gives 540, then 432.0,
        // rounded to 432; width 1081 also gives 432.
        px = Math.round(px / 2 * 0.8f);
        // A recreated view updates the existing item in place, so every row keeps pointing at the
        // same object.
        if (mItem == null) {
            mItem = new PhotoView.Item(mBitmapWptr.get(), mBitmapUUID, px, true);
        } else {
            mItem.setBitmap(mBitmapWptr.get(), mBitmapUUID, px, true);
        }


    }

    public void setOnkClickListener(OnkClickListener onkClickListener) {
        mOnkClickListener = onkClickListener;
    }

    /**
     * Before the view exists, only the field is stored and initView builds the adapter from it;
     * afterwards a new adapter is attached at once.
     */
    public void setEffect(List<BeautyCompositeAdapter.ItemBean> effects) {
        mEffects = effects;
        if (mRecyclerView != null) {
            mRenderAdapter = new RenderAdapter(mEffects);
            mRecyclerView.setAdapter(mRenderAdapter);
        }
    }

    /**
     * Rows are not redrawn here; the new selection shows when rows are next bound.
     */
    public void setSelectEffect(BeautyCompositeAdapter.EffectSecondBean selectEffect) {
        mSelectEffect = selectEffect;
    }

    public BeautyCompositeAdapter.EffectSecondBean getSelectBean() {
        return mSelectEffect;
    }

    public void setOpenBean(BeautyCompositeAdapter.EffectFirstBean openBean) {

        mOpenBean = openBean;
    }

    private BeautyCompositeAdapter.EffectFirstBean mOpenBean;

    /**
     * Must be called before onCreateView, because initData calls mBitmapWptr.get() without a null
     * check.
     */
    public void setEditBitmap(Bitmap bitmap, String bitmapUUID) {
        mBitmapWptr = new WeakReference<>(bitmap);
        mBitmapUUID = bitmapUUID;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private AnimatorListenerAdapter mAnimatorListener;

    public void setAnimatorListener(AnimatorListenerAdapter animatorListener) {
        mAnimatorListener = animatorListener;
    }

    private void showGroupPopWindow(View view) {

        // An earlier popup is dismissed and dropped first, so at most one group popup is open at a
        // time.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }

        View popContent = View.inflate(getActivity(), R.layout.composite_pop_group_layout, null);
        // Full-screen and focusable, so the popup receives key and touch input while it is shown.
        mPopupWindow = new PopupWindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets the next open start fresh; the Glide memory cache is
                // also cleared, which frees thumbnail bitmaps loaded for the popup.
                mPopupWindow = null;
                Glide.get(BeautyRenderFragment.this.getActivity()).clearMemory();
            }
        });

        popContent.findViewById(R.id.effect_group_pop_modify_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPopupWindow.dismiss();
            }
        });
        RecyclerView rv = (RecyclerView) popContent.findViewById(R.id.effect_group_pop);
        // The group titles are laid out three per row.
        GridLayoutManager lm = (new GridLayoutManager(getActivity(), 3));
        rv.setLayoutManager(lm);
        CompositeEffectViewController.GroupAdapter adapter = new CompositeEffectViewController.GroupAdapter(getActivity());

        adapter.setOnItemClickListener(new CompositeEffectViewController.OnItemClickListener() {
            @Override
            public void onItemClick(BeautyCompositeAdapter.EffectFirstBean pack) {
                // Tapping the group whose title is already at the top only closes the popup.
                // getEffectIndex returns -1 for an unknown group, so no scroll happens then.
                if (getEffectIndex(pack) != mLayoutManager.findFirstVisibleItemPosition()) {
                    // mSelectedItem is only recorded when the tap leads to a scroll.
                    mSelectedItem = pack;
                    int index = getEffectIndex(pack);
                    if (index >= 0) {
                        mLayoutManager.scrollToPosition(index);
                    }
                }
                mPopupWindow.dismiss();
            }
        });
        rv.setAdapter(adapter);
        // Titles come in list order, so position k in the popup is the k-th group in the list.
        List<BeautyCompositeAdapter.EffectFirstBean> effectFirstBeens = getFirstData();
        adapter.updateData(effectFirstBeens);


        // Finds the item in view with the same end-of-list rule as the OK button, so the popup
        // opens on the group currently shown.
        int visiblePosition = mLayoutManager.findFirstVisibleItemPosition();
        if (visiblePosition < mEffects.size() && visiblePosition >= 0) {
            BeautyCompositeAdapter.ItemBean effectVisbean = mEffects.get(visiblePosition);
            // 判断是否滚轮本身滚轮到了底部
            visiblePosition = mLayoutManager.findLastVisibleItemPosition();
            View lastChild = mLayoutManager.findViewByPosition(visiblePosition);
            if (visiblePosition == mEffects.size() - 1) {
                if (lastChild != null && mRecyclerView.getHeight() + 10 >= lastChild.getBottom()) {
                    effectVisbean = mEffects.get(mLayoutManager.findLastVisibleItemPosition());
                }
            }

            // The item's section title is matched by equals against the title list built by getFirstData.
            int groupIndex = effectFirstBeens.indexOf(mEffects.get(effectVisbean.sectionFirstPosition));
            // Example: items [T0, E1, E2, T3, E4], first visible 4 with sectionFirstPosition 3;
            // mEffects.get(3) is T3, at index 1 in the title list, so the popup scrolls to the
            // second title.
            lm.scrollToPosition(groupIndex);
        }

        mPopupWindow.setAnimationStyle(R.style.EffectGroupPopAnimStyle);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's own views.
                return false;

            }
        });

        // Placed at offset 0,0 in the window that holds the anchor view; with MATCH_PARENT size it
        // covers that window.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        VdsAgent.showAtLocation(mPopupWindow, view, Gravity.NO_GRAVITY, 0, 0);


    }

    private List<BeautyCompositeAdapter.EffectFirstBean> getFirstData() {
        List<BeautyCompositeAdapter.EffectFirstBean> first = new ArrayList<>();
        for (BeautyCompositeAdapter.ItemBean bannerItem : mEffects) {
            // Every type-0 item is cast to EffectFirstBean, so title items must be of that class.
            if (bannerItem.type == 0) {
                first.add((BeautyCompositeAdapter.EffectFirstBean) bannerItem);
            }
        }
        return first;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onDestroyView() {
        // Closes an open popup along with the view; its dismiss listener then clears mPopupWindow
        // and the Glide memory cache.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    public interface OnItemClickListener {
        /**
         * isFirst is true when the tapped effect was already selected, and false when the
         * selection changed.
         */
        void onItemClick(View view, BeautyCompositeAdapter.ItemBean item, boolean isFirst);
    }

    public interface OnkClickListener {
        /**
         * curGroup is any item type (title or effect) and can be null when no row is laid out.
         */
        void onOkCLick(BeautyCompositeAdapter.ItemBean curGroup, BeautyCompositeAdapter.EffectSecondBean selectEffect);
    }

    /**
     * Row holder used for both type 1 and type 2 rows; mPosition and mItemBean are filled in
     * during binding.
     */
    private class RenderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mMainView;
        PhotoView mImageView;
        ImageView lockView;
        TextView mFilterNameView;
        View selectedView;
        int mPosition;

        BeautyCompositeAdapter.ItemBean mItemBean;

        RenderHolder(View itemView) {
            super(itemView);

            mMainView = itemView;
            mImageView = (PhotoView) itemView.findViewById(R.id.render_icon);
            mFilterNameView = (TextView) itemView.findViewById(R.id.render_filiter_name);
            selectedView = itemView.findViewById(R.id.render_select);
            lockView = itemView.findViewById(R.id.lock);
            mMainView.setOnClickListener(this);
        }

        /**
         * Shows or hides the selection cover; every bind path calls it, so a recycled row never
         * keeps a stale highlight.
         */
        void doCover(boolean isSelect) {
            if (isSelect) {
                selectedView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(selectedView, View.VISIBLE);
            } else {
                selectedView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(selectedView, View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only real effect rows (type 1) react; type-2 cells ignore taps.
            if (mItemBean.type == 1) {
                boolean isFirst = false;
                // The old position is read before mSelectEffect is replaced, since
                // getSelectPosition searches for the current selection.
                int oldPosition = mRenderAdapter.getSelectPosition();
                if (oldPosition == mPosition) {
                    isFirst = true;
                }

                BeautyCompositeAdapter.EffectSecondBean effectItemBean = (BeautyCompositeAdapter.EffectSecondBean) mItemBean;
                mSelectEffect = effectItemBean;
                // On a change, both the old and new rows are redrawn so the cover moves; a tap on
                // the selected row skips the redraw and only tells the listener.
                if (!isFirst) {
                    if (oldPosition >= 0) {
                        mRenderAdapter.notifyItemChanged(oldPosition);
                    }
                    mRenderAdapter.notifyItemChanged(mPosition);
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, effectItemBean, isFirst);
                }
            }
        }
    }

    static class MyLayoutManager extends LayoutManager {


        MyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onItemsChanged(RecyclerView recyclerView) {
            // Do nothing so that MLM does not find new position for anchor
            // in case of items changes.
        }
    }

    /**
     * Holds the same list object it is given, so it reads the fragment's mEffects directly.
     */
    private class RenderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<BeautyCompositeAdapter.ItemBean> mData;

        RenderAdapter(List<BeautyCompositeAdapter.ItemBean> data) {
            mData = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            // Types 1 and 2 share the effect cell layout; type 2 adds a 10 dp bottom margin, and
            // any other type gets a title row.
            if (viewType == 1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.composite_sdk_filter_render_item_old, parent, false);
                holder = new RenderHolder(view);
            } else if (viewType == 2) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.composite_sdk_filter_render_item_old, parent, false);
                GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(view.getLayoutParams());
                lp.bottomMargin = (int) UiUtils.dpToPixel(10);
                view.setLayoutParams(lp);
                holder = new RenderHolder(view);
            } else {
                View render_title_item = LayoutInflater.from(getActivity()).inflate(R.layout.composite_sdk_filter_render_title_item, parent, false);
                holder = new TitleHolder(render_title_item);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Both the view type and the data are read at the holder's adapter position.
            final int adapterPosition = holder.getAdapterPosition();
            int viewType = getItemViewType(adapterPosition);
            BeautyCompositeAdapter.ItemBean effectItemBean = mData.get(adapterPosition);
            View itemView = holder.itemView;
            GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
            if (viewType == 1) {
                RenderHolder renderHolder = (RenderHolder) holder;
                renderHolder.mItemBean = effectItemBean;
                BeautyCompositeAdapter.EffectSecondBean itemBean = (BeautyCompositeAdapter.EffectSecondBean) effectItemBean;
                CompositeEffect compositeBean = itemBean.effect;
                // An effect row with no effect shows the add icon, no name and no highlight.
                if (compositeBean == null) {
                    renderHolder.mPosition = adapterPosition;
                    // Drops the effect the holder showed before, so binding it again renders anew.
                    renderHolder.mImageView.clearItem();
                    renderHolder.mImageView.setImageResource(R.drawable.ce_default_mine_add);
                    renderHolder.mFilterNameView.setText(null);
                    renderHolder.doCover(false);

                } else {

                    renderHolder.mPosition = adapterPosition;
                    String name = compositeBean.name;

                    renderHolder.mFilterNameView.setText(name);
                    renderHolder.mImageView.setPath(mItem, compositeBean);
                    // Highlighted only when the row's bean equals the current selection.
                    if (mSelectEffect != null && itemBean.equals(mSelectEffect)) {
                        renderHolder.doCover(true);

                    } else {
                        renderHolder.doCover(false);

                    }
                }
            } else if (viewType == 2) {
                RenderHolder renderHolder = (RenderHolder) holder;
                renderHolder.mItemBean = effectItemBean;
                // Type-2 cells are cleared to a blank image with no name, no cover and no lock
                // icon.
                renderHolder.mImageView.setImageBitmap(null);
                renderHolder.mFilterNameView.setText(null);
                renderHolder.doCover(false);
                renderHolder.lockView.setVisibility(View.GONE);

            } else {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.mItemBean = effectItemBean;

                BeautyCompositeAdapter.EffectFirstBean titleBean = (BeautyCompositeAdapter.EffectFirstBean) effectItemBean;
                String name = titleBean.effectType.name;
                titleHolder.mTitleView.setText(name);
            }
            // Every row gets GridSLM params: the index of its section's first row and the column
            // count, which is how the layout groups rows under their title.
            lp.setSlm(GridSLM.ID);
            lp.setFirstPosition(effectItemBean.sectionFirstPosition);
            lp.setNumColumns(COLUMN);
            itemView.setLayoutParams(lp);
        }

        @Override
        public int getItemViewType(int position) {
            BeautyCompositeAdapter.ItemBean effectItemBean = mData.get(position);
            // The item's type field is the view type, so it decides both the holder class and the
            // cast made when binding.
            return effectItemBean.type;
        }

        @Override
        public int getItemCount() {
            return (mData == null) ? 0 : mData.size();
        }


        /**
         * Linear search by equals; gives -1 when there is no selection, the list is empty or the
         * selection is not in it.
         */
        int getSelectPosition() {
            if (mSelectEffect == null) {
                return -1;
            }
            int count = getItemCount();
            if (count == 0) {
                return -1;
            }

            for (int i = 0; i < count; i++) {
                BeautyCompositeAdapter.ItemBean bannerItem = mData.get(i);
                if (bannerItem.equals(mSelectEffect)) {
                    return i;
                }
            }
            return -1;
        }


        /**
         * Gives the sectionFirstPosition of the first item equal to effectItem, or -1 for null, an
         * empty list or no match.
         */
        int getTitleIndex(BeautyCompositeAdapter.ItemBean effectItem) {
            if (effectItem == null) {
                return -1;
            }
            int count = getItemCount();
            if (count == 0) {
                return -1;
            }

            for (int i = 0; i < count; i++) {
                BeautyCompositeAdapter.ItemBean bannerItem = mData.get(i);
                if (bannerItem.equals(effectItem)) {
                    return bannerItem.sectionFirstPosition;
                }
            }
            return -1;

        }

    }

    /**
     * Holder for group title rows; a tap on a title changes no selection.
     */
    private class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mMainView;
        TextView mTitleView;
        BeautyCompositeAdapter.ItemBean mItemBean;

        TitleHolder(View itemView) {
            super(itemView);
            mMainView = itemView;
            mTitleView = (TextView) itemView.findViewById(R.id.render_filiter_title);
            mMainView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
        }
    }

    /**
     * Index of the first type-0 item equal to effectItem, or -1; effect rows are skipped even if
     * they would compare equal, and effectItem must be non-null.
     */
    private int getEffectIndex(BeautyCompositeAdapter.ItemBean effectItem) {

        int count = mEffects.size();

        for (int i = 0; i < count; i++) {
            BeautyCompositeAdapter.ItemBean bannerItem = mEffects.get(i);
            if (bannerItem.type == 0 && effectItem.equals((BeautyCompositeAdapter.EffectFirstBean) bannerItem)) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Calls CompositeUtil.updateStatus for every effect item (type 1) in the list, and does
     * nothing before a list has been set.
     */
    public void unlockPack() {
        if (mEffects != null) {
            for (int i = 0, count = mEffects.size(); i < count; i++) {
                if (mEffects.get(i).type == 1) {
                    CompositeUtil.updateStatus(((BeautyCompositeAdapter.EffectSecondBean) mEffects.get(i)));
                }
            }
        }
    }
}
