/*
 * Builds EffectSelection descriptors, each pairing an Effect.Type, an effect key, an item name and
 * an item key. Most descriptors use the simple class name of an effect type as the effect key and
 * fixed literals for the rest. The AdvanceBase and HSL entries are instead derived from parameter
 * lists that EffectDataManager holds. Lighting and filter entries take their effect key from the
 * caller. Each method builds and returns new objects, but buildAdjustItems also writes icon and
 * name into the parameter items owned by EffectDataManager's AdvanceBase effect.
 */
package us.renbenix.mix.modules.beauty.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamColorBalanceItem;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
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
import us.renbenix.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.mix.effects.model.entity.type.Sharpen;
import us.renbenix.mix.effects.model.entity.type.SplitTone;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.mix.effects.model.entity.type.TiltShiftLine;
import us.renbenix.mix.modules.beauty.RecyclerLayout;
import us.renbenix.mix.effects.data.EffectDataManager;

public class AdjustHelper {

    /**
     * Returns a new list in a fixed order: Gray, HDR, skin, sharpen, then one entry per kept
     * AdvanceBase parameter in that effect's list order, then highlight, shadow, vignette strength
     * and center, grain, fade, blacks, whites and clarity.
     */
    public static List<EffectSelection> buildAdjustItems() {
        List<EffectSelection> effectSelectionList = new ArrayList<EffectSelection>();

        // Gray
        EffectSelection selectionGray = new EffectSelection();
        selectionGray.type = Effect.Type.Gray;
        selectionGray.effectKey = Gray.class.getSimpleName();
        selectionGray.itemName = "BW";
        selectionGray.itemKey = "Gray";
        effectSelectionList.add(selectionGray);

        // HDR
        EffectSelection selectionHdr = new EffectSelection();
        selectionHdr.type = Effect.Type.EnhanceHdr;
        selectionHdr.effectKey = EnhanceHdr.class.getSimpleName();
        selectionHdr.itemName = "Highlight";
        selectionHdr.itemKey = "HDR_Light_L";
        effectSelectionList.add(selectionHdr);

        // Skin enhancement
        EffectSelection selectionBeauty = new EffectSelection();
        selectionBeauty.type = Effect.Type.EnhanceSkin;
        selectionBeauty.effectKey = EnhanceSkin.class.getSimpleName();
        selectionBeauty.itemName = "Strong";
        selectionBeauty.itemKey = "Portrait_Skin_Full";
        effectSelectionList.add(selectionBeauty);

        // Sharpen
        EffectSelection selectionSharpen = new EffectSelection();
        selectionSharpen.type = Effect.Type.Sharpen;
        selectionSharpen.effectKey = Sharpen.class.getSimpleName();
        selectionSharpen.itemName = "sharpness";
        selectionSharpen.itemKey = "FastSharpen_AutoFit";
        effectSelectionList.add(selectionSharpen);

        // Advance base params
        Effect baseEffect = EffectDataManager.getInstance().getEffect(AdvanceBase.class.getSimpleName());
        AdvanceBase baseLink = (AdvanceBase)EffectModel.getInstance().getEffectByKey(baseEffect.key);
        for (ParamItem item : baseEffect.getParam().getParamItemList()) {
            // Skip Curve
            if (item instanceof ParamCurveItem && !TextUtils.isEmpty(item.key) && item.key.equals("Curve")) {
                continue;
            }

            // Skip ColorBalance
            if (item instanceof ParamColorBalanceItem) {
                continue;
            }

            // Fill name and icon
            ParamItem itemLink = null;
            // Linear search by key in the linked effect's parameters; the first match wins.
            // item.key must be non-null here, and a match must exist, since itemLink is
            // dereferenced right after the loop.
            for (ParamItem param : baseLink.getParam().getParamItemList()) {
                if (item.key.equals(param.key)) {
                    itemLink = param;
                    break;
                }
            }
            // Copies display data onto the EffectDataManager item itself, not onto a copy, so each
            // call rewrites the same shared items with the linked values.
            item.icon = itemLink.icon;
            item.name = itemLink.name;

            EffectSelection selection = new EffectSelection();
            selection.type = Effect.Type.AdvanceBase;
            selection.effectKey = AdvanceBase.class.getSimpleName();
            // Because the match required equal keys, itemName equals item.key. itemKey comes from
            // the linked parameter's effectKey, not from the data-manager item.
            selection.itemName = itemLink.key;
            selection.itemKey = itemLink.effectKey;
            effectSelectionList.add(selection);
        }

        // Highlight
        EffectSelection selectionHighlight = new EffectSelection();
        selectionHighlight.type = Effect.Type.ShadowHighlights;
        selectionHighlight.effectKey = ShadowHighlights.class.getSimpleName();
        selectionHighlight.itemName = "Highlight";
        selectionHighlight.itemKey = "Shadow_Highlights_Adjust";
        effectSelectionList.add(selectionHighlight);

        // Shadow
        EffectSelection selectionShadow = new EffectSelection();
        selectionShadow.type = Effect.Type.ShadowHighlights;
        selectionShadow.effectKey = ShadowHighlights.class.getSimpleName();
        selectionShadow.itemName = "Shadow";
        selectionShadow.itemKey = "Shadow_Highlights_Adjust";
        effectSelectionList.add(selectionShadow);

        // Vignette Strength
        EffectSelection selectionVignetteStrong = new EffectSelection();
        selectionVignetteStrong.type = Effect.Type.AdvanceVignette;
        selectionVignetteStrong.effectKey = AdvanceVignette.class.getSimpleName();
        selectionVignetteStrong.itemName = "vignetteStrong";
        selectionVignetteStrong.itemKey = "LightZ_Vignette";
        effectSelectionList.add(selectionVignetteStrong);

        // Vignette Center
        EffectSelection selectionVignetteCenter = new EffectSelection();
        selectionVignetteCenter.type = Effect.Type.AdvanceVignette;
        selectionVignetteCenter.effectKey = AdvanceVignette.class.getSimpleName();
        selectionVignetteCenter.itemName = "centerStrong";
        selectionVignetteCenter.itemKey = "LightZ_Vignette";
        effectSelectionList.add(selectionVignetteCenter);

        // Grain
        EffectSelection selectionGrain = new EffectSelection();
        selectionGrain.type = Effect.Type.Grain;
        selectionGrain.effectKey = Grain.class.getSimpleName();
        selectionGrain.itemName = "Amount";
        selectionGrain.itemKey = "FilmGrain";
        effectSelectionList.add(selectionGrain);

        // Fade
        EffectSelection selectionFade = new EffectSelection();
        selectionFade.type = Effect.Type.Fade;
        selectionFade.effectKey = Fade.class.getSimpleName();
        selectionFade.itemName = "Strength";
        selectionFade.itemKey = "Fade";
        effectSelectionList.add(selectionFade);

        // Blacks
        EffectSelection selectionBlacks = new EffectSelection();
        selectionBlacks.type = Effect.Type.BlacksWhitesAdjust;
        selectionBlacks.effectKey = BlacksWhitesAdjust.class.getSimpleName();
        selectionBlacks.itemName = "Blacks";
        selectionBlacks.itemKey = "Blacks_Whites_Adjust";
        effectSelectionList.add(selectionBlacks);

        // Whites
        EffectSelection selectionWhites = new EffectSelection();
        selectionWhites.type = Effect.Type.BlacksWhitesAdjust;
        selectionWhites.effectKey = BlacksWhitesAdjust.class.getSimpleName();
        selectionWhites.itemName = "Whites";
        selectionWhites.itemKey = "Blacks_Whites_Adjust";
        effectSelectionList.add(selectionWhites);

        // Clarity
        EffectSelection selectionClarity = new EffectSelection();
        selectionClarity.type = Effect.Type.Clarity;
        selectionClarity.effectKey = Clarity.class.getSimpleName();
        selectionClarity.itemName = "Strength";
        selectionClarity.itemKey = "Clarity";
        effectSelectionList.add(selectionClarity);

        return effectSelectionList;
    }

