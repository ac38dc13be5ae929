/*
 * Models a line-shaped tilt-shift effect whose settings are a Param of keyed items, each tagged
 * with one of three effect keys: blur, mask or single. The constructor builds the default item
 * set. Convert2OriginalTiltShift clones an effect of type "NewTiltShift" with this class's key and
 * rebuilds its items from the source's "NewBokehTiltShiftLine" items, filling gaps with defaults.
 * buildParamByParamStr reloads param from paramStr and adds a bokeh item if one is absent. All
 * three paths draw defaults from the private static factories, and each must refresh paramStr and
 * the param map after changing param.
 */
package us.renbenix.mix.effects.model.entity.type;

import java.util.List;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;

import logging.Logger2;

/**
 * The type Tilt shift line.
 */
public class TiltShiftLine extends TiltShift {

    private static final String TAG = "TiltShiftLine";

    /**********************effect key********************************/
    /**
     * BBlur
     */
    public static final String EFFECT_KEY_BLUR = "TiltShiftLine_BBlur";

    /**
     * Mask
     */
    public static final String EFFECT_KEY_MASK = "TiltShiftLine_Mask";

    /**
     * Single
     */
    public static final String EFFECT_KEY_SINGLE = "TiltShiftLine_Single";

    /**********************Param Key*********************************/

    /**
     * The constant PARAM_KEY_LINE_STRONG_PARAM.
     */
    public static final String PARAM_KEY_LINE_STRONG_PARAM = "Strong";

    /**
     * The constant PARAM_KEY_LINE_BOKEH_PARAM.
     */
    public static final String PARAM_KEY_LINE_BOKEH_PARAM = "bokehType";

    /**
     * The constant PARAM_KEY_LINE_PARAM1.
     */
    public static final String PARAM_KEY_LINE_PARAM1 = "tiltShiftLineParam1";

    /**
     * The constant PARAM_KEY_LINE_PARAM2.
     */
    public static final String PARAM_KEY_LINE_PARAM2 = "tiltShiftLineParam2";

