/*
 * Decides whether a composite effect, given as a JSON string or already parsed, can be applied
 * with the effects this device has and supports, and reports the answer through a callback. It
 * also works out the lowest format version a composite needs from the effects it contains.
 * isSupportComposite looks each effect up in the EffectModel, checks filters against a fixed key
 * blocklist when the HSL preference is off, and rejects composites whose version is above 12.
 * fillExtraFields raises a composite's version step by step using the isNewEffectInV5, V6 and V7
 * predicates. Other helpers filter effect lists by the same blocklist, find a pack by key and
 * decide whether an effect goes on the purchase list.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.type.Filter;
import us.renbenix.old.mix.effects.model.entity.type.FilterWatermark;
import us.renbenix.old.mix.modules.beauty.BeautyCompositeAdapter;
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.pat360.obverio.MainApplication;

public class CompositeUtil {

    /**
     * Filter keys treated as unsupported when the HSL preference is off; isSupportEffect scans
     * this array for both isSupportComposite and filterOutHslEffect.
     */
    public static final String[] FILTER_OUT_HSL_EFFECT = new String[]{"C360_STORM_03", "C360_STORM_05", "C360_STORM_07"};


    /**
     * Any Lighting effect whose typeKey is in this array counts as v5, whatever its key.
     */
    static final String[] NEW_TEXTURE_TYPEKEY_IN_V5 = new String[]{"Lighting_Raindrop", "Lighting_Weather", };

    /**
     * Under typeKey "Lighting_Blend_Screen_Leak" only these exact keys count as v5; other keys of
     * that typeKey do not.
     */
    static final String[] NEW_TEXTURE_KEY_IN_V5_LEAK = new String[]{"Lighting_Blend_Screen_Leak_01", "Lighting_Blend_Screen_Leak_02", "Lighting_Blend_Screen_Leak_03", "Lighting_Blend_Screen_Leak_04", "Lighting_Blend_Screen_Leak_05", "Lighting_Blend_Screen_Leak_06"};


    /**
     * isSupportComposite calls isSupport exactly once per call, synchronously, on every path.
     */
    public interface OnSupportListener {
        public void isSupport(boolean isSupport);
    }

    /**
     * A string that parses to null is reported as unsupported without consulting the EffectModel.
     */
    public static void isSupportComposite(String strComposite, OnSupportListener onSupportListener,Context context,EffectModel effectModel) {
        CompositeEffect compositeEffect = CompositeEffect.loadFromJsonStrForSynchronizaition(strComposite);
        if (compositeEffect == null) {
            onSupportListener.isSupport(false);
            return;
        }
        isSupportComposite(compositeEffect, onSupportListener,context,effectModel);
    }

    /**
     * Precondition: every effect needs a non-null type and key, since both are dereferenced in the
     * loop. The loop stops at the first effect that fails, so later effects are never checked and
     * isUsingHsl may stay false.
     */
    public static void isSupportComposite(CompositeEffect compositeEffect, OnSupportListener onSupportListener, Context context, EffectModel effectModel) {
        if (compositeEffect == null || compositeEffect.effectList == null) {
            onSupportListener.isSupport(false);
        } else {
            boolean isSupport = true;
            boolean isSupportHsl = SharedPreferencesUtils.isSupportHSL(context);
            boolean isUsingHsl = false;

            for (Effect effect : compositeEffect.effectList) {

                if (effect.type.equals(Effect.Type.Filter.name())) {//只有滤镜需要做硬件过滤

                    // With HSL on, the blocklist is skipped and the filter is judged only by the
                    // EffectModel lookup below.
                    if (!isSupportHsl && !isSupportEffect(effect.key)) {//滤镜硬件过滤
                        isSupport = false;
                        break;
                    }

                    // Filters are looked up by their key.
                    boolean isEffectHasDown = effectModel.getEffectByKey(effect.key) != null;
                    boolean isNewDownloadItem = isNewDownloadItem(compositeEffect, effect.type);
                    if (!isSupport || (!isEffectHasDown && !isNewDownloadItem)) {
                        isSupport = false;
                        break;
                    }
                } else if (MakePhotoModel.shouldGetEffectByKey(effect.type)) {
                    boolean isEffectHasDown = effectModel.getEffectByKey(effect.key) != null;
                    boolean isNewDownloadItem = isNewDownloadItem(compositeEffect, effect.type);
                    if (!isSupport || (!isEffectHasDown && !isNewDownloadItem)) {
                        isSupport = false;
                        break;
                    }
                } else {
                    // Other effects are looked up by type name, e.g. an effect with type "X" and
                    // key "Y" is looked up as "X".
                    boolean exist = effectModel.getEffectByKey(effect.type) != null;
                    boolean isNewDownloadItem = isNewDownloadItem(compositeEffect, effect.type);
                    if (!isSupport || (!exist && !isNewDownloadItem)) {
                        isSupport = false;
                        break;
                    }
                }

                //只对HSL特效做判断
                if (effect.key.equals(Effect.Type.AdvanceHSL.name()) || Effect.Type.AdvanceHSL.name().equals(effect.type)) {
                    isUsingHsl = true;
                }
            }

            // Checked after the loop, so a composite with version 13 is rejected even if every
            // effect was found.
            if (compositeEffect.version > 12) {//不支持高版本的效果
                isSupport = false;
            }

            // Reports true only if every effect passed, the version is at most 12, and either no
            // HSL effect is used or HSL is supported.
            if (isSupport) {
                if (isUsingHsl) {
                    if (isSupportHsl) {
                        onSupportListener.isSupport(true);
                    } else {
                        onSupportListener.isSupport(false);
                    }
                } else {
                    onSupportListener.isSupport(true);
                }
            } else {
                onSupportListener.isSupport(false);
            }

        }
    }

    /**
     * Returns false for every input, so in isSupportComposite an effect passes only when the
     * EffectModel lookup finds it.
     */
    private static boolean isNewDownloadItem(CompositeEffect compositeEffect, String type) {
        return false;
    }

    /**
     * 过滤掉不支持的HSL效果
     */
    public static List<Effect> filterOutHslEffect(List<Effect> effects, Context context) {
        // A null list comes back as null, not as an empty list.
        if (effects == null) {
            return null;
        }
        boolean isSupportHsl = SharedPreferencesUtils.isSupportHSL(context);
        // With HSL support the caller gets the same list instance back; otherwise a new list in
        // the same order, without blocklisted keys.
        if (isSupportHsl) {
            return effects;
        }

        List<Effect> list = new ArrayList<Effect>();
        for (Effect effect : effects) {
            if (isSupportEffect(effect.key)) {
                list.add(effect);
            }
        }
        return list;
    }

    /**
     * A null key returns true, since no array entry equals null.
     */
    public static boolean isSupportEffect(String key) {
        for (String s : FILTER_OUT_HSL_EFFECT) {
            if (s.equals(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Raindrop and Weather match on typeKey alone, while the leak typeKey also needs the key to be
     * in the leak array.
     */
    private static boolean isNewLightingInV5(String typeKey, String key) {
        for (String s : NEW_TEXTURE_TYPEKEY_IN_V5) {
            if (s.equals(typeKey)) {
                return true;
            }
        }

        if ("Lighting_Blend_Screen_Leak".equals(typeKey)) {
            for (String s : NEW_TEXTURE_KEY_IN_V5_LEAK) {
                if (s.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns false for a null effect or type; Grain, Fade, ShadowHighlights and SplitTone always
     * count, Lighting only through isNewLightingInV5.
     */
    public static boolean isNewEffectInV5(Effect effect) {
        if (effect == null || effect.type == null) {
            return false;
        }

        if (effect.type.equals(Effect.Type.Grain.name()))
            return true;
        if (effect.type.equals(Effect.Type.Fade.name()))
            return true;
        if (effect.type.equals(Effect.Type.ShadowHighlights.name()))
            return true;
        if (effect.type.equals(Effect.Type.SplitTone.name()))
            return true;
        if (effect.type.equals(Effect.Type.Lighting.name())) {
            if (isNewLightingInV5(effect.typeKey, effect.key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the single pair typeKey "Lighting_Raindrop" with key "Lighting_Raindrop_08" counts as
     * v6.
     */
    private static boolean isNewLightingInV6(String typeKey, String key) {
        if ("Lighting_Raindrop".equals(typeKey) && "Lighting_Raindrop_08".equals(key)) {
            return true;
        }
        return false;
    }

    public static boolean isNewEffectInV6(Effect effect) {
        if (effect == null || effect.type == null) {
            return false;
        }

        // TiltShift counts only with the key "TiltShiftGauss"; other TiltShift keys fall through
        // to the later checks.
        if (effect.type.equals(Effect.Type.TiltShift.name()) && "TiltShiftGauss".equals(effect.key)) {
            return true;
        }

        if (effect.type.equals(Effect.Type.LUT.name()))
            return true;

        if (effect.type.equals(Effect.Type.Selfie.name()))
            return true;

        if (effect.type.equals(Effect.Type.AlphaBlending.name()))
            return true;

        if (isSelfieEffect(effect))
            return true;

        if (effect.type.equals(Effect.Type.Lighting.name())) {
            if (isNewLightingInV6(effect.typeKey, effect.key)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isNewEffectInV7(Effect effect) {
        if (effect == null || effect.type == null) {
            return false;
        }

        if (effect.type.equals(Effect.Type.Gray.name()))
            return true;

        return false;
    }


    /**
     * Needs both a Filter instance and the typeKey "C360_Selfie"; another Effect subclass with
     * that typeKey returns false.
     */
    public static boolean isSelfieEffect(Effect effect) {
        if (effect instanceof Filter) {
            if ("C360_Selfie".equals(effect.typeKey)) {
                return true;
            }
        }
        return false;
    }


    /**
     * A curve counts as edited when its value is non-empty and differs from noEffectValue; an
     * empty value never counts. getParam() and its items map must be non-null.
     */
    private static boolean effectContainsCurve(Effect effect) {
        for (List<ParamItem> paramItems : effect.getParam().items.values()) {
            for (ParamItem paramItem : paramItems) {
                if (paramItem instanceof ParamCurveItem) {
                    ParamCurveItem paramCurveItem = (ParamCurveItem) paramItem;
                    String noEffectValue = paramCurveItem.noEffectValue;
                    String value = paramCurveItem.value;
                    if (!TextUtils.isEmpty(value) && !value.equals(noEffectValue)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 填充额外信息
     * <p/>
     * 目前主要是为了判断合成结果的版本号
     */
    public static void fillExtraFields(CompositeEffect compositeEffect, String rootKey, int version) {
        // The version is only ever raised, never lowered: the result is the highest of the stored
        // version, the version argument and what the effects require. Each effect key must be
        // non-null, since key.equals is called when the version is below 4.
        compositeEffect.rootKey = rootKey;

        if (compositeEffect.version < version) {
            compositeEffect.version = version;
        }

        if (compositeEffect.effectList == null)
            return;

        // Example: stored version 2 and argument 3 give 3. An AdvanceBase effect with an edited
        // curve then raises it to 4, and a Grain effect raises it to 5. Each check runs only while
        // the version is below its level, so list order does not change the result.
        for (Effect effect : compositeEffect.effectList) {
            String key = effect.key;

            if (compositeEffect.version < 4) {
                if (key.equals(Effect.Type.AdvanceBase.name())) {
                    if (effectContainsCurve(effect)) {
                        compositeEffect.version = 4;
                    }
                }
            }

            // v5
            if (compositeEffect.version < 5) {
                if (isNewEffectInV5(effect)) {
                    compositeEffect.version = 5;
                }
            }

            // v6
            if (compositeEffect.version < 6) {
                if (isNewEffectInV6(effect)) {
                    compositeEffect.version = 6;
                }
            }
            if (compositeEffect.version < 7) {
                if (isNewEffectInV7(effect)) {
                    compositeEffect.version = 7;
                }
            }

        }
    }

    /**
     * Returns the first pack whose packKey matches, or null if none does. packKey must be
     * non-null, since equals is called on it.
     */
    public static CompositeEffectPack getCompositeEffectPack(Context context, String packKey) {
        List<CompositeEffectPack> packs = BeautyModelFacade.getCompositeEffectPackList(context);
        for (CompositeEffectPack entity : packs) {
            if (packKey.equals(entity.packKey)) {
                return entity;
            }
        }
        return null;
    }


    public static boolean needLockCompositeEffect(CompositeEffect composite) {
        if (!(composite != null)) {
            return false;
        }

        if (TextUtils.isEmpty(composite.packKey)) {
            return false;
        }

        String url = getProductInfo2Check(MainApplication.Companion.getAppContext(), composite);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        BeautyModelFacade.findCompositePackByUrl(url);

        return false;
    }

    public static void updateStatus(BeautyCompositeAdapter.EffectSecondBean bean) {
        if (!(bean.effect != null)) {
            return;
        }

        CompositeEffect effect = bean.effect;
        if (TextUtils.isEmpty(effect.packKey)) {
            return;
        }

        String url = getProductInfo2Check(MainApplication.Companion.getAppContext(), effect);
        if (TextUtils.isEmpty(url)) {
            return;
        }
    }


    /**
     * Filter and FilterWatermark instances and LUT-type effects go on the list only when not built
     * in. The effect must be non-null, since effect.type is read.
     */
    public static boolean needAdd2PurchaseList(Effect effect){
        boolean needGoto = false;
        boolean isPurchaseEffect = effect instanceof Filter || Effect.Type.LUT.name().equals(effect.type) || effect instanceof FilterWatermark;
        if (isPurchaseEffect && !effect.isBuildIn()) {
            needGoto = true;
        }
        return needGoto;
    }

    /**
     * 获取探测的ProductInfo字符串
     */
    public static String getProductInfo2Check(Context context, CompositeEffect effect) {

        if (effect == null) {
            return "";
        }

        return " productInfo todo";
    }

}
