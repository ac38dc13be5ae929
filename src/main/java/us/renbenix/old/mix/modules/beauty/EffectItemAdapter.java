/*
 * Lists composite effects as menu rows. It reads the effect packs from EffectEditPresenter and
 * filters them with CompositePackFilter. For each pack it gathers the composite effects whose
 * packKey matches, then keeps only the packs keyed "mine", "type_cm", "type_jp" and "type_bw",
 * always concatenated in that order. Each row binds to a CompositeItemView showing the name, a
 * Glide-loaded icon, its selected state and a separate marker for selectedKey. Single and double
 * clicks work out a horizontal scroll amount from the row's position and pass it to clickListener.
 * Rows can be removed by effect key.
 */
package us.renbenix.old.mix.modules.beauty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.crypto.CompositePackFilter;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter.EffectItem;
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter.ListItem;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;

public class EffectItemAdapter extends BeautyItemAdapter {


    /**
     * These are set by buildItems as section ends. mineEndIndex ends the "mine" rows,
     * colorEndIndex ends the "type_cm" rows and jpEndIndex ends the "type_jp" rows. For example,
     * with 2, 3 and 4 rows the values are 2, 5 and 9.
     */
    private int mineEndIndex = 0;
    private int jpEndIndex = 0;
    private int colorEndIndex = 0;
    /**
     * Key whose selectedView marker is shown. It is independent of selectedItem.
     */
    private String selectedKey = null;

    public EffectItemAdapter(Activity context) {
        super(context);
        // This second call rebuilds the list after this class's field initializers have reset the
        // section indices to 0, so they match the list.
        reloadItems();
    }

    private List<ListItem> buildItems() {
        // buildPackItems reloads the full composite effect list once for each pack.
        List<CompositeEffectPack> packs = CompositePackFilter.filterPacks(EffectEditPresenter.getEffectPacks(context));
        List<ListItem> cloudPacks = null;
        List<ListItem> jpPacks = null;
        List<ListItem> colorPacks = null;
        List<ListItem> mineEffectsItem = null;

        for (CompositeEffectPack pack : packs) {
            List<ListItem> items = buildPackItems(pack);
            // Empty packs and unlisted keys are dropped. If two packs share a key, the later one
            // replaces the earlier.
            if (!items.isEmpty()) {
                switch (pack.packKey) {
                    case "mine":
                        mineEffectsItem = items;
                        break;
                    case "type_cm":
                        cloudPacks = items;
                        break;
                    case "type_jp":
                        jpPacks = items;
                        break;
                    case "type_bw":
                        colorPacks = items;
                        break;
                }
            }
        }

        // These empty fallbacks keep the addAll calls below from receiving null.
        if (mineEffectsItem == null) {
            mineEffectsItem = new ArrayList<>();
        }

        if (cloudPacks == null) {
            cloudPacks = new ArrayList<>();
        }

        if (jpPacks == null) {
            jpPacks = new ArrayList<>();
        }

        if (colorPacks == null) {
            colorPacks = new ArrayList<>();
        }

        List<ListItem> models = new ArrayList<>();
        models.addAll(mineEffectsItem);
        mineEndIndex = models.size();
        models.addAll(cloudPacks);
        colorEndIndex = models.size();
        models.addAll(jpPacks);
        jpEndIndex = models.size();
        models.addAll(colorPacks);
        return models;
    }


    private boolean handleLongClick(EffectItem item, View v) {
        // Returning true consumes the long press.
        clickListener.onLongClick(v, item);

        return true;
    }

    private void resetSelection() {
    }

    /**
     * 重新加载组合效果数据
     */
    @Override
    public void reloadItems() {
        // Rebuilds the list without notifying, so the caller must notify for the RecyclerView to
        // show the change.
        items.clear();
        items.addAll(buildItems());
    }

    /**
     * 删除当前使用组合效果
     */
    public void removeByKey(String compositeKey) {
        // Removes at most one row: the first type-1 row whose effect key matches. An empty list
        // leaves both the rows and the selection untouched.
        if (items != null && !items.isEmpty()) {
            int count = this.items.size();
            for (int index = 0; index < count; index++) {
                if (items.get(index).type == 1) {
                    EffectItem effectItem = (EffectItem) items.get(index);
                    if (effectItem.effect != null && effectItem.effect.key.equals(compositeKey)) {
                        items.remove(index);
                        notifyItemRemoved(index);
                        // The loop bound `count` is stale after a removal, so the loop must stop
                        // here.
                        break;
                    }
                }
            }
            // Clears the selection when it pointed at the removed key, even if no row matched.
            if (selectedItem != null && selectedItem.effect.key.equals(compositeKey)) {
                selectedItem = null;
            }
        }
    }

    /**
     * 删除当前使用组合效果
     */
    public void removeItem(EffectItem effectItem) {
        // Matches by key, so the first row with this key is removed, whether or not it is this
        // instance.
        removeByKey(effectItem.effect.key);
    }


