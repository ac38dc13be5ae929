/*
 * Models a circular tilt-shift blur. Its Param holds three four-component vectors keyed
 * tiltShiftCircleParam, under the blur, single and mask effect keys. It also holds a strength item
 * and a bokeh-type item, both under the blur key. buildParamByParamStr reloads the Param from
 * paramStr and adds the bokeh item when older data lacks it. Convert2OriginalTiltShift turns an
 * effect typed "NewTiltShift" with this key into a TiltShift-typed clone, rebuilding the Param
 * from the NewBokehTiltShiftCircle items and filling defaults where needed. Each Param change is
 * followed by resetting paramStr and calling buildParamMap so the two stay in step.
 */
package us.renbenix.mix.effects.model.entity.type;

import java.util.List;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;

import logging.Logger2;

public class TiltShiftCircle extends TiltShift {
    private static final String TAG = TiltShiftCircle.class.getSimpleName();

    public static final String EFFECT_KEY_MASK = "TiltShiftCircle_Mask";

    public static final String EFFECT_KEY_BLUR = "TiltShiftCircle_BBlur";

    public static final String EFFECT_KEY_SINGLE = "TiltShiftCircle_Single";

    public static final String PARAM_KEY_CIRCLE_PARAM = "tiltShiftCircleParam";

    public static final String PARAM_KEY_CIRCLE_STRONG_PARAM = "Strong";

    public static final String PARAM_KEY_CIRCLE_BOKEH_PARAM = "bokehType";

    public TiltShiftCircle() {
        super();
        // The type is shared with the other tilt-shift classes; the key is what tells this variant
        // apart.
        this.type = Type.TiltShift.name();
        this.key = TiltShiftCircle.class.getSimpleName();

        this.gpuCmdStr = String
                .copyValueOf("TiltShiftCircle_Fast;guassFrame=<PyramidLevel>2</PyramidLevel><StandLength>400</StandLength><StandAmount>5</StandAmount>;tiltShiftCircleParam=0.5,0.5,0.1,0.3"
                        .toCharArray());
        this.maskCmd = EFFECT_KEY_MASK;
        // The blur command adds the "_Shape" suffix, while noBokehBlurCmd keeps the bare blur key.
        this.blurCmd = EFFECT_KEY_BLUR + "_Shape";
        this.noBokehBlurCmd = EFFECT_KEY_BLUR;
        this.singleCmd = EFFECT_KEY_SINGLE;

        param = new Param();

        ParamVecItem blurPItem = getDefaultBlurItem();
        ParamVecItem singlePItem = getDefaultSingleItem();
        ParamVecItem maskPItem = getDefaultMaskItem();
        ParamFloatItem strongPItem = getDefaultStrongItem();
        // Replaces the value given to the factory item, so a new effect starts at strength 0.3.
        strongPItem.value = 0.3f;
        ParamFloatItem bokehItem = getDefaultBokehItem();
        param.addParamItem(blurPItem);
        param.addParamItem(singlePItem);
        param.addParamItem(maskPItem);
        param.addParamItem(strongPItem);
        param.addParamItem(bokehItem);
        // paramStr is taken after all five items are added, so it serializes the full set.
        paramStr = param.toString();

        buildParamMap(param);
    }

    /**
     * Each factory call returns a new item, so callers may change the value without affecting
     * other instances.
     */
    private static ParamVecItem getDefaultMaskItem() {
        return new ParamVecItem(PARAM_KEY_CIRCLE_PARAM, EFFECT_KEY_MASK, "0.5,0.5,0.15,0.35", "0.5,0.5,0.15,0.35");
    }

    private static ParamVecItem getDefaultSingleItem() {
        // Shares the center and third component with the blur and mask defaults and differs only
        // in the last component.
        return new ParamVecItem(PARAM_KEY_CIRCLE_PARAM, EFFECT_KEY_SINGLE, "0.5,0.5,0.15,0.05", "0.5,0.5,0.15,0.05");
    }

    private static ParamVecItem getDefaultBlurItem() {
        return new ParamVecItem(PARAM_KEY_CIRCLE_PARAM, EFFECT_KEY_BLUR, "0.5,0.5,0.15,0.35", "0.5,0.5,0.15,0.35");
    }

    private static ParamFloatItem getDefaultStrongItem() {
        return new ParamFloatItem(PARAM_KEY_CIRCLE_STRONG_PARAM, EFFECT_KEY_BLUR, 0.3f, 1.5f, 0.1f, 1.0f, 0);
    }

    private static ParamFloatItem getDefaultBokehItem() {
        return new ParamFloatItem(PARAM_KEY_CIRCLE_BOKEH_PARAM, EFFECT_KEY_BLUR, 0f, 5f, 1.0f, 0.0f, 0);
    }

