/*
 * Decides whether a saved composite effect, which is a list of effects plus a version number, can
 * be applied here, and raises a composite's version to the highest level its effects need.
 * isSupportComposite takes a JSON string or an already parsed CompositeEffect. It checks each
 * effect against the supplied EffectModel and the stored HSL support flag, then calls
 * OnSupportListener once with the result. fillExtraFields sets the version using the
 * isNewEffectInV5/V6/V7 checks and a curve check. filterOutHslEffect and isSupportEffect both use
 * FILTER_OUT_HSL_EFFECT to hold back HSL-dependent filters when HSL is unsupported.
 */
package us.renbenix.mix.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.type.Filter;
import us.renbenix.mix.effects.model.entity.type.FilterWatermark;
import us.renbenix.mix.effects.model.entity.type.LUT;
import us.renbenix.mix.modules.beauty.BeautyCompositeAdapter;
import us.renbenix.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.pat360.obverio.MainApplication;

public class CompositeUtil {

    /**
     * Lighting type keys for which every texture counts as new in version 5;
     * NEW_TEXTURE_KEY_IN_V5_LEAK lists single textures that count only under the
     * "Lighting_Blend_Screen_Leak" type key.
     */
    static final String[] NEW_TEXTURE_TYPEKEY_IN_V5 = {"Lighting_Raindrop", "Lighting_Weather"};
    static final String[] NEW_TEXTURE_KEY_IN_V5_LEAK = {"Lighting_Blend_Screen_Leak_01"
            , "Lighting_Blend_Screen_Leak_02"
            , "Lighting_Blend_Screen_Leak_03"
            , "Lighting_Blend_Screen_Leak_04"
            , "Lighting_Blend_Screen_Leak_05"
            , "Lighting_Blend_Screen_Leak_06"};
    /**
     * Filter keys that need HSL; isSupportEffect returns false for these, so when the HSL flag is
     * off they are dropped from lists and make a composite that contains them unsupported.
     */
    public static final String[] FILTER_OUT_HSL_EFFECT = {
            "C360_STORM_03",
            "C360_STORM_05",
            "C360_STORM_07"};

    /**
     * If the JSON does not parse (the loader returns null), the listener gets false straight away;
     * otherwise the object overload decides.
     */
    public static void isSupportComposite(String compositeJson, final OnSupportListener listener, Context context, EffectModel effectModel) {
        CompositeEffect compositeEffect = CompositeEffect.loadFromJsonStrForSynchronizaition(compositeJson);
        if (compositeEffect == null) {
            listener.isSupport(false);
        } else {
            isSupportComposite(compositeEffect, listener, context, effectModel);
        }
    }

    public static void isSupportComposite(CompositeEffect compositeEffect, final OnSupportListener listener, Context context, EffectModel effectModel) {
        if (compositeEffect == null || compositeEffect.effectList == null) {
            listener.isSupport(false);
            return;
        }
        // The HSL flag is read once and used twice: to let Filter effects through and to gate
        // composites that contain AdvanceHSL.
        boolean isSupportHsl = SharedPreferencesUtils.isSupportHSL(context);
        List<Effect> effects = compositeEffect.effectList;
        boolean isInstalled = true;
        boolean hasHsl = false;
        for (final Effect effect : effects) {
            // Three lookup rules: a Filter must pass the HSL rule and be found by its key; types
            // accepted by MakePhotoModel.shouldGetEffectByKey are found by key; every other effect
            // is found by its type name. The first effect that is missing stops the loop.
            if (effect.type.equals(Effect.Type.Filter.name())) {
                if ((isSupportHsl || isSupportEffect(effect.key)) && ((effectModel.getEffectByKey(effect.key) != null) || isNewDownloadItem(compositeEffect, effect.type))) {
                    // continue
                } else {
                    isInstalled = false;
                    break;
                }
            } else if (MakePhotoModel.shouldGetEffectByKey(effect.type)) {
                if (effectModel.getEffectByKey(effect.key) != null || isNewDownloadItem(compositeEffect, effect.type)) {
                    // continue
                } else {
                    isInstalled = false;
                    break;
                }
            } else {
                if (effectModel.getEffectByKey(effect.type) != null || isNewDownloadItem(compositeEffect, effect.type)) {
                    // continue
                } else {
                    isInstalled = false;
                    break;
                }
            }
            // An effect counts as HSL if either its key or its type is AdvanceHSL; this is only
            // reached for effects that passed the installed check, because a failure breaks out
            // first.
            if (effect.key.equals(Effect.Type.AdvanceHSL.name())
                    || Effect.Type.AdvanceHSL.name().equals(effect.type)) {
                hasHsl = true;
            }
        }
        // 版本高于 12 的组合不支持
        if (compositeEffect.version > 12) {
            isInstalled = false;
        }
        // Example: an installed composite with version 10 that holds AdvanceHSL gives false when
        // the HSL flag is off and true when it is on; without AdvanceHSL it gives true either way.
        boolean isSupport = isInstalled;
        if (isSupport) {
            if (hasHsl) {
                if (isSupportHsl) {
                    listener.isSupport(true);
                } else {
                    listener.isSupport(false);
                }
            } else {
                listener.isSupport(true);
            }
        } else {
            listener.isSupport(false);
        }
    }
    /**
     * With HSL supported, the same list object is returned; otherwise a new list without
     * FILTER_OUT_HSL_EFFECT keys. A null list gives null.
     */
    public static List<Effect> filterOutHslEffect(final List<Effect> effectList, final Context context) {
        if (effectList == null) {
            return null;
        }
        final boolean isSupportHsl = SharedPreferencesUtils.isSupportHSL(context);
        if (isSupportHsl) {
            return effectList;
        } else {
            final List<Effect> effects = new ArrayList<Effect>();
            for (final Effect effect : effectList) {
                if (isSupportEffect(effect.key)) {
                    effects.add(effect);
                }
            }
            return effects;
        }
    }


