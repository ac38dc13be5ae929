/*
 * Drives a horizontal two-level menu in one RecyclerView. Type rows come from EffectEditPresenter,
 * and tapping a type inserts its effect rows right after it while effect rows of any other type
 * are removed. Taps arrive through DoubleClickLayout as single or double taps, and each row's
 * holder is read back from the view tag to find its Item. selectedType, expandedIndex and
 * expandedOffset describe the open group, while selectedEffect is set from outside and drives the
 * highlight frames and index lookups. setLayoutManager and setRecyclerView must be called before
 * rows are tapped or expanded, because those paths use both without null checks; effect taps are
 * only reported through OnEffectClickListener and do not change selectedEffect here.
 */
package us.renbenix.mix.modules.beauty;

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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.bitmap.MixPrefs;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 滤镜类型适配器
 */
class EffectMenuAdapter extends RecyclerView.Adapter<EffectMenuAdapter.BaseViewHolder> implements DoubleClickLayout.OnDoubleClickListener {
    /**
     * Receives expandedIndex after a type row is toggled: the position of the newly expanded type,
     * or -1 after a collapse.
     */
    interface OnTypeClickListener {
        void onTypeClick(int position);
    }

    /**
     * idx and itemPosition are the rows of the selected effect's type and of the selected effect
     * (each -1 when not found), position is the tapped row, and offsetX is derived from the tapped
     * row's left edge.
     */
    interface OnEffectClickListener {
        void onEffectClick(int idx, int itemPosition, int position, int offsetX, Effect.Type effectType, TypeItem parent, EffectItem item);
    }

    private final Context context;
    /**
     * Flat row list: type rows, plus the effect rows of the expanded type placed directly after
     * its type row.
     */
    private final LinkedList<Item> items;
    /**
     * Effect-row width and margin in pixels, used to pick offsetX when an effect row is tapped.
     */
    private final int secondItemWidth;
    private final int secondItemMargin;
    private OnTypeClickListener listener;
    private OnEffectClickListener callback;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private int screenWidth;
    private int itemWidth;
    /**
     * The type row that is currently expanded, or null when collapsed; separate from
     * selectedEffect, which is the applied effect.
     */
    private TypeItem selectedType;
    private final Effect.Type effectType;
    private int insertedCount = -1;
    /**
     * Position of the expanded type row, or -1 when nothing is expanded; expandedOffset is that
     * row's left edge in pixels at expansion and is restored on collapse.
     */
    private int expandedIndex = -1;
    private int expandedOffset = 0;
    private Effect selectedEffect = null;

