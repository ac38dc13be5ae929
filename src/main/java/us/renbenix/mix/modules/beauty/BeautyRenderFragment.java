/*
 * Shows a photo rendered with each effect in a sectioned list: pack header rows (type 0) each
 * start a two-column grid of effect cells (type 1) and blank spacer cells (type 2). The host must
 * call setBitmap before the view is created, and normally setItems, setSelectedEffect and
 * setInitialGroup as well, because onCreateView builds the shared PhotoView.ImageSource from the
 * bitmap and initViews scrolls using the stored items and selection. Tapping an effect updates
 * selectedEffect and notifies the select listener. The OK button reports the row at the top of the
 * list, or the last row when scrolled to the end, together with the selected effect. The manager
 * button opens a full-screen popup of packs that scrolls the list to the chosen pack's header.
 */
package us.renbenix.mix.modules.beauty;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.bitmap.LocalizedNames;
import app.bitmap.DensityUtils;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.presenter.CompositeEffectViewController;
import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.pat360.obverio.mix.R;

public class BeautyRenderFragment extends Fragment implements View.OnClickListener {
    public interface OnEffectSelectListener {
        /**
         * reClicked is true when the tapped row is the one already selected; the callback fires
         * for every effect-row tap, including locked rows and the add placeholder, whose taps
         * leave the selection unchanged.
         */
        void onEffectSelected(View view, BeautyEffectAdapter.ListItem listItem, boolean reClicked);
    }

    public static BeautyRenderFragment newInstance() {
        return new BeautyRenderFragment();
    }

    /**
     * Held weakly, so this fragment alone does not keep the bitmap reachable; initPhotoRenderTask
     * reads it with get(), and setBitmap must run before onCreateView or this field is still null
     * there.
     */
    private WeakReference<Bitmap> bitmapRef;
    private String bitmapPath;
    /**
     * The click handlers, the popup and refreshDownloadState index into this list by adapter
     * position, so it must be the same list the current RenderAdapter holds.
     */
    private List<BeautyEffectAdapter.ListItem> items;
    /**
     * Pack to scroll to on first layout, unless the selected effect belongs to this same pack, in
     * which case the effect row is used instead.
     */
    private BeautyEffectAdapter.PackItem initialGroup;
    private BeautyEffectAdapter.EffectItem selectedEffect;
    private RecyclerView recyclerView;
    private RenderAdapter adapter;
    /**
     * One render source shared by every effect cell: locked cells show its getBitmap2() image, and
     * the others pass it to PhotoView.setSource together with their effect.
     */
    private PhotoView.ImageSource photoRenderTask;
    private OnEffectSelectListener selectListener;
    private LayoutManager layoutManager;
    private OnRenderOkListener okListener;

    private PopupWindow groupPopup;
    /**
     * Pack last highlighted or picked in the popup; onGroupSelected skips scrolling when the same
     * pack is picked again.
     */
    private BeautyEffectAdapter.PackItem selectedGroup;

