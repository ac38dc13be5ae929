/*
 * Holds the effect state of one photo edit and wraps the shared effect catalogue. Static helpers
 * ask EffectModel for filter and lighting groups, composite presets, favourites and packs, and
 * filter presets by owner. Each instance keeps a MakePhotoModel array indexed by Effect.Type
 * ordinal, plus the composite the edit started from. setCompositeEffect or
 * setClonedCompositeEffect fills the array; the entry and parameter methods then change single
 * slots, and getCompositeEffect rebuilds a composite from the array. The result of the shader
 * check is kept in SharedPreferences.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renbenix.edit.sdk.utils.MixHelper;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.mix.effects.data.EffectDataManager;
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
import us.renbenix.mix.effects.model.entity.type.EnhanceHdr;
import us.renbenix.mix.modules.settings.login.model.User;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.mix.renderer.model.TiltShiftMakePhotoModel;
import us.renbenix.mix.toolkit.utils.CompositeUtil;
import us.renbenix.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.obverio.MainApplication;

public class BeautyModelFacade {
    /**
     * Resolves effect keys to Effect objects and caches the edited copies; each instance method
     * reads effects through it rather than through EffectModel.
     */
    protected EffectDataManager mEffectDataManager;
    /**
     * Holds one slot per Effect.Type, indexed by ordinal. A null slot means that type currently
     * applies no effect.
     */
    protected MakePhotoModel[] mEffectModelArray;
    /**
     * Holds the composite the edit was loaded from. It supplies key, pack, root and version to
     * getCompositeEffect, the baseline for isEffectNotChanged, and the undo key.
     */
    protected CompositeEffect mCompositeEffect;


    /**
     * Uses the singleton manager and leaves the array unallocated. setCompositeEffect or
     * setClonedCompositeEffect must therefore run before any method that indexes
     * mEffectModelArray.
     */
    public BeautyModelFacade() {
        mEffectDataManager = EffectDataManager.getInstance();
    }

    public BeautyModelFacade(EffectDataManager effectDataManager) {
        mEffectDataManager = effectDataManager;
        // Sizes the array to the number of Effect.Type constants, so every ordinal has a slot.
        mEffectModelArray = new MakePhotoModel[Effect.Type.values().length];
    }

    /**
     * Only Filter and Lighting have groups. Other types, or a null list from the model, give a new
     * empty list, so callers can always iterate the result.
     */
    public static List<EffectType> getEffectGroupList(Context context, Effect.Type type) {
        List<EffectType> list = null;
        if (type == Effect.Type.Filter || type == Effect.Type.Lighting) {
            list = EffectModel
                    .getInstance()
                    .init(context)
                    .getEffectTypeList(type);
        }
        return list == null ? new ArrayList<EffectType>() : list;
    }

    public static List<Effect> getEffectsUnderEffectGroup(Context context, EffectType effectType) {
        return CompositeUtil.filterOutHslEffect(effectType.effects, context);
    }

    /**
     * Only presets whose packKey is "mine" count, and the name must match exactly
     * (case-sensitive). A built-in or downloaded preset with the same name does not block the
     * name.
     */
    public static boolean isCompositeNameExist(Context context, String name) {
        List<CompositeEffect> list = getCompositeEffectList(context);
        for (CompositeEffect compositeEffect : list) {
            if (compositeEffect.name.equals(name) && "mine".equals(compositeEffect.packKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps presets with no owner, built-in ones, downloaded ones, and those owned by the
     * logged-in user, in the model's order. When logged out, userId stays "" and the isLogin check
     * excludes every user-owned preset.
     */
    public static List<CompositeEffect> getCompositeEffectList(Context context) {
        List<CompositeEffect> compositeEffectList = EffectModel
                .getInstance()
                .init(context)
                .getCompositeEffectList();
        List<CompositeEffect> list = new ArrayList<>();
        User user = User.create(context);
        boolean isLogin = user.isLogin();
        String userId = "";
        if (isLogin) {
            userId = user.getInfo().userId;
        }
        for (CompositeEffect compositeEffect : compositeEffectList) {
            if (TextUtils.isEmpty(compositeEffect.ownerId)) {
                list.add(compositeEffect);
            } else if ("effect_builtin".equals(compositeEffect.ownerId)) {
                list.add(compositeEffect);
            } else if ("effect_download".equals(compositeEffect.ownerId)) {
                list.add(compositeEffect);
            } else if (isLogin && compositeEffect.ownerId.equals(userId)) {
                list.add(compositeEffect);
            }
        }
        return list;
    }

    public static void notifyUpdateEffectFavorite(Context context) {
        EffectModel
                .getInstance()
                .init(context)
                .notifyUpdateFavorite();
    }

    /**
     * Counts only favourites that resolve to a preset visible to the current user, so a stale
     * favourite key does not make this true.
     */
    public static boolean hasFavoriteEffect(Context context) {
        List<CompositeEffect> list = getFavoriteCompositeEffectList(context);
        return !list.isEmpty();
    }

    /**
     * Walks the favourite keys from last to first, so the last stored key comes out first. Each
     * key takes the first visible preset with that key, and keys with no visible preset are
     * skipped. Example: keys [a, b, c], all visible, give [c, b, a].
     */
    public static List<CompositeEffect> getFavoriteCompositeEffectList(Context context) {
        List<String> favoriteList = EffectModel
                .getInstance()
                .init(context)
                .getEffectFavoriteList();
        if (favoriteList == null || favoriteList.isEmpty()) {
            return new ArrayList<>();
        }
        List<CompositeEffect> list = getCompositeEffectList(context);
        List<CompositeEffect> favorites = new ArrayList<>();
        for (int k = favoriteList.size() - 1; k >= 0; k--) {
            String favorite = favoriteList.get(k);
            for (CompositeEffect compositeEffect : list) {
                if (compositeEffect.key.equals(favorite)) {
                    favorites.add(compositeEffect);
                    break;
                }
            }
        }
        return favorites;
    }

    /**
     * A null pack list from the model becomes an empty list.
     */
    public static List<CompositeEffectPack> getCompositeEffectPackList(Context context) {
        List<CompositeEffectPack> compositeEffectPackList = EffectModel.getInstance().init(context).getEffectPackList();
        return compositeEffectPackList == null ? new ArrayList<CompositeEffectPack>() : compositeEffectPackList;
    }

    /**
     * Looks the pack up by exact productInfo equality against the application context's pack list.
     * Returns null for empty input or when nothing matches.
     */
    public static CompositeEffectPack findCompositePackByUrl(String productInfo) {
        if (TextUtils.isEmpty(productInfo)) {
            return null;
        }
        List<CompositeEffectPack> compositeEffectPackList = getCompositeEffectPackList(MainApplication.Companion.getAppContext());
        for (CompositeEffectPack compositeEffectPack : compositeEffectPackList) {
            if (productInfo.equals(compositeEffectPack.productInfo)) {
                return compositeEffectPack;
            }
        }
        return null;
    }

    public static void removeCompositeEffect(CompositeEffect compositeEffect) {
        EffectModel
                .getInstance()
                .remove(compositeEffect);
    }

    /**
     * Builds a composite holding a single clone of the catalogue's AdvanceBase effect, with its
     * LightZ_Base curve set to the given value and uuid. If the effect has no curve parameter, the
     * clone is added unchanged.
     */
    public static CompositeEffect createCurveOnlyCompositeEffect(String curveValue, String curveUUID) {
        Effect effect = null;
        try {
            effect = (Effect) EffectDataManager.getInstance().getEffectModel().getEffectByKey("AdvanceBase").clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (effect == null) {
            return null;
        }
        ParamCurveItem paramItem = (ParamCurveItem) effect.getParamItem("Curve", "LightZ_Base");
        if (paramItem != null) {
            paramItem.value = curveValue;
            paramItem.uuid = curveUUID;
            // Rebuilds paramStr from the parameter object so that the stored string form carries
            // the new curve value.
            effect.paramStr = effect.getParam().toString();
        }
        CompositeEffect compositeEffect = new CompositeEffect();
        compositeEffect.addEffect(effect);
        return compositeEffect;
    }

    /**
     * Clears the manager's cache first, so edits from a previously loaded composite do not leak
     * into this one. The array is rebuilt from the argument even when it is null or has no effect
     * list; only the mapping step is skipped then.
     */
    public void setCompositeEffect(Context context, CompositeEffect compositeEffect) {
        mEffectDataManager.clearCache();
        if (compositeEffect != null && compositeEffect.effectList != null) {
            mEffectDataManager.init(context);
            // Registers each effect with the manager after it passes through
            // MakePhotoModel.getEffectByEffect, so later getEffect(key) calls return these
            // instances.
            mapEffect(compositeEffect.effectList);
        }
        mCompositeEffect = compositeEffect;
        mEffectModelArray = MakePhotoModel.getMakePhotoModelArray(compositeEffect);
    }

    /**
     * Differs from setCompositeEffect: each effect is cloned, stored with setClonedEffect, and the
     * array is built from the clones. An effect whose clone throws is left out of both. init runs
     * even for a null composite.
     */
    public void setClonedCompositeEffect(Context context, CompositeEffect compositeEffect) {
        mEffectDataManager.clearCache();
        ArrayList<Effect> list = new ArrayList<>();
        if (compositeEffect != null && compositeEffect.effectList != null) {
            for (Effect effect : compositeEffect.effectList) {
                try {
                    list.add((Effect) effect.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        mEffectDataManager.init(context);
        for (Effect effect : list) {
            mEffectDataManager.setClonedEffect(effect);
        }
        mCompositeEffect = compositeEffect;
        mEffectModelArray = MakePhotoModel.getMakePhotoModelArrayByClonedEffectList(list);
    }

    /**
     * Filter yields one item, EffectOpacity looked up with an empty command key. Lighting yields
     * two items, Opacity then textureAngle. Other types and unknown keys give an empty list. An
     * item's paramItem can be null when neither lookup key matches.
     */
    public List<AdjustItem> getEffectParamList(Effect.Type groupType, String effectKey) {
        ArrayList<AdjustItem> adjustItems = new ArrayList<>();
        if (groupType != Effect.Type.Filter && groupType != Effect.Type.Lighting) {
            return adjustItems;
        }
        Effect effect = mEffectDataManager.getEffect(effectKey);
        if (effect == null) {
            return adjustItems;
        }
        if (groupType == Effect.Type.Filter) {
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.effectType = groupType;
            adjustItem.paramItem = effect.getParamItem("EffectOpacity", "");
            adjustItems.add(adjustItem);
        } else if (groupType == Effect.Type.Lighting) {
            // opacity
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.effectType = groupType;

            String gpuCmdStr = "";
            if (effect.gpuCmdStr != null) {
                gpuCmdStr = effect.gpuCmdStr;
            }
            // Only the first command of a semicolon-separated gpuCmdStr is used as the lookup key;
            // for example "A;B" gives "A". An empty string splits to no parts and stays "". If
            // nothing is found under that key, the lookup falls back to cpuCmd.
            String[] split = TextUtils.split(gpuCmdStr, ";");
            if (split.length > 0) {
                gpuCmdStr = split[0];
            }
            adjustItem.paramItem = effect.getParamItem("Opacity", gpuCmdStr);
            if (adjustItem.paramItem == null) {
                adjustItem.paramItem = effect.getParamItem("Opacity", effect.cpuCmd);
            }
            adjustItems.add(adjustItem);

            AdjustItem adjustItem2 = new AdjustItem();
            adjustItem2.effectType = groupType;
            adjustItem2.paramItem = effect.getParamItem("textureAngle", gpuCmdStr);
            if (adjustItem2.paramItem == null) {
                adjustItem2.paramItem = effect.getParamItem("textureAngle", effect.cpuCmd);
            }
            adjustItems.add(adjustItem2);
        }
        return adjustItems;
    }

    public Effect getCurrentEffect(Effect.Type groupType) {
        return mEffectDataManager.getCurrentTypeEffect(groupType.name());
    }

    /**
     * Acts only when isCollectHistory is true; otherwise the value is dropped entirely. EnhanceHdr
     * values fan out through setEnhanceHDRParams. Any other value goes into the ParamFloatItem and
     * to the model slot for the type's ordinal, which must be non-null.
     */
    public void setEffectParams(AdjustItem adjustItem, int value, boolean isCollectHistory) {
        if (!isCollectHistory) {
            return;
        }
        if (adjustItem.effectType == Effect.Type.EnhanceHdr) {
            setEnhanceHDRParams(value);
        } else {
            ((ParamFloatItem) adjustItem.paramItem).value = value;
            mEffectModelArray[adjustItem.effectType.ordinal()].setParams(adjustItem.paramItem.effectKey, adjustItem.paramItem.key, String.valueOf(value));
        }
    }

    /**
     * Same routing as the int overload, without the history gate.
     */
    public void setEffectParams(AdjustItem adjustItem, float value) {
        if (adjustItem.effectType == Effect.Type.EnhanceHdr) {
            setEnhanceHDRParams(value);
        } else {
            ((ParamFloatItem) adjustItem.paramItem).value = value;
            mEffectModelArray[adjustItem.effectType.ordinal()].setParams(adjustItem.paramItem.effectKey, adjustItem.paramItem.key, String.valueOf(value));
        }
    }

    /**
     * The vector is sent as a comma-joined string; for example {0.5f, 1.0f} becomes "0.5,1.0". The
     * item's own value is kept in the same form.
     */
    public void setEffectParams(AdjustItem adjustItem, float[] vector) {
        String value = buildParamString(vector);
        ((ParamVecItem) adjustItem.paramItem).value = value;
        mEffectModelArray[adjustItem.effectType.ordinal()].setParams(adjustItem.paramItem.effectKey, adjustItem.paramItem.key, value);
    }

    /**
     * The curve's value and uuid are both stored on the item, but only the value reaches the
     * model.
     */
    public void setEffectParams(AdjustItem adjustItem, String value, String uuid) {
        ParamCurveItem paramCurveItem = (ParamCurveItem) adjustItem.paramItem;
        paramCurveItem.value = value;
        paramCurveItem.uuid = uuid;
        mEffectModelArray[adjustItem.effectType.ordinal()].setParams(adjustItem.paramItem.effectKey, adjustItem.paramItem.key, value);
    }

    /**
     * The item keeps the value only if it is a ParamNoEffectItem. The model slot is updated by key
     * in either case.
     */
    public void setNoEffectParams(AdjustItem adjustItem, float value) {
        if (adjustItem.paramItem instanceof ParamNoEffectItem) {
            ((ParamNoEffectItem) adjustItem.paramItem).value = value;
        }
        mEffectModelArray[adjustItem.effectType.ordinal()].setNoEffectParams(adjustItem.paramItem.key, String.valueOf(value));
    }

    /**
     * Uses getEffectParamList as an existence check, so an unsupported type or an unknown key
     * returns false without touching the slot. Otherwise it empties the slot and drops the cached
     * edits for that key.
     */
    public boolean clearEffect(Effect.Type groupType, String effectKey) {
        if (groupType != Effect.Type.Filter && groupType != Effect.Type.Lighting) {
            return false;
        }
        List<AdjustItem> effectParamList = getEffectParamList(groupType, effectKey);
        if (effectParamList.isEmpty()) {
            return false;
        }
        setEffectModelEntry(groupType.ordinal(), null);
        mEffectDataManager.clearEffectCache(effectKey);
        return true;
    }

    /**
     * Empties the TiltShift slot and drops the cache of all three tilt-shift variants, whichever
     * was active. It always returns true.
     */
    public boolean clearTiltShiftEffect() {
        setEffectModelEntry(Effect.Type.TiltShift.ordinal(), null);
        mEffectDataManager.clearEffectCache("TiltShiftLine");
        mEffectDataManager.clearEffectCache("TiltShiftCircle");
        mEffectDataManager.clearEffectCache("TiltShiftGauss");
        return true;
    }

    public MakePhotoModel[] getEffectModelArray() {
        return mEffectModelArray;
    }

    /**
     * Rebuilds a composite from the current slots. With no baseline, the key becomes "" and
     * jsonStr is not filled. Otherwise the identity fields are copied from the baseline before
     * serialising with toString(false), so the JSON carries them.
     */
    public CompositeEffect getCompositeEffect() {
        CompositeEffect compositeEffect = MakePhotoModel.getCompositeEffect(mEffectModelArray);
        if (mCompositeEffect == null) {
            compositeEffect.key = "";
            return compositeEffect;
        }
        compositeEffect.key = mCompositeEffect.key;
        compositeEffect.packKey = mCompositeEffect.packKey;
        compositeEffect.rootKey = mCompositeEffect.rootKey;
        compositeEffect.version = mCompositeEffect.version;
        compositeEffect.jsonStr = compositeEffect.toString(false);
        return compositeEffect;
    }

    /**
     * Builds a fresh array from the baseline and compares it with the edited array through
     * MixHelper.isSame. With no baseline the result is false, so the edit counts as changed.
     */
    public boolean isEffectNotChanged() {
        if (mCompositeEffect == null) {
            return false;
        }
        MakePhotoModel[] photoModelArray = MakePhotoModel.getMakePhotoModelArray(mCompositeEffect);
        return MixHelper.INSTANCE.isSame(photoModelArray, mEffectModelArray);
    }

    /**
     * Returns "" when no composite is loaded.
     */
    public String getUndoCompositeEffectKey() {
        if (mCompositeEffect == null) {
            return "";
        }
        return mCompositeEffect.key;
    }

    /**
     * Does nothing when no composite is loaded.
     */
    public void setUndoCompositeEffectKey(String key) {
        if (mCompositeEffect == null) {
            return;
        }
        mCompositeEffect.key = key;
    }

    /**
     * The listed types map to a key equal to their enum name. Any other type, such as Filter,
     * Lighting or TiltShift, leaves effectKey null and returns without changes, because those
     * types need an explicit key.
     */
    public void initEffectModelEntry(Effect.Type type) {
        if (type == null) {
            return;
        }
        String effectKey = null;
        switch (type) {
            case EnhanceSkin:
                effectKey = "EnhanceSkin";
                break;
            case EnhanceHdr:
                effectKey = "EnhanceHdr";
                break;
            case Sharpen:
                effectKey = "Sharpen";
                break;
            case AdvanceBase:
                effectKey = "AdvanceBase";
                break;
            case AdvanceHSL:
                effectKey = "AdvanceHSL";
                break;
            case AdvanceVignette:
                effectKey = "AdvanceVignette";
                break;
            case SplitTone:
                effectKey = "SplitTone";
                break;
            case Grain:
                effectKey = "Grain";
                break;
            case Fade:
                effectKey = "Fade";
                break;
            case BlacksWhitesAdjust:
                effectKey = "BlacksWhitesAdjust";
                break;
            case Clarity:
                effectKey = "Clarity";
                break;
            case AlphaBlending:
                effectKey = "AlphaBlending";
                break;
            case ShadowHighlights:
                effectKey = "ShadowHighlights";
                break;
            case Selfie:
                effectKey = "Selfie";
                break;
            case Gray:
                effectKey = "Gray";
                break;
            default:

        }
        if (effectKey == null) {
            return;
        }
        initEffectModelEntry(type, effectKey);
    }

    /**
     * A key ending in "None" clears the slot. Otherwise the manager's effect is installed; if the
     * manager returns null, setEffectModelEntry also clears the slot.
     */
    public void initEffectModelEntry(Effect.Type type, String effectKey) {
        if (!effectKey.endsWith("None")) {
            Effect effect = mEffectDataManager.getEffect(effectKey);
            setEffectModelEntry(type.ordinal(), effect);
        } else {
            setEffectModelEntry(type.ordinal(), null);
        }
    }

    public boolean isEmptyEffectModelEntry(Effect.Type type) {
        // Throws if the array has not been allocated yet.
        return mEffectModelArray[type.ordinal()] == null;
    }

    public boolean isNoEffectModelArray(MakePhotoModel[] makePhotoModels) {
        return ToolUtils.isNoEffectModelArray(makePhotoModels);
    }

    /**
     * The slot must be non-null. The result is true unless that model reports isScrollStopMake.
     */
    public boolean canShowPhotoRealTime(Effect.Type type) {
        return !(mEffectModelArray[type.ordinal()].isScrollStopMake());
    }

    /**
     * Reports whether a shader check result was ever stored; false until setShaderCheckResult
     * runs.
     */
    public boolean isShaderChecked(Context context) {
        String tag = "PG_EDIT_SDK_DATA_INIT";
        SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        return preferences.getBoolean("PG_EDIT_SDK_SHADER_CHECKED", false);
    }

    /**
     * Writes the result and the checked flag in one editor. apply() commits to memory at once and
     * writes to disk in the background.
     */
    public void setShaderCheckResult(Context context, boolean isSupportHSL) {
        String tag = "PG_EDIT_SDK_DATA_INIT";
        SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PG_EDIT_SDK_SHADER_CHECK_RESULT", isSupportHSL);
        editor.putBoolean("PG_EDIT_SDK_SHADER_CHECKED", true);
        editor.apply();
    }

    /**
     * Defaults to true when no check has been stored yet, so HSL is assumed supported until a
     * check says otherwise.
     */
    public static boolean isHSLSupport(Context context) {
        String tag = "PG_EDIT_SDK_DATA_INIT";
        SharedPreferences preferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        return preferences.getBoolean("PG_EDIT_SDK_SHADER_CHECK_RESULT", true);
    }

    public static void renameCompositeEffect(CompositeEffect compositeEffect, String name) {
        EffectModel
                .getInstance()
                .rename(compositeEffect, name);
    }

    /**
     * Reassigning the loop variable leaves effectList unchanged; only the mapped effect reaches
     * the manager.
     */
    private void mapEffect(List<Effect> effectList) {
        for (Effect effect : effectList) {
            effect = MakePhotoModel.getEffectByEffect(effect);
            mEffectDataManager.setEffect(effect);
        }
    }

    /**
     * A null effect clears the slot. An effect with the same key as the current model keeps that
     * model, so its edited parameters survive. For Lighting and Filter, a different key first
     * drops the old key's cache.
     */
    private void setEffectModelEntry(int index, Effect effect) {
        if (effect == null) {
            mEffectModelArray[index] = null;
            return;
        } else if (mEffectModelArray[index] != null) {
            if (effect.key.equals(mEffectModelArray[index].getEffect().key)) {
                return;
            } else if (index == Effect.Type.Lighting.ordinal() || index == Effect.Type.Filter.ordinal()) {
                mEffectDataManager.clearEffectCache(mEffectModelArray[index].getEffect().key);
            }
        }

        MakePhotoModel makePhotoModel;
        // Tilt-shift effects need TiltShiftMakePhotoModel with make type 1; every other effect
        // gets a plain MakePhotoModel loaded with all its parameters.
        if (effect.type.equals(Effect.Type.TiltShift.name())) {
            makePhotoModel = new TiltShiftMakePhotoModel();
            ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
        } else {
            makePhotoModel = new MakePhotoModel();
        }
        makePhotoModel.setEffectWithAllParams(effect);
        mEffectModelArray[index] = makePhotoModel;
    }

    private String buildParamString(float[] vector) {
        StringBuilder builder = new StringBuilder();
        for (float value : vector) {
            builder.append(value);
            builder.append(",");
        }
        // Removes the trailing comma. The vector must be non-empty: with no values, the length is
        // 0 and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * One percent drives three parameters. Highlight and Shadow take the percent, and Level takes
     * twice it, but the model gets Level's absolute value. Example: -0.3 sets H and S to -0.3 and
     * L to -0.6, and the model receives "0.6" for Level.
     */
    private void setEnhanceHDRParams(float percent) {
        Effect enhanceHdr = mEffectDataManager.getEffect("EnhanceHdr");
        ParamFloatItem itemH = (ParamFloatItem) enhanceHdr.getParamItem("Highlight", "HDR_Light_L");
        ParamFloatItem itemS = (ParamFloatItem) enhanceHdr.getParamItem("Shadow", "HDR_Light_L");
        ParamFloatItem itemL = (ParamFloatItem) enhanceHdr.getParamItem("Level", "Enhance_AutoLevel");

        float levelValue = percent * 2;
        itemH.value = percent;
        itemS.value = percent;
        itemL.value = levelValue;

        setParamsModel(Effect.Type.EnhanceHdr, itemH, String.valueOf(percent));
        setParamsModel(Effect.Type.EnhanceHdr, itemS, String.valueOf(percent));
        setParamsModel(Effect.Type.EnhanceHdr, itemL, String.valueOf(Math.abs(levelValue)));
    }

    private void setParamsModel(Effect.Type type, ParamItem item, String value) {
        // The slot for the type must be non-null.
        mEffectModelArray[type.ordinal()].setParams(item.effectKey, item.key, value);
    }

    /**
     * Returns one AdjustItem per SplitTone parameter, in parameter-list order. Each parameter item
     * is given the effect's icon and name for display.
     */
    public AdjustItem[] getSplitToneAdjustItems() {
        Effect splitTone = mEffectDataManager.getEffect("SplitTone");
        final List<ParamItem> itemList = splitTone.getParam().getParamItemList();
        AdjustItem[] items = new AdjustItem[itemList.size()];
        int i = 0;
        for (ParamItem item : itemList) {
            item.icon = splitTone.icon;
            item.name = splitTone.name;
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = item;
            adjustItem.effectType = Effect.Type.SplitTone;
            items[i++] = adjustItem;
        }
        return items;
    }

    public Effect getCurrentTiltShiftEffect() {
        return mEffectDataManager.getCurrentTypeEffect(Effect.Type.TiltShift.name());
    }

    /**
     * This public overload always writes to the TiltShift slot, which must be non-null.
     */
    public void setParamsModel(String effectKey, String key, String value) {
        getEffectModelArray()[
                Effect.Type.TiltShift.ordinal()
                ].setParams(effectKey, key, value);
    }

    /**
     * Copies the vector values of one tilt-shift effect's point parameter to another,
     * leaving out the component at index xOry + 1.
     *
     * @param effect
     * @param oldEffectKey the effect key the values are read from
     * @param newEffectKey the effect key the values are copied to
     * @param pointKey     the parameter key
     * @param xOry         selects the component that is not copied
     */
    public ParamVecItem[] updateParam(Effect effect, String oldEffectKey, String newEffectKey, String pointKey, int xOry) {
        ParamVecItem oldVecItem = (ParamVecItem) effect.getParamItem(pointKey, oldEffectKey);
        ParamVecItem newVecItem = (ParamVecItem) effect.getParamItem(pointKey, newEffectKey);
        float[] oldVecData = oldVecItem.getValues();
        float[] newVecData = newVecItem.getValues();
        // Copies every component except index xOry + 1. Example: xOry = 0 on a three-component
        // vector copies indexes 0 and 2 and keeps index 1 of the new item.
        for (int i = 0; i < oldVecData.length; i++) {
            if (i == xOry + 1) {
                continue;
            }
            newVecData[i] = oldVecData[i];
        }
        newVecItem.setValues(newVecData);
        oldVecItem.setValues(oldVecData);
        // Both items are pushed to the TiltShift model, so it holds their current value strings.
        setParamsModel(oldVecItem.effectKey, oldVecItem.key, oldVecItem.value);
        setParamsModel(newVecItem.effectKey, newVecItem.key, newVecItem.value);
        return new ParamVecItem[]{oldVecItem, newVecItem};
    }

    /**
     * Like setEffectModelEntry, but fixed to the TiltShift slot. It uses setEffect instead of
     * setEffectWithAllParams, sets no make type and clears no cache.
     */
    public void setMakePhotoModel(Effect effect) {
        MakePhotoModel[] array = getEffectModelArray();
        int i = Effect.Type.TiltShift.ordinal();
        if (effect == null) {
            array[i] = null;
            return;
        } else if (array[i] != null) {
            if (effect.key.equals(array[i].getEffect().key)) {
                return;
            }
        }

        MakePhotoModel makePhotoModel;
        if (effect.type.equals(Effect.Type.TiltShift.name())) {
            makePhotoModel = new TiltShiftMakePhotoModel();
        } else {
            makePhotoModel = new MakePhotoModel();
        }
        makePhotoModel.setEffect(effect);
        array[i] = makePhotoModel;
    }

    /**
     * The manager must know adjustItemKey.effectKey. Non-lighting types use the key's
     * paramEffectKey directly. Lighting uses the same lookup as getEffectParamList: first the
     * first GPU command, then cpuCmd.
     */
    public AdjustItem getAdjustItemData(AdjustItemKey adjustItemKey) {
        Effect effect = mEffectDataManager.getEffect(adjustItemKey.effectKey);

        AdjustItem adjustItem = new AdjustItem();
        adjustItem.effectType = adjustItemKey.effectType;
        if (adjustItemKey.effectType != Effect.Type.Lighting) {
            adjustItem.paramItem = effect.getParamItem(adjustItemKey.paramKey, adjustItemKey.paramEffectKey);
        } else {
            String gpuCmdStr = "";
            if (effect.gpuCmdStr != null) {
                gpuCmdStr = effect.gpuCmdStr;
            }
            String[] split = TextUtils.split(gpuCmdStr, ";");
            if (split.length > 0) {
                gpuCmdStr = split[0];
            }
            adjustItem.paramItem = effect.getParamItem(adjustItemKey.paramKey, gpuCmdStr);
            if (adjustItem.paramItem == null) {
                adjustItem.paramItem = effect.getParamItem(adjustItemKey.paramKey, effect.cpuCmd);
            }
        }
        return adjustItem;
    }

    /**
     * Maps fixed names to single parameters. exposure, contrast, saturation and vibrance map to
     * AdvanceBase/LightZ_Base. highlight and shadow map to AdvanceHSL/LightZ_HSL. lux maps to
     * EnhanceHdr Highlight, whose edits setEffectParams spreads to three parameters. Unknown names
     * return null.
     */
    public AdjustItem getAdjustItem(String adjustName) {
        if ("exposure".equals(adjustName)) {
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem floatItem = (ParamFloatItem) effect.getParamItem("Exposure", "LightZ_Base");
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = floatItem;
            adjustItem.effectType = Effect.Type.AdvanceBase;
            return adjustItem;
        } else if ("highlight".equals(adjustName)) {
            Effect effect = mEffectDataManager.getEffect("AdvanceHSL");
            ParamFloatItem floatItem = (ParamFloatItem) effect.getParamItem("Highlight", "LightZ_HSL");
            // Icon and name come from the item EffectModel returns for the same key, and are
            // written onto the working item.
            ParamFloatItem floatItem1 = (ParamFloatItem) EffectModel.getInstance().getEffectByKey(effect.key).getParamItem("Highlight", "LightZ_HSL");
            floatItem.icon = floatItem1.icon;
            floatItem.name = floatItem1.name;
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = floatItem;
            adjustItem.effectType = Effect.Type.AdvanceHSL;
            return adjustItem;
        } else if ("shadow".equals(adjustName)) {
            Effect effect = mEffectDataManager.getEffect("AdvanceHSL");
            ParamFloatItem floatItem = (ParamFloatItem) effect.getParamItem("Shadow", "LightZ_HSL");
            ParamFloatItem floatItem1 = (ParamFloatItem) EffectModel.getInstance().getEffectByKey(effect.key).getParamItem("Shadow", "LightZ_HSL");
            floatItem.icon = floatItem1.icon;
            floatItem.name = floatItem1.name;
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = floatItem;
            adjustItem.effectType = Effect.Type.AdvanceHSL;
            return adjustItem;
        } else if ("contrast".equals(adjustName)) {
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem floatItem = (ParamFloatItem) effect.getParamItem("Contrast", "LightZ_Base");
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = floatItem;
            adjustItem.effectType = Effect.Type.AdvanceBase;
            return adjustItem;
        } else if ("lux".equals(adjustName)) {
            EnhanceHdr effect = (EnhanceHdr) mEffectDataManager.getEffect("EnhanceHdr");
            ParamFloatItem floatItem = (ParamFloatItem) effect.getParamItem("Highlight", "HDR_Light_L");
            floatItem.icon = effect.icon;
            floatItem.name = effect.name;
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = floatItem;
            adjustItem.effectType = Effect.Type.EnhanceHdr;
            return adjustItem;
        } else if ("saturation".equals(adjustName)) {
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem floatItem = (ParamFloatItem) effect.getParamItem("Saturation", "LightZ_Base");
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = floatItem;
            adjustItem.effectType = Effect.Type.AdvanceBase;
            return adjustItem;
        } else if ("vibrance".equals(adjustName)) {
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem floatItem = (ParamFloatItem) effect.getParamItem("Vibrance", "LightZ_Base");
            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = floatItem;
            adjustItem.effectType = Effect.Type.AdvanceBase;
            return adjustItem;
        }
        return null;
    }

}
