/*
 * Defines the circular tilt-shift effect entity. The constructor fills the command strings and a
 * Param holding three four-value vector items (blur, single-image and mask), a blur-strength item
 * and a bokeh-type item. It then serializes that Param into paramStr and builds the param map from
 * it. buildParamByParamStr goes the other way: it reloads Param from paramStr and appends a
 * default bokeh item when the stored string lacks one. Convert2OriginalTiltShift maps a
 * "NewTiltShift" circle effect onto this layout by cloning it and rebuilding the clone's Param,
 * returning either null or a TiltShift-typed effect.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.List;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;

/**
 * 特效实体：径向模糊
 */
public class TiltShiftCircle extends TiltShift{
    private static final String TAG = TiltShiftCircle.class.getSimpleName();

    /**
     * Key shared by the blur, single and mask vector items; the three are told apart only by their
     * effect keys below.
     */
    public static final String PARAM_KEY_CIRCLE_PARAM = "tiltShiftCircleParam";
    /**
     * The strength and bokeh float items are filed under this blur effect key too, so a lookup
     * must match both key and effect key.
     */
    public static final String EFFECT_KEY_BLUR = "TiltShiftCircle_BBlur";

    public static final String PARAM_KEY_CIRCLE_STRONG_PARAM = "Strong";

    public static final String PARAM_KEY_CIRCLE_BOKEH_PARAM = "bokehType";
    public static final String EFFECT_KEY_SINGLE = "TiltShiftCircle_Single";
    public static final String EFFECT_KEY_MASK = "TiltShiftCircle_Mask";

