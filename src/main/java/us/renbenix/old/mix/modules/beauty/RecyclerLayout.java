/*
 * A bottom editing menu for a Filter or Lighting effect: a horizontal list above a sliding panel.
 * The panel has a value bar, plus an angle bar for Lighting, and both edit the selected effect's
 * parameters through an EffectEditPresenter and an EffectView. Callers set the type first, then
 * the undo manager, listeners and presenter, then call selectEffect, because the undo owner name,
 * the listeners and currentEffect.key are read by everything that follows. setSecondShown(true)
 * slides the panel up and binds the bars. Each finished drag, and each tap that resets a bar to a
 * different default, pushes a FloatAdjustUndoOperation onto the shared UndoManager. Undo or redo
 * of such a step calls back through a weakly held listener into refreshSeekBars, which re-reads
 * the model; closing the panel records its own step so undo reopens it.
 */
package us.renbenix.old.mix.modules.beauty;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbenix.ui.widget.SeekBar;

import java.lang.ref.WeakReference;
import java.util.List;

import app.bitmap.EffectBitmapUtils;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.Effect.Type;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.modules.beauty.RecyclerLayout.AdjustKey;
import us.renbenix.mix.modules.beauty.RecyclerLayout.AdjustTarget;
import us.renbenix.mix.modules.beauty.presenter.AdjustHelper;
import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;
import us.renbenix.mix.modules.beauty.presenter.EffectParam;
import us.renbenix.mix.modules.beauty.presenter.EffectSelection;
import us.renbenix.mix.modules.beauty.presenter.EffectView;
import us.renbenix.mix.modules.beauty.undo.FloatAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.undo.IntAdjustUndoOperation;
import us.renbenix.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.mix.toolkit.undo.UndoManager;
import us.renbenix.mix.toolkit.undo.UndoOperation;
import us.renbenix.mix.toolkit.undo.UndoOwner;
import us.renbenix.mix.toolkit.undo.Undoable;
import us.renbenix.old.mix.toolkit.undo.IUndoController;
import us.renbenix.pat360.obverio.mix.R;

/**
 * Undo support sits on one UndoManager: canUndo, canRedo, undo and redo all pass a null owner,
 * move one operation at a time, and report false or do nothing until setUndoManager has run.
 */
public class RecyclerLayout extends RelativeLayout implements View.OnClickListener, TouchRelativeLayout.OnMenuChangeListener, Undoable, IUndoController {
    /**
     * Owner under which every operation from this view is filed; null until setUndoManager runs.
     */
    private UndoOwner undoOwner;

