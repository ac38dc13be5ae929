/*
 * Builds AdjustItemKey records, each naming an effect type, an effect key, a parameter key and the
 * parameter's own effect key; together these four fields address one adjustable parameter. Most
 * methods fill the fields from fixed strings. getColorSaturation, getColorBalance and
 * getAdjustData instead walk the parameter lists of effects held by the EffectDataManager
 * singleton, and getAdjustData also reads the EffectModel singleton and writes icon and name onto
 * parameter items. Tilt-shift and graduated-filter keys are chosen from a shape plus a parameter
 * selector, and combinations that are not handled leave fields null. The class keeps no state of
 * its own.
 */
package us.renbenix.old.mix.modules.beauty.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.old.mix.effects.data.EffectDataManager;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamColorBalanceItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.old.mix.effects.model.entity.type.FilterGradual;
import us.renbenix.old.mix.modules.beauty.RecyclerLayout;
import us.renbenix.pat360.basemodule.utils.BSLog;

public class AdjustHelper {

    /**
     * Returns one key per AdvanceHSL parameter that is a vector item whose key starts with "Hue",
     * in the order of the effect's param list. The param's own key and effectKey are copied into
     * paramKey and paramEffectKey.
     */
    public static List<AdjustItemKey> getColorSaturation() {
        List<AdjustItemKey> result = new ArrayList<>();
        for (ParamItem paramItem : EffectDataManager.getInstance().getEffect("AdvanceHSL").getParam().getParamItemList()) {
            // The instanceof test runs first, so the key prefix is only checked on vector items.
            // If nothing matches, an empty list is returned.
            if (paramItem instanceof ParamVecItem && paramItem.key.startsWith("Hue")) {
                AdjustItemKey item = new AdjustItemKey();
                item.effectType = Effect.Type.AdvanceHSL;
                item.effectKey = "AdvanceHSL";
                item.paramKey = paramItem.key;
                item.paramEffectKey = paramItem.effectKey;
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Walks AdvanceHSL the same way as getColorSaturation but keeps vector items whose key ends
     * with "Color". A key that both starts with "Hue" and ends with "Color" would appear in both
     * lists.
     */
    public static List<AdjustItemKey> getColorBalance() {
        List<AdjustItemKey> result = new ArrayList<>();
        for (ParamItem paramItem : EffectDataManager.getInstance().getEffect("AdvanceHSL").getParam().getParamItemList()) {
            if (paramItem instanceof ParamVecItem && paramItem.key.endsWith("Color")) {
                AdjustItemKey item = new AdjustItemKey();
                item.effectType = Effect.Type.AdvanceHSL;
                item.effectKey = "AdvanceHSL";
                item.paramKey = paramItem.key;
                item.paramEffectKey = paramItem.effectKey;
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Builds the main adjustment list in a fixed order: five hand-written keys, then one key per
     * eligible AdvanceBase param in that effect's list order, then nine more hand-written keys.
     * Each added key is logged with its three string fields through BSLog.ds.
     */
    public static List<AdjustItemKey> getAdjustData() {
        ArrayList<AdjustItemKey> resultList = new ArrayList<>();

        AdjustItemKey item1 = new AdjustItemKey();
        item1.effectType = Effect.Type.Gray;
        item1.effectKey = "Gray";
        item1.paramKey = "BW";
        item1.paramEffectKey = "Gray";
        resultList.add(item1);
        BSLog.ds("-dev 黑白 : " + item1.effectKey + ", " + item1.paramKey + ", " + item1.paramEffectKey);

        AdjustItemKey item2 = new AdjustItemKey();
        item2.effectType = Effect.Type.EnhanceHdr;
        item2.effectKey = "EnhanceHdr";
        item2.paramKey = "Highlight";
        item2.paramEffectKey = "HDR_Light_L";
        resultList.add(item2);
        BSLog.ds("-dev 层次 : " + item2.effectKey + ", " + item2.paramKey + ", " + item2.paramEffectKey);

        AdjustItemKey item3 = new AdjustItemKey();
        item3.effectType = Effect.Type.EnhanceSkin;
        item3.effectKey = "EnhanceSkin";
        item3.paramKey = "Strong";
        item3.paramEffectKey = "Portrait_Skin_Full";
        resultList.add(item3);
        BSLog.ds("-dev 美肤 : " + item3.effectKey + ", " + item3.paramKey + ", " + item3.paramEffectKey);

        AdjustItemKey item4 = new AdjustItemKey();
        item4.effectType = Effect.Type.EnhanceFace;
        item4.effectKey = "EnhanceFace";
        item4.paramKey = "Strong";
        item4.paramEffectKey = "Portrait_Face_Full";
        resultList.add(item4);
        BSLog.ds("-dev 廋脸 : " + item4.effectKey + ", " + item4.paramKey + ", " + item4.paramEffectKey);

        AdjustItemKey item13 = new AdjustItemKey();
        item13.effectType = Effect.Type.Sharpen;
        item13.effectKey = "Sharpen";
        item13.paramKey = "sharpness";
        item13.paramEffectKey = "FastSharpen_AutoFit";
        resultList.add(item13);
        BSLog.ds("-dev 清晰度 : " + item13.effectKey + ", " + item13.paramKey + ", " + item13.paramEffectKey);

        // Base adjustments, taking icon and name from the model's copy of each param
        AdvanceBase base = (AdvanceBase) EffectDataManager.getInstance().getEffect("AdvanceBase");
        // The same effect key is looked up in EffectModel. That effect's param list supplies the
        // icon, name, effectKey and key used below, matched to the data manager's params by key.
        AdvanceBase tmpEffect = (AdvanceBase) EffectModel.getInstance().getEffectByKey(base.key);
        for (ParamItem paramItem : base.getParam().getParamItemList()) {
            // The curve param keyed "Curve" is left out here, and its key comes from getColorCurve
            // instead; colour-balance params are skipped entirely. The isEmpty test keeps the
            // equals call off a null key. A curve item with any other key is kept.
            if (paramItem instanceof ParamCurveItem && !TextUtils.isEmpty(paramItem.key) && paramItem.key.equals("Curve")) {
                continue;
            } else if (paramItem instanceof ParamColorBalanceItem) {
                continue;
            }

            // Linear search by key; if keys repeat in the model list, the first match wins.
            ParamItem dataItem = null;
            for (ParamItem tmpItem : tmpEffect.getParam().getParamItemList()) {
                if (paramItem.key.equals(tmpItem.key)) {
                    dataItem = tmpItem;
                    break;
                }
            }

            // Writes the model's icon and name onto the param item obtained from the data manager,
            // so building this list also changes that item.
            paramItem.icon = dataItem.icon;
            paramItem.name = dataItem.name;

            AdjustItemKey item = new AdjustItemKey();
            item.effectType = Effect.Type.AdvanceBase;
            item.effectKey = "AdvanceBase";
            // Both string fields come from the matched model param, not from the data-manager
            // item.
            item.paramEffectKey = dataItem.effectKey;
            item.paramKey = dataItem.key;

            resultList.add(item);
            BSLog.ds("-dev 调整 : " + item.effectKey + ", " + item.paramKey + ", " + item.paramEffectKey);
        }

        // Highlight and Shadow share one paramEffectKey and differ only by paramKey. The vignette
        // pair and the blacks/whites pair below follow the same pattern.
        AdjustItemKey itemH = new AdjustItemKey();
        itemH.effectType = Effect.Type.ShadowHighlights;
        itemH.effectKey = "ShadowHighlights";
        itemH.paramKey = "Highlight";
        itemH.paramEffectKey = "Shadow_Highlights_Adjust";
        resultList.add(itemH);
        BSLog.ds("-dev 高光 : " + itemH.effectKey + ", " + itemH.paramKey + ", " + itemH.paramEffectKey);

        AdjustItemKey itemS = new AdjustItemKey();
        itemS.effectType = Effect.Type.ShadowHighlights;
        itemS.effectKey = "ShadowHighlights";
        itemS.paramKey = "Shadow";
        itemS.paramEffectKey = "Shadow_Highlights_Adjust";
        resultList.add(itemS);
        BSLog.ds("-dev 阴影 : " + itemS.effectKey + ", " + itemS.paramKey + ", " + itemS.paramEffectKey);

        AdjustItemKey itemBC = new AdjustItemKey();
        itemBC.effectType = Effect.Type.AdvanceVignette;
        itemBC.effectKey = "AdvanceVignette";
        itemBC.paramKey = "vignetteStrong";
        itemBC.paramEffectKey = "LightZ_Vignette";
        resultList.add(itemBC);
        BSLog.ds("-dev 暗角 : " + itemBC.effectKey + ", " + itemBC.paramKey + ", " + itemBC.paramEffectKey);

        AdjustItemKey itemI = new AdjustItemKey();
        itemI.effectType = Effect.Type.AdvanceVignette;
        itemI.effectKey = "AdvanceVignette";
        itemI.paramKey = "centerStrong";
        itemI.paramEffectKey = "LightZ_Vignette";
        resultList.add(itemI);
        BSLog.ds("-dev 中心亮 : " + itemI.effectKey + ", " + itemI.paramKey + ", " + itemI.paramEffectKey);

        AdjustItemKey itemF = new AdjustItemKey();
        itemF.effectType = Effect.Type.Grain;
        itemF.effectKey = "Grain";
        itemF.paramKey = "Amount";
        itemF.paramEffectKey = "FilmGrain";
        resultList.add(itemF);
        BSLog.ds("-dev 颗粒 : " + itemF.effectKey + ", " + itemF.paramKey + ", " + itemF.paramEffectKey);

        AdjustItemKey itemS1 = new AdjustItemKey();
        itemS1.effectType = Effect.Type.Fade;
        itemS1.effectKey = "Fade";
        itemS1.paramKey = "Strength";
        itemS1.paramEffectKey = "Fade";
        resultList.add(itemS1);
        BSLog.ds("-dev 褪色 : " + itemS1.effectKey + ", " + itemS1.paramKey + ", " + itemS1.paramEffectKey);

        AdjustItemKey itemC = new AdjustItemKey();
        itemC.effectType = Effect.Type.BlacksWhitesAdjust;
        itemC.effectKey = "BlacksWhitesAdjust";
        itemC.paramKey = "Blacks";
        itemC.paramEffectKey = "Blacks_Whites_Adjust";
        resultList.add(itemC);
        BSLog.ds("-dev 黑色阶 : " + itemC.effectKey + ", " + itemC.paramKey + ", " + itemC.paramEffectKey);

        AdjustItemKey itemW = new AdjustItemKey();
        itemW.effectType = Effect.Type.BlacksWhitesAdjust;
        itemW.effectKey = "BlacksWhitesAdjust";
        itemW.paramKey = "Whites";
        itemW.paramEffectKey = "Blacks_Whites_Adjust";
        resultList.add(itemW);
        BSLog.ds("-dev 白色阶 : " + itemW.effectKey + ", " + itemW.paramKey + ", " + itemW.paramEffectKey);

        AdjustItemKey itemCLT = new AdjustItemKey();
        itemCLT.effectType = Effect.Type.Clarity;
        itemCLT.effectKey = "Clarity";
        itemCLT.paramKey = "Strength";
        itemCLT.paramEffectKey = "Clarity";
        resultList.add(itemCLT);
        BSLog.ds("-dev 清晰度 : " + itemCLT.effectKey + ", " + itemCLT.paramKey + ", " + itemCLT.paramEffectKey);

        return resultList;
    }

    /**
     * Maps a tilt-shift shape and parameter to a key. Circle accepts Boken, Strong and Circle;
     * Line accepts Boken, Strong, Line1 and Line2; Gauss accepts only Strong. For example, (Line,
     * Line2) gives effectKey "TiltShiftLine", paramEffectKey "TiltShiftLine_Single" and paramKey
     * "tiltShiftLineParam2". Any other pairing, such as (Gauss, Boken), leaves paramKey and
     * paramEffectKey null while effectType and effectKey are still set.
     */
    public static AdjustItemKey getTiltShiftAdjustItemKey(TiltShiftType type, TiltShiftParam param) {
        AdjustItemKey key = new AdjustItemKey();
        key.effectType = Effect.Type.TiltShift;
        if (type == TiltShiftType.Circle) {
            key.effectKey = "TiltShiftCircle";
            // Boken and Strong both target the same blur param effect and differ only by paramKey.
            if (param == TiltShiftParam.Boken) {
                key.paramEffectKey = "TiltShiftCircle_BBlur";
                key.paramKey = "bokehType";
            } else if (param == TiltShiftParam.Strong) {
                key.paramEffectKey = "TiltShiftCircle_BBlur";
                key.paramKey = "Strong";
            } else if (param == TiltShiftParam.Circle) {
                key.paramEffectKey = "TiltShiftCircle_Single";
                key.paramKey = "tiltShiftCircleParam";
            }
        } else if (type == TiltShiftType.Line) {
            key.effectKey = "TiltShiftLine";
            if (param == TiltShiftParam.Boken) {
                key.paramEffectKey = "TiltShiftLine_BBlur";
                key.paramKey = "bokehType";
            } else if (param == TiltShiftParam.Strong) {
                key.paramEffectKey = "TiltShiftLine_BBlur";
                key.paramKey = "Strong";
            } else if (param == TiltShiftParam.Line1) {
                key.paramEffectKey = "TiltShiftLine_Single";
                key.paramKey = "tiltShiftLineParam1";
            } else if (param == TiltShiftParam.Line2) {
                key.paramEffectKey = "TiltShiftLine_Single";
                key.paramKey = "tiltShiftLineParam2";
            }
        } else if (type == TiltShiftType.Gauss) {
            key.effectKey = "TiltShiftGauss";
            if (param == TiltShiftParam.Strong) {
                key.paramEffectKey = "DynamicGaussBlur";
                key.paramKey = "sigma";
            }
        }
        return key;
    }

    /**
     * Maps a graduated-filter shape and parameter to a key. Every Circle parameter uses
     * "Radial_Filter_Mediump" and every Line parameter uses "Gradient_Filter", so only paramKey
     * varies within a shape. Circle accepts Center, Inner, Outer, Angle and Reverse; Line accepts
     * Center, Length, Angle and Reverse. An unmatched parameter leaves paramKey and paramEffectKey
     * null, and an unmatched type also leaves effectKey null.
     */
    public static AdjustItemKey getGradFilterAdjustItemKey(FilterGradual.FilterGradualType type, FilterGradual.FilterGradualParam param) {
        AdjustItemKey key = new AdjustItemKey();
        key.effectType = Effect.Type.FilterGradual;
        if (type == FilterGradual.FilterGradualType.Circle) {
            key.effectKey = "FilterGradualCircle";
            if (param == FilterGradual.FilterGradualParam.Center) {
                key.paramEffectKey = "Radial_Filter_Mediump";
                key.paramKey = "center";
            } else if (param == FilterGradual.FilterGradualParam.Inner) {
                key.paramEffectKey = "Radial_Filter_Mediump";
                key.paramKey = "inner_radius";
            } else if (param == FilterGradual.FilterGradualParam.Outer) {
                key.paramEffectKey = "Radial_Filter_Mediump";
                key.paramKey = "outer_radius";
            } else if (param == FilterGradual.FilterGradualParam.Angle) {
                key.paramEffectKey = "Radial_Filter_Mediump";
                key.paramKey = "angle";
            } else if (param == FilterGradual.FilterGradualParam.Reverse) {
                key.paramEffectKey = "Radial_Filter_Mediump";
                key.paramKey = "rad_reverse";
            }
        } else if (type == FilterGradual.FilterGradualType.Line) {
            // Reverse maps to "grad_reverse" here, while the circle shape uses "rad_reverse".
            key.effectKey = "FilterGradualLine";
            if (param == FilterGradual.FilterGradualParam.Center) {
                key.paramEffectKey = "Gradient_Filter";
                key.paramKey = "center";
            } else if (param == FilterGradual.FilterGradualParam.Length) {
                key.paramEffectKey = "Gradient_Filter";
                key.paramKey = "line_height";
            } else if (param == FilterGradual.FilterGradualParam.Angle) {
                key.paramEffectKey = "Gradient_Filter";
                key.paramKey = "angle";
            } else if (param == FilterGradual.FilterGradualParam.Reverse) {
                key.paramEffectKey = "Gradient_Filter";
                key.paramKey = "grad_reverse";
            }
        }
        return key;
    }

    /**
     * Key for the AdvanceBase param named "Curve", the one getAdjustData skips.
     */
    public static AdjustItemKey getColorCurve() {
        AdjustItemKey item = new AdjustItemKey();
        item.effectType = Effect.Type.AdvanceBase;
        item.effectKey = "AdvanceBase";
        item.paramKey = "Curve";
        item.paramEffectKey = "LightZ_Base";
        return item;
    }

    /**
     * Wraps a lighting item under an effectKey chosen by the caller. The item's key and effectKey
     * become paramKey and paramEffectKey.
     */
    public static AdjustItemKey getLightAdjustItem(RecyclerLayout.LightingKeyItem item, String effectKey) {
        AdjustItemKey itemKey = new AdjustItemKey();
        itemKey.effectType = Effect.Type.Lighting;
        itemKey.effectKey = effectKey;
        itemKey.paramKey = item.key;
        itemKey.paramEffectKey = item.effectKey;
        return itemKey;
    }

    /**
     * Same field mapping as getLightAdjustItem, but typed as a Filter effect.
     */
    public static AdjustItemKey getFilterAdjustItem(RecyclerLayout.FilterKeyItem item, String effectKey) {
        AdjustItemKey filterKey = new AdjustItemKey();
        filterKey.effectType = Effect.Type.Filter;
        filterKey.effectKey = effectKey;
        filterKey.paramKey = item.key;
        filterKey.paramEffectKey = item.effectKey;
        return filterKey;
    }

    /**
     * 色调 数据
     */
    public static AdjustItemKey[] getSplitToneAdjustItemKeyList() {
        // Each row is {paramKey, paramEffectKey}, the reverse of the order used in the assignments
        // below. All five rows share the SplitTone param effect.
        String[][] data = new String[][]{
                {"Shadow_Hue", "SplitTone"},
                {"Shadow_Saturation", "SplitTone"},
                {"Highlight_Hue", "SplitTone"},
                {"Highlight_Saturation", "SplitTone"},
                {"Balance", "SplitTone"}

        };
        // The array has one slot per row, so the result always holds five keys in table order.
        AdjustItemKey[] result = new AdjustItemKey[data.length];
        for (int i = 0, len = data.length; i < len; i++) {
            String[] strings = data[i];
            AdjustItemKey key = new AdjustItemKey();
            key.effectType = Effect.Type.SplitTone;
            key.effectKey = "SplitTone";
            key.paramEffectKey = strings[1];
            key.paramKey = strings[0];
            result[i] = key;
        }
        return result;
    }

    /**
     * Fixed key for the Opacity param of AlphaBlending.
     */
    public static AdjustItemKey getFilterStrengthAdjustItemKey() {
        AdjustItemKey key = new AdjustItemKey();
        key.effectType = Effect.Type.AlphaBlending;
        key.effectKey = "AlphaBlending";
        key.paramKey = "Opacity";
        key.paramEffectKey = "Blend_Normal";
        return key;
    }

    /**
     * Package-private. Returns two Lighting keys under the given effectKey, Opacity first and then
     * textureAngle. paramEffectKey is not assigned on either key, so it stays null.
     */
    static List<AdjustItemKey> getEffectParamList(String effectKey) {
        List<AdjustItemKey> paramList = new ArrayList<>();
        {
            AdjustItemKey key = new AdjustItemKey();
            key.effectType = Effect.Type.Lighting;
            key.effectKey = effectKey;
            key.paramKey = "Opacity";
            paramList.add(key);
        }
        {
            AdjustItemKey key = new AdjustItemKey();
            key.effectType = Effect.Type.Lighting;
            key.effectKey = effectKey;
            key.paramKey = "textureAngle";
            paramList.add(key);
        }
        return paramList;
    }

    /**
     * Parameter selector for getTiltShiftAdjustItemKey; which values take effect depends on the
     * TiltShiftType passed with it.
     */
    public enum TiltShiftParam {
        Strong,
        Boken,
        Circle,
        Line1,
        Line2,
    }

    /**
     * Shape selector for getTiltShiftAdjustItemKey; each value maps to its own effectKey.
     */
    public enum TiltShiftType {
        Circle,
        Line,
        Gauss,
    }
}