    /**
     * paramStr is taken from the finished Param and buildParamMap then indexes that same object,
     * so the string and the map both describe the same five items.
     */
    public TiltShiftCircle(){
        super();

        type = Type.TiltShift.name();
        key = "TiltShiftCircle";
        gpuCmdStr = String.copyValueOf(("TiltShiftCircle_Fast;guassFrame=<PyramidLevel>2</PyramidLevel>" +
                "<StandLength>400</StandLength><StandAmount>5</StandAmount>;" +
                "tiltShiftCircleParam=0.5,0.5,0.1,0.3").toCharArray());
        maskCmd = "TiltShiftCircle_Mask";
        blurCmd = "TiltShiftCircle_BBlur_Shape";
        noBokehBlurCmd = "TiltShiftCircle_BBlur";
        singleCmd = "TiltShiftCircle_Single";

        // 设置特效参数
        param = new Param();
        ParamVecItem vecItem1 = getDefaultBlurItem();
        ParamVecItem vecItem2 = getDefaultSingleItem();
        ParamVecItem vecItem3 = getDefaultMaskItem();
        ParamFloatItem strongItem = getDefaultStrongItem(); strongItem.value = 0.3f;
        ParamFloatItem bokehItem = getDefaultBokehItem();

        // 特效中要加入的参数项
        param.addParamItem(vecItem1); // 模糊
        param.addParamItem(vecItem2); // 单图时清晰区域
        param.addParamItem(vecItem3); // Mask
        param.addParamItem(strongItem);
        param.addParamItem(bokehItem);

        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Each call builds a new item, so the converter can overwrite its values without affecting any
     * other default; the same string is passed for both value arguments.
     */
    private static ParamVecItem getDefaultBlurItem(){
        // 模糊参数
        String value = "0.5,0.5,0.15,0.35";
        return new ParamVecItem(PARAM_KEY_CIRCLE_PARAM, EFFECT_KEY_BLUR, value, value);
    }

    /**
     * Same layout as the blur item, but the fourth component is 0.05 instead of 0.35; the
     * converter forces the same 0.05 into the single item it builds from imported values.
     */
    private static ParamVecItem getDefaultSingleItem(){
        String value = "0.5,0.5,0.15,0.05";
        return new ParamVecItem(PARAM_KEY_CIRCLE_PARAM, EFFECT_KEY_SINGLE, value, value);
    }

    /**
     * The mask defaults equal the blur defaults; the converter always adds this default and never
     * reads mask values from the source.
     */
    private static ParamVecItem getDefaultMaskItem(){
        String value = "0.5,0.5,0.15,0.35";
        return new ParamVecItem(PARAM_KEY_CIRCLE_PARAM, EFFECT_KEY_MASK, value, value);
    }

    /**
     * 模糊强度
     * @return
     */
    private static ParamFloatItem getDefaultStrongItem(){
        float value = 0.3f;
        float minValue = 0.1f, maxValue = 1.5f, defValue = 1f, deltaValue = 0.0f;
        return new ParamFloatItem(PARAM_KEY_CIRCLE_STRONG_PARAM, EFFECT_KEY_BLUR,
                value, maxValue, minValue, defValue, deltaValue);
    }

    /**
     * 光斑类型
     * @return
     */
    private static ParamFloatItem getDefaultBokehItem(){
        float value = 0.0f;
        float minValue = 1.0f, maxValue = 5.0f, defValue = 0.0f, deltaValue = 0.0f;
        return new ParamFloatItem(PARAM_KEY_CIRCLE_BOKEH_PARAM, EFFECT_KEY_BLUR,
                value, maxValue, minValue, defValue, deltaValue);
    }

    /**
     * When loadFromJsonStr returns null, an empty Param is used so that buildParamMap still gets
     * an object.
     */
    @Override
    public void buildParamByParamStr() {
        param = Param.loadFromJsonStr(paramStr);
        if (null == param){
            param = new Param();
        }

        // 补充缺少的光斑参数项
        List<ParamItem> paramItemList = param.getParamItemList("ParamFloatItem");
        boolean isExist = false;
        for (ParamItem paramItem : paramItemList) {
            if (PARAM_KEY_CIRCLE_BOKEH_PARAM.equals(paramItem.key)
                    && EFFECT_KEY_BLUR.equals(paramItem.effectKey)){
                isExist = true;
                break;
            }
        }
        if (!isExist){
            param.addParamItem(getDefaultBokehItem());
            paramStr = param.toString();
        }

        buildParamMap(param);
    }

    /**
     * If super.clone throws, the exception is printed and a freshly built default TiltShiftCircle
     * is returned instead, so callers get an object rather than the exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        TiltShiftCircle result = null;
        try {
            result = (TiltShiftCircle)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (null != result){
            return result;
        } else {
            return new TiltShiftCircle();
        }
    }

    /**
     * Returns null unless type is "NewTiltShift" and key is "TiltShiftCircle"; otherwise it builds
     * the new Param and assigns it only to the clone.
     */
    public static Effect Convert2OriginalTiltShift(TiltShift newTiltShift) {
        // 判断类型
        if (!"NewTiltShift".equals(newTiltShift.type)) {
            return null;
        }

        // 判断KEY
        if (!"TiltShiftCircle".equals(newTiltShift.key)) {
            return null;
        }

        // 需要clone
        TiltShift originalTiltShift;
        try {
            // A failed clone is logged and reported as null, the same result as a rejected input.
            originalTiltShift = (TiltShift) newTiltShift.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            GLogger.e(TAG, "Clone effect object fail!");
            return null;
        }

        // 构建Param
        Param param = new Param();
        // 首先转换光斑类型和模糊强度
        List<ParamItem> paramItemList = newTiltShift.param.getParamItemList("ParamFloatItem");
        // There is no break here, so every matching float item under "NewBokehTiltShiftCircle"
        // adds one new item; if neither key is present, the result has no strength or bokeh item.
        for (int i = 0; i < paramItemList.size(); i++) {
            ParamFloatItem paramItem = (ParamFloatItem) paramItemList.get(i);
            if ("bokehType".equals(paramItem.key)
                    && "NewBokehTiltShiftCircle".equals(paramItem.effectKey)) {
                // 光斑类型
                ParamFloatItem bokehItem = getDefaultBokehItem();
                bokehItem.value = paramItem.value;

                param.addParamItem(bokehItem);
            } else if ("maxBlur".equals(paramItem.key)
                    && "NewBokehTiltShiftCircle".equals(paramItem.effectKey)) {
                // 模糊强度
                ParamFloatItem strongItem = getDefaultStrongItem();
                // 归一化
                float tempStep = Math.max(paramItem.max - paramItem.min, 1.0f);
                // Strength is rescaled against the source range, with the divisor kept at 1 or
                // above. For example, min 0, max 10 and value 5 give 5 * 1.2 / 10 = 0.6; a range
                // of 0.5 gives divisor 1, so value 0.4 becomes 0.48.
                strongItem.value = paramItem.value * 1.2f / tempStep;

                // 特效中要加入的参数项
                param.addParamItem(strongItem); // 模糊强度
            }
        }

        // 从NewTiltShift中构造原始模糊参数
        boolean isNoneBokeh = false;
        // Because of the break, only the first circle vector with exactly four values is imported;
        // vectors of other lengths are skipped, and if none qualifies the default blur and single
        // items are added below.
        List<ParamItem> paramVecList = newTiltShift.param.getParamItemList("ParamVecItem");
        for (int i = 0; i < paramVecList.size(); i++) {
            ParamVecItem paramItem = (ParamVecItem) paramVecList.get(i);
            if ("tiltShiftCircleParam".equals(paramItem.key)
                    && "NewBokehTiltShiftCircle".equals(paramItem.effectKey)) {
                float[] values = paramItem.getValues();
                if (values.length == 4){
                    isNoneBokeh = true;

                    ParamVecItem vecItem1 = getDefaultBlurItem();
                    vecItem1.setValues(values);

                    // 更新单图时的值
                    ParamVecItem vecItem2 = getDefaultSingleItem();
                    // The single item takes the imported values with the fourth component set to
                    // 0.05, so 0.4,0.6,0.2,0.3 becomes 0.4,0.6,0.2,0.05; this write happens on the
                    // same array after vecItem1.setValues.
                    values[3] = 0.05f;
                    vecItem2.setValues(values);

                    // 设置参数
                    param.addParamItem(vecItem1);
                    param.addParamItem(vecItem2);

                    break;
                }
            }
        }

        if (!isNoneBokeh) {
            param.addParamItem(getDefaultBlurItem());
            param.addParamItem(getDefaultSingleItem());
        }
        // 添加Mask
        param.addParamItem(getDefaultMaskItem());

        // 更新老的TiltShift参数
        originalTiltShift.param = param;
        // The clone is retyped, then its paramStr and map are refreshed from the new Param, so all
        // three agree; the command fields keep whatever the clone copied from the source.
        originalTiltShift.type = Type.TiltShift.name();
        originalTiltShift.paramStr = param.toString();
        originalTiltShift.buildParamMap(param);

        return originalTiltShift;
    }

}