    public TiltShiftLine() {
        type = Effect.Type.TiltShift.name();
        key = TiltShiftLine.class.getSimpleName();
        // The command string embeds both vector keys with a two-component value for PARAM1 and a
        // three-component value for PARAM2, the same shapes the vector items use.
        gpuCmdStr = "TiltShiftLine_Fast;guassFrame=<PyramidLevel>2</PyramidLevel>"
                + "<StandLength>400</StandLength>"
                + "<StandAmount>5</StandAmount>;"
                + PARAM_KEY_LINE_PARAM1 + "=0.5,0.5;" + PARAM_KEY_LINE_PARAM2 + "=0.0,0.1,0.2"; //TiltShiftLine Params
        param = new Param();
        maskCmd = EFFECT_KEY_MASK;
        blurCmd = EFFECT_KEY_BLUR + "_Shape";
        noBokehBlurCmd = EFFECT_KEY_BLUR;
        singleCmd = EFFECT_KEY_SINGLE;
        /**********************初始化参数*****************************************/
        ParamFloatItem strongParam = getDefaultStrongItem();
        // The factory returns a fresh item each call, so setting value here touches only this
        // instance's Strong item.
        strongParam.value = 0.3f;
        ParamFloatItem bokehParam = getDefaultBokehItem();
        ParamVecItem param1Blur = getDefaultBlurItem1();
        ParamVecItem param2Blur = getDefaultBlurItem2();
        ParamVecItem param1Single = getDefaultSingleItem1();
        ParamVecItem param2Single = getDefaultSingleItem2();
        ParamVecItem param1Mask = getDefaultMaskItem1();
        ParamVecItem param2Mask = getDefaultMaskItem2();
        param.addParamItem(param1Blur);
        param.addParamItem(param2Blur);
        param.addParamItem(param1Single);
        param.addParamItem(param2Single);
        param.addParamItem(param1Mask);
        param.addParamItem(param2Mask);
        param.addParamItem(strongParam);
        param.addParamItem(bokehParam);
        // paramStr is serialized before the map is built, so the stored string and the map reflect
        // the same eight items.
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Convert 2 originaltiltshift effect.
     *
     * @param dEffect the d effect
     * @return the effect
     */
    public static Effect Convert2OriginalTiltShift(TiltShift dEffect) {
        //不是新的TiltShift，直接返回
        if (!"NewTiltShift".equals(dEffect.type)) {
            // Callers must handle null: an input that is not of type "NewTiltShift" is not
            // converted and is not returned unchanged.
            return null;
        }
        //Key不相同，直接返回
        if (!TiltShiftLine.class.getSimpleName().equals(dEffect.key)) {
            // Only effects whose key equals this class's simple name ("TiltShiftLine") are
            // converted; any other key yields null.
            return null;
        }

        Effect effect = null;
        try {
            // The new param, type and paramStr are assigned to this clone, so the fields of
            // dEffect itself are not reassigned.
            effect = (TiltShift) dEffect.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Logger2.error(TAG, "Clone effect object fail!");
            // A failed clone is logged and reported as null, the same result as a non-matching
            // input.
            return null;
        }
        Param newParam = new Param();
        //兼容Bokeh新参数
        List<ParamItem> paramItems = dEffect.param.getParamItemList(ParamFloatItem.class.getSimpleName());
        // Only float items tagged "NewBokehTiltShiftLine" carry over: bokehType is copied as is,
        // and maxBlur becomes Strong. Other float items are dropped, and repeated matches each add
        // another item.
        for (int i = 0; i < paramItems.size(); i++) {
            ParamFloatItem itemFloat = (ParamFloatItem) paramItems.get(i);
            if (PARAM_KEY_LINE_BOKEH_PARAM.equals(itemFloat.key)
                    && "NewBokehTiltShiftLine".equals(itemFloat.effectKey)) {
                ParamFloatItem bokehIndexItem = getDefaultBokehItem();
                bokehIndexItem.value = itemFloat.value;
                newParam.addParamItem(bokehIndexItem);
            } else if ("maxBlur".equals(itemFloat.key)
                    && "NewBokehTiltShiftLine".equals(itemFloat.effectKey)) {
                //用 1.2 / (Max - Min) 的比例换算Strong，(Max - Min) 至少按1计算
                ParamFloatItem strongFloatItem = getDefaultStrongItem();
                // Strong is the value times 1.2 over the range, with the range floored at 1. For
                // example, value 3 with min 0 and max 5 gives 3 * 1.2 / 5 = 0.72, while value 0.4
                // with a range of 0..0.5 uses base 1 and gives 0.48. The floor also prevents
                // division by zero when max equals min.
                float base = itemFloat.max - itemFloat.min;
                base = Math.max(base, 1.0f);
                strongFloatItem.value = itemFloat.value * 1.2f / base;
                newParam.addParamItem(strongFloatItem);
            }
        }
        // These flags ensure that only the first valid item for each key converts, and the loop
        // exits once both have converted.
        boolean hasConvertParam1 = false;
        boolean hasConvertParam2 = false;
        //兼容TiltShiftLineParam1和TiltShiftLineParam2
        paramItems = dEffect.param.getParamItemList(ParamVecItem.class.getSimpleName());
        for (int i = 0; i < paramItems.size() && (!hasConvertParam1 || !hasConvertParam2); i++) {
            ParamVecItem itemVec = (ParamVecItem) paramItems.get(i);
            if (PARAM_KEY_LINE_PARAM1.equals(itemVec.key)
                    && "NewBokehTiltShiftLine".equals(itemVec.effectKey)) {
                if (!hasConvertParam1) {
                    float[] oValues = itemVec.getValues();
                    // Only a two-component vector is accepted. An item of another length is
                    // skipped, and a later item with the same key may still convert.
                    if (oValues.length == 2) {
                        ParamVecItem vecItem = getDefaultBlurItem1();
                        // The same source values seed both the blur and the single PARAM1 items.
                        vecItem.setValues(oValues);
                        newParam.addParamItem(vecItem);
                        vecItem = getDefaultSingleItem1();
                        vecItem.setValues(oValues);
                        newParam.addParamItem(vecItem);
                        hasConvertParam1 = true;
                    }
                }
            } else if (PARAM_KEY_LINE_PARAM2.equals(itemVec.key)
                    && "NewBokehTiltShiftLine".equals(itemVec.effectKey)) {
                if (!hasConvertParam2) {
                    float[] oValues = itemVec.getValues();
                    if (oValues.length == 3) {
                        ParamVecItem vecItem = getDefaultBlurItem2();
                        vecItem.setValues(oValues);
                        newParam.addParamItem(vecItem);
                        vecItem = getDefaultSingleItem2();
                        // The blur item has already taken the source third component. The single
                        // item's third component is then forced to 0.05, matching its default, so
                        // source 0.0,0.2,0.4 gives single 0.0,0.2,0.05.
                        oValues[2] = 0.05f;
                        vecItem.setValues(oValues);
                        newParam.addParamItem(vecItem);
                        hasConvertParam2 = true;
                    }
                }
            }
        }
        //说明以前没有配置参数
        if (!hasConvertParam1) {
            newParam.addParamItem(getDefaultBlurItem1());
            newParam.addParamItem(getDefaultSingleItem1());
        }
        if (!hasConvertParam2) {
            newParam.addParamItem(getDefaultBlurItem2());
            newParam.addParamItem(getDefaultSingleItem2());
        }
        //默认给个默认值就可以了
        newParam.addParamItem(getDefaultMaskItem1());
        newParam.addParamItem(getDefaultMaskItem2());
        /***************************修改Json串*****************************************************/
        //将新的Param设置进去，并生成Json串
        effect.param = newParam;
        //type改变为原来的
        effect.type = Effect.Type.TiltShift.name();
        //更新json param String的值
        effect.paramStr = newParam.toString();
        //重新生成参数Map
        effect.buildParamMap(newParam);
        return effect;
    }

    /**
     * Each factory returns a new instance, so callers can change its value without affecting items
     * created elsewhere.
     */
    private static ParamVecItem getDefaultBlurItem1() {
        return new ParamVecItem(PARAM_KEY_LINE_PARAM1, EFFECT_KEY_BLUR, "0.5,0.5", "0.5,0.5");
    }

    private static ParamVecItem getDefaultBlurItem2() {
        return new ParamVecItem(PARAM_KEY_LINE_PARAM2, EFFECT_KEY_BLUR, "0.0,0.15,0.35", "0.0,0.15,0.35");
    }

    private static ParamVecItem getDefaultSingleItem1() {
        return new ParamVecItem(PARAM_KEY_LINE_PARAM1, EFFECT_KEY_SINGLE, "0.5,0.5", "0.5,0.5");
    }

    private static ParamVecItem getDefaultSingleItem2() {
        return new ParamVecItem(PARAM_KEY_LINE_PARAM2, EFFECT_KEY_SINGLE, "0.0,0.15,0.05", "0.0,0.15,0.05");
    }

    private static ParamVecItem getDefaultMaskItem1() {
        return new ParamVecItem(PARAM_KEY_LINE_PARAM1, EFFECT_KEY_MASK, "0.5,0.5", "0.5,0.5");
    }

    private static ParamVecItem getDefaultMaskItem2() {
        return new ParamVecItem(PARAM_KEY_LINE_PARAM2, EFFECT_KEY_MASK, "0.0,0.15,0.35", "0.0,0.15,0.35");
    }

    private static ParamFloatItem getDefaultBokehItem() {
        return new ParamFloatItem(PARAM_KEY_LINE_BOKEH_PARAM, EFFECT_KEY_BLUR, 0.0f, 5.0f, 1.0f, 0f, 0f);
    }

    private static ParamFloatItem getDefaultStrongItem() {

        return new ParamFloatItem(PARAM_KEY_LINE_STRONG_PARAM, EFFECT_KEY_BLUR, 0.3f, 1.5f, 0.1f, 1.0f, 0f);
    }

    @Override
    public void buildParamByParamStr() {
        // A string that fails to load yields null here, and processing then continues with an
        // empty Param.
        param = Param.loadFromJsonStr(paramStr);
        if (param == null) {
            param = new Param();
        }
        ParamItem bokehItem = null;
        // 判断是否包含了BokehType
        List<ParamItem> paramItems = param.getParamItemList(ParamFloatItem.class.getSimpleName());
        for (int i = 0; i < paramItems.size(); i++) {
            // Only a bokehType item under the blur key counts; a bokehType item under another
            // effect key does not stop the default from being added.
            if (PARAM_KEY_LINE_BOKEH_PARAM.equals(paramItems.get(i).key) && EFFECT_KEY_BLUR.equals(paramItems.get(i).effectKey)) {
                bokehItem = paramItems.get(i);
                break;
            }
        }
        //返回了空，说明没有bokehParam参数，直接添加
        if (bokehItem == null) {
            // The default is added and paramStr is rewritten so that the stored string also
            // contains the bokeh item.
            bokehItem = getDefaultBokehItem();
            param.addParamItem(bokehItem);
            paramStr = param.toString();
        }
        buildParamMap(param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        TiltShiftLine clone = null;
        try {
            clone = (TiltShiftLine) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (clone != null) {
            return clone;
        }
        return new TiltShiftLine();
    }
}