    /**
     * Walks the AdvanceHSL parameters in order and keeps only ParamVecItem entries whose key ends
     * with "Color", copying key into itemName and effectKey into itemKey. It yields an empty list
     * when nothing matches. Every item's key must be non-null, since endsWith is called on it
     * before any check.
     */
    public static List<EffectSelection> getHslColorItems() {
        List<EffectSelection> selectionList = new ArrayList<EffectSelection>();
        for (ParamItem item : EffectDataManager.getInstance().getEffect(AdvanceHSL.class.getSimpleName()).getParam().getParamItemList()) {
            if (item instanceof ParamVecItem && item.key.endsWith("Color")) {
                EffectSelection selection = new EffectSelection();
                selection.type = Effect.Type.AdvanceHSL;
                selection.effectKey = AdvanceHSL.class.getSimpleName();
                selection.itemName = item.key;
                selection.itemKey = item.effectKey;
                selectionList.add(selection);
            }
        }
        return selectionList;
    }

    /**
     * Supplies the "Curve" parameter that buildAdjustItems skips, as an AdvanceBase entry with
     * item key "LightZ_Base".
     */
    public static EffectSelection getCurveItem() {
        EffectSelection selection = new EffectSelection();
        selection.type = Effect.Type.AdvanceBase;
        selection.effectKey = AdvanceBase.class.getSimpleName();
        selection.itemName = "Curve";
        selection.itemKey = "LightZ_Base";
        return selection;
    }