    /**
     * Both constructors inflate the layout and look up every child view in initView, so the view
     * fields are set once construction ends.
     */
    public RecyclerLayout(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Model access used by setSecondShown and refreshSeekBars to list and resolve parameters; it
     * must be set before either runs.
     */
    public void setBeautyModelFacade(EffectEditPresenter beautyModelFacade) {
        this.beautyModelFacade = beautyModelFacade;
    }

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView firstInfoView;
    private View secondView;
    private TextView secondInfoView;
    private TextView shadowValueView;
    private TextView angelValueView;
    private SeekBar angelSeekBar;
    private SeekBar seekBar;
    /**
     * Filter or Lighting. It picks the undo owner name, the parameter class the bars cast to, and
     * whether selections go through getFilterItem or getLightingItem.
     */
    private Type type;
    /**
     * List from the last bind. Reset methods read index 0 and, for the angle, index 1, so a reset
     * needs a bind first.
     */
    private List<EffectParam> paramItems;
    /**
     * Slide distance in pixels for both panel animations.
     */
    private int menuHeight;
    private Effect currentEffect;
    private boolean initialized = false;
    /**
     * Whether the panel is up; onBack reads it to decide whether back closes the panel.
     */
    private boolean secondShown;
    private BeautyController.ResetCheckListener onResetCheckListener;

    private EffectEditPresenter beautyModelFacade;
    /**
     * Receives previews, commits, undo-status notices and effect-key changes, and is used without
     * null checks, so set it before any of those happen.
     */
    private EffectView effectAdjustListener;
    private Context context;
    private UndoAdjustListener adjustListener;
    private UndoManager undoManager;

    /**
     * Call after setType, because the owner name is chosen from type at this moment; with type
     * still null the owner is registered as "Filter". The listener created here holds this view
     * weakly and is shared by every adjust operation.
     */
    public void setUndoManager(UndoManager undoManager) {
        this.undoManager = undoManager;
        this.undoOwner = undoManager.getOwner(Type.Lighting == type ? "Lighting" : "Filter", this);
        adjustListener = new UndoAdjustListener(this);
    }

    /**
     * Returns a string resource id, not the text itself.
     */
    @Override
    public int getTitle() {
        return (R.string.edit_texture_title);
    }

    @Override
    public boolean canRedo() {
        return undoManager != null && undoManager.countRedos(null) > 0;
    }

    @Override
    public boolean canUndo() {
        return undoManager != null && undoManager.countUndos(null) > 0;
    }

    @Override
    public void redo() {
        if (canRedo()) {
            undoManager.redo(null, 1);
        }
    }

    @Override
    public void undo() {
        if (canUndo()) {
            undoManager.undo(null, 1);
        }
    }

    /**
     * Tells the EffectView about the new key before storing the effect. Later bind, reset and
     * refresh calls read currentEffect.key, so they need a prior selectEffect.
     */
    public void selectEffect(Effect effect) {
        effectAdjustListener.onEffectKeyChanged(type, effect.key);
        // After this, setSecondShown(true) binds the bars to the selected effect's params.
        currentEffect = effect;
    }

    public void applyEffectData(Effect item) {
        // Not supported; always throws.
        if (item != null && TextUtils.isEmpty(item.productInfo)) {
            throw null;
        }
        throw null;
    }

    /**
     * Inflates with attachToRoot true, so the menu views become children of this layout and
     * findViewById on this finds them. The OK button goes to the close path in onClick, while the
     * value text and its title, and the angle text and its title, go to the reset paths.
     */
    protected void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.edit_bottom_menu_filter_layout, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.edit_bottom_filter_recyclerview);
        // Horizontal and not reversed.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        firstInfoView = (TextView) findViewById(R.id.shadow_first_edit_info);

        secondView = findViewById(R.id.shadow_second);
        findViewById(R.id.shadow_second_edit_ok).setOnClickListener(this);
        secondInfoView = (TextView) findViewById(R.id.shadow_second_edit_info);
        seekBar = (SeekBar) findViewById(R.id.shadow_seek_bar);
        angelSeekBar = (SeekBar) findViewById(R.id.shadow_seek_angel_bar);
        shadowValueView = (TextView) findViewById(R.id.menu_shadow_value);
        angelValueView = (TextView) findViewById(R.id.menu_shadow_angel_value);

        // The panel slides by exactly this menu height when shown or hidden.
        menuHeight = context.getResources().getDimensionPixelSize(R.dimen.edit_menu_bottom_height);