    /**
     * Reads the screen width and menu dimensions, then fills the list with type rows only; effect
     * rows appear only after an expansion.
     */
    EffectMenuAdapter(Context context, Effect.Type effectType) {
        this.context = context;
        this.effectType = effectType;
        items = new LinkedList<>();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.filter_menu_item_width);
        secondItemWidth = context.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_width);
        secondItemMargin = context.getResources().getDimensionPixelSize(R.dimen.filter_menu_second_item_margin);
        reloadTypes();
    }

    private void reloadTypes() {
        items.clear();
        List<Item> typeItems = buildTypeItems();
        items.addAll(typeItems);
    }

    /**
     * Only types whose productInfo is empty become rows, each with viewType 0.
     */
    private List<Item> buildTypeItems() {
        List<Item> items = new ArrayList<>();
        List<EffectType> effectTypes = EffectEditPresenter.getEffectTypes(context, effectType);
        int N = effectTypes.size();
        for (int i = 0; i < N; i++) {
            EffectType effectType = effectTypes.get(i);
            if (TextUtils.isEmpty(effectType.productInfo)) {
                TypeItem item = new TypeItem();
                item.viewType = 0;
                item.effectType = effectType;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Returns true while the item animator runs insert or remove animations, not while the list
     * scrolls by touch; taps and expansions are ignored then so a second structural change does
     * not start mid-animation; false when no RecyclerView is attached.
     */
    private boolean isScrolling() {
        return recyclerView != null && recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator().isRunning();
    }

    /**
     * Inserts the effect rows one at a time right after the type row and notifies each insert, so
     * adapter positions match the list after every step, then rebinds the type row so its select
     * frame is redrawn.
     */
    private void expandType(TypeItem it, int offsetX) {
        expandedIndex = items.indexOf(it);
        expandedOffset = offsetX;
        List<Item> subItems = buildEffectItems(it);
        insertedCount = subItems.size();
        for (int i = 0; i < insertedCount; i++) {
            items.add(expandedIndex + i + 1, subItems.get(i));
            notifyItemInserted(expandedIndex + i + 1);
        }
        notifyItemChanged(expandedIndex);
    }

    /**
     * Every effect of the type except one named "NONE" becomes a viewType 1 row that keeps its
     * type and a back-reference to its type row.
     */
    private List<Item> buildEffectItems(TypeItem it) {
        List<Item> items = new ArrayList<>();
        EffectType type = it.effectType;
        List<Effect> effects = EffectEditPresenter.getEffectsOfType(context, type);
        int N = effects.size();
        for (int i = 0; i < N; i++) {
            Effect effect = effects.get(i);
            if (!"NONE".equals(effect.name)) {
                EffectItem effItem = new EffectItem();
                effItem.viewType = 1;
                effItem.effect = effect;
                effItem.type = it.effectType;
                effItem.parentItem = it;
                items.add(effItem);
            }
        }
        return items;
    }

    /**
     * Removes the effect rows when a type is expanded, otherwise refreshes everything, then
     * scrolls the former type row back to where it was when expanded.
     */
    private void collapseType() {
        if (selectedType != null) {
            removeExpandedItems();
            selectedType = null;
        } else {
            notifyDataSetChanged();
        }
        // A row partly off either edge is pulled fully on screen: with screenWidth 1080 and
        // itemWidth 200, maxOffsetX is 880, so an offset of -50 becomes 0 and 950 becomes 880,
        // while -250 or 1100 (fully off screen) are left as they are.
        int maxOffsetX = screenWidth - itemWidth;
        if (expandedOffset < 0 && expandedOffset > -itemWidth) {
            expandedOffset = 0;
        } else if (expandedOffset > maxOffsetX && expandedOffset < screenWidth) {
            expandedOffset = maxOffsetX;
        }
        // expandedIndex must still hold the type position here; it is cleared only after the
        // scroll.
        layoutManager.scrollToPositionWithOffset(expandedIndex, expandedOffset);
        expandedIndex = -1;
    }

    /**
     * position advances only for rows that are kept, so each notifyItemRemoved uses the position
     * after earlier removals: for [T0, E, E, T1] it notifies 1 and then 1 again.
     */
    private void removeExpandedItems() {
        Iterator<Item> iterator = items.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            Item item = iterator.next();
            if (item.viewType == 1) {
                iterator.remove();
                notifyItemRemoved(position);
            } else {
                position++;
            }
        }
        // The type row keeps its index because its effect rows come after it.
        notifyItemChanged(expandedIndex);
    }

    /**
     * Drops effect rows whose type object is not the same reference as selectedType's, so the rows
     * just inserted for the new type stay. Each removal in front of expandedIndex shifts it down
     * by one: [T0, E, E, E, T1, ...] with expandedIndex 4 ends with expandedIndex 1, still on T1.
     */
    private void removeOtherEffects(TypeItem selectedType) {
        Iterator<Item> iterator = items.iterator();
        int position = 0;
        int lastRemovedPosition = -1;
        int N = 0;
        while (iterator.hasNext()) {
            Item keyItem = iterator.next();
            if (keyItem.viewType == 1) {
                EffectItem effItem = (EffectItem) keyItem;
                if (effItem.type != selectedType.effectType) {
                    iterator.remove();
                    lastRemovedPosition = position;
                    if (position < expandedIndex) {
                        --expandedIndex;
                    }
                    ++N;
                } else {
                    ++position;
                }
            } else {
                ++position;
            }
        }
        if (lastRemovedPosition != -1) {
            notifyItemRangeRemoved(lastRemovedPosition, N);
        }
    }

    /**
     * 0 is a type row and 1 is an effect row; onCreateViewHolder picks the layout from this value.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Holders are recycled, so every branch sets the visibility of the tag and the frame, along
     * with the title and icon, on each bind.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Item item = items.get(position);
        switch (viewType) {
            case 0: {
                TypeViewHolder tyHolder = (TypeViewHolder) holder;
                EffectType effectType = ((TypeItem) item).effectType;
                updateSpecialVisibility(tyHolder.newTagIcon, effectType.key);
                tyHolder.item = item;
                RequestOptions center = new RequestOptions().centerCrop();
                center.format(DecodeFormat.PREFER_ARGB_8888);
                Glide.with(this.context).load(effectType.icon).apply(center).into(tyHolder.icon);
                tyHolder.title.setText(effectType.name);
                // The frame marks a collapsed type that holds the applied effect; on the expanded
                // type it stays hidden because the effect row itself is highlighted.
                if (selectedEffect != null
                        && selectedEffect.typeKey.equals(effectType.key)
                        && (selectedType == null || !selectedType.effectType.key.equals(effectType.key))) {
                    tyHolder.selectFrame.setVisibility(View.VISIBLE);
                } else {
                    tyHolder.selectFrame.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                EffectViewHolder effHolder = (EffectViewHolder) holder;
                EffectItem effItem = (EffectItem) item;
                Effect effect = effItem.effect;
                // 无效果选中时没有选择框
                if (selectedEffect != null
                        && selectedEffect.key.equals(effect.key)) {
                    effHolder.selectFrame.setVisibility(View.VISIBLE);
                    effHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    effHolder.selectFrame.setVisibility(View.GONE);
                    effHolder.title.setTextColor(Color.parseColor("#ACACAC"));
                }
                effHolder.item = item;
                // For this type key the icon view is switched to FIT_XY before the same Glide load
                // that other effect rows use.
                if (effItem.type.key.equals("Lighting_Blend_Screen_Leak")) {
                    effHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(this.context).load(effect.icon).apply(new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888)).into(effHolder.icon);
                } else {
                    Glide.with(this.context).load(effect.icon).apply(new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888)).into(effHolder.icon);
                }
                effHolder.title.setText(effect.name);
                break;
            }
        }
    }

    /**
     * Steps run in this order: insert the new rows, remove the rows of other types, redraw the
     * previous type row, then scroll. Callers assign selectedType only after this returns, so
     * previousIndex still finds the type that was open before. With a view, its left edge becomes
     * the saved offset and the type row is scrolled to the left edge; without one, the list
     * scrolls to the selected effect row at offsetAt.
     */
    private void expandTypeAt(TypeItem item, View view, int offsetAt) {
        if (isScrolling()) {
            return;
        }
        expandType(item, view != null ? layoutManager.getDecoratedLeft(view) : offsetAt);
        removeOtherEffects(item);
        int previousIndex = selectedType != null && selectedType != item ? items.indexOf(selectedType) : -1;
        if (previousIndex != -1) {
            notifyItemChanged(previousIndex);
        }
        if (view != null) {
            layoutManager.scrollToPositionWithOffset(expandedIndex, 0);
        } else {
            layoutManager.scrollToPositionWithOffset(indexOfSelectedEffect(), offsetAt);
        }
    }

    private void expandTypeWithOffset(TypeItem item, int offsetX) {
        expandTypeAt(item, null, offsetX);
    }

    private void expandTypeForView(TypeItem item, View view) {
        expandTypeAt(item, view, 0);
    }

    /**
     * For the three listed keys a tap clears the matching "new" preference in MixPrefs and hides
     * the tag icon; other keys are left untouched.
     */
    private void applySpecialClick(View view, String key) {
        switch (key) {
            case "Lighting_Grain":
                Context applicationContext = this.context.getApplicationContext();
                MixPrefs.setGroupGrainIconNew(applicationContext, false);
                view.setVisibility(View.GONE);
                break;
            case "Lighting_Swatches":
                Context context = this.context.getApplicationContext();
                MixPrefs.setGroupGradientIconNew(context, false);
                view.setVisibility(View.GONE);
                break;
            case "C360_STORM":
                Context applicationContext2 = this.context.getApplicationContext();
                MixPrefs.setGroupHdrIconNew(applicationContext2, false);
                view.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * The tag is hidden first because a recycled holder may still show it from another row; it is
     * shown again only for the three keys whose MixPrefs flag is still set.
     */
    private void updateSpecialVisibility(View view, String key) {
        view.setVisibility(View.GONE);
        switch (key) {
            case "Lighting_Grain":
                Context applicationContext = this.context.getApplicationContext();
                boolean groupGrainIconNew = MixPrefs.isGroupGrainIconNew(applicationContext);
                if (groupGrainIconNew) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            case "Lighting_Swatches":
                Context context = this.context.getApplicationContext();
                boolean groupGradientIconNew = MixPrefs.isGroupGradientIconNew(context);
                if (groupGradientIconNew) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            case "C360_STORM":
                Context applicationContext2 = this.context.getApplicationContext();
                boolean groupHdrIconNew = MixPrefs.isGroupHdrIconNew(applicationContext2);
                if (groupHdrIconNew) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * viewType 1 uses the effect layout and any other value uses the type layout. The root of both
     * layouts is cast to DoubleClickLayout, and the holder is stored as the view tag so the tap
     * handlers can find the row.
     */
    @Override
    public EffectMenuAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EffectMenuAdapter.BaseViewHolder holder;
        View itemView;
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.edit_bottom_menu_filter_second_item, parent, false);
                holder = new EffectViewHolder(itemView);
                break;
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.edit_bottom_menu_filter_item, parent, false);
                holder = new TypeViewHolder(itemView);
                break;
        }
        ((DoubleClickLayout) itemView).setOnDoubleClickListener(this);
        itemView.setTag(holder);
        return holder;
    }

    /**
     * Taps on a holder whose Item is no longer in the list are dropped, so a stale view cannot act
     * on a removed row.
     */
    @Override
    public void onSingleClick(View v) {
        BaseViewHolder vh = (BaseViewHolder) v.getTag();
        Item item = vh.item;
        if (isScrolling()) {
            return;
        }
        if (items.indexOf(item) == -1) {
            return;
        }
        switch (item.viewType) {
            case 0: {
                TypeViewHolder typeVh = (TypeViewHolder) vh;
                TypeItem typeItem = (TypeItem) item;
                applySpecialClick(typeVh.newTagIcon, typeItem.effectType.key);
                // A different type, or no open type, expands the tapped one; tapping the type that
                // is already open collapses it.
                if (selectedType == null || !selectedType.effectType.key.equals(typeItem.effectType.key)) {
                    expandTypeForView(typeItem, v);
                    selectedType = typeItem;
                } else {
                    collapseType();
                }
                if (listener != null) {
                    // After a collapse this reports -1.
                    listener.onTypeClick(expandedIndex);
                }
                break;
            }
            case 1: {
                EffectItem effectItem = (EffectItem) item;
                int position = recyclerView.getChildLayoutPosition(v);
                if (callback != null) {
                    int left = layoutManager.getDecoratedLeft(v);
                    int x = 0;
                    // Picks offsetX from the row's left edge. With screenWidth 1080,
                    // secondItemWidth 150 and margin 10, the limit is 340: left 800 leaves 280, so
                    // x is 1080 - 300 - 40 = 740; left 500 gives 0; left 100 gives 150.
                    if (screenWidth - left < secondItemWidth * 2 + secondItemMargin * 4) {
                        x += screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
                    } else if (left >= secondItemWidth) {
                        x = 0;
                    } else {
                        x = secondItemWidth;
                    }
                    callback.onEffectClick(indexOfSelectedType(), indexOfSelectedEffect(), position, x, effectType, effectItem.parentItem, effectItem);
                }
            }
        }
    }

    /**
     * Double taps on type rows toggle like single taps but do not notify the type listener. On an
     * effect row, the callback fires only when the row is the applied effect; any other effect
     * row, or having no selection, collapses the menu.
     */
    @Override
    public void onDoubleClick(View v) {
        if (isScrolling()) {
            return;
        }
        BaseViewHolder vh = (BaseViewHolder) v.getTag();
        Item item = vh.item;
        if (items.indexOf(item) == -1) {
            return;
        }
        switch (item.viewType) {
            case 0: {
                TypeViewHolder typeVh = (TypeViewHolder) vh;
                TypeItem typeItem = (TypeItem) item;
                applySpecialClick(typeVh.newTagIcon, typeItem.effectType.key);
                if (selectedType == null || !selectedType.effectType.key.equals(typeItem.effectType.key)) {
                    expandTypeForView(typeItem, v);
                    selectedType = typeItem;
                } else {
                    collapseType();
                }
                break;
            }
            case 1: {
                Effect selectedEffect = getSelectedEffect();
                if (selectedEffect == null) {
                    collapseType();
                } else {
                    EffectItem effectItem = (EffectItem) item;
                    if (effectItem.effect.key.equals(selectedEffect.key)) {
                        int position = recyclerView.getChildLayoutPosition(v);
                        if (callback != null) {
                            int left = layoutManager.getDecoratedLeft(v);
                            int x = 0;
                            if (screenWidth - left < secondItemWidth * 2 + secondItemMargin * 4) {
                                x += screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
                            } else if (left >= secondItemWidth) {
                                x = 0;
                            } else {
                                x = secondItemWidth;
                            }
                            callback.onEffectClick(indexOfSelectedType(), indexOfSelectedEffect(), position, x, effectType, effectItem.parentItem, effectItem);
                        }
                    } else {
                        collapseType();
                    }
                }
                break;
            }
        }
    }

    Effect getSelectedEffect() {
        return selectedEffect;
    }

    /**
     * Only stores the effect; visible rows keep their highlight until they are rebound, for
     * example through scrollToSelected.
     */
    void setSelectedEffect(Effect effect) {
        this.selectedEffect = effect;
    }

    void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    void setCallback(OnEffectClickListener callback) {
        this.callback = callback;
    }

    /**
     * Index 0 is a type row whenever the list is not empty, because effect rows are always
     * inserted after their type. Expansion uses offset 0, and the list then scrolls to the
     * selected effect row if it is in this group.
     */
    void selectFirstType() {
        if (items.isEmpty()) {
            return;
        }
        TypeItem item = (TypeItem) items.get(0);
        expandTypeWithOffset(item, 0);
        selectedType = item;
    }

    /**
     * Linear scan for the first type row whose key matches the selected effect's typeKey; -1 when
     * nothing is selected or no row matches.
     */
    int indexOfSelectedType() {
        int idx = -1;
        if (this.selectedEffect != null) {
            int N = items.size();
            for (int i = 0; i < N; i++) {
                Item item = items.get(i);
                if (item.viewType == 0
                        && ((TypeItem) item).effectType.key
                        .equals(this.selectedEffect.typeKey)) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    /**
     * Finds the selected effect only while its type is expanded, since effect rows exist only
     * then; otherwise -1.
     */
    int indexOfSelectedEffect() {
        int idx = -1;
        if (this.selectedEffect != null) {
            int N = items.size();
            for (int i = 0; i < N; i++) {
                Item item = items.get(i);
                if (item.viewType == 1
                        && ((EffectItem) item).effect.key
                        .equals(this.selectedEffect.key)) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    void scrollToSelected() {
        if (getSelectedEffect() == null) {
            return;
        }
        // Left offset that centers an effect row: (1080 - 150) / 2 = 465.
        int ideal = (screenWidth - secondItemWidth) / 2;
        int idx = indexOfSelectedEffect();
        if (-1 != idx) {
            layoutManager.scrollToPositionWithOffset(idx, ideal);
            notifyItemChanged(idx);
        } else {
            // The effect is not listed, so its type is expanded at the centering offset, and
            // expandTypeAt then scrolls to the effect row at that offset.
            idx = indexOfSelectedType();
            if (-1 != idx) {
                selectedType = (TypeItem) items.get(idx);
                expandTypeWithOffset(selectedType, ideal);
            }
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row last bound to this holder, read back by the tap handlers through the view tag.
         */
        public Item item;

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class TypeViewHolder extends BaseViewHolder {
        View view;
        ImageView icon;
        TextView title;
        ImageView newTagIcon;
        FrameLayout selectFrame;

        TypeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            newTagIcon = (ImageView) itemView.findViewById(R.id.new_tag_icon);
            selectFrame = (FrameLayout) itemView.findViewById(R.id.select_fram);
        }
    }

    private class EffectViewHolder extends BaseViewHolder {
        View view;
        ImageView icon;
        TextView title;
        ImageView lockIcon;
        FrameLayout selectFrame;

        EffectViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            selectFrame = (FrameLayout) itemView.findViewById(R.id.select_fram);
            lockIcon = (ImageView) itemView.findViewById(R.id.lock_icon);
        }
    }

    /**
     * viewType is 0 for TypeItem and 1 for EffectItem, as set by the build methods.
     */
    class Item {
        public int viewType;
    }

    class TypeItem extends Item {
        public EffectType effectType;
    }

    class EffectItem extends Item {
        public EffectType type;
        public Effect effect;
        /**
         * Links the effect row to its type row; it is passed to OnEffectClickListener along with
         * the row.
         */
        TypeItem parentItem;
    }
}