    /**
     * A null key gives true, since equals on a constant with null is false.
     */
    public static boolean isSupportEffect(final String effectKey) {
        for (final String key : FILTER_OUT_HSL_EFFECT) {
            if (key.equals(effectKey)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: type key "Lighting_Weather" is new whatever the key; "Lighting_Blend_Screen_Leak"
     * is new only with a listed key such as "Lighting_Blend_Screen_Leak_03".
     */
    private static boolean isNewLightingInV5(final String typeKey, final String key) {
        for (final String newTypeKey : NEW_TEXTURE_TYPEKEY_IN_V5) {
            if (newTypeKey.equals(typeKey)) {
                return true;
            }
        }
        if ("Lighting_Blend_Screen_Leak".equals(typeKey)) {
            for (final String newKey : NEW_TEXTURE_KEY_IN_V5_LEAK) {
                if (newKey.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Grain, Fade, ShadowHighlights and SplitTone types always count; Lighting counts only for
     * textures matched by isNewLightingInV5; a null effect or type gives false.
     */
    public static boolean isNewEffectInV5(final Effect effect) {
        if (effect != null && effect.type != null) {
            if (effect.type.equals(Effect.Type.Grain.name())) {
                return true;
            }
            if (effect.type.equals(Effect.Type.Fade.name())) {
                return true;
            }
            if (effect.type.equals(Effect.Type.ShadowHighlights.name())) {
                return true;
            }
            if (effect.type.equals(Effect.Type.SplitTone.name())) {
                return true;
            }
            if (effect.type.equals(Effect.Type.Lighting.name())
                    && isNewLightingInV5(effect.typeKey, effect.key)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNewLightingInV6(final String typeKey, final String key) {
        if ("Lighting_Raindrop".equals(typeKey)) {
            if ("Lighting_Raindrop_08".equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * TiltShift counts only with key "TiltShiftGauss"; the LUT, Selfie and AlphaBlending types
     * count, as does any Filter with type key "C360_Selfie", and the one raindrop texture from
     * isNewLightingInV6.
     */
    public static boolean isNewEffectInV6(final Effect effect) {
        if (effect != null && effect.type != null) {
            if (effect.type.equals(Effect.Type.TiltShift.name()) && "TiltShiftGauss".equals(effect.key)) {
                return true;
            } else if(effect.type.equals(Effect.Type.LUT.name())){
                return true;
            } else if(effect.type.equals(Effect.Type.Selfie.name())){
                return true;
            } else if(effect.type.equals(Effect.Type.AlphaBlending.name())){
                return true;
            } else if(isSelfieEffect(effect)){
                return true;
            }else if (effect.type.equals(Effect.Type.Lighting.name())
                    && isNewLightingInV6(effect.typeKey, effect.key)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNewEffectInV7(final Effect effect) {
        if (effect != null && effect.type != null && effect.type.equals(Effect.Type.Gray.name())) {
            return true;
        }
        return false;
    }

    /**
     * Only Filter instances are checked, so any other subclass with type key "C360_Selfie" gives
     * false.
     */
    public static boolean isSelfieEffect(Effect mEffect) {
        if(mEffect instanceof Filter){
            Filter filter = (Filter) mEffect;
            if("C360_Selfie".equals(filter.typeKey)){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断这个effect是否包含曲线effect并且曲线进行过调节
     */
    private static boolean effectContainsCurve(final Effect effect) {
        // A curve counts as adjusted only if its value is non-empty and differs from
        // noEffectValue, so an empty value counts as untouched.
        final Collection<List<ParamItem>> itemLists = effect.getParam().items.values();
        for (final List<ParamItem> paramItems : itemLists) {
            for (final ParamItem paramItem : paramItems) {
                if (paramItem instanceof ParamCurveItem) {
                    ParamCurveItem curveItem = (ParamCurveItem) paramItem;
                    String noEffectValue = curveItem.noEffectValue;
                    String value = curveItem.value;
                    if (!TextUtils.isEmpty(value) && !value.equals(noEffectValue)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The version is raised and never lowered. The checks run from low to high and each fires only
     * while the version is below its level, so the result is the highest level needed. Example:
     * passed version 3 with an adjusted AdvanceBase curve and a Grain gives 4, then 5; a Gray
     * effect gives 7. If effectList is null, only rootKey and the passed version are set.
     */
    public static void fillExtraFields(final CompositeEffect effect, final String rootKey, final int version) {
        effect.rootKey = rootKey;
        if (effect.version < version) {
            effect.version = version;
        }
        if (effect.effectList == null) {
            return;
        }
        for (final Effect effectModel : effect.effectList) {
            String key = effectModel.key;
            // 这里，如果存在某个effect是更高个版本，则将这个复合特效的版本设置成那个版本
            if (effect.version < 4 && key.equals(Effect.Type.AdvanceBase.name()) && effectContainsCurve(effectModel)) {
                effect.version = 4;
            }

            if (effect.version < 5 && isNewEffectInV5(effectModel)) {
                effect.version = 5;
            }

            if (effect.version < 6 && isNewEffectInV6(effectModel)) {
                effect.version = 6;
            }

            if (effect.version < 7 && isNewEffectInV7(effectModel)) {
                effect.version = 7;
            }
        }
    }

    private static boolean isNewDownloadItem(CompositeEffect compositeEffect, String type) {
        return false;
    }

    /**
     * Gets exactly one call per isSupportComposite call, on the caller's thread.
     */
    public interface OnSupportListener {
        /**
         * 回调这组合设置在当前环境是否支持
         *
         * @param isSupport <code>true</code> 支持，否则不支持
         */
        void isSupport(boolean isSupport);
    }

    /**
     * Linear search by packKey that returns the first match or null; packKey must not be null,
     * because equals is called on it.
     */
    public static CompositeEffectPack getCompositeEffectPack(Context context, String packKey) {
        List<CompositeEffectPack> compositeEffectPacks = BeautyModelFacade.getCompositeEffectPackList(context);
        for (CompositeEffectPack compositeEffectPack : compositeEffectPacks) {
            if (packKey.equals(compositeEffectPack.packKey)) {
                return compositeEffectPack;
            }
        }
        return null;
    }

    public static boolean needLockCompositeEffect(CompositeEffect mCompositeEffect) {
        if (mCompositeEffect == null || TextUtils.isEmpty(mCompositeEffect.packKey)) {
            return false;
        } else {
            String productID = getProductInfo2Check(MainApplication.Companion.getAppContext(), mCompositeEffect);
            if (TextUtils.isEmpty(productID)) {
                return false;
            } else {
                BeautyModelFacade.findCompositePackByUrl(productID);
                return false;
            }
        }
    }

    public static void updateStatus(BeautyCompositeAdapter.EffectSecondBean effectSecondBean) {
        CompositeEffect compositeEffect=effectSecondBean.effect;
        if (compositeEffect == null || TextUtils.isEmpty(compositeEffect.packKey)) {
        } else {
            String productID = getProductInfo2Check(MainApplication.Companion.getAppContext(), compositeEffect);
            if (TextUtils.isEmpty(productID)) {
            } else {
            }
        }
    }

    /**
     * True only for Filter, LUT and FilterWatermark effects that are not built in.
     */
    public static boolean needAdd2PurchaseList(Effect effect) {
        return (effect instanceof Filter || effect instanceof LUT || effect instanceof FilterWatermark) && !effect.isBuildIn();
    }

    public static String getProductInfo2Check(Context context, CompositeEffect mCompositeEffect) {
        if (mCompositeEffect == null) {
            return "";
        } else {
            return " productInfo todo";
        }
    }

}