    /**
     * Same walk as getHslColorItems but filtered on keys starting with "Hue". A key such as
     * "HueColor" would pass both filters and appear in both lists.
     */
    public static List<EffectSelection> getHslHueItems() {
        List<EffectSelection> selectionList = new ArrayList<EffectSelection>();
        for (ParamItem item : EffectDataManager.getInstance().getEffect(AdvanceHSL.class.getSimpleName()).getParam().getParamItemList()) {
            if (item instanceof ParamVecItem && item.key.startsWith("Hue")) {
                EffectSelection selection = new EffectSelection();
                selection.type = Effect.Type.AdvanceHSL;
                selection.effectKey = AdvanceHSL.class.getSimpleName();
                selection.itemName = item.key;
                selection.itemKey = item.effectKey;
                selectionList.add(selection);
            }
        }
        return selectionList;
    }

    /**
     * Package-private; returns two Lighting entries, Opacity then textureAngle, both under the
     * caller's effect key. Neither entry is given an itemKey here, so it keeps whatever
     * EffectSelection starts with.
     */
    static List<EffectSelection> getLightingItems(String key) {
        List<EffectSelection> selectionList = new ArrayList<EffectSelection>();
        EffectSelection selectionOpacity = new EffectSelection();
        selectionOpacity.type = Effect.Type.Lighting;
        selectionOpacity.effectKey = key;
        selectionOpacity.itemName = "Opacity";
        selectionList.add(selectionOpacity);

        EffectSelection selectionAngle = new EffectSelection();
        selectionAngle.type = Effect.Type.Lighting;
        selectionAngle.effectKey = key;
        selectionAngle.itemName = "textureAngle";
        selectionList.add(selectionAngle);

        return selectionList;
    }

    /**
     * The caller chooses the effect key; the adjust target supplies both itemName (its key) and
     * itemKey (its effectKey).
     */
    public static EffectSelection getFilterItem(RecyclerLayout.AdjustTarget target, String key) {
        EffectSelection selection = new EffectSelection();
        selection.type = Effect.Type.Filter;
        selection.effectKey = key;
        selection.itemName = target.key;
        selection.itemKey = target.effectKey;
        return selection;
    }

    /**
     * Single fixed entry addressing the Opacity parameter of the "Blend_Normal" alpha blending
     * effect.
     */
    public static EffectSelection getAlphaBlendingItem() {
        EffectSelection selection = new EffectSelection();
        selection.type = Effect.Type.AlphaBlending;
        selection.effectKey = AlphaBlending.class.getSimpleName();
        selection.itemName = "Opacity";
        selection.itemKey = "Blend_Normal";
        return selection;
    }

    /**
     * Same mapping as getFilterItem but typed as Lighting and taking an AdjustKey as the target.
     */
    public static EffectSelection getLightingItem(RecyclerLayout.AdjustKey target, String key) {
        EffectSelection selection = new EffectSelection();
        selection.type = Effect.Type.Lighting;
        selection.effectKey = key;
        selection.itemName = target.key;
        selection.itemKey = target.effectKey;
        return selection;
    }