    /**
     * Thumbnail size is 80% of half the screen width, with integer division first: a 1080 px wide
     * screen gives 540 * 0.8 = 432. The ImageSource is built on the first call and refreshed
     * through update() on later view creations.
     */
    private void initPhotoRenderTask() {
        Resources resources = getActivity().getResources();
        DisplayMetrics outSize = resources.getDisplayMetrics();
        int size = Math.round(outSize.widthPixels / 2 * 0.8f);
        if (photoRenderTask == null) {
            photoRenderTask = new PhotoView.ImageSource(bitmapRef.get(), bitmapPath, size, true);
        } else {
            photoRenderTask.update(bitmapRef.get(), bitmapPath, size, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.composite_sdk_filter_render, container, false);
        // Runs before initViews sets the adapter, because binding effect cells reads
        // photoRenderTask.
        initPhotoRenderTask();
        initViews(layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Dismisses a visible popup so it does not outlive the fragment's view; the dismiss
        // listener then nulls groupPopup.
        if (groupPopup != null && groupPopup.isShowing()) {
            groupPopup.dismiss();
        }
        super.onDestroyView();
    }

    private void initViews(View layout) {
        recyclerView = (RecyclerView) layout.findViewById(R.id.render_recyclerview);
        layoutManager = new FilterLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RenderAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        layout.findViewById(R.id.render_ok).setOnClickListener(this);
        layout.findViewById(R.id.render_manager).setOnClickListener(this);

        // Scroll target: with no initial pack, the selected effect if there is one; with an
        // initial pack, the selected effect only when its packKey matches that pack, otherwise the
        // pack header. getSelectedPosition and getGroupPosition return -1 when nothing matches.
        if (initialGroup == null) {
            if (selectedEffect != null) {
                layoutManager.scrollToPosition(adapter.getSelectedPosition());
            }
        } else if (selectedEffect != null && initialGroup.pack.packKey.equals(selectedEffect.pack.packKey)) {
            layoutManager.scrollToPosition(adapter.getSelectedPosition());
        } else {
            layoutManager.scrollToPosition(adapter.getGroupPosition(initialGroup));
        }
    }

    public BeautyEffectAdapter.EffectItem getSelectedEffect() {
        return selectedEffect;
    }

    public void setBitmap(Bitmap bitmap, String bitmapPath) {
        this.bitmapRef = new WeakReference<Bitmap>(bitmap);
        this.bitmapPath = bitmapPath;
    }

    /**
     * Before the view exists the list is only stored, and initViews wraps it later; afterwards a
     * fresh adapter replaces the old one.
     */
    public void setItems(List<BeautyEffectAdapter.ListItem> items) {
        this.items = items;
        if (recyclerView != null) {
            adapter = new RenderAdapter(items);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setSelectListener(OnEffectSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOkListener(OnRenderOkListener listener) {
        this.okListener = listener;
    }

    public interface OnRenderOkListener {
        void onRenderOk(BeautyEffectAdapter.ListItem lastEffect, BeautyEffectAdapter.EffectItem selectEffect);
    }

    public void setInitialGroup(BeautyEffectAdapter.PackItem initialGroup) {
        this.initialGroup = initialGroup;
    }

    public void setSelectedEffect(BeautyEffectAdapter.EffectItem effect) {
        this.selectedEffect = effect;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.render_manager:
                showGroupPopup(v);
                break;
            case R.id.render_ok:
                // Reports the first visible row, unless the last row is visible and its bottom
                // lies within the list height plus 10 px, meaning the list is scrolled to its end.
                // For example, a height of 800 and a last bottom of 805 give 810 >= 805, so the
                // last row is reported. first stays null when the first visible position is out of
                // range.
                int i = layoutManager.findFirstVisibleItemPosition();
                BeautyEffectAdapter.ListItem first = null;
                if (i < items.size() && i >= 0) {
                    first = items.get(i);
                }
                int last = layoutManager.findLastVisibleItemPosition();
                View lastView = layoutManager.findViewByPosition(last);
                if (last == items.size() - 1 && lastView != null && recyclerView.getHeight() + 10 >= lastView.getBottom()) {
                    first = items.get(layoutManager.findLastVisibleItemPosition());
                }
                if (okListener != null) {
                    okListener.onRenderOk(first, getSelectedEffect());
                }
                break;
        }
    }

    private void showGroupPopup(View popupAnchorView) {
        // Any earlier popup is dismissed first, and its dismiss listener nulls the field and
        // clears Glide's memory cache; a new popup is then always built.
        if (groupPopup != null) {
            if (groupPopup.isShowing()) {
                groupPopup.dismiss();
            }
            groupPopup = null;
        }
        View contentView = View.inflate(getActivity(), R.layout.composite_pop_group_layout, null);
        // Sized to match the parent in both directions and created focusable.
        groupPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        groupPopup.setOnDismissListener(this::onPopupDismiss);
        contentView.findViewById(R.id.effect_group_pop_modify_cancel).setOnClickListener(this::onCancelClick);
        RecyclerView groupPopRecycler = (RecyclerView) contentView.findViewById(R.id.effect_group_pop);
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 3);
        groupPopRecycler.setLayoutManager(llm);
        CompositeEffectViewController.EffectGroupAdapter groupAdapter = new CompositeEffectViewController.EffectGroupAdapter(getActivity());
        groupAdapter.setItemClickListener(this::onGroupSelected);
        groupPopRecycler.setAdapter(groupAdapter);
        // Packs are gathered in list order, so a pack's index in groups is its cell in the
        // three-column grid.
        List<BeautyEffectAdapter.PackItem> groups = collectGroups();
        groupAdapter.setItems(groups);
        // Highlights the pack for the same row the OK button would report. For an effect row this
        // is the pack whose packKey matches; any other row is itself taken as a PackItem. The grid
        // is then scrolled to bring that pack into view.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition < items.size() && firstVisiblePosition >= 0) {
            BeautyEffectAdapter.ListItem item = items.get(firstVisiblePosition);
            int last = layoutManager.findLastVisibleItemPosition();
            View lastView = layoutManager.findViewByPosition(last);
            if (last == items.size() - 1 && lastView != null && recyclerView.getHeight() + 10 >= lastView.getBottom()) {
                item = items.get(layoutManager.findLastVisibleItemPosition());
            }
            String targetPackKey;
            if (item instanceof BeautyEffectAdapter.EffectItem) {
                targetPackKey = ((BeautyEffectAdapter.EffectItem) item).pack.packKey;
                for (BeautyEffectAdapter.PackItem group : groups) {
                    if (group.pack.packKey.equals(targetPackKey)) {
                        selectedGroup = group;
                        groupAdapter.setSelectedItem(selectedGroup);
                        groupAdapter.refreshItem(selectedGroup);
                        llm.scrollToPosition(groups.indexOf(selectedGroup));
                        break;
                    }
                }
            } else {
                selectedGroup = (BeautyEffectAdapter.PackItem) item;
                groupAdapter.setSelectedItem(item);
                groupAdapter.refreshItem(item);
                llm.scrollToPosition(groups.indexOf(item));
            }
        }
        groupPopup.setAnimationStyle(R.style.EffectGroupPopAnimStyle);
        groupPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        groupPopup.setTouchable(true);
        // The interceptor returns false, so touches go on to the popup's own handling.
        groupPopup.setTouchInterceptor( this::onPopupTouch);
        groupPopup.showAtLocation(popupAnchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    private boolean onPopupTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Runs on every dismissal, including those from onDestroyView and showGroupPopup, so later
     * calls see no popup; it also clears Glide's memory cache.
     */
    private void onPopupDismiss() {
        groupPopup = null;
        Glide.get(getActivity()).clearMemory();
    }

    private void onCancelClick(View v) {
        groupPopup.dismiss();
    }

    /**
     * Scrolls the main list to the chosen pack's header only when the pack differs from
     * selectedGroup; the popup closes in either case.
     */
    private void onGroupSelected(BeautyEffectAdapter.PackItem group) {
        if (!group.equals(selectedGroup)) {
            selectedGroup = group;
            int position = findItemIndex(group);
            if (position >= 0) {
                layoutManager.scrollToPosition(position);
            }
        }
        groupPopup.dismiss();
    }

    /**
     * Type 0 rows are the pack headers. They are cast to PackItem and returned in list order,
     * giving an empty list when there are none.
     */
    private List<BeautyEffectAdapter.PackItem> collectGroups() {
        List<BeautyEffectAdapter.PackItem> groups = new ArrayList<>();
        for (BeautyEffectAdapter.ListItem item : items) {
            if (item.type == 0) {
                groups.add((BeautyEffectAdapter.PackItem) item);
            }
        }

        return groups;
    }

    /**
     * Returns the adapter index of the matching pack header, or -1. Unlike getGroupPosition, it
     * returns the loop index and not the item's position field.
     */
    private int findItemIndex(BeautyEffectAdapter.ListItem group) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            BeautyEffectAdapter.ListItem item = items.get(i);
            if (item.type == 0 && group.equals((BeautyEffectAdapter.PackItem) item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps its own reference to the list passed in. Selection is read from the fragment's
     * selectedEffect, so calling notifyItemChanged after changing it is enough to redraw the
     * highlight.
     */
    private class RenderAdapter extends RecyclerView.Adapter<ViewHolder> {
        final List<BeautyEffectAdapter.ListItem> items;

        RenderAdapter(List<BeautyEffectAdapter.ListItem> itemList) {
            this.items = itemList;
        }

        /**
         * Linear search by equals over the rows; returns -1 when nothing is selected, the list is
         * empty or the effect is not in the list.
         */
        int getSelectedPosition() {
            if (selectedEffect == null) {
                return -1;
            }
            int itemCount = getItemCount();
            if (itemCount == 0) {
                return -1;
            }
            for (int i = 0; i < itemCount; i++) {
                if (items.get(i).equals(selectedEffect)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Unlike getSelectedPosition, returns the matched row's position field rather than the
         * loop index. This is the same value onBindViewHolder passes to setFirstPosition as the
         * section start.
         */
        int getGroupPosition(BeautyEffectAdapter.ListItem selectedGroup) {
            if (selectedGroup == null) {
                return -1;
            }
            int itemCount = getItemCount();
            if (itemCount == 0) {
                return -1;
            }
            for (int i = 0; i < itemCount; i++) {
                BeautyEffectAdapter.ListItem item = items.get(i);
                if (item.equals(selectedGroup)) {
                    return item.position;
                }
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Reads the holder's current adapter position instead of using the passed argument.
            position = holder.getAdapterPosition();
            int type = getItemViewType(position);
            BeautyEffectAdapter.ListItem item = items.get(position);
            GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
            // Effect row. A null effect is the add placeholder: it gets the default add icon, no
            // name, and is never highlighted.
            if (type == 1) {
                EffectViewHolder effectVH = (EffectViewHolder) holder;
                effectVH.item = item;
                BeautyEffectAdapter.EffectItem effectItem = (BeautyEffectAdapter.EffectItem) item;
                CompositeEffect effect = effectItem.effect;
                if (effect == null) {
                    effectVH.position = position;
                    effectVH.iconView.setImageResource(R.drawable.ce_default_mine_add);
                    effectVH.nameView.setText(null);
                    effectVH.setSelected(false);
                } else {
                    effectVH.position = position;
                    String localeName = LocalizedNames.getLocaleNameFromGlobalizedName(effect.name);
                    effectVH.nameView.setText(localeName);
                    if (selectedEffect != null && effectItem.equals(selectedEffect)) {
                        effectVH.setSelected(true);
                    } else {
                        effectVH.setSelected(false);
                    }
                    // hasPreview rows are locked. The overlay shows a download icon for isMine
                    // rows and a lock icon otherwise, and the icon shows the shared source's
                    // getBitmap2() image instead of a render with this effect.
                    if (effectItem.hasPreview) {
                        effectVH.lockView.setImageResource(effectItem.isMine ? R.drawable.icon_resource_download_top
                                : R.drawable.icon_resource_lock_top);
                        effectVH.lockView.setVisibility(View.VISIBLE);
                        effectVH.iconView.setImageBitmap(photoRenderTask.getBitmap2());
                    } else {
                        effectVH.lockView.setVisibility(View.GONE);
                        effectVH.iconView.setSource(photoRenderTask, effect);
                    }
                }
            } else if (type == 2) {
                EffectViewHolder effectVH = (EffectViewHolder) holder;
                effectVH.item = item;
                effectVH.iconView.setImageBitmap(null);
                effectVH.nameView.setText(null);
                effectVH.setSelected(false);
                effectVH.lockView.setVisibility(View.GONE);
            } else {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.item = item;
                BeautyEffectAdapter.PackItem groupItem = (BeautyEffectAdapter.PackItem) item;
                String localeName = LocalizedNames.getLocaleNameFromGlobalizedName(groupItem.pack.name);
                titleViewHolder.titleView.setText(localeName);
            }

            // Every row, headers included, joins a two-column GridSLM section whose first position
            // is the item's position field, so rows sharing that value form one section.
            lp.setSlm(GridSLM.ID);
            lp.setFirstPosition(item.position);
            lp.setNumColumns(2);
            holder.itemView.setLayoutParams(lp);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 1 and 2 share the effect cell layout; any other type inflates a title row.
            if (viewType == 1) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.composite_sdk_filter_render_item, parent, false);
                return new EffectViewHolder(item);
            } else if (viewType == 2) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.composite_sdk_filter_render_item, parent, false);
                GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(item.getLayoutParams());
                lp.bottomMargin = (int) DensityUtils.dpToPxAppDensity(10);
                item.setLayoutParams(lp);
                return new EffectViewHolder(item);
            } else {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.composite_sdk_filter_render_title_item, parent, false);
                return new TitleViewHolder(item);
            }
        }
    }

    /**
     * Overrides onItemsChanged with an empty body, so the library LayoutManager's own handling of
     * that callback does not run for this list.
     */
    static class FilterLayoutManager extends LayoutManager {

        FilterLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onItemsChanged(RecyclerView view) {
        }
    }


    /**
     * Recomputes each effect row's lock flags through DensityUtils.prepareEffectPack. It snapshots
     * hasPreview and isMine first and rebinds only the rows where either value changed, for
     * example hasPreview flipping from true to false. Does nothing when no items are set.
     */
    public void refreshDownloadState(){
        if(items!=null){
            int count = items.size();
            for(int i = 0;i<count;i++){
                if(items.get(i).type == 1){
                    BeautyEffectAdapter.EffectItem item = (BeautyEffectAdapter.EffectItem) items.get(i);
                    boolean oldHas = item.hasPreview; //是否显示锁定
                    boolean oldOwn = item.isMine;
                    DensityUtils.prepareEffectPack(item);
                    if (oldHas != item.hasPreview || oldOwn != item.isMine) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    private class EffectViewHolder extends ViewHolder implements View.OnClickListener {
        View rootView;
        PhotoView iconView;
        TextView nameView;
        View selectView;
        ImageView lockView;
        BeautyEffectAdapter.ListItem item;
        /**
         * Adapter index saved by onBindViewHolder for effect rows; compared with
         * getSelectedPosition to detect a repeated tap.
         */
        int position;

        EffectViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.iconView = (PhotoView) rootView.findViewById(R.id.render_icon);
            this.nameView = (TextView) rootView.findViewById(R.id.render_filiter_name);
            this.selectView = rootView.findViewById(R.id.render_select);
            this.lockView = (ImageView) rootView.findViewById(R.id.lock);
            rootView.setOnClickListener(this);

        }

        void setSelected(boolean selected) {
            if (selected) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only effect rows react, and reClick is taken before the selection changes. A row
            // becomes selected only when it has an effect and no preview; a new selection rebinds
            // both the old and the new row. Locked rows and the add placeholder leave the
            // selection as it is but still notify the listener.
            if (item.type == 1) {
                int oldPosition = adapter.getSelectedPosition();
                boolean reClick = oldPosition == position; //是否重复点击
                BeautyEffectAdapter.EffectItem effectItem = (BeautyEffectAdapter.EffectItem) item;
                if (effectItem.effect != null && !effectItem.hasPreview) {
                    selectedEffect = effectItem;
                    if (!reClick) {
                        if (oldPosition >= 0) {
                            adapter.notifyItemChanged(oldPosition);
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
                if (selectListener != null) {
                    selectListener.onEffectSelected(v, effectItem, reClick);
                }
            }
        }
    }

    private static class TitleViewHolder extends ViewHolder implements View.OnClickListener {
        View rootView;
        TextView titleView;
        BeautyEffectAdapter.ListItem item;

        TitleViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = (TextView) rootView.findViewById(R.id.render_filiter_title);
            rootView.setOnClickListener(this);
        }

        /**
         * Header taps are accepted but do nothing.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