        findViewById(R.id.shadow_second_value_title).setOnClickListener(this);
        findViewById(R.id.menu_shadow_value).setOnClickListener(this);
        findViewById(R.id.shadow_second_angle_title).setOnClickListener(this);
        findViewById(R.id.menu_shadow_angel_value).setOnClickListener(this);
        initialized = true;
    }

    /**
     * Only Filter hides the angle row; any other value, null included, shows it. This does not
     * re-register the undo owner or rebind the bars.
     */
    public void setType(Type type) {
        this.type = type;
        if (type == Type.Filter) {
            findViewById(R.id.menu_item_angel).setVisibility(GONE);
        } else {
            findViewById(R.id.menu_item_angel).setVisibility(VISIBLE);
        }
    }

    /**
     * Binds only the value bar from the first entry, which must be a ParamNoEffectItem. An empty
     * list leaves the bars and paramItems unchanged.
     */
    public void bindSingleParams(List<EffectParam> items, final String effectKey) {
        if (items.isEmpty()) {
            return;
        }
        this.paramItems = items;
        final EffectParam item = items.get(0);
        final int index = 0;
        ParamNoEffectItem noEffectItem = (ParamNoEffectItem) item.param;
        // Value, step and max are truncated to int, so a value of 37.6 starts the bar at 37 and
        // shows "37%".
        int progress = (int) noEffectItem.value;
        int step = (int) noEffectItem.step;
        int max = (int) noEffectItem.max;
        // The first and third range arguments are the fixed 10, not values taken from the param.
        seekBar.setRange(10, max, 10, step);
        seekBar.setDefaultValue(progress);
        // Index 0 makes the listener label with "%" and fill the first slot of the info text.
        SeekChangeListener listener = new SeekChangeListener(item, index, shadowValueView, effectKey);
        seekBar.setOnSeekChangeListener(listener);
        shadowValueView.setText((int) noEffectItem.value + "%");
    }

    /**
     * Needs at least two entries, both ParamFloatItem: index 0 drives the value bar and index 1
     * the angle bar. A one-entry list passes the empty check and then throws at items.get(1).
     */
    public void bindDualParams(List<EffectParam> items, final String effectKey) {
        if (items.isEmpty()) {
            return;
        }
        this.paramItems = items;
        EffectParam item = items.get(0);
        ParamFloatItem floatParamItem = (ParamFloatItem) item.param;
        int progress = (int) floatParamItem.value;
        int max = (int) floatParamItem.max;
        seekBar.setRange(10, max, 10, (int) floatParamItem.step);
        seekBar.setDefaultValue(progress);
        int index = 0;
        SeekChangeListener listener = new SeekChangeListener(item, index, shadowValueView, effectKey);
        seekBar.setOnSeekChangeListener(listener);
        shadowValueView.setText((int) floatParamItem.value + "%");

        EffectParam item1 = items.get(1);
        ParamFloatItem floatParamItem1 = (ParamFloatItem) item1.param;
        // The angle bar takes its min from the param and 0 as the third argument, and its step and
        // default stay float, unlike the value bar.
        angelSeekBar.setRange((int) floatParamItem1.min, (int) floatParamItem1.max, 0, floatParamItem1.step);
        angelSeekBar.setDefaultValue(floatParamItem1.value);
        index = 1;
        // Index 1 makes the listener label with "°" and fill the second info slot.
        listener = new SeekChangeListener(item1, index, angelValueView, effectKey);
        angelSeekBar.setOnSeekChangeListener(listener);
        angelValueView.setText((int) floatParamItem1.value + "°");
    }

    /**
     * Filter reset: moves the value bar back to defaultValue and records the change as one
     * undoable step. The single value is passed as both the first and second value because the
     * operation takes two pairs.
     */
    private void resetValueNoEffect() {
        ParamNoEffectItem param = (ParamNoEffectItem) paramItems.get(0).param;
        final float oldValue1 = param.value;
        final float newValue1 = param.defaultValue;
        final float oldValue2 = oldValue1;
        final float newValue2 = newValue1;

        // Exact float compare; a value of 50 with a default of 50 returns here, with no bar change
        // and no undo entry.
        if (newValue1 == oldValue1) {
            return;
        }
        // The bar moves first. The model is updated by onMaskSeekStopped below, after the step has
        // been recorded.
        seekBar.setValue(newValue1);
        // Filter selection path with AdjustTarget; currentEffect must be set.
        EffectSelection selection = AdjustHelper.getFilterItem(new AdjustTarget(param.key, param.effectKey), currentEffect.key);
        FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(undoOwner);
        undoOperation.setValues(effectAdjustListener, selection, oldValue1, oldValue2, newValue1, newValue2);
        undoOperation.setListener(adjustListener);
        undoManager.addOperation(null, undoOperation);
        // The undo-status notice follows the add, so anything reading canUndo at that point
        // already sees the new step.
        effectAdjustListener.onUndoStatusChanged();
        effectAdjustListener.onMaskSeekStopped(selection, newValue1, newValue2);
    }

    /**
     * Lighting angle reset. It follows the same steps as resetFloatValue but works on paramItems
     * index 1 and the angle bar, so it needs a prior bindDualParams.
     */
    private void resetAngleValue() {
        ParamFloatItem floatParamItem1 = (ParamFloatItem) paramItems.get(1).param;
        final float oldValue1 = floatParamItem1.value;
        final float newValue1 = floatParamItem1.defaultValue;
        final float oldValue2 = oldValue1;
        final float newValue2 = newValue1;

        if (newValue1 == oldValue1) {
            return;
        }
        angelSeekBar.setValue(newValue1);
        EffectSelection selection = AdjustHelper.getLightingItem(new AdjustKey(floatParamItem1.key, floatParamItem1.effectKey), currentEffect.key);
        FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(undoOwner);
        undoOperation.setValues(effectAdjustListener, selection, oldValue1, oldValue2, newValue1, newValue2);
        undoOperation.setListener(adjustListener);
        undoManager.addOperation(null, undoOperation);
        effectAdjustListener.onUndoStatusChanged();
        effectAdjustListener.onMaskSeekStopped(selection, newValue1, newValue2);
    }

    /**
     * Lighting value reset on index 0. The selection comes from getLightingItem with AdjustKey
     * rather than the filter path.
     */
    private void resetFloatValue() {
        ParamFloatItem param = (ParamFloatItem) paramItems.get(0).param;
        final float oldValue1 = param.value;
        final float newValue1 = param.defaultValue;
        final float oldValue2 = oldValue1;
        final float newValue2 = newValue1;

        if (newValue1 == oldValue1) {
            return;
        }
        seekBar.setValue(newValue1);
        EffectSelection selection = AdjustHelper.getLightingItem(new AdjustKey(param.key, param.effectKey), currentEffect.key);
        FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(undoOwner);
        undoOperation.setValues(effectAdjustListener, selection, oldValue1, oldValue2, newValue1, newValue2);
        undoOperation.setListener(adjustListener);
        undoManager.addOperation(null, undoOperation);
        effectAdjustListener.onUndoStatusChanged();
        effectAdjustListener.onMaskSeekStopped(selection, newValue1, newValue2);
    }

    /**
     * One instance per bar per bind. Index 0 labels with "%" and fills the first info slot; any
     * other index labels with "°" and fills the second. Drags only preview through
     * onMaskSeekChanging, and the stop event records the undo step.
     */
    private class SeekChangeListener implements SeekBar.OnSeekChangeListener {
        private final EffectParam item;
        private final int index;
        private final TextView valueView;
        /**
         * Pair reported by onSeekStarted, kept so the stop can hand both the start pair and the
         * final pair to the undo operation. A stop with no earlier start uses 0 or the previous
         * drag's values.
         */
        float startFirst;
        float startSecond;
        /**
         * Resolved once, from the type at construction and the effect key passed in. A listener
         * built before setType, or for another effect, keeps its old selection.
         */
        private final EffectSelection adjustKey;

        SeekChangeListener(EffectParam item, int index, TextView valueView, String effectKey) {
            this.item = item;
            this.index = index;
            this.valueView = valueView;
            if (type == Type.Lighting) {
                this.adjustKey = AdjustHelper.getLightingItem(new AdjustKey(item.param.key, item.param.effectKey), effectKey);
            } else {
                this.adjustKey = AdjustHelper.getFilterItem(new AdjustTarget(item.param.key, item.param.effectKey), effectKey);
            }
        }

        /**
         * Truncates for display: 42.9 shows "42%". updateInfoText receives "42" and null for the
         * other slot, so that slot is kept from the current text.
         */
        public void onValueChanged(EffectParam item, int index, float oldValue, float newValue) {
            if (index == 0) {
                int progress =(int) newValue;
                valueView.setText(progress + "%");
                updateInfoText(progress + "", null);
            } else {
                int progress = (int) (newValue);
                valueView.setText(progress + "°");
                updateInfoText(null, progress + "");
            }

            effectAdjustListener.onMaskSeekChanging(adjustKey, oldValue, newValue);
        }

        /**
         * Same label update as a live change, then exactly one FloatAdjustUndoOperation per drag.
         * It is added before onMaskSeekStopped applies the final value.
         */
        public void onValueCommitted(EffectParam item, int index, float oldValue, float newValue) {
            if (index == 0) {
                int progress = (int) (newValue);
                valueView.setText(progress + "%");
                updateInfoText(progress + "", null);
            } else {
                int progress = (int) (newValue);
                valueView.setText(progress + "°");
                updateInfoText(null, progress + "");
            }

            FloatAdjustUndoOperation undoOperation = new FloatAdjustUndoOperation(undoOwner);
            // Arguments are the pair from onSeekStarted followed by the pair from onSeekStopped.
            undoOperation.setValues(effectAdjustListener, adjustKey, startFirst, startSecond, oldValue, newValue);
            undoOperation.setListener(adjustListener);
            undoManager.addOperation(null, undoOperation);
            effectAdjustListener.onUndoStatusChanged();
            effectAdjustListener.onMaskSeekStopped(adjustKey, oldValue, newValue);
        }

        @Override
        public void onSeekChanged(float oldValue, float newValue) {
            onValueChanged(item, index, oldValue, newValue);
        }

        @Override
        public void onSeekStarted(float oldValue, float newValue) {
            startFirst = oldValue;
            startSecond = newValue;
        }

        @Override
        public void onSeekStopped(float oldValue, float newValue) {
            onValueCommitted(item, index, oldValue, newValue);
        }
    }

    /**
     * Slides the panel down by menuHeight over 300 ms but leaves it VISIBLE, and the flag flips at
     * once, before the animation ends. ObjectAnimator capitalises the property name to find
     * setTranslationY, so "TranslationY" here and "translationY" below reach the same setter.
     */
    public void hideSecondView() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(secondView, "TranslationY", 0, menuHeight * 1.0F);
        animator.setDuration(300);
        animator.start();
        secondShown = false;
    }

    /**
     * 显示第二个自定义view
     */
    public void showSecondView() {
        // Visibility is set first so the panel is drawn while it slides from menuHeight back to 0.
        secondView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(secondView, "translationY", menuHeight * 1.0F, 0);
        animator.setDuration(300);
        animator.start();
        secondShown = true;
    }

    /**
     * With the panel up, back closes it, records a close step and returns false. With it down, it
     * returns true and does nothing else.
     */
    @Override
    public boolean onBack() {
        if (secondShown) {
            hideSecondView();
            // shown=false marks a close, so undo calls setSecondShown(true) to reopen and rebind
            // the bars, and redo closes the panel again.
            ToSecondgUndoOperation undoOperation = new ToSecondgUndoOperation(undoOwner);
            undoOperation.setShown(false);
            undoManager.addOperation(null, undoOperation);
            effectAdjustListener.onUndoStatusChanged();
            return false;
        }
        return true;
    }

    /**
     * Three click groups: OK closes the panel the same way back does; the value text or its title
     * resets the value bar; the angle text or its title resets the angle bar. Each group returns
     * at once when EffectBitmapUtils.isRapidRepeat() is true.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shadow_second_edit_ok) {
            if (EffectBitmapUtils.isRapidRepeat()) {
                return;
            }
            hideSecondView();
            ToSecondgUndoOperation undoOperation = new ToSecondgUndoOperation(undoOwner);
            undoOperation.setShown(false);
            undoManager.addOperation(null, undoOperation);
            effectAdjustListener.onUndoStatusChanged();
            return;
        } else if (id == R.id.menu_shadow_value || id == R.id.shadow_second_value_title) {
            if (EffectBitmapUtils.isRapidRepeat()) {
                return;
            }

            // Lighting uses the ParamFloatItem reset; any other type uses the ParamNoEffectItem
            // reset.
            if (type == Type.Lighting) {
                resetFloatValue();
            } else {
                resetValueNoEffect();
            }
            return;
        } else if (id == R.id.menu_shadow_angel_value || id == R.id.shadow_second_angle_title) {
            if (EffectBitmapUtils.isRapidRepeat()) {
                return;
            }
            resetAngleValue();
            return;
        }
    }

    public void setEffectAdjustListener(EffectView effectAdjustListener) {
        this.effectAdjustListener = effectAdjustListener;
    }

    /**
     * Re-reads the current effect's parameters from the model and rebinds the bars without
     * recording undo steps; undo and redo reach it through UndoAdjustListener. It needs
     * currentEffect and beautyModelFacade set.
     */
    public void refreshSeekBars() {
        final List<EffectParam> params = beautyModelFacade.getParamHandles(type, currentEffect.key);
        if (type == Type.Lighting) {
            int i = 0;
            // Index 0 goes to the value bar and every later index to the angle bar, so with three
            // or more params the last one is what the angle bar shows.
            for (final int len = params.size(); i < len; i++) {
                final EffectParam item = params.get(i);
                ParamItem param = item.param;
                EffectSelection selection = AdjustHelper.getLightingItem(
                    new AdjustKey(item.param.key, item.param.effectKey),
                    currentEffect.key
                );
                // Bar values come from the resolved param, while each new listener is built from
                // the handle returned by getParamHandles.
                final EffectParam parameterItem = beautyModelFacade.resolveParam(selection);
                param = parameterItem.param;
                float newValue = ((ParamFloatItem) param).value;
                // Only a whole Lighting value is written back, so a restored 37.6 stays 37.6.
                if (newValue == Math.round(newValue)) {
                    beautyModelFacade.setParamIntValue(parameterItem, Math.round(newValue), true);
                }
                if (i == 0) {
                    // The listener is detached while the value is set, so any callback the bar
                    // makes from setValue reaches no listener and records no undo step. A fresh
                    // listener with the current effect key is attached afterwards.
                    seekBar.setOnSeekChangeListener(null);
                    seekBar.setValue(newValue);
                    shadowValueView.setText((int) newValue + "%");
                    SeekChangeListener listener = new SeekChangeListener(item, i, shadowValueView, currentEffect.key);
                    seekBar.setOnSeekChangeListener(listener);
                } else {
                    angelSeekBar.setOnSeekChangeListener(null);
                    angelSeekBar.setValue(newValue);
                    angelValueView.setText((int) newValue + "°");
                    SeekChangeListener listener = new SeekChangeListener(item, i, angelValueView, currentEffect.key);
                    angelSeekBar.setOnSeekChangeListener(listener);
                }
            }
        } else {
            // Filter branch binds only index 0 and needs a non-empty list.
            final EffectParam item = params.get(0);
            ParamItem param = item.param;
            EffectSelection selection = AdjustHelper.getFilterItem(
                new AdjustTarget(item.param.key, item.param.effectKey),
                currentEffect.key
            );
            final EffectParam parameterItem = beautyModelFacade.resolveParam(selection);
            param = parameterItem.param;
            float newValue = ((ParamNoEffectItem) param).value;
            seekBar.setOnSeekChangeListener(null);
            seekBar.setValue(newValue);
            shadowValueView.setText((int) newValue + "%");
            SeekChangeListener listener = new SeekChangeListener(item, 0, shadowValueView, currentEffect.key);
            seekBar.setOnSeekChangeListener(listener);
        }
    }

    /**
     * Rebuilds the info line from the current first info text split on commas. Parts 0 and 1 pass
     * through; part 2 is replaced by snapName plus "%" and part 3 by effectName plus "°" when they
     * are given. With "A, B, 50%, 30°" and snapName "60", the third format argument becomes "60% ,
     * 30°". An empty text means no update, and a text missing a part that must be reused, such as
     * part 3, throws.
     */
    public void updateInfoText(String snapName, String effectName) {
        String textFormat;
        if (type == Type.Filter) {
            textFormat = getResources().getString(R.string.edit_filter_info);
        } else {
            textFormat = getResources().getString(R.string.edit_shadow_info);
        }
        // The cast expects the TextView to hold a plain String.
        String firstStr = (String) firstInfoView.getText();
        if (!TextUtils.isEmpty(firstStr)) {
            String[] items = firstStr.split(",");
            String tmp;
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(snapName)) {
                sb.append(snapName + "%");
            } else {
                tmp = items[2].trim();
                sb.append(tmp);
            }
            if (!TextUtils.isEmpty(effectName)) {
                sb.append(", " + effectName + "°");
            } else {
                tmp = items[3].trim();
                sb.append(" , " + tmp);
            }
            String text = String.format(textFormat, items[0].trim(), items[1].trim(), sb.toString());
            firstInfoView.setText(text);
            // Both info views get the same text, so the menu line and the panel line match.
            secondInfoView.setText(text);
        }
    }

    public void setOnResetCheckListener(BeautyController.ResetCheckListener onResetCheckListener) {
        this.onResetCheckListener = onResetCheckListener;
    }

    /**
     * Static, with a WeakReference, so operations kept by the UndoManager do not keep the view
     * alive; once the view is collected, the callbacks do nothing. Both callbacks ignore the
     * values passed in and refresh from the model instead.
     */
    private static class UndoAdjustListener implements IntAdjustUndoOperation.ItemIntListener, FloatAdjustUndoOperation.ItemListener {
        WeakReference<RecyclerLayout> layoutRef;

        UndoAdjustListener(RecyclerLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onItemChanged(EffectSelection key, int value) {
            RecyclerLayout recyclerLayout = layoutRef.get();
            if (recyclerLayout != null) {
                recyclerLayout.refreshSeekBars();
            }
        }

        @Override
        public void onItemChanged(EffectSelection key, float value1, float value2) {
            RecyclerLayout recyclerLayout = layoutRef.get();
            if (recyclerLayout != null) {
                recyclerLayout.refreshSeekBars();
            }
        }
    }

    /**
     * Holds the effect before and after a change. It is built with a null owner, and its commit
     * and writeToParcel do nothing.
     */
    private static class FilterUndoOperation extends UndoOperation<RecyclerLayout> {
        protected FilterUndoOperation() {
            super(null);
        }

        Effect oldEffect;
        Effect newEffect;

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            RecyclerLayout data = getOwnerData();
            data.selectEffect(oldEffect);
            data.applyEffectData(newEffect);
        }

        @Override
        public void redo() {
            RecyclerLayout data = getOwnerData();
            data.selectEffect(newEffect);
            data.applyEffectData(oldEffect);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<FilterUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<FilterUndoOperation>();
    }

    /**
     * Same shape as FilterUndoOperation: old and new effect, a null owner, and empty commit and
     * writeToParcel.
     */
    private static class LightingUndoOperation extends UndoOperation<RecyclerLayout> {
        Effect oldEffect;
        Effect newEffect;

        protected LightingUndoOperation() {
            super(null);
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            RecyclerLayout data = getOwnerData();
            data.selectEffect(oldEffect);
            data.applyEffectData(newEffect);
        }

        @Override
        public void redo() {
            RecyclerLayout data = getOwnerData();
            data.selectEffect(newEffect);
            data.applyEffectData(oldEffect);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<LightingUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<LightingUndoOperation>();
    }

    /**
     * Records a panel show or hide. Undo applies the opposite of shown and redo applies shown,
     * both through setSecondShown, so reopening also rebinds the bars. Nothing is written to the
     * parcel.
     */
    private static class ToSecondgUndoOperation extends UndoOperation<RecyclerLayout> {
        ToSecondgUndoOperation(UndoOwner owner) {
            super(owner);
        }

        boolean shown;

        public void setShown(boolean shown) {
            this.shown = shown;
        }

        @Override
        public void commit() {

        }

        @Override
        public void undo() {
            RecyclerLayout data = getOwnerData();
            data.setSecondShown(!shown);
        }

        @Override
        public void redo() {
            RecyclerLayout data = getOwnerData();
            data.setSecondShown(shown);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        private static final Parcelable.Creator<ToSecondgUndoOperation> CREATOR = new UndoOperation.UndoOperationCreator<ToSecondgUndoOperation>();
    }

    /**
     * Showing always slides the panel up but binds only when an effect is selected: Lighting binds
     * two bars, any other type one. Hiding skips binding.
     */
    public void setSecondShown(boolean secondShown) {
        if (secondShown) {
            showSecondView();
            if (currentEffect == null) return;
            List<EffectParam> effectParams = beautyModelFacade.getParamHandles(type, currentEffect.key);
            if (type == Type.Lighting) {
                bindDualParams(effectParams, currentEffect.key);
            } else {
                bindSingleParams(effectParams, currentEffect.key);
            }
        } else {
            hideSecondView();
        }
    }

    /**
     * A lighting menu item: the parameter key and the key of the effect that holds it.
     */
    public static class LightingKeyItem {
        public String key;
        public String effectKey;
    }

    /**
     * A filter menu item, keyed like LightingKeyItem.
     */
    public static class FilterKeyItem {
        public String key;
        public String effectKey;
    }
}