    public static EffectSelection[] getSplitToneItems() {
        // Each row is {itemName, itemKey}, which is the reverse of the assignment order in the
        // loop. For example, row 0 becomes itemName "Shadow_Hue" with itemKey "SplitTone".
        String[][] pairs = new String[][]{
            {"Shadow_Hue", "SplitTone"},
            {"Shadow_Saturation", "SplitTone"},
            {"Highlight_Hue", "SplitTone"},
            {"Highlight_Saturation", "SplitTone"},
            {"Balance", "SplitTone"}
        };

        // The array is sized from the table, so adding a row adds an entry; the result keeps table
        // order and has five entries.
        EffectSelection[] items = new EffectSelection[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            String[] pair = pairs[i];
            EffectSelection selection = new EffectSelection();
            selection.type = Effect.Type.SplitTone;
            selection.effectKey = SplitTone.class.getSimpleName();
            selection.itemKey = pair[1];
            selection.itemName = pair[0];
            items[i] = selection;
        }
        return items;
    }

    /**
     * type chooses the effect key, and param then chooses itemKey and itemName within that type. A
     * pair not listed, such as Circle with Line1 or Gauss with Boken, leaves itemKey and itemName
     * unassigned. A null type also leaves the effect key unassigned, while type is always set to
     * TiltShift.
     */
    public static EffectSelection getTiltShiftItem(TiltShiftType type, TiltShiftParam param) {
        EffectSelection selection = new EffectSelection();
        selection.type = Effect.Type.TiltShift;
        if (type == TiltShiftType.Circle) {
            selection.effectKey = TiltShiftCircle.class.getSimpleName();
            // Boken and Strong both address the "TiltShiftCircle_BBlur" effect and differ only by
            // parameter name. Circle addresses the separate "TiltShiftCircle_Single" effect.
            if (param == TiltShiftParam.Boken) {
                selection.itemKey = "TiltShiftCircle_BBlur";
                selection.itemName = "bokehType";
            } else if (param == TiltShiftParam.Strong) {
                selection.itemKey = "TiltShiftCircle_BBlur";
                selection.itemName = "Strong";
            } else if (param == TiltShiftParam.Circle) {
                selection.itemKey = "TiltShiftCircle_Single";
                selection.itemName = "tiltShiftCircleParam";
            }
        } else if (type == TiltShiftType.Line) {
            selection.effectKey = TiltShiftLine.class.getSimpleName();
            // Line mirrors Circle, with Line1 and Line2 selecting two parameters of
            // "TiltShiftLine_Single".
            if (param == TiltShiftParam.Boken) {
                selection.itemKey = "TiltShiftLine_BBlur";
                selection.itemName = "bokehType";
            } else if (param == TiltShiftParam.Strong) {
                selection.itemKey = "TiltShiftLine_BBlur";
                selection.itemName = "Strong";
            } else if (param == TiltShiftParam.Line1) {
                selection.itemKey = "TiltShiftLine_Single";
                selection.itemName = "tiltShiftLineParam1";
            } else if (param == TiltShiftParam.Line2) {
                selection.itemKey = "TiltShiftLine_Single";
                selection.itemName = "tiltShiftLineParam2";
            }
        } else if (type == TiltShiftType.Gauss) {
            selection.effectKey = TiltShiftGauss.class.getSimpleName();
            // Gauss supports only Strong, which maps to the "sigma" parameter of
            // "DynamicGaussBlur".
            if (param == TiltShiftParam.Strong) {
                selection.itemKey = "DynamicGaussBlur";
                selection.itemName = "sigma";
            }
        }
        return selection;
    }

    /**
     * The three tilt shift shapes; each maps to its own effect class in getTiltShiftItem.
     */
    public enum TiltShiftType {
        Circle,
        Line,
        Gauss,
    }

    /**
     * Parameters accepted by getTiltShiftItem. Which ones take effect depends on the shape: Circle
     * pairs only with the Circle shape, and Line1 and Line2 pair only with Line.
     */
    public enum TiltShiftParam {
        Strong,
        Boken,
        Circle,
        Line1,
        Line2,
    }
}