    @Override
    public void buildParamByParamStr() {
        // A parse that yields null leaves an empty Param, and that Param then receives only the
        // bokeh item below.
        param = Param.loadFromJsonStr(paramStr);
        if (param == null) {
            param = new Param();
        }
        // 旧数据没有光圈类型参数时补上默认值
        List<ParamItem> pList = param.getParamItemList(ParamFloatItem.class.getSimpleName());
        boolean bFound = false;
        for (ParamItem p : pList) {
            if (PARAM_KEY_CIRCLE_BOKEH_PARAM.equals(p.key) && EFFECT_KEY_BLUR.equals(p.effectKey)) {
                bFound = true;
                break;
            }
        }
        if (!bFound) {
            ParamFloatItem bokehItem = getDefaultBokehItem();
            param.addParamItem(bokehItem);
            // paramStr is rewritten only when the item was added, so the next load finds it and
            // skips this step.
            paramStr = param.toString();
        }
        buildParamMap(param);
    }

    /**
     * Returns null when the type is not "NewTiltShift", when the key is not this class's simple
     * name, or when cloning fails; newEffect.param is used without a null check.
     */
    public static Effect Convert2OriginalTiltShift(TiltShift newEffect) {
        if (!"NewTiltShift".equals(newEffect.type)) {
            return null;
        }
        if (!TiltShiftCircle.class.getSimpleName().equals(newEffect.key)) {
            return null;
        }
        TiltShift newTiltShift;
        try {
            // The clone keeps the source's other fields; only param, type and paramStr are
            // replaced below.
            newTiltShift = (TiltShift) newEffect.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Logger2.error(TAG, "Clone effect object fail!");
            return null;
        }
        Param param = new Param();
        // Only float items under NewBokehTiltShiftCircle are carried over; if bokehType or maxBlur
        // is absent, no matching item is added.
        List<ParamItem> pList = newEffect.param.getParamItemList(ParamFloatItem.class.getSimpleName());
        for (int i = 0; i < pList.size(); i++) {
            ParamFloatItem floatItem = (ParamFloatItem) pList.get(i);

            if (PARAM_KEY_CIRCLE_BOKEH_PARAM.equals(floatItem.key)
                    && "NewBokehTiltShiftCircle".equals(floatItem.effectKey)) {
                ParamFloatItem bokehItem = getDefaultBokehItem();
                bokehItem.value = floatItem.value;
                param.addParamItem(bokehItem);
            } else if ("maxBlur".equals(floatItem.key)
                    && "NewBokehTiltShiftCircle".equals(floatItem.effectKey)) {
                ParamFloatItem strongItem = getDefaultStrongItem();
                // The divisor is the source range, floored at 1, so a narrow range cannot inflate
                // the result.
                float warfare = Math.max(floatItem.max - floatItem.min, 1.0f);
                // 按原取值范围换算为强度值
                strongItem.value = (1.2f * floatItem.value) / warfare;
                param.addParamItem(strongItem);
            }

        }

        pList = newEffect.param.getParamItemList(ParamVecItem.class.getSimpleName());
        boolean bFound = false;
        for (int i = 0; i < pList.size(); i++) {
            ParamVecItem vecItem = (ParamVecItem) pList.get(i);
            if (PARAM_KEY_CIRCLE_PARAM.equals(vecItem.key)
                    && "NewBokehTiltShiftCircle".equals(vecItem.effectKey)) {

                // Only the first vector item with exactly four components is used; others are
                // skipped.
                float[] value = vecItem.getValues();

                if (value.length == 4) {
                    bFound = true;
                    ParamVecItem blurItem = getDefaultBlurItem();
                    blurItem.setValues(value);
                    param.addParamItem(blurItem);
                    ParamVecItem singleItem = getDefaultSingleItem();
                    // The fourth component is set to 0.05 before the single item receives the
                    // array: 0.4,0.6,0.2,0.3 passes 0.4,0.6,0.2,0.05 to the single item.
                    value[3] = 0.05f;
                    singleItem.setValues(value);
                    param.addParamItem(singleItem);
                    break;
                }

            }
        }
        // With no usable circle vector, the blur and single items fall back to their defaults.
        if (!bFound) {
            ParamVecItem blurItem = getDefaultBlurItem();
            param.addParamItem(blurItem);
            ParamVecItem singleItem = getDefaultSingleItem();
            param.addParamItem(singleItem);

        }
        // The mask item always uses its default geometry, whatever circle the source held.
        ParamVecItem maskItem = getDefaultMaskItem();
        param.addParamItem(maskItem);

        newTiltShift.param = param;
        // The type changes away from "NewTiltShift", and paramStr and the map are rebuilt from the
        // new Param.
        newTiltShift.type = Type.TiltShift.name();
        newTiltShift.paramStr = param.toString();
        newTiltShift.buildParamMap(param);

        return newTiltShift;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A failed super.clone is printed and replaced by a default TiltShiftCircle.
        TiltShiftCircle effect = null;
        try {
            effect = (TiltShiftCircle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (effect != null) {
            return effect;
        }
        return new TiltShiftCircle();
    }

}
