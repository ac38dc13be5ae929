/*
 * Builds and drives a horizontal strip of edit-menu buttons in a RecyclerView, each a MenuItem
 * keyed by an integer type. The list starts in a fixed default order, can be reordered by a stored
 * preference, and loses the two color menus when the shader check fails. A parallel checkedStates
 * map records which menus hold a non-default edit, shown as the menu_change marker:
 * refreshItemStates recomputes every flag from the presenter, and setItemChecked updates one flag
 * while keeping the type 1 flag consistent. Taps arrive through DoubleClickLayout and go to
 * OnMenuClickListener, and selectItem highlights one item and scrolls it into view. setPresenter,
 * setLayoutManager and setRecyclerView must run before the state, selection and click methods,
 * which use those fields without null checks.
 */
package us.renbenix.mix.modules.beauty;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbenix.edit.sdk.utils.MixGrowingIoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bitmap.MixPrefs;

import app.effect.pipeline.EffectPipeline;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.CompositeEffectViewController;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.old.mix.modules.beauty.view.DoubleClickLayout;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Also acts as the tap listener of every inflated item root, so every click and double click on an
 * item lands in this adapter.
 */
public class EditMenuAdapter extends RecyclerView.Adapter<EditMenuAdapter.MenuViewHolder>
        implements DoubleClickLayout.OnDoubleClickListener {

    private final Context context;
    /**
     * Visible menu in display order; indexes here are the adapter positions.
     */
    private final ArrayList<MenuItem> items = new ArrayList<>();
    /**
     * Per-type flag for whether that menu has an edit applied. A missing key means the menu was
     * removed or never added, and several methods test for the key before writing so removed menus
     * stay absent.
     */
    private final HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Highlighted item, matched by reference because MenuItem does not override equals; null when
     * nothing is selected.
     */
    private MenuItem selectedItem;
    /**
     * Screen width divided by 4.5, so about four and a half items fit; a 1080 px wide screen gives
     * 240 px.
     */
    private int itemWidth;
    private CompositeEffectViewController effectViewController;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private OnMenuClickListener listener;
    private EffectEditPresenter presenter;


    /**
     * When noFilterData is false the type 1 item goes in front after initItems has run, so it
     * stays at position 0 whatever stored order is applied.
     */
    EditMenuAdapter(Context context, boolean noFilterData) {
        this.context = context;
        initItems();
        if (!noFilterData) {
            items.add(0, new MenuItem(1, R.drawable.edit_xiaoguo, R.string.edit_filter_title));
            checkedStates.put(1, false);
        }
    }

    /**
     * Creates seven items, and each one is registered in a lookup map for the stored order and
     * given a false flag.
     */
    private void initItems() {
        itemWidth = Math.round(context.getResources().getDisplayMetrics().widthPixels / 4.5f);

        HashMap<Integer, MenuItem> menuItemHashMap = new HashMap<>();

        MenuItem editAdjustment = new MenuItem(3,
                R.drawable.edit_tiaozheng, R.string.edit_adjustment_title);
        items.add(editAdjustment);
        menuItemHashMap.put(editAdjustment.itemType, editAdjustment);
        checkedStates.put(editAdjustment.itemType, false);

        MenuItem editCurve = new MenuItem(4,
                R.drawable.edit_curve, R.string.composite_sdk_advance_base_param_curve);
        items.add(editCurve);
        menuItemHashMap.put(editCurve.itemType, editCurve);
        checkedStates.put(editCurve.itemType, false);

        MenuItem editSaturation = new MenuItem(7,
                R.drawable.edit_color_saturation, R.string.edit_saturation);
        items.add(editSaturation);
        menuItemHashMap.put(editSaturation.itemType, editSaturation);
        checkedStates.put(editSaturation.itemType, false);

        MenuItem editColorBalance = new MenuItem(6,
                R.drawable.edit_color_balance, R.string.edit_color_balance_title);
        items.add(editColorBalance);
        menuItemHashMap.put(editColorBalance.itemType, editColorBalance);
        checkedStates.put(editColorBalance.itemType, false);

        MenuItem editSplitTone = new MenuItem(5,
                R.drawable.edit_split_tone, R.string.edit_split_tone_title);
        items.add(editSplitTone);
        menuItemHashMap.put(editSplitTone.itemType, editSplitTone);
        checkedStates.put(editSplitTone.itemType, false);

        MenuItem editEffect = new MenuItem(10,
                R.drawable.edit_effect, R.string.edit_effect_title);
        items.add(editEffect);
        menuItemHashMap.put(editEffect.itemType, editEffect);
        checkedStates.put(editEffect.itemType, false);

        MenuItem addWenLi = new MenuItem(8,
                R.drawable.edit_wenli, R.string.edit_texture_title);
        items.add(addWenLi);
        menuItemHashMap.put(addWenLi.itemType, addWenLi);
        checkedStates.put(addWenLi.itemType, false);

        // a stored ":"-separated order replaces the default menu order
        String order = MixPrefs.getEditOrder(context);
        // Fields with no matching item are skipped and items absent from the order are dropped, so
        // "4:3" leaves only the curve item followed by the adjustment item; empty fields from "::"
        // are ignored, and a non-numeric field makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(order)) {
            items.clear();
            String[] params = order.split(":");
            for (String field : params) {
                if (!TextUtils.isEmpty(field)) {
                    int key = Integer.parseInt(field);
                    if (menuItemHashMap.get(key) != null) {
                        items.add(menuItemHashMap.get(key));
                    }
                }
            }
        }

        if (!EffectEditPresenter.isShaderCheckPassed(context)) { // remove the color menus when the shader check fails
            // Removal works by reference and leaves the list unchanged if the stored order already
            // dropped the item.
            items.remove(editSaturation);
            checkedStates.remove(editSaturation.itemType);
            items.remove(editColorBalance);
            checkedStates.remove(editColorBalance.itemType);
        }
    }

    /**
     * True if any flag is TRUE, including flags for types that have no visible item.
     */
    public boolean hasCheckedItem() {
        return checkedStates.containsValue(Boolean.TRUE);
    }

    /**
     * Acts only when the type already has a flag and the value actually changes. A visible row
     * gets its marker toggled in place; otherwise notifyItemChanged lets onBindViewHolder draw it
     * later. newValue is unboxed, so it must not be null.
     */
    private void updateMenuChange(int itemType, Boolean newValue) {
        Boolean oldValue = checkedStates.get(itemType);
        if (oldValue != null && !oldValue.equals(newValue)) {
            checkedStates.put(itemType, newValue);

            int size = items.size();
            // Stops at the first item of that type, since each type appears once.
            for (int i = 0; i < size; i++) {
                if (items.get(i).itemType == itemType) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        View change = itemView.findViewById(R.id.menu_change);
                        if (change != null) {
                            change.setVisibility(newValue ? View.VISIBLE : View.GONE);
                        } else {
                            notifyItemChanged(i);
                        }
                    } else {
                        notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Recomputes every flag from the presenter's current parameters and then rebinds the whole
     * list. Type 1 is refreshed only when its flag exists and a controller is set.
     */
    void refreshItemStates() {
        if (effectViewController != null && checkedStates.get(1) != null) {
            checkedStates.put(1, effectViewController.hasValidSelection());
        }
        // Adjustment counts as changed if any of its float parameters differs from its default.
        checkedStates.put(3, false);
        List<EffectSelection> adjustItems = AdjustHelper.buildAdjustItems();
        for (EffectSelection select : adjustItems) {
            ParamFloatItem value = (ParamFloatItem) presenter.resolveParam(select).param;
            if (value.value != value.defaultValue) {
                checkedStates.put(3, true);
                break;
            }
        }
        checkedStates.put(4, false);
        ParamCurveItem curveItem = (ParamCurveItem) (presenter.resolveParam(AdjustHelper.getCurveItem())).param;
        // The curve counts as changed only when its value differs from its default and from both
        // literal curve strings, so either of those strings reads as unchanged.
        if (!"<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>".equals(curveItem.value)&&
                !"<R>0=0,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B><A>0=0,255=255</A>".equals(curveItem.value)&&!curveItem.defaultValue.equals(curveItem.value)) {
            checkedStates.put(4, true);
        }
        // Split tone uses the same rule as adjustment: any float parameter off its default sets
        // the flag.
        checkedStates.put(5, false);
        EffectSelection[] splitToneItems = AdjustHelper.getSplitToneItems();
        for (EffectSelection splitToneItem : splitToneItems) {
            ParamFloatItem value = (ParamFloatItem) (presenter.resolveParam(splitToneItem)).param;
            if (value.value != value.defaultValue) {
                checkedStates.put(5, true);
                break;
            }
        }

        // Only evaluated while the color balance menu still exists, so a removed menu is not given
        // a flag again. The break leaves only the inner loop, but the flag is already true by
        // then.
        if(checkedStates.get(6) != null) {
            checkedStates.put(6, false);
            List<EffectSelection> ColorBalanceItems = AdjustHelper.getHslColorItems();
            for (EffectSelection colorBalanceItem : ColorBalanceItems) {
                ParamVecItem paramVec = (ParamVecItem) (presenter.resolveParam(colorBalanceItem)).param;
                float[] values = paramVec.getValues();
                // the last component is not checked
                for (int i = 0; i < values.length - 1; i++) {
                    if (values[i] != 0) {
                        checkedStates.put(6, true);
                        break;
                    }
                }
            }
        }

        // Same presence guard for saturation, but here every component of each vector is compared
        // against zero.
        if(checkedStates.get(7) != null){
            checkedStates.put(7, false);
            List<EffectSelection> ColorSaturationItems = AdjustHelper.getHslHueItems();
            for (EffectSelection saturationItem : ColorSaturationItems) {
                ParamVecItem paramVec = (ParamVecItem) (presenter.resolveParam(saturationItem)).param;
                for (float value : paramVec.getValues()) {
                    if (value != 0) {
                        checkedStates.put(7, true);
                        break;
                    }
                }
            }
        }

        // Type 9 follows whether the presenter holds a tilt-shift effect.
        if (presenter.getTiltShiftEffect() == null) {
            checkedStates.put(9, false);
        } else {
            checkedStates.put(9, true);
        }

        Effect lightingEffect = presenter.getEffectByType(Effect.Type.Lighting);
        // Type 8 follows whether a Lighting effect exists.
        checkedStates.put(8, lightingEffect != null);

        Effect filterEffect = presenter.getEffectByType(Effect.Type.Filter);
        // Type 10 is set only for a Filter effect whose productInfo is empty.
        boolean hasFilter = filterEffect != null && TextUtils.isEmpty(filterEffect.productInfo);
        checkedStates.put(10, hasFilter);
        this.notifyDataSetChanged();
    }

    /**
     * Sets one menu's flag, then adjusts the type 1 flag to match when that menu exists; changes
     * to type 1 or 0 themselves skip the adjustment.
     */
    void setItemChecked(int id, Boolean isChecked) {
        updateMenuChange(id, isChecked);
        // 1 is the filter menu, 0 the original
        if(id == 1 ||id == 0 || !checkedStates.containsKey(1)) {
            return;
        }
        // Turning any other menu on lights type 1 as well, provided the controller reports a valid
        // selection.
        if(isChecked && effectViewController != null && effectViewController.hasValidSelection()) {
            updateMenuChange(1, true);
        }else if(!isChecked && checkedStates.get(1)) {
            boolean hasAnyEffect = false;
                for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
                    if (entry.getKey() != 1 && entry.getKey() != 0
                            && entry.getValue()) {
                        hasAnyEffect = true;
                        break;
                    }
                }
            if(!hasAnyEffect) {
                EffectPipeline[] intputPP = presenter.getEffectHolders();
                // The holder array is indexed by Effect.Type ordinal, so its slots follow the
                // enum's declaration order.
                if(intputPP != null && intputPP.length > 0 && (intputPP[Effect.Type.Selfie.ordinal()] != null
                        || intputPP[Effect.Type.LUT.ordinal()] != null || intputPP[Effect.Type.Filter.ordinal()] != null)) {
                    hasAnyEffect = true;
                }
            }
            if(!hasAnyEffect) {
                updateMenuChange(1, false);
            }
        }
    }

    /**
     * Tags the root with its item so the tap handlers can recover it, drives the selected drawable
     * state from selectedItem, and shows the marker only for a TRUE flag.
     */
    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuItem item = items.get(position);
        holder.rootView.setTag(item);
        holder.title.setText(item.titleRes);
        holder.icon.setImageResource(item.iconRes);
        if (item.equals(selectedItem)) {
            holder.icon.setSelected(true);
            holder.title.setSelected(true);
        } else {
            holder.icon.setSelected(false);
            holder.title.setSelected(false);
        }
        Boolean isChecked = checkedStates.get(item.itemType);
        if (isChecked != null && isChecked) {
            holder.getChangeView(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getChangeView(holder).setVisibility(View.GONE);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params are normally null and get created here with
        // the fixed item width and full height.
        DoubleClickLayout root =(DoubleClickLayout) View.inflate(context, R.layout.edit_menu_new_icon_frame, null);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = itemWidth;
        }
        root.setLayoutParams(lp);
        root.setOnDoubleClickListener(this);
        return new MenuViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Repeats the shader-check pruning from initItems on the live list, finding the two color
     * items by type, and rebinds everything.
     */
    void removeColorMenuItems() {
        if (!EffectEditPresenter.isShaderCheckPassed(context)) {  // remove the color menus when the shader check fails
            MenuItem editSaturation = null;
            MenuItem editColorBalance = null;
            for (MenuItem item : items) {
                if (item.itemType == 7) {
                    editSaturation = item;
                } else if (item.itemType == 6) {
                    editColorBalance = item;
                }
            }
            items.remove(editSaturation);
            checkedStates.remove(7);
            items.remove(editColorBalance);
            checkedStates.remove(6);
            notifyDataSetChanged();
        }
    }

    void setEffectViewController(CompositeEffectViewController effectViewController) {
        this.effectViewController = effectViewController;
    }

    /**
     * One pass finds the old and new positions and both are rebound. If the new item's left edge
     * is within two item widths of the right border, it is scrolled to offset width minus 2 item
     * widths; if it is left of one item width, or off screen, it goes to offset itemWidth. With
     * width 1080, itemWidth 240 and left 900: 180 < 480, so offset 600.
     */
    void selectItem(int type) {
        MenuItem selectItem = null;
        int selectPosition = -1;
        int oldPosition = -1;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).equals(selectedItem)) {
                oldPosition = i;
            } else if (items.get(i).itemType == type) {
                selectItem = items.get(i);
                selectPosition = i;
            }
        }
        selectedItem = selectItem;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        if (selectPosition != -1) {
            notifyItemChanged(selectPosition);
            View selectView = layoutManager.findViewByPosition(selectPosition);
            if (selectView != null) {
                int left = layoutManager.getDecoratedLeft(selectView);
                if (recyclerView.getWidth() - left < itemWidth * 2) {
                    layoutManager.scrollToPositionWithOffset(selectPosition,
                            recyclerView.getWidth() - itemWidth * 2);
                } else if (left < itemWidth) {
                    layoutManager.scrollToPositionWithOffset(selectPosition,
                            itemWidth);
                }
            } else {
                layoutManager.scrollToPositionWithOffset(selectPosition, itemWidth);
            }
        }
    }

    /**
     * Clears the selection and rebinds only the first position that matches either the current
     * selection or the given type.
     */
    void deselectItem(int type) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if ((selectedItem != null && items.get(i).equals(selectedItem)) || items.get(i).itemType == type) {
                selectedItem = null;
                notifyItemChanged(i);
                break;
            }
        }
    }

    void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setOnItemClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setPresenter(EffectEditPresenter presenter) {
        this.presenter = presenter;
    }

    void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Taps are ignored while the item animator runs, since rows may still be moving. Type 1 always
     * reports a double click; other types report one only when their flag is true and otherwise
     * fall back to a plain click.
     */
    @Override
    public void onDoubleClick(View v) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator.isRunning()) {
            return;
        }
        if (listener != null) {
            MenuItem item = (MenuItem) v.getTag();
            if (item.itemType == 1) {
                listener.onItemDoubleClick(item.itemType);
            } else {
                Boolean changed = checkedStates.get(item.itemType);
                if (changed != null && changed) {
                    listener.onItemDoubleClick(item.itemType);
                } else {
                    listener.onItemClick(item.itemType);
                }
            }
        }
    }


    /**
     * Forwards the click first, then logs one tracking event per known type; types with no case
     * log nothing.
     */
    @Override
    public void onSingleClick(View v) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null && itemAnimator.isRunning()) {
            return;
        }
        if (listener != null) {
            MenuItem item = (MenuItem) v.getTag();
            listener.onItemClick(item.itemType);

            switch (item.itemType) {                   //增长打点，这里管理菜单的点击
                case 1:
                    MixGrowingIoHelper.trackMixFilterButton();
                    break;
                case 3:
                    MixGrowingIoHelper.trackMixAdjustButton();
                    break;
                case 5:
                    MixGrowingIoHelper.trackMixSplitToningButton();
                    break;
                case 4:
                    MixGrowingIoHelper.trackMixCurveButton();
                    break;
                case 8:
                    MixGrowingIoHelper.trackMixTextureButton();
                    break;
                case 0:
                    MixGrowingIoHelper.trackMixCropButton();
                    break;
                case 9:
                    MixGrowingIoHelper.trackMixBlurButton();
                    break;
                case 10:
                    MixGrowingIoHelper.trackMixFxButton();
                    break;
                case 7:
                    MixGrowingIoHelper.trackMixHueSaturabilityButton();
                    break;
                case 6:
                    MixGrowingIoHelper.trackMixColorBalanceButton();
                    break;
            }
        }
    }

    /**
     * Receives menu item types, never adapter positions.
     */
    public interface OnMenuClickListener {

        void onItemClick(int type);

        void onItemDoubleClick(int type);
    }

    /**
     * Plain value holder with no equals override, so two items are equal only if they are the same
     * instance.
     */
    public static class MenuItem {
        public int itemType;
        public int iconRes;
        public int titleRes;

        public MenuItem(int type, int icon, int title) {
            this.itemType = type;
            this.iconRes = icon;
            this.titleRes = title;
        }
    }

    /**
     * Looks up the icon, title and marker views once per holder so binding does not search the
     * tree again.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        public ImageView icon;
        TextView title;
        private final View changeView;

        MenuViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.menu_icon);
            title = (TextView) itemView.findViewById(R.id.menu_text);
            changeView = itemView.findViewById(R.id.menu_change);
        }

        /**
         * Static accessor that takes the holder explicitly and returns its marker view, which may
         * be null if the layout lacks it.
         */
        static View getChangeView(MenuViewHolder holder) {
            return holder.changeView;
        }
    }

}
