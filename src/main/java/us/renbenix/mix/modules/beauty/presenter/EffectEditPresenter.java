/*
 * Edits a set of image effects held as one EffectPipeline per Effect.Type, using a shared
 * EffectDataManager and the EffectModel singleton. loadCompositeEffect or
 * loadCompositeEffectShared clears the manager cache, registers copies of a CompositeEffect's
 * effects and builds effectHolders. The setters then push parameter values as strings into the
 * pipeline for a type, and buildCompositeEffect turns the holders back into a CompositeEffect
 * carrying the loaded key and pack data. Static helpers wrap EffectModel queries and
 * shared-preference shader flags. Methods that index effectHolders need a load call first.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.bitmap.EffectBitmapUtils;
import app.bitmap.EffectVersionHelper;
import app.effect.pipeline.EffectPipeline;
import app.effect.pipeline.TiltShiftMakePhotoModel;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.mix.effects.model.entity.type.AdvanceHSL;
import us.renbenix.mix.effects.model.entity.type.AdvanceVignette;
import us.renbenix.mix.effects.model.entity.type.AlphaBlending;
import us.renbenix.mix.effects.model.entity.type.BlacksWhitesAdjust;
import us.renbenix.mix.effects.model.entity.type.Clarity;
import us.renbenix.mix.effects.model.entity.type.EnhanceHdr;
import us.renbenix.mix.effects.model.entity.type.EnhanceSkin;
import us.renbenix.mix.effects.model.entity.type.Fade;
import us.renbenix.mix.effects.model.entity.type.Grain;
import us.renbenix.mix.effects.model.entity.type.Gray;
import us.renbenix.mix.effects.model.entity.type.Selfie;
import us.renbenix.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.mix.effects.model.entity.type.Sharpen;
import us.renbenix.mix.effects.model.entity.type.SplitTone;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.pat360.basemodule.FwApp;

import us.renbenix.mix.effects.data.EffectDataManager;

public class EffectEditPresenter {
    /**
     * Indexed by Effect.Type ordinal, and a null slot means that type has no effect. It stays null
     * until a load method runs.
     */
    protected EffectPipeline[] effectHolders;
    /**
     * The CompositeEffect passed to the last load, possibly null. buildCompositeEffect and
     * getCompositeKey read its key and pack data.
     */
    protected CompositeEffect compositeEffect;
    protected EffectDataManager effectManager;

    public EffectEditPresenter() {
        this.effectManager = EffectDataManager.getInstance();
    }

    /**
     * Registers the result of EffectPipeline.cloneEffect for each element rather than the list
     * element itself.
     */
    private void addEffects(List<Effect> effects) {
        for (Effect effect : effects) {
            Effect effectCopy = EffectPipeline.cloneEffect(effect, this.effectManager.getEffectModel());
            this.effectManager.setClonedEffect(effectCopy);
        }
    }

    public static void initEffectModel(Context context) {
        EffectModel.getInstance().init(context).notifyUpdateFavorite();
    }

    public static void repackEffect(CompositeEffect ce, String newPackKey) {
        EffectModel.getInstance().rePack(ce, newPackKey);
    }

    public static void removeCompositeEffect(CompositeEffect ce) {
        EffectModel.getInstance().remove(ce);
    }

    public static void renameCompositeEffect(CompositeEffect ce, String newName) {
        EffectModel.getInstance().rename(ce, newName);
    }

    /**
     * Replaces the pipeline for one type slot. Null clears the slot; for any other effect a fresh
     * pipeline is built with the effect's defaults.
     */
    private void setEffectForType(int typeIndex, Effect newEffect) {
        if (newEffect == null) {
            this.effectHolders[typeIndex] = null;
        } else {
            EffectPipeline current = this.effectHolders[typeIndex];
            if (current != null) {
                // The same key keeps the existing pipeline, so parameter edits already made to it
                // survive.
                if (newEffect.key.equals(current.getEffect().key)) return;
                // Only Lighting and Filter drop the outgoing effect's cache entry before being
                // replaced.
                if (typeIndex == Effect.Type.Lighting.ordinal() || typeIndex == Effect.Type.Filter.ordinal()) {
                    this.effectManager.clearEffectCache(this.effectHolders[typeIndex].getEffect().key);
                }
            }
            EffectPipeline ep;
            // The type is compared by its enum name string. Tilt-shift effects get the specialised
            // pipeline in mode 1, and all others get a plain one.
            if (newEffect.type.equals(Effect.Type.TiltShift.name())) {
                ep = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) ep).setMode(1);
            } else {
                ep = new EffectPipeline();
            }
            ep.setEffectDefault(newEffect);
            this.effectHolders[typeIndex] = ep;
        }
    }

    /**
     * One slider drives three parameters. For value -0.3, Highlight and Shadow get -0.3, Level
     * holds -0.6, and the pipeline receives "0.6" because Level is sent as an absolute value.
     */
    private void applyEnhanceHdr(float value) {
        Effect effect = this.effectManager.getEffect(EnhanceHdr.class.getSimpleName());
        ParamFloatItem hdrLightItem = (ParamFloatItem) effect.getParamItem("Highlight", "HDR_Light_L");
        ParamFloatItem shadowItem = (ParamFloatItem) effect.getParamItem("Shadow", "HDR_Light_L");
        ParamFloatItem levelItem = (ParamFloatItem) effect.getParamItem("Level", "Enhance_AutoLevel");
        hdrLightItem.value = value;
        shadowItem.value = value;
        levelItem.value = 2.0f * value;
        Effect.Type type = Effect.Type.EnhanceHdr;
        updateHolderParam(type, hdrLightItem, String.valueOf(value));
        updateHolderParam(type, shadowItem, String.valueOf(value));
        updateHolderParam(type, levelItem, String.valueOf(Math.abs(levelItem.value)));
    }

    /**
     * Assumes the slot for the type is non-null.
     */
    private void updateHolderParam(Effect.Type type, ParamItem item, String value) {
        EffectPipeline holder = this.effectHolders[type.ordinal()];
        holder.putParam(item.effectKey, item.key, value);
    }

    /**
     * Joins values with commas, then drops the trailing one, so {0.1f, 0.5f} gives "0.1,0.5". An
     * empty array makes deleteCharAt(-1) throw StringIndexOutOfBoundsException.
     */
    private String floatsToString(float[] vec) {
        StringBuilder builder = new StringBuilder();
        for (float f : vec) {
            builder.append(f).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Works on a clone of the model's AdvanceBase effect rather than the model's entry. A failed
     * clone returns null.
     */
    public static CompositeEffect createCurveEffect(String value, String uuid) {
        EffectDataManager effectManager = EffectDataManager.getInstance();
        Effect effect = effectManager.getEffectModel().getEffectByKey(AdvanceBase.class.getSimpleName());
        try {
            effect = (Effect) effect.clone();
        } catch (CloneNotSupportedException e1) {
            e1.printStackTrace();
            effect = null;
        }
        if (effect == null) {
            return null;
        }
        ParamCurveItem rgbCurveParamItem = (ParamCurveItem) effect.getParamItem("Curve", "LightZ_Base");
        // paramStr is rebuilt after the curve changes so the string form matches the new value. If
        // there is no Curve item, the clone is wrapped unchanged.
        if (rgbCurveParamItem != null) {
            rgbCurveParamItem.value = value;
            rgbCurveParamItem.uuid = uuid;
            effect.paramStr = effect.getParam().toString();
        }
        CompositeEffect compositeEffect = new CompositeEffect();
        compositeEffect.addEffect(effect);
        return compositeEffect;
    }

    /**
     * A null or empty product returns null without scanning. Otherwise the first pack whose
     * productInfo matches is returned, using the application context FwApp.sApp.
     */
    public static CompositeEffectPack findPackByProduct(String product) {
        if (TextUtils.isEmpty(product)) {
            return null;
        }
        for (CompositeEffectPack pack : getEffectPacks(FwApp.sApp)) {
            if (product.equals(pack.productInfo)) {
                return pack;
            }
        }
        return null;
    }

    public static List<CompositeEffect> getCompositeEffects(Context context) {
        return EffectModel.getInstance().init(context).getCompositeEffectList();
    }

    /**
     * Never returns null; a missing list becomes an empty one.
     */
    public static List<CompositeEffectPack> getEffectPacks(Context context) {
        List<CompositeEffectPack> packList = EffectModel.getInstance().init(context).getEffectPackList();
        if (packList == null) {
            return new ArrayList<>();
        }
        return packList;
    }

    /**
     * Only Filter and Lighting are looked up in the model. Every other type yields an empty list.
     */
    public static List<EffectType> getEffectTypes(Context context, Effect.Type type) {
        List<EffectType> typeList = null;
        if (type == Effect.Type.Filter || type == Effect.Type.Lighting) {
            typeList = EffectModel.getInstance().init(context).getEffectTypeList(type);
        }
        if (typeList == null) {
            return new ArrayList<>();
        }
        return typeList;
    }

    public static List<Effect> getEffectsOfType(Context context, EffectType type) {
        return EffectVersionHelper.filterVisible(type.effects, context);
    }

    public static List<CompositeEffect> getFavoriteEffects(Context context) {
        List<String> favoriteKeys = EffectModel.getInstance().init(context).getEffectFavoriteList();
        if (favoriteKeys == null || favoriteKeys.isEmpty()) {
            return new ArrayList<>();
        }
        List<CompositeEffect> favoriteEffects = new ArrayList<>();
        // Favorite keys with no matching composite are skipped, and a duplicated key adds the same
        // composite twice. For keys [a, b, c] the result is c, b, a.
        List<CompositeEffect> allFilters = getCompositeEffects(context);
        // Newest favorites first
        for (int i = favoriteKeys.size() - 1; i >= 0; i--) {
            String key = favoriteKeys.get(i);
            for (CompositeEffect ce : allFilters) {
                if (ce.key.equals(key)) {
                    favoriteEffects.add(ce);
                    break;
                }
            }
        }
        return favoriteEffects;
    }

    /**
     * Builds the whole favorite list just to test it for emptiness.
     */
    public static boolean hasFavoriteEffects(Context context) {
        return !getFavoriteEffects(context).isEmpty();
    }

    public static boolean hasMineEffect(Context context, String newName) {
        for (CompositeEffect ce : getCompositeEffects(context)) {
            // A name only counts when the pack key is "mine". The constant comes first, so a null
            // packKey simply fails the match.
            if (ce.name.equals(newName) && "mine".equals(ce.packKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to true before any result is saved, while isShaderChecked defaults to false.
     * saveShaderCheck sets both flags.
     */
    public static boolean isShaderCheckPassed(Context context) {
        return context.getSharedPreferences("PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE).getBoolean("PG_EDIT_SDK_SHADER_CHECK_RESULT", true);
    }

    public boolean isShaderChecked(Context context) {
        return context.getSharedPreferences("PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE).getBoolean("PG_EDIT_SDK_SHADER_CHECKED", false);
    }

    public void loadCompositeEffect(Context context, CompositeEffect ce) {
        // Clears the cache first so effects from a previous composite don't linger. A null
        // composite or list leaves an empty effect list.
        this.effectManager.clearCache();
        List<Effect> effects = new ArrayList<>();
        if (!(ce == null || ce.effectList == null)) {
            for (Effect e : ce.effectList) {
                try {
                    effects.add((Effect) e.clone());
                } catch (CloneNotSupportedException e2) {
                    // An effect that fails to clone is logged and left out, so the holders can end
                    // up with fewer effects than the composite.
                    e2.printStackTrace();
                }
            }
        }
        this.effectManager.init(context);
        for (Effect effect : effects) {
            this.effectManager.setClonedEffect(effect);
        }
        this.compositeEffect = ce;
        // The holders are built from the same clones registered in the manager, not from ce's own
        // list.
        this.effectHolders = EffectPipeline.fromEffectList(effects);
    }

    /**
     * Unlike loadCompositeEffect, this initialises the manager only when ce has effects, and
     * builds the holders from ce itself. The manager keeps separate clones from those holders.
     */
    public void loadCompositeEffectShared(Context context, CompositeEffect ce) {
        this.effectManager.clearCache();
        if (!(ce == null || ce.effectList == null)) {
            this.effectManager.init(context);
            addEffects(ce.effectList);
        }
        this.compositeEffect = ce;
        this.effectHolders = EffectPipeline.fromComposite(ce);
    }

    /**
     * handle.param must be a ParamFloatItem. Its value is updated even when the type has no
     * pipeline, and only an existing pipeline receives the string value and the updated item.
     */
    public void setParamValue(EffectParam handle, float value) {
        Effect.Type type = handle.type;
        if (type == Effect.Type.EnhanceHdr) {
            applyEnhanceHdr(value);
            return;
        }
        ((ParamFloatItem) handle.param).value = value;
        EffectPipeline holder = this.effectHolders[type.ordinal()];
        if (holder != null) {
            holder.putParam(handle.param.effectKey, handle.param.key, String.valueOf(value));
            holder.getEffect().addOrUpdateParamItem(handle.param);
        }
    }

    /**
     * Does nothing unless fromUser is true. The integer is sent as "5" rather than the "5.0"
     * setParamValue would send. The slot is not null-checked and the effect's item list is not
     * updated.
     */
    public void setParamIntValue(EffectParam handle, int value, boolean fromUser) {
        if (fromUser) {
            Effect.Type type = handle.type;
            if (type == Effect.Type.EnhanceHdr) {
                applyEnhanceHdr((float) value);
                return;
            }
            ((ParamFloatItem) handle.param).value = (float) value;
            this.effectHolders[type.ordinal()].putParam(handle.param.effectKey, handle.param.key, String.valueOf(value));
        }
    }

    /**
     * The uuid is kept only on the item; the pipeline receives just the curve value.
     */
    public void setCurveParam(EffectParam handle, String value, String uuid) {
        ParamCurveItem item = (ParamCurveItem) handle.param;
        item.value = value;
        item.uuid = uuid;
        this.effectHolders[handle.type.ordinal()].putParam(handle.param.effectKey, handle.param.key, value);
    }

    /**
     * For {0.2f, 0.8f} both the item and the pipeline get "0.2,0.8".
     */
    public void setVecParam(EffectParam handle, float[] values) {
        String value = floatsToString(values);
        ((ParamVecItem) handle.param).value = value;
        this.effectHolders[handle.type.ordinal()].putParam(handle.param.effectKey, handle.param.key, value);
    }

    /**
     * Differs from setEffectForType: it uses loadEffect rather than setEffectDefault, sets no mode
     * and clears no cache. A matching key keeps the current pipeline.
     */
    public void setTiltShiftEffect(Effect newEffect) {
        EffectPipeline[] holders = getEffectHolders();
        int typeIndex = Effect.Type.TiltShift.ordinal();
        if (newEffect == null) {
            holders[typeIndex] = null;
            return;
        }
        EffectPipeline current = holders[typeIndex];
        if (current == null || !newEffect.key.equals(current.getEffect().key)) {
            EffectPipeline ep;
            if (newEffect.type.equals(Effect.Type.TiltShift.name())) {
                ep = new TiltShiftMakePhotoModel();
            } else {
                ep = new EffectPipeline();
            }
            ep.loadEffect(newEffect);
            holders[typeIndex] = ep;
        }
    }

    /**
     * The item value is written only for a ParamNoEffectItem. The pipeline always gets an extra
     * parameter keyed by param.key alone, without the effect key.
     */
    public void setNoEffectParam(EffectParam handle, float value) {
        if (handle.param instanceof ParamNoEffectItem) {
            ((ParamNoEffectItem) handle.param).value = value;
        }
        this.effectHolders[handle.type.ordinal()].putExtraParam(handle.param.key, String.valueOf(value));
    }

    /**
     * Requires a non-null TiltShift slot.
     */
    public void updateTiltShiftParam(String effectKey, String key, String value) {
        EffectPipeline[] effectPipelineArr = getEffectHolders();
        Effect.Type type = Effect.Type.TiltShift;
        effectPipelineArr[type.ordinal()].putParam(effectKey, key, value);
    }

    public void saveShaderCheck(Context context, boolean checkResult) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE).edit();
        editor.putBoolean("PG_EDIT_SDK_SHADER_CHECK_RESULT", checkResult);
        editor.putBoolean("PG_EDIT_SDK_SHADER_CHECKED", true);
        editor.apply();
    }

    public void setCompositeKey(String packKey) {
        if (this.compositeEffect != null) {
            this.compositeEffect.key = packKey;
        }
    }

    // Copies every value of the source vector into the target one, except the entry at selfX + 1
    public ParamVecItem[] swapVecParams(Effect effect, String sourceKey, String targetKey, String itemName, int selfX) {
        ParamVecItem item1 = (ParamVecItem) effect.getParamItem(itemName, sourceKey);
        ParamVecItem item2 = (ParamVecItem) effect.getParamItem(itemName, targetKey);
        // With selfX 0, source [1,2,3] and target [4,5,6], target becomes [1,5,3]. The target must
        // be at least as long as the source.
        float[] pointX = item1.getValues();
        float[] pointX2 = item2.getValues();
        for (int i = 0; i < pointX.length; ++i) {
            if (i != selfX + 1) {
                pointX2[i] = pointX[i];
            }
        }
        item2.setValues(pointX2);
        item1.setValues(pointX);
        // Both vectors are written to the TiltShift slot using their string values.
        updateTiltShiftParam(item1.effectKey, item1.key, item1.value);
        updateTiltShiftParam(item2.effectKey, item2.key, item2.value);
        return new ParamVecItem[]{item1, item2};
    }

    public boolean hasEffect(Effect.Type type) {
        // Throws if the slot is null; callers check isTypeEmpty first.
        return !this.effectHolders[type.ordinal()].needsRender();
    }

    public boolean removeEffect(Effect.Type type, String key) {
        if (type != Effect.Type.Filter && type != Effect.Type.Lighting) {
            return false;
        }
        // The key must resolve to an effect in the manager, or getParamHandles is empty and
        // nothing is removed. The cache is cleared for the given key, not for the slot's own
        // effect.
        if (getParamHandles(type, key).isEmpty()) {
            return false;
        }
        setEffectForType(type.ordinal(), null);
        this.effectManager.clearEffectCache(key);
        return true;
    }

    /**
     * Clears the slot and the caches of all three tilt-shift variants, and always reports true.
     */
    public boolean removeTiltShift() {
        setEffectForType(Effect.Type.TiltShift.ordinal(), null);
        this.effectManager.clearEffectCache(TiltShiftLine.class.getSimpleName());
        this.effectManager.clearEffectCache(TiltShiftCircle.class.getSimpleName());
        this.effectManager.clearEffectCache(TiltShiftGauss.class.getSimpleName());
        return true;
    }

    public EffectParam resolveParam(EffectSelection selection) {
        Effect effect = this.effectManager.getEffect(selection.effectKey);
        EffectParam handle = new EffectParam();
        handle.type = selection.type;
        // For Lighting, selection.itemKey is ignored. The key is the first ";" segment of
        // gpuCmdStr, so "A;B" gives "A", and a null string gives "".
        if (handle.type != Effect.Type.Lighting) {
            handle.param = effect.getParamItem(selection.itemName, selection.itemKey);
        } else {
            String defaultKey;
            String text = effect.gpuCmdStr;
            if (text == null) {
                text = "";
            }
            String[] arr = TextUtils.split(text, ";");
            if (arr.length > 0) {
                defaultKey = arr[0];
            } else {
                defaultKey = text;
            }
            handle.param = effect.getParamItem(selection.itemName, defaultKey);
            // Falls back to cpuCmd as the item key, and handle.param may still be null.
            if (handle.param == null) {
                handle.param = effect.getParamItem(selection.itemName, effect.cpuCmd);
            }
        }
        return handle;
    }

    public CompositeEffect buildCompositeEffect() {
        CompositeEffect ce = EffectPipeline.toCompositeEffect(this.effectHolders);
        // With nothing loaded the key is "" and jsonStr is left unset.
        if (this.compositeEffect == null) {
            ce.key = "";
        } else {
            ce.key = this.compositeEffect.key;
            ce.packKey = this.compositeEffect.packKey;
            ce.rootKey = this.compositeEffect.rootKey;
            ce.version = this.compositeEffect.version;
            // jsonStr is serialised after the metadata is copied, so it reflects the key, pack and
            // version.
            ce.jsonStr = ce.toString(false);
        }
        return ce;
    }

    public Effect getEffectByType(Effect.Type type) {
        return this.effectManager.getCurrentTypeEffect(type.name());
    }

    public Effect getTiltShiftEffect() {
        return this.effectManager.getCurrentTypeEffect(Effect.Type.TiltShift.name());
    }

    /**
     * Returns the live array, so changes made by callers affect this presenter.
     */
    public EffectPipeline[] getEffectHolders() {
        return this.effectHolders;
    }

    public List<EffectParam> getParamHandles(Effect.Type type, String name) {
        List<EffectParam> handles = new ArrayList<>();
        Effect effect;
        // Only Filter and Lighting produce handles, and an unknown name gives an empty list.
        if (type == Effect.Type.Filter || type == Effect.Type.Lighting) {
            effect = this.effectManager.getEffect(name);
            if (effect == null) {
                return handles;
            }
        } else {
            return handles;
        }
        if (type == Effect.Type.Filter) {
            EffectParam handle = new EffectParam();
            handle.type = type;
            // A Filter has one handle, EffectOpacity, with an empty item key.
            handle.param = effect.getParamItem("EffectOpacity", "");
            handles.add(handle);
        } else if (type == Effect.Type.Lighting) {
            EffectParam handle = new EffectParam();
            handle.type = type;
            String text = effect.gpuCmdStr;
            String defaultKey;
            if (text == null) {
                text = "";
            }
            String[] arr = TextUtils.split(text, ";");
            if (arr.length > 0) {
                defaultKey = arr[0];
            } else {
                defaultKey = text;
            }
            // Lighting yields two handles, Opacity and textureAngle, each resolving its key like
            // resolveParam. A handle is added even when its param stays null.
            handle.param = effect.getParamItem("Opacity", defaultKey);
            if (handle.param == null) {
                handle.param = effect.getParamItem("Opacity", effect.cpuCmd);
            }
            handles.add(handle);
            handle = new EffectParam();
            handle.type = type;
            handle.param = effect.getParamItem("textureAngle", defaultKey);
            if (handle.param == null) {
                handle.param = effect.getParamItem("textureAngle", effect.cpuCmd);
            }
            handles.add(handle);
        }
        return handles;
    }

    public EffectParam[] getSplitToneParams() {
        Effect effect = this.effectManager.getEffect(SplitTone.class.getSimpleName());
        // Gives one handle per parameter item, in list order. Each item's icon and name are
        // overwritten with the effect's own, which changes the manager's effect.
        List<ParamItem> paramItems = effect.getParam().getParamItemList();
        EffectParam[] effectParams = new EffectParam[paramItems.size()];
        int i = 0;
        for (ParamItem paramItem : paramItems) {
            paramItem.icon = effect.icon;
            paramItem.name = effect.name;
            EffectParam effectParam = new EffectParam();
            effectParam.param = paramItem;
            effectParam.type = Effect.Type.SplitTone;
            effectParams[i] = effectParam;
            i++;
        }
        return effectParams;
    }

    public String getCompositeKey() {
        if (this.compositeEffect == null) {
            return "";
        }
        return this.compositeEffect.key;
    }

    public void resetEffectType(Effect.Type type) {
        Objects.toString(type);
        // Each listed type maps to the simple name of its matching class. Unlisted types such as
        // Filter, Lighting and TiltShift, and a null type, change nothing.
        if (type != null) {
            String effectKey = null;
            switch (type) {
                case Sharpen:
                    effectKey = Sharpen.class.getSimpleName();
                    break;
                case EnhanceSkin:
                    effectKey = EnhanceSkin.class.getSimpleName();
                    break;
                case EnhanceHdr:
                    effectKey = EnhanceHdr.class.getSimpleName();
                    break;
                case AdvanceBase:
                    effectKey = AdvanceBase.class.getSimpleName();
                    break;
                case AdvanceHSL:
                    effectKey = AdvanceHSL.class.getSimpleName();
                    break;
                case AdvanceVignette:
                    effectKey = AdvanceVignette.class.getSimpleName();
                    break;
                case SplitTone:
                    effectKey = SplitTone.class.getSimpleName();
                    break;
                case Grain:
                    effectKey = Grain.class.getSimpleName();
                    break;
                case Fade:
                    effectKey = Fade.class.getSimpleName();
                    break;
                case Gray:
                    effectKey = Gray.class.getSimpleName();
                    break;
                case Clarity:
                    effectKey = Clarity.class.getSimpleName();
                    break;
                case ShadowHighlights:
                    effectKey = ShadowHighlights.class.getSimpleName();
                    break;
                case AlphaBlending:
                    effectKey = AlphaBlending.class.getSimpleName();
                    break;
                case BlacksWhitesAdjust:
                    effectKey = BlacksWhitesAdjust.class.getSimpleName();
                    break;
                case Selfie:
                    effectKey = Selfie.class.getSimpleName();
                    break;
            }
            if (effectKey != null) {
                // If the slot already holds this key, setEffectForType returns early and keeps the
                // current pipeline.
                setEffectByName(type, effectKey);
            }
        }
    }

    public void setEffectByName(Effect.Type type, String effectKey) {
        // Any key ending in "None" clears the slot. A key the manager can't find also clears it,
        // because the lookup returns null.
        if (!effectKey.endsWith("None")) {
            setEffectForType(type.ordinal(), this.effectManager.getEffect(effectKey));
        } else {
            setEffectForType(type.ordinal(), null);
        }
    }

    public boolean isTypeEmpty(Effect.Type type) {
        return this.effectHolders[type.ordinal()] == null;
    }

    /**
     * Checks the given array, not this presenter's own holders.
     */
    public boolean validateHolders(EffectPipeline[] holders) {
        return EffectBitmapUtils.allEffectsDefault(holders);
    }
}