    public List<ListItem> buildPackItems(CompositeEffectPack effectPack) {
        List<ListItem> listItems = new ArrayList<>();
        // Every pack rescans the whole effect list. A pack with no matching effects yields an
        // empty list.
        List<CompositeEffect> effects = EffectEditPresenter.getCompositeEffects(context);
        for (CompositeEffect effect : effects) {
            if (effectPack.packKey.equals(effect.packKey)) {
                EffectItem effectModel = new EffectItem();
                // Type 1 marks an effect row for getItemViewType and removeByKey.
                effectModel.type = 1;
                effectModel.effect = effect;
                effectModel.pack = effectPack;
                effectModel.key = effect.key;
                listItems.add(effectModel);
            }
        }

        return listItems;
    }

    @Override
    public void onDoubleClick(View view) {
        // Clicks are ignored while the item animator runs, for example during a removal animation.
        if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator().isRunning()) {
            return;
        }

        // The tag was set to the holder in onBindViewHolder.
        BaseViewHolder holder = (BaseViewHolder) view.getTag();

        ListItem model = holder.item;
        if (items.contains(model)) {
            EffectItem selectItem = getSelectedItem();
            // A double tap reports only on the row that is already selected. Any other row falls
            // through to resetSelection.
            if (selectItem != null && model.equals(selectItem)) {
                if (clickListener != null) {
                    int position = recyclerView.getChildLayoutPosition(view);
                    int decoratedLeft = layoutManager.getDecoratedLeft(view);
                    // 根据点击项的位置计算列表需要的滚动偏移
                    int scrollX = secondItemWidth;
                    // Worked example with screenWidth 1080, secondItemWidth 200 and margin 10,
                    // giving a threshold of 440. A left of 700 leaves 380, so scrollX = 1080 - 400
                    // - 40 = 640. A left of 300 gives 0. A left of 100 keeps 200.
                    if (screenWidth - decoratedLeft < secondItemWidth * 2 + secondItemMargin * 4) {
                        scrollX = screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
                    } else if (decoratedLeft >= secondItemWidth) {
                        scrollX = 0;
                    }
                    clickListener.onItemClick(view, position, scrollX, (EffectItem) model);
                }
                return;
            }
            resetSelection();
        }
    }

    @Override
    public void onSingleClick(View view) {
        if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator().isRunning()) {
            return;
        }

        BaseViewHolder holder = (BaseViewHolder) view.getTag();
        ListItem model = holder.item;
        if (items.contains(model)) {
            if (clickListener != null) {
                // Every row built by this adapter is an EffectItem, so this cast holds. The scroll
                // amount below follows the same rule as onDoubleClick.
                EffectItem cameraItem = (EffectItem) model;
                int position = recyclerView.getChildLayoutPosition(view);
                int decoratedLeft = layoutManager.getDecoratedLeft(view);
                // 根据点击项的位置计算列表需要的滚动偏移
                int scrollX = secondItemWidth;
                if (screenWidth - decoratedLeft < secondItemWidth * 2 + secondItemMargin * 4) {
                    scrollX = screenWidth - secondItemWidth * 2 - secondItemMargin * 4;
                } else if (decoratedLeft >= secondItemWidth) {
                    scrollX = 0;
                }
                clickListener.onItemClick(view, position, scrollX, cameraItem);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        ListItem model = items.get(position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        EffectItem item = (EffectItem) model;
        // The tag lets the click handlers recover the holder and its item.
        holder.compositeView.setTag(holder);
        holder.item = model;

        String name = item.effect.name;
        // 设置名字
        holder.compositeView.setNameText(name);

        // 设置是否选中
        if (selectedItem != null && selectedItem.equals(item)) {
            holder.compositeView.select();
        } else {
            holder.compositeView.deselect();
        }

        CompositeEffect compositeEffect = item.effect;
        // Glide loads the icon with the application context.
        Glide.with(context)
                .load(compositeEffect.icon)
                .into(holder.compositeView.getIconView());

        if (clickListener != null) {
            // Attached only when clickListener is set at bind time.
            holder.compositeView.setOnLongClickListener(v -> {
                return handleLongClick(item, v);
            });
        }

        // Objects.equals allows a null selectedKey, which hides the marker for every row with a
        // non-null key.
        if (Objects.equals(selectedKey, item.effect.key)) {
            holder.compositeView.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.compositeView.selectedView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets a CompositeItemView, and the adapter itself handles its clicks.
        DoubleClickLayout itemView = new CompositeItemView(activity);
        ItemViewHolder holder = new ItemViewHolder(itemView);

        itemView.setOnDoubleClickListener(this);
        return holder;
    }

    public void selectItem(EffectItem item) {
        // A null argument clears the selection and refreshes the old row's position, found with
        // indexOf.
        if (item == null) {
            int position = items.indexOf(selectedItem);
            selectedItem = null;
            notifyItemChanged(position);
        } else {
            if (selectedItem != null) {
                // Rebinds happen on the next layout, by which time selectedItem holds the new
                // item, so the old row binds as deselected.
                refreshItem(selectedItem);
            }

            selectedItem = item;
            refreshItem(item);
        }
    }

    public void refreshItems() {
        // Does the same as reloadItems and likewise does not notify.
        items.clear();
        items.addAll(buildItems());
    }

    public void setSelectedKey(String selectedKey) {
        // Does not notify; the marker changes at the next bind.
        this.selectedKey = selectedKey;
    }
}
