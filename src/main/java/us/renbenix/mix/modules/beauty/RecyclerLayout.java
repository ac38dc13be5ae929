/*
 * Hosts a bottom edit menu for either filter or lighting effects: a horizontal effect list, plus a
 * slide-up second panel whose one or two seek bars adjust the selected effect's value and, for
 * lighting, its angle. Taps on the list reach handleEffectClick through the adapter callbacks. A
 * new effect is applied through the presenter and the EffectView, while tapping the already
 * selected one opens the second panel. Each change is pushed onto the shared UndoManager as a
 * nested operation (effect switch, panel toggle or value adjust) that calls back into this layout
 * to restore state. setType must run before setupMenuAdapter and setUndoManager, since both read
 * effectType, and setUndoManager creates the undo owner and change listener that later entries
 * use.
 */
package us.renbenix.mix.modules.beauty;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbenix.ui.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.List;

import app.bitmap.EffectBitmapUtils;
import app.ui.dialog2.ToastUtils;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.IntAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Implements Undoable over the shared UndoManager; the listener interfaces bring adapter taps,
 * view clicks and onBack into the effect and panel logic below.
 */
@SuppressLint("SetTextI18n")
public class RecyclerLayout extends RelativeLayout implements EffectMenuAdapter.OnTypeClickListener, EffectMenuAdapter.OnEffectClickListener, View.OnClickListener, TouchRelativeLayout.OnMenuChangeListener,
        Undoable {
    /**
     * Params of the effect last bound to the seek bars. The reset handlers read index 0 as the
     * value item and index 1 as the angle item, so setupFirstSeekBar or setupLightingSeekBars must
     * have stored a list before a reset click.
     */
    private List<EffectParam> paramValues;
    private BeautyController.ResetCheckListener resetCheckListener;
    private RecyclerView recyclerView;
    private EffectMenuAdapter menuAdapter;
    private LinearLayoutManager layoutManager;
    private EffectEditPresenter effectPresenter;

    private View secondPanel;
    private TextView firstEditInfo;
    private TextView secondEditInfo;
    private SeekBar seekBar;
    private SeekBar angelSeekBar;
    private TextView firstValueText;
    private TextView angelValueText;
    /**
     * Filter or Lighting, set by setType; many branches below use it to choose between filter and
     * lighting lookups, casts and format strings.
     */
    private Effect.Type effectType;

    /**
     * Pixel height used as the slide distance when showing and hiding the second panel.
     */
    private int menuHeight;

    private Context context;

    /**
     * Inflates the layout into this view and wires the click targets: the OK button, the value and
     * angle title and value views (which reset their parameter) and the manager button. Setting
     * initialized here lets the first refreshEffect call select the first type.
     */
    protected void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.edit_bottom_menu_filter_layout, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.edit_bottom_filter_recyclerview);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        firstEditInfo = (TextView) findViewById(R.id.shadow_first_edit_info);
        secondPanel = findViewById(R.id.shadow_second);
        findViewById(R.id.shadow_second_edit_ok).setOnClickListener(this);
        secondEditInfo = (TextView) findViewById(R.id.shadow_second_edit_info);
        seekBar = (SeekBar) findViewById(R.id.shadow_seek_bar);
        angelSeekBar = (SeekBar) findViewById(R.id.shadow_seek_angel_bar);
        firstValueText = (TextView) findViewById(R.id.menu_shadow_value);
        angelValueText = (TextView) findViewById(R.id.menu_shadow_angel_value);

        menuHeight = this.context.getResources().getDimensionPixelSize(R.dimen.edit_menu_bottom_height);

        findViewById(R.id.shadow_second_value_title).setOnClickListener(this);
        findViewById(R.id.menu_shadow_value).setOnClickListener(this);
        findViewById(R.id.shadow_second_angle_title).setOnClickListener(this);
        findViewById(R.id.menu_shadow_angel_value).setOnClickListener(this);

        findViewById(R.id.edit_bottom_btn_ce_manager).setOnClickListener(this);

        initialized = true;
    }

    public RecyclerLayout(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 依赖注入effectPresenter对象
     *
     * @param effectPresenter
     */
    public void setBeautyModelFacade(EffectEditPresenter effectPresenter) {
        this.effectPresenter = effectPresenter;
    }

    /**
     * Stores the EffectView that receives every preview, commit, group and undo-status call; it
     * must be set before any effect or seek interaction.
     */
    public void setEffectAdjustListener(EffectView effectView) {
        this.effectView = effectView;
    }

    /**
     * Builds the menu adapter for the current effectType, so setType must come first. This layout
     * is registered through both setListener and setCallback, and the adapter gets the layout
     * manager and RecyclerView for its own scrolling; every item animation is set to 200 ms.
     */
    public void setupMenuAdapter() {
        this.menuAdapter = new EffectMenuAdapter(context, effectType);
        menuAdapter.setListener(this);
        menuAdapter.setCallback(this);
        menuAdapter.setLayoutManager(layoutManager);
        menuAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.getItemAnimator().setAddDuration(200L);
        recyclerView.getItemAnimator().setRemoveDuration(200L);
        recyclerView.getItemAnimator().setMoveDuration(200L);
        recyclerView.getItemAnimator().setChangeDuration(200L);
    }

    public void setOnResetCheckListener(BeautyController.ResetCheckListener resetCheckListener) {
        this.resetCheckListener = resetCheckListener;
    }

    @Override
    public void onTypeClick(int position) {

    }

    /**
     * Returns early when EffectBitmapUtils.isThrottled(500L) reports throttling, so rapid repeated
     * taps are ignored; currentType is not passed on.
     */
    @Override
    public void onEffectClick(int lastEffectItemIndex, int typeIndex, int currentEffectItemIndex, int offset, Effect.Type type, EffectMenuAdapter.TypeItem currentType, EffectMenuAdapter.EffectItem currentEffectItem) {
        if (EffectBitmapUtils.isThrottled(500L)) {
            return;
        }
        handleEffectClick(lastEffectItemIndex, typeIndex, currentEffectItemIndex, offset, type, currentEffectItem);
    }

    /**
     * Rebuilds the info text on both panels from the current first-panel text, which must split on
     * commas into at least four parts. Parts 0 and 1 go into the format unchanged; the third
     * argument joins the value (param0 plus %, or old part 2) and the angle (param1 plus °, or old
     * part 3). For example, parts A, B, 50%, 30° with param0 "60" and no param1 give "60% , 30°".
     * Empty current text leaves both views untouched.
     */
    public void updateSecondInfo(String param0, String param1) {
        // Filter uses its own format string; every other type uses the shadow format.
        String text = getResources().getString(effectType == Effect.Type.Filter ? R.string.edit_filter_info : R.string.edit_shadow_info);
        String info1 = (String) firstEditInfo.getText();
        if (!TextUtils.isEmpty(info1)) {
            String[] items = info1.split(",");
            StringBuilder sBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(param0)) {
                sBuilder.append(param0);
                sBuilder.append("%");
            } else {
                sBuilder.append(items[2].trim());
            }
            if (!TextUtils.isEmpty(param1)) {
                sBuilder.append(", ");
                sBuilder.append(param1);
                sBuilder.append("°");
            } else {
                sBuilder.append(" , ");
                sBuilder.append(items[3].trim());
            }
            String info2 = String.format(text, items[0].trim(), items[1].trim(), sBuilder);

            firstEditInfo.setText(info2);
            secondEditInfo.setText(info2);
        }

    }

    /**
     * With the second panel open, closes it, records a panel toggle with shown false (so undo
     * re-opens it), refreshes the undo status and returns false; with it closed, returns true and
     * changes nothing.
     */
    @Override
    public boolean onBack() {
        if (secondShown) {
            hideSecondPanel();

            ToSecondgUndoOperation undoOperation = new ToSecondgUndoOperation(undoOwner);
            undoOperation.setShown(false);
            undoManager.addOperation(null, undoOperation);
            effectView.onUndoStatusChanged();

            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shadow_second_edit_ok) {
            // prevent plot repeat click
            if (EffectBitmapUtils.isRapidRepeat()) {
                return;
            }

            // The OK button closes the panel exactly as onBack does, with the same undoable
            // toggle.
            hideSecondPanel();
            ToSecondgUndoOperation undoOperation = new ToSecondgUndoOperation(undoOwner);
            undoOperation.setShown(false);
            undoManager.addOperation(null, undoOperation);
            effectView.onUndoStatusChanged();
        } else if (id == R.id.shadow_second_value_title || id == R.id.menu_shadow_value) {
            // prevent plot repeat click
            if (EffectBitmapUtils.isRapidRepeat()) {
                return;
            }

            // Tapping the value title or value text resets parameter 0 to its default; lighting
            // stores it as ParamFloatItem and filter as ParamNoEffectItem, hence two methods.
            if (effectType == Effect.Type.Lighting) {
                resetLightingParam();
            } else {
                resetFilterParam();
            }
        } else if (id == R.id.shadow_second_angle_title || id == R.id.menu_shadow_angel_value) {
            // prevent plot repeat click
            if (EffectBitmapUtils.isRapidRepeat()) {
                return;
            }

            // Resets parameter 1, the lighting angle, which needs a params list of at least two
            // entries.
            resetAngelParam();
        } else if (id == R.id.edit_bottom_btn_ce_manager) {
            ToastUtils.makeToastWithMessage(getContext(), "TextureManagerActivity.startActivity(mActivity, mType.name());", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns with no undo entry when the value already equals its default. Otherwise moves the
     * bar, records a FloatAdjustUndoOperation from old to default with both range ends equal
     * because the parameter is a single value, and applies the default through onMaskSeekStopped.
     * For example, value 70 with default 50 records 70/70 to 50/50. currentEffect must be
     * non-null.
     */
    private void resetLightingParam() {
        ParamFloatItem lightingParam = (ParamFloatItem) paramValues.get(0).param;

        float oldValue = lightingParam.value;
        float newValue = lightingParam.defaultValue;

        if (newValue == oldValue) {
            return;
        }

        seekBar.setValue(newValue);

        EffectSelection item = AdjustHelper.getLightingItem(new AdjustKey(lightingParam.key, lightingParam.effectKey), currentEffect.key);
        FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(undoOwner);

        undoOperation.setValues(effectView, item, oldValue, oldValue, newValue, newValue);
        // The change listener lets undo and redo of this entry refresh the seek bars.
        undoOperation.setListener(changeListener);
        undoManager.addOperation(null, undoOperation);
        effectView.onUndoStatusChanged();
        effectView.onMaskSeekStopped(item, newValue, newValue);
    }

    /**
     * Same steps as resetLightingParam, applied to the angle item at index 1 and the angle bar.
     */
    private void resetAngelParam() {
        ParamFloatItem angelParam = (ParamFloatItem) paramValues.get(1).param;

        float oldValue = angelParam.value;
        float newValue = angelParam.defaultValue;

        if (newValue == oldValue) {
            return;
        }
        angelSeekBar.setValue(newValue);

        EffectSelection item = AdjustHelper.getLightingItem(new AdjustKey(angelParam.key, angelParam.effectKey), currentEffect.key);
        FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(undoOwner);
        undoOperation.setValues(effectView, item, oldValue, oldValue, newValue, newValue);
        undoOperation.setListener(changeListener);
        undoManager.addOperation(null, undoOperation);
        effectView.onUndoStatusChanged();
        effectView.onMaskSeekStopped(item, newValue, newValue);
    }

    /**
     * Filter counterpart of resetLightingParam: reads index 0 as ParamNoEffectItem and resolves
     * the target with getFilterItem and AdjustTarget instead of the lighting lookup.
     */
    private void resetFilterParam() {
        ParamNoEffectItem filterParam = (ParamNoEffectItem) paramValues.get(0).param;

        float oldValue = filterParam.value;
        float newValue = filterParam.defaultValue;

        if (newValue == oldValue) {
            return;
        }
        seekBar.setValue(newValue);

        EffectSelection item = AdjustHelper.getFilterItem(new AdjustTarget(filterParam.key, filterParam.effectKey), currentEffect.key);
        FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(undoOwner);
        undoOperation.setValues(effectView, item, oldValue, oldValue, newValue, newValue);
        undoOperation.setListener(changeListener);
        undoManager.addOperation(null, undoOperation);
        effectView.onUndoStatusChanged();
        effectView.onMaskSeekStopped(item, newValue, newValue);
    }

    /**
     * first seekBar act these params
     */
    public void setupFirstSeekBar(List<EffectParam> paramValues, String key) {
        // An empty list returns at once, keeping the previous paramValues and bar listener.
        if (paramValues.isEmpty()) {
            return;
        }
        this.paramValues = paramValues;
        // Value, step and max are cast to int, so fractions are dropped: a step of 2.5 becomes 2.
        // The low bound and third range argument are fixed at 10 rather than read from the item.
        ParamNoEffectItem noEffectItem = (ParamNoEffectItem) paramValues.get(0).param;
        int value = (int) noEffectItem.value;
        int step = (int) noEffectItem.step;
        int max = (int) noEffectItem.max;
        seekBar.setRange(10, max, 10, step);
        seekBar.setDefaultValue(value);
        // The listener is bound to index 0 and the first label, and resolves its adjust target
        // from key when it is built.
        SeekValueListener seekListener = new SeekValueListener(paramValues.get(0), 0, firstValueText, key);
        seekBar.setOnSeekChangeListener(seekListener);
        firstValueText.setText((int) noEffectItem.value + "%");
    }

    /**
     * Lighting version: the first bar is set up exactly as in setupFirstSeekBar but from a
     * ParamFloatItem, and the angle bar from item 1 with its own int-cast min and max, a third
     * argument of 0 and the step kept as a float. Needs at least two params.
     */
    public void setupLightingSeekBars(List<EffectParam> paramValues, String key) {
        if (paramValues.isEmpty()) {
            return;
        }
        this.paramValues = paramValues;
        ParamFloatItem secondConfig = (ParamFloatItem) paramValues.get(0).param;
        int value = (int) secondConfig.value;
        int step = (int) secondConfig.step;
        int max = (int) secondConfig.max;
        seekBar.setRange(10, max, 10, step);
        seekBar.setDefaultValue(value);
        SeekValueListener seekListener = new SeekValueListener(paramValues.get(0), 0, firstValueText, key);
        seekBar.setOnSeekChangeListener(seekListener);
        firstValueText.setText((int) secondConfig.value + "%");

        ParamFloatItem firstConfig = (ParamFloatItem) paramValues.get(1).param;

        angelSeekBar.setRange((int) firstConfig.min, (int) firstConfig.max, 0, firstConfig.step);
        angelSeekBar.setDefaultValue(firstConfig.value);
        seekListener = new SeekValueListener(paramValues.get(1), 1, angelValueText, key);
        angelSeekBar.setOnSeekChangeListener(seekListener);
        angelValueText.setText((int) firstConfig.value + "°");
    }

    /**
     * Panel state read by onBack; it flips as soon as an animation starts, not when it ends.
     */
    private boolean secondShown;

    /**
     * Makes the panel visible and slides it up from one menu height below its resting place to 0
     * over 300 ms.
     */
    public void showSecondPanel() {
        secondPanel.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(secondPanel, "translationY", menuHeight * 1.f, 0);
        animator.setDuration(300).start();
        secondShown = true;
    }

    /**
     * Slides the panel down by one menu height over 300 ms; its visibility is left as is.
     */
    public void hideSecondPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(secondPanel, "TranslationY", 0, menuHeight * 1.f);
        animator.setDuration(300).start();
        secondShown = false;
    }

    /**
     * Entry point for panel-toggle undo and redo. Showing also rebinds the seek bars to
     * currentEffect's current params; with no current effect the panel just opens with whatever
     * bars were set last.
     */
    public void setSecondPanelShown(boolean show) {
        if (show) {
            showSecondPanel();
            if (currentEffect == null) {
                return;
            }
            List<EffectParam> paramValues = effectPresenter.getParamHandles(effectType, currentEffect.key);
            if (effectType == Effect.Type.Lighting) {
                setupLightingSeekBars(paramValues, currentEffect.key);
            } else {
                setupFirstSeekBar(paramValues, currentEffect.key);
            }
        } else {
            hideSecondPanel();
        }
    }

    /**
     * A tap on a different effect applies it and records a Lighting or Filter undo entry holding
     * old and new effects with snapshots of their params; a tap on the already selected effect
     * instead opens the second panel and records a panel toggle. The type argument picks which
     * params are fetched, while effectType picks the branch.
     */
    private void handleEffectClick(int lastEffectItemIndex, int typeIndex, int currentEffectItemIndex, int offset, Effect.Type type, EffectMenuAdapter.EffectItem effectItem) {
        //scroll to selected effect postion
        if (offset != 0) {
            layoutManager.scrollToPositionWithOffset(currentEffectItemIndex, offset);
        }

        //store undo data
        boolean reselect = false;
        Effect oldEffect = menuAdapter.getSelectedEffect();

        String oldKey = oldEffect != null ? oldEffect.key : "";
        // For a new effect, the previous item, the type at typeIndex and the new item are redrawn
        // so their selection marks update, and the reset listener is told an effect is applied.
        if (!oldKey.equals(effectItem.effect.key)) { //new effect
            menuAdapter.setSelectedEffect(effectItem.effect);
            menuAdapter.notifyItemChanged(lastEffectItemIndex);
            menuAdapter.notifyItemChanged(typeIndex);
            menuAdapter.notifyItemChanged(currentEffectItemIndex);
            currentEffect = effectItem.effect;
            if (resetCheckListener != null) {
                resetCheckListener.onResetChecked(true);
            }
        } else { // re-selected one.
            reselect = true;
            currentEffect = oldEffect;
        }

        List<EffectParam> newParams = effectPresenter.getParamHandles(type, effectItem.effect.key);

        if (reselect) {
            showSecondPanel();
            if (effectType == Effect.Type.Lighting) {
                setupLightingSeekBars(newParams, effectItem.effect.key);
            } else {
                setupFirstSeekBar(newParams, effectItem.effect.key);
            }
            // Recorded with shown true, so undo closes the panel again and redo reopens it.
            ToSecondgUndoOperation undoOperation = new ToSecondgUndoOperation(undoOwner);
            undoOperation.setShown(true);
            undoManager.addOperation(null, undoOperation);
            effectView.onUndoStatusChanged();
        } else {
            // The old effect's params are snapshotted before the new state is applied, so undo can
            // restore them. With no previous effect the old snapshot stays null and undo clears
            // the new effect instead.
            List<EffectParam> oldParams = null;
            if (oldEffect != null) {
                oldParams = effectPresenter.getParamHandles(type, oldEffect.key);
            }
            if (effectType == Effect.Type.Lighting) {
                LightingUndoOperation undoOperation = new LightingUndoOperation(undoOwner);
                ParamPair paramPair0 = null;
                if (oldParams != null){
                    paramPair0 = toParamPair(oldParams);
                }
                ParamPair paramPair1 = toParamPair(newParams);
                // The new state is pushed to the presenter and view before the entry is recorded,
                // so the entry's redo side matches what is already shown.
                applyLightingState(effectItem.effect, paramPair1);
                undoOperation.setValues(oldEffect, effectItem.effect, paramPair0, paramPair1);
                undoManager.addOperation(null, undoOperation);
                effectView.onUndoStatusChanged();
            } else {
                FilterUndoOperation undoOperation = new FilterUndoOperation(undoOwner);
                FilterState state0 = null;
                if (oldParams != null){
                    state0 = buildFilterState(oldParams);
                }
                FilterState state1 = buildFilterState(newParams);
                applyFilterState(effectItem.effect, state1);
                undoOperation.setValues(oldEffect, effectItem.effect, state0, state1);
                undoManager.addOperation(null, undoOperation);
                effectView.onUndoStatusChanged();
            }
        }
    }

    /**
     * Closes an open second panel first through onBack, which records its own toggle entry. Then,
     * if an effect is selected, deselects it, records a Filter entry with a null new side so redo
     * clears it again, and removes it from the view. Returns whether anything was removed.
     */
    public boolean removeFilterEffect() {
        onBack();
        Effect oldEffect = menuAdapter.getSelectedEffect();
        if (oldEffect != null) {
            // Both positions are read before the selection is cleared, since they locate the item
            // being deselected.
            int typePosition = menuAdapter.indexOfSelectedType();
            int itemPosition = menuAdapter.indexOfSelectedEffect();
            menuAdapter.setSelectedEffect(null);
            menuAdapter.notifyItemChanged(typePosition);
            menuAdapter.notifyItemChanged(itemPosition);

            List<EffectParam> oldParams = effectPresenter.getParamHandles(Effect.Type.Filter, oldEffect.key);
            FilterUndoOperation undoOperation = new FilterUndoOperation(undoOwner);

            FilterState state0 = buildFilterState(oldParams);
            FilterState state1 = null;
            undoOperation.setValues(oldEffect, null, state0, state1);
            undoManager.addOperation(null, undoOperation);
            effectView.onUndoStatusChanged();

            clearCurrentEffect(oldEffect);

            if (resetCheckListener != null) {
                resetCheckListener.onResetChecked(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Lighting twin of removeFilterEffect, snapshotting both lighting params into a ParamPair;
     * needs at least two params.
     */
    public boolean removeLightingEffect() {
        onBack();
        Effect oldEffect = menuAdapter.getSelectedEffect();
        if (oldEffect != null) {
            int typePosition = menuAdapter.indexOfSelectedType();
            int itemPosition = menuAdapter.indexOfSelectedEffect();
            menuAdapter.setSelectedEffect(null);
            menuAdapter.notifyItemChanged(typePosition);
            menuAdapter.notifyItemChanged(itemPosition);

            List<EffectParam> oldParams = effectPresenter.getParamHandles(Effect.Type.Lighting, oldEffect.key);
            LightingUndoOperation undoOperation = new LightingUndoOperation(undoOwner);

            ParamPair paramPair0 = toParamPair(oldParams);
            ParamPair paramPair1 = null;
            undoOperation.setValues(oldEffect, null, paramPair0, paramPair1);
            undoManager.addOperation(null, undoOperation);
            effectView.onUndoStatusChanged();

            clearCurrentEffect(oldEffect);

            if (resetCheckListener != null) {
                resetCheckListener.onResetChecked(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Syncs the menu after undo or redo. A null effect, or one whose productInfo is non-empty,
     * clears the selection and reports false to the reset listener; any other effect becomes
     * selected, is scrolled into view and reports true.
     */
    public void applyEffectSelection(Effect effect) {
        if (effect == null || !TextUtils.isEmpty(effect.productInfo)) {
            int lastItem = menuAdapter.indexOfSelectedEffect();
            menuAdapter.setSelectedEffect(null);
            menuAdapter.notifyItemChanged(lastItem);
            if (resetCheckListener != null) {
                resetCheckListener.onResetChecked(false);
            }
        } else {
            int lastItem = menuAdapter.indexOfSelectedEffect();
            menuAdapter.notifyItemChanged(lastItem);
            menuAdapter.setSelectedEffect(effect);
            menuAdapter.scrollToSelected();
            if (resetCheckListener != null) {
                resetCheckListener.onResetChecked(true);
            }
        }
    }

    /**
     * Makes effect the active filter in the presenter, then pushes the snapshot value to the view
     * as a single-value range inside one group begin/end pair, and makes it currentEffect. Both
     * effect and state must be non-null.
     */
    public void applyFilterState(Effect effect, FilterState state) {
        effectPresenter.setEffectByName(Effect.Type.Filter, effect.key);
        effectView.onGroupChangeBegin();
        FloatParam filterParam = state.param;
        EffectSelection item = AdjustHelper.getFilterItem(new AdjustTarget(filterParam.key, filterParam.effectKey), effect.key);
        effectView.onMaskSeekChanging(item, filterParam.value, filterParam.value);
        effectView.onGroupChangeEnd();
        currentEffect = effect;
    }

    /**
     * Lighting counterpart: applies the stored value and angle as two adjustments inside one
     * group.
     */
    public void applyLightingState(Effect effect, ParamPair state) {
        effectPresenter.setEffectByName(Effect.Type.Lighting, effect.key);
        effectView.onGroupChangeBegin();
        FloatParam lightParam = state.first;
        EffectSelection item0 = AdjustHelper.getLightingItem(new AdjustKey(lightParam.key, lightParam.effectKey), effect.key);
        effectView.onMaskSeekChanging(item0, lightParam.value, lightParam.value);
        ParamValue angleParam = state.second;
        EffectSelection item1 = AdjustHelper.getLightingItem(new AdjustKey(angleParam.key, angleParam.effectKey), effect.key);
        effectView.onMaskSeekChanging(item1, angleParam.value, angleParam.value);
        effectView.onGroupChangeEnd();
        currentEffect = effect;
    }

    /**
     * Reports the effect key change to the view with this layout's type and drops currentEffect;
     * refreshSeekBars and the resets need a current effect again afterwards.
     */
    public void clearCurrentEffect(Effect effect) {
        effectView.onEffectKeyChanged(effectType, effect.key);
        currentEffect = null;
    }

    /**
     * Copies the first param's value and keys into a new FloatParam, so the snapshot keeps this
     * moment's value even if the live item changes later. Needs a non-empty list whose first entry
     * holds a ParamNoEffectItem.
     */
    public FilterState buildFilterState(List<EffectParam> paramValues) {
        FilterState state = new FilterState();
        ParamNoEffectItem filterParam = (ParamNoEffectItem) paramValues.get(0).param;
        FloatParam filterParam1 = new FloatParam();
        filterParam1.value = filterParam.value;
        filterParam1.key = filterParam.key;
        filterParam1.effectKey = filterParam.effectKey;
        state.param = filterParam1;
        return state;
    }

    /**
     * True from initView until the first refreshEffect that takes the unchanged branch, which
     * selects the first type once and clears it.
     */
    private boolean initialized;

    /**
     * Aligns the menu with the presenter's active effect for effectType. An effect with empty
     * productInfo counts as applied and reports true; otherwise the selection and currentEffect
     * are cleared and false is reported. The menu then either keeps its state (selecting the first
     * type on the first call, else a full redraw) or moves its selection to the new effect.
     */
    public void refreshEffect() {
        Effect effect = effectPresenter.getEffectByType(effectType);
        if (effect != null && TextUtils.isEmpty(effect.productInfo)) {
            if (resetCheckListener != null) {
                resetCheckListener.onResetChecked(true);
            }
        } else {
            if (menuAdapter != null) {
                int lastItem = menuAdapter.indexOfSelectedEffect();
                menuAdapter.setSelectedEffect(null);
                // An index of -1 is skipped rather than passed to notifyItemChanged.
                if (lastItem != -1) {
                    menuAdapter.notifyItemChanged(lastItem);
                }
            }
            currentEffect = null;
            if (resetCheckListener != null) {
                resetCheckListener.onResetChecked(false);
            }
        }
        if (menuAdapter != null) {
            if (effect == null || effect.equals(currentEffect) || !TextUtils.isEmpty(effect.productInfo)) {
                if (initialized) {
                    menuAdapter.selectFirstType();
                    initialized = false;
                } else {
                    menuAdapter.notifyDataSetChanged();
                }
            } else {
                // Positions are taken before the new selection is set, so the previously selected
                // item and type are the ones redrawn.
                int lastItem = menuAdapter.indexOfSelectedEffect();
                int curType = menuAdapter.indexOfSelectedType();
                currentEffect = effect;
                menuAdapter.setSelectedEffect(effect);
                menuAdapter.notifyItemChanged(lastItem);
                menuAdapter.notifyItemChanged(curType);
                menuAdapter.scrollToSelected();
            }
        }
    }

    /**
     * Re-reads each live value through AdjustHelper and resolveParam and moves the bars and labels
     * to it; called by AdjustChangeListener after an adjust entry is undone or redone.
     * currentEffect must be non-null.
     */
    public void refreshSeekBars() {
        List<EffectParam> paramValues = effectPresenter.getParamHandles(effectType, currentEffect.key);
        if (effectType == Effect.Type.Lighting) {
            EffectParam paramValue;
            int size = paramValues.size();
            // Index 0 drives the value bar and every later index the angle bar.
            for (int index = 0; index < size; index++) {
                paramValue = paramValues.get(index);
                ParamItem item = paramValue.param;
                EffectSelection item0 = AdjustHelper.getLightingItem(new AdjustKey(item.key, item.effectKey), currentEffect.key);
                EffectParam paramValue0 = effectPresenter.resolveParam(item0);
                float value = ((ParamFloatItem) paramValue0.param).value;
                // Only a whole lighting value is written back, so a restored 42.6 stays 42.6,
                // while the label truncates it to "42%".
                if (value == Math.round(value)) {
                    effectPresenter.setParamIntValue(paramValue0, Math.round(value), true);
                }
                if (index == 0) {
                    // The listener is detached while the value is set so the change cannot reach
                    // it, then a new one is bound to the param from getParamHandles, not the
                    // resolved copy.
                    seekBar.setOnSeekChangeListener(null);
                    seekBar.setValue(value);
                    firstValueText.setText((int) value + "%");
                    SeekValueListener seekListener = new SeekValueListener(paramValue, 0, firstValueText, currentEffect.key);
                    seekBar.setOnSeekChangeListener(seekListener);
                } else {
                    angelSeekBar.setOnSeekChangeListener(null);
                    angelSeekBar.setValue(value);
                    angelValueText.setText((int) value + "°");
                    SeekValueListener seekListener = new SeekValueListener(paramValue, 1, angelValueText, currentEffect.key);
                    angelSeekBar.setOnSeekChangeListener(seekListener);
                }
            }
        } else {
            // Filter has a single param, read from index 0.
            EffectParam paramValue = paramValues.get(0);
            ParamItem item =  paramValue.param;
            EffectSelection item0 = AdjustHelper.getFilterItem(new AdjustTarget(item.key, item.effectKey), currentEffect.key);
            EffectParam paramValue0 = effectPresenter.resolveParam(item0);
            float value = ((ParamNoEffectItem) paramValue0.param).value;
            seekBar.setOnSeekChangeListener(null);
            seekBar.setValue(value);
            firstValueText.setText((int) value + "%");
            SeekValueListener seekListener = new SeekValueListener(paramValue, 0, firstValueText, currentEffect.key);
            seekBar.setOnSeekChangeListener(seekListener);
        }
    }

    /**
     * The effect that the bars, resets and panel setup target; null when none is applied.
     */
    private Effect currentEffect;

    /**
     * Steps back one entry of the shared manager, only when one exists.
     */
    @Override
    public void undo() {
        if (canUndo()) {
            undoManager.undo(null, 1);
        }
    }

    @Override
    public void redo() {
        if (canRedo()) {
            undoManager.redo(null, 1);
        }
    }

    /**
     * False until setUndoManager has supplied a manager.
     */
    @Override
    public boolean canUndo() {
        return undoManager != null && undoManager.countUndos(null) > 0;
    }


    @Override
    public boolean canRedo() {
        return undoManager != null && undoManager.countRedos(null) > 0;
    }

    @Override
    public int getTitle() {
        return R.string.edit_texture_title;
    }

    /**
     * Set by setUndoManager; the owner is registered under "Lighting" or "Filter" and is passed to
     * every operation this layout creates.
     */
    private UndoManager undoManager;
    private UndoOwner undoOwner;

    /**
     * Hides the angle row for Filter and shows it for any other type.
     */
    public void setType(Effect.Type type) {
        effectType = type;
        if (type == Effect.Type.Filter) {
            findViewById(R.id.menu_item_angel).setVisibility(GONE);
        } else {
            findViewById(R.id.menu_item_angel).setVisibility(VISIBLE);
        }
    }

    /**
     * The owner name comes from effectType, so setType must run first. The change listener is
     * created here too; reset entries built before this call would carry a null listener.
     */
    public void setUndoManager(UndoManager undoManager) {
        this.undoManager = undoManager;
        String undoName = Effect.Type.Lighting == effectType ? "Lighting" : "Filter";
        this.undoOwner = undoManager.getOwner(undoName, this);
        changeListener = new AdjustChangeListener(this);
    }

    private EffectView effectView;

    /**
     * Shared by all adjust undo entries this layout records.
     */
    private AdjustChangeListener changeListener;

    /**
     * Called by adjust undo entries when their value changes; both the int and float callbacks
     * ignore item and values and just refresh the bars. The layout is held weakly so entries left
     * on the undo stack do not keep the view alive, and callbacks after it is collected do
     * nothing.
     */
    private static class AdjustChangeListener implements IntAdjustUndoOperation.ItemIntListener, FloatAdjustUndoOperation.ItemListener {

        WeakReference<RecyclerLayout> layoutRef;

        AdjustChangeListener(RecyclerLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onItemChanged(EffectSelection item, int value) {
            RecyclerLayout layout = layoutRef.get();
            if (layout != null) {
                layout.refreshSeekBars();
            }
        }

        @Override
        public void onItemChanged(EffectSelection item, float valueA, float valueB) {
            RecyclerLayout layout = layoutRef.get();
            if (layout != null) {
                layout.refreshSeekBars();
            }
        }
    }

    /**
     * Undo entry for opening or closing the second panel: undo applies the opposite of shown and
     * redo applies shown. commit and writeToParcel do nothing, so no state is written to the
     * parcel.
     */
    private static class ToSecondgUndoOperation extends UndoOperation<RecyclerLayout> {
        boolean shown;

        ToSecondgUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setShown(boolean shown) {
            this.shown = shown;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            RecyclerLayout layout = getOwnerData();
            layout.setSecondPanelShown(!shown);
        }

        @Override
        public void redo() {
            RecyclerLayout layout = getOwnerData();
            layout.setSecondPanelShown(shown);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<ToSecondgUndoOperation> CREATOR = new
                UndoOperation.UndoOperationCreator<>();
    }

    /**
     * Key pair for lighting lookups through AdjustHelper.getLightingItem; filter lookups use
     * AdjustTarget with the same two fields.
     */
    public static class AdjustKey {
        public String key;
        public String effectKey;

        public AdjustKey(String key, String effectKey) {
            this.key = key;
            this.effectKey = effectKey;
        }
    }

    /**
     * Adjustable Item for filter
     * key: The item key
     * effectKey: Parent effect key
     */
    public static class AdjustTarget {
        public String key;
        public String effectKey;

        public AdjustTarget(String key, String effectKey) {
            this.key = key;
            this.effectKey = effectKey;
        }
    }

    /**
     * Lighting snapshot: first holds the value param from index 0 and second the angle param from
     * index 1.
     */
    private static class ParamPair {
        FloatParam first;
        ParamValue second;
    }

    /**
     * Undo entry for switching to or removing a lighting effect. Undo restores the old effect and
     * params when both exist and otherwise clears the new effect; redo mirrors this. Either way
     * applyEffectSelection then resyncs the menu, clearing the selection for a null side.
     */
    private static class LightingUndoOperation extends UndoOperation<RecyclerLayout> {
        Effect oldEffect;
        Effect newEffect;
        ParamPair oldParams;
        ParamPair newParams;

        LightingUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setValues(Effect oldEffect, Effect newEffect, ParamPair oldParams, ParamPair newParams) {
            this.oldEffect = oldEffect;
            this.newEffect = newEffect;
            this.oldParams = oldParams;
            this.newParams = newParams;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            RecyclerLayout layout = getOwnerData();
            if (oldEffect != null && oldParams != null) {
                layout.applyLightingState(oldEffect, oldParams);
            } else {
                layout.clearCurrentEffect(newEffect);
            }
            layout.applyEffectSelection(oldEffect);
        }

        @Override
        public void redo() {
            RecyclerLayout layout = getOwnerData();
            if (newEffect != null && newParams != null) {
                layout.applyLightingState(newEffect, newParams);
            } else {
                layout.clearCurrentEffect(oldEffect);
            }
            layout.applyEffectSelection(newEffect);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<LightingUndoOperation> CREATOR = new
                UndoOperation.UndoOperationCreator<>();
    }

    /**
     * Filter counterpart of LightingUndoOperation, holding single-value FilterState snapshots.
     */
    private static class FilterUndoOperation extends UndoOperation<RecyclerLayout> {
        Effect oldEffect;
        Effect newEffect;
        FilterState oldState;
        FilterState newState;

        FilterUndoOperation(UndoOwner owner) {
            super(owner);
        }

        public void setValues(Effect oldEffect, Effect newEffect, FilterState oldParams, FilterState newParams) {
            this.oldEffect = oldEffect;
            this.newEffect = newEffect;
            this.oldState = oldParams;
            this.newState = newParams;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            RecyclerLayout layout = getOwnerData();
            if (oldEffect != null && oldState != null) {
                layout.applyFilterState(oldEffect, oldState);
            } else {
                layout.clearCurrentEffect(newEffect);
            }
            layout.applyEffectSelection(oldEffect);
        }

        @Override
        public void redo() {
            RecyclerLayout layout = getOwnerData();
            if (newEffect != null && newState != null) {
                layout.applyFilterState(newEffect, newState);
            } else {
                layout.clearCurrentEffect(oldEffect);
            }
            layout.applyEffectSelection(newEffect);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<LightingUndoOperation> CREATOR = new
                UndoOperation.UndoOperationCreator<>();
    }

    /**
     * Copies a ParamFloatItem's keys with either value or, when value is -1, the item's current
     * value. For example, -1 for an item at 35 stores 35, and 20 stores 20; so -1 itself cannot be
     * stored through this call.
     */
    public static ParamValue toParamValue(EffectParam paramValue, float value) {
        ParamValue result = new ParamValue();
        ParamFloatItem item = (ParamFloatItem) paramValue.param;
        result.value = (value != -1) ? value : item.value;
        result.key = item.key;
        result.effectKey = item.effectKey;
        return result;
    }

    /**
     * Same copy as toParamValue, returned as a FloatParam.
     */
    public static FloatParam toFloatParam(EffectParam paramValue, float value) {
        FloatParam result = new FloatParam();
        ParamFloatItem item = (ParamFloatItem) paramValue.param;
        result.value = (value != -1) ? value : item.value;
        result.key = item.key;
        result.effectKey = item.effectKey;
        return result;
    }

    /**
     * Snapshots both lighting params at their current values; needs at least two entries, both
     * ParamFloatItem.
     */
    public static ParamPair toParamPair(List<EffectParam> params) {
        return toParamPairWithValues(params, -1, -1);
    }

    public static ParamPair toParamPairWithValues(List<EffectParam> params, float value, float value2) {
        ParamPair paramPair = new ParamPair();
        paramPair.first = toFloatParam(params.get(0), value);
        paramPair.second = toParamValue(params.get(1), value2);
        return paramPair;
    }

    /**
     * Filter snapshot holding its single value param.
     */
    private static class FilterState {
        FloatParam param;
    }

    /**
     * Detached copy of a param's value and keys; ParamValue and FloatParam carry the same three
     * fields.
     */
    private static class ParamValue {
        public float value;
        public String key;
        public String effectKey;
    }

    private static class FloatParam {
        public float value;
        public String key;
        public String effectKey;
    }

    /**
     * Definition the listen callback.
     */
    private class SeekValueListener implements SeekBar.OnSeekChangeListener {
        /**
         * 0 means the value bar with labels ending in %, 1 the angle bar with labels ending in °.
         */
        private final int index;
        private final TextView label;
        private final EffectSelection target;
        private final EffectParam paramValue;
        /**
         * Range at drag start, kept for the undo entry; both stay 0 if a stop arrives with no
         * start.
         */
        float startFirst;
        float startSecond;

        /**
         * The adjust target is resolved once here from the layout's type and key, so the listener
         * keeps pointing at the effect it was built for.
         */
        SeekValueListener(EffectParam paramValue, int index, TextView label, String key) {
            this.paramValue = paramValue;
            this.index = index;
            this.label = label;
            if (getEffectType(RecyclerLayout.this) == Effect.Type.Lighting) {
                ParamItem item = paramValue.param;
                target = AdjustHelper.getLightingItem(new AdjustKey(item.key, item.effectKey), key);
            } else {
                ParamItem item = paramValue.param;
                target = AdjustHelper.getFilterItem(new AdjustTarget(item.key, item.effectKey), key);
            }
        }

        @Override
        public void onSeekStarted(float minValue, float maxValue) {
            startFirst = minValue;
            startSecond = maxValue;
        }

        @Override
        public void onSeekChanged(float minValue, float maxValue) {
            previewValue(paramValue, index, minValue, maxValue);
        }

        /**
         * Shows the bar's second value, truncated by the int cast (42.7 shows as 42%), in the
         * label and the info text, then previews the range in the view without recording undo.
         */
        public void previewValue(EffectParam paramValue, int index, float minValue, float maxValue) {
            if (index == 0) {
                label.setText((int) maxValue + "%");
                String text = (int) maxValue + "";
                updateSecondInfo(text, null);
            } else {
                label.setText((int) maxValue + "°");
                String text = (int) maxValue + "";
                updateSecondInfo(null, text);
            }
            getEffectView(RecyclerLayout.this).onMaskSeekChanging(target, minValue, maxValue);
        }

        @Override
        public void onSeekStopped(float minValue, float maxValue) {
            commitValue(paramValue, index, minValue, maxValue);
        }

        /**
         * Updates the text as previewValue does, then records one adjust entry from the drag-start
         * range to the final range and commits the final range to the view, so a whole drag is a
         * single undo step however many changes it passed through.
         */
        public void commitValue(EffectParam paramValue, int index, float minValue, float maxValue) {
            if (index == 0) {
                label.setText((int) maxValue + "%");
                String text = (int) maxValue + "";
                updateSecondInfo(text, null);
            } else {
                label.setText((int) maxValue + "°");
                String text = (int) maxValue + "";
                updateSecondInfo(null, text);
            }

            FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(getUndoOwner(RecyclerLayout.this));
            undoOperation.setValues(getEffectView(RecyclerLayout.this), target, startFirst, startSecond, minValue, maxValue);
            undoOperation.setListener(getChangeListener(RecyclerLayout.this));
            getUndoManager(RecyclerLayout.this).addOperation(null, undoOperation);
            getEffectView(RecyclerLayout.this).onUndoStatusChanged();
            getEffectView(RecyclerLayout.this).onMaskSeekStopped(target, minValue, maxValue);
        }
    }

    /**
     * Static accessors used by SeekValueListener; each returns the field as it is, null until its
     * setter has run.
     */
    static EffectView getEffectView(RecyclerLayout layout) {
        return layout.effectView;
    }

    static Effect.Type getEffectType(RecyclerLayout layout) {
        return layout.effectType;
    }

    static AdjustChangeListener getChangeListener(RecyclerLayout layout) {
        return layout.changeListener;
    }

    static UndoManager getUndoManager(RecyclerLayout layout) {
        return layout.undoManager;
    }

    static UndoOwner getUndoOwner(RecyclerLayout layout) {
        return layout.undoOwner;
    }
}
