/*
 * Decides the minimum format version a composite effect needs and filters effect lists for
 * display. updateVersion stamps the pack key and lifts the version to the product id. It then
 * walks every effect and raises the version to 4, 5, 6 or 7 when one of the classification
 * predicates matches. Those predicates compare the effect's type string against Effect.Type names,
 * plus fixed typeKey and key strings. filterVisible separately drops the EXCLUDED_KEYS entries
 * unless MixPrefs reports HSL support.
 */
package app.bitmap;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.type.Filter;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.pat360.basemodule.FwApp;

import us.renbenix.mix.modules.beauty.presenter.EffectEditPresenter;

public class EffectVersionHelper {
    public static final String[] EXCLUDED_KEYS = new String[]{"C360_STORM_03", "C360_STORM_05", "C360_STORM_07"};

    static final String[] WEATHER_KEYS = {"Lighting_Raindrop", "Lighting_Weather"};

    /**
     * Lighting keys that count as version 5, but only when the typeKey is the screen-leak group
     * string checked in isLightingLeak.
     */
    static final String[] LEAK_SCREEN_KEYS = new String[]{
            "Lighting_Blend_Screen_Leak_01",
            "Lighting_Blend_Screen_Leak_02",
            "Lighting_Blend_Screen_Leak_03",
            "Lighting_Blend_Screen_Leak_04",
            "Lighting_Blend_Screen_Leak_05",
            "Lighting_Blend_Screen_Leak_06"
    };

    /**
     * Reports whether any curve parameter, in any parameter group, holds a non-empty value that
     * differs from its noEffectValue. An empty or null value counts as unchanged, and non-curve
     * items are ignored.
     */
    private static boolean hasCurveChange(Effect effect) {
        for (List<ParamItem> list : effect.getParam().items.values()) {
            for (ParamItem paramItem : list) {
                if (paramItem instanceof ParamCurveItem) {
                    ParamCurveItem curveItem = (ParamCurveItem) paramItem;
                    String nv = curveItem.noEffectValue;
                    String cv = curveItem.value;
                    if (!TextUtils.isEmpty(cv) && !cv.equals(nv)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mutates the composite in place, and the version only grows, because each step first checks
     * that the current value is below its target. A productId of 6 is therefore kept even when
     * effects qualify only for 5. Starting from 3 with a Grain effect in the list, the loop sets
     * 5, and a later Gray effect lifts it to 7.
     */
    public static void updateVersion(CompositeEffect compositeEffec, String packKey, int productId) {
        compositeEffec.rootKey = packKey;
        if (compositeEffec.version < productId) {
            compositeEffec.version = productId;
        }
        if (compositeEffec.effectList != null) {
            for (Effect effect : compositeEffec.effectList) {
                String effectKey = effect.key;
                // Level 4 needs an AdvanceBase key with an edited curve; this string is compared
                // against effect.key, not effect.type as the other checks do.
                if ((compositeEffec.version < 4) && effectKey.equals(Effect.Type.AdvanceBase.name()) && hasCurveChange(effect)) {
                    compositeEffec.version = 4;
                }

                if (compositeEffec.version < 5 && isVersion5Effect(effect)) {
                    compositeEffec.version = 5;
                }

                if (compositeEffec.version < 6 && isVersion6Effect(effect)) {
                    compositeEffec.version = 6;
                }
                if (compositeEffec.version < 7 && isGrayEffect(effect)) {
                    compositeEffec.version = 7;
                }
            }
        }
    }

    /**
     * Returns null for null input, and the very same list object when HSL is supported, so callers
     * must not assume a copy. Otherwise it builds a new list without the excluded keys, keeping
     * the original order.
     */
    public static List<Effect> filterVisible(List<Effect> effectList, Context context) {
        if (effectList == null) {
            return null;
        }
        if (MixPrefs.isSupportHsl(context)) {
            return effectList;
        }
        List<Effect> resultList = new ArrayList<>();
        for (Effect effect : effectList) {
            if (isNotExcluded(effect.key)) {
                resultList.add(effect);
            }
        }
        return resultList;
    }

    public static String getProductInfo(Context context, CompositeEffect keyEffect) {
        if (keyEffect == null) {
            return "";
        }
        return " productInfo todo";
    }

    /**
     * Version 5 types are Grain, Fade, ShadowHighlights and SplitTone, plus the Lighting effects
     * that isLightingLeak accepts; a null effect or type yields false.
     */
    public static boolean isVersion5Effect(Effect effect) {
        if (effect == null || effect.type == null) {
            return false;
        }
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
        if (effect.type.equals(Effect.Type.Lighting.name()) && isLightingLeak(effect.typeKey, effect.key)) {
            return true;
        }
        return false;
    }

    /**
     * Version 6 covers LUT, Selfie and AlphaBlending types, TiltShift only when the key equals the
     * TiltShiftGauss simple class name, Filter instances with the C360_Selfie typeKey, and the one
     * raindrop Lighting key checked in isRaindropEffect.
     */
    public static boolean isVersion6Effect(Effect effect) {
        if (effect == null || effect.type == null) {
            return false;
        }
        if ((effect.type.equals(Effect.Type.TiltShift.name()) && TiltShiftGauss.class.getSimpleName().equals(effect.key))
                || effect.type.equals(Effect.Type.LUT.name())
                || effect.type.equals(Effect.Type.Selfie.name())
                || effect.type.equals(Effect.Type.AlphaBlending.name())
                || isSelfieFilter(effect)) {
            return true;
        }
        return effect.type.equals(Effect.Type.Lighting.name()) && isRaindropEffect(effect.typeKey, effect.key);
    }

    public static boolean isGrayEffect(Effect effect) {
        if (effect == null || effect.type == null) {
            return false;
        }
        return effect.type.equals(Effect.Type.Gray.name());
    }

    /**
     * Weather typeKeys match whatever the key. The screen-leak typeKey needs one of the six listed
     * keys, so typeKey Lighting_Blend_Screen_Leak with key Lighting_Blend_Screen_Leak_07 returns
     * false.
     */
    private static boolean isLightingLeak(String typeKey, String key) {
        for (String leak : WEATHER_KEYS) {
            if (leak.equals(typeKey)) {
                return true;
            }
        }
        if ("Lighting_Blend_Screen_Leak".equals(typeKey)) {
            for (String leak : LEAK_SCREEN_KEYS) {
                if (leak.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isRaindropEffect(String typeKey, String key) {
        if ("Lighting_Raindrop".equals(typeKey) && "Lighting_Raindrop_08".equals(key)) {
            return true;
        }
        return false;
    }

    public static boolean isSelfieFilter(Effect effect) {
        return effect instanceof Filter
                && "C360_Selfie".equals(effect.typeKey);
    }

    public static boolean isNotExcluded(String key) {
        for (String excluded : EXCLUDED_KEYS) {
            if (excluded.equals(key)) {
                return false;
            }
        }
        return true;
    }

    public static boolean ensureProductInfo(CompositeEffect keyEffect) {
        if (keyEffect == null || TextUtils.isEmpty(keyEffect.packKey)) {
            return false;
        }
        String mUserProductValue = getProductInfo(FwApp.sApp, keyEffect);
        if (TextUtils.isEmpty(mUserProductValue)) {
            return false;
        }
        EffectEditPresenter.findPackByProduct(mUserProductValue);
        return false;
    }
}
