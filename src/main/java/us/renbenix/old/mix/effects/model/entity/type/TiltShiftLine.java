/*
 * Defines the linear tilt-shift effect entity. Its geometry is split across two vector keys, a
 * two-value Param1 and a three-value Param2, and each key is repeated under the blur, single-image
 * and mask effect keys, alongside a strength item and a bokeh item. The constructor builds these
 * eight items, serializes them into paramStr and builds the param map. buildParamByParamStr
 * reloads Param from paramStr and appends a default bokeh item when one is missing.
 * Convert2OriginalTiltShift clones a "NewTiltShift" line effect, imports strength, bokeh and the
 * two vectors, fills any missing vector with defaults, and always adds default masks.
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
 * 特效实体：线性模糊
 */
public class TiltShiftLine extends TiltShift{
    private static final String TAG = TiltShiftLine.class.getSimpleName();

    /**
     * Both vector keys are reused under three effect keys, so items are identified only by the key
     * and effect key together.
     */
    public static final String PARAM_KEY_LINE_PARAM1 = "tiltShiftLineParam1";
    public static final String PARAM_KEY_LINE_PARAM2 = "tiltShiftLineParam2";
    public static final String EFFECT_KEY_BLUR = "TiltShiftLine_BBlur";

    public static final String PARAM_KEY_LINE_STRONG_PARAM = "Strong";

    public static final String PARAM_KEY_LINE_BOKEH_PARAM = "bokehType";
    public static final String EFFECT_KEY_SINGLE = "TiltShiftLine_Single";
    public static final String EFFECT_KEY_MASK = "TiltShiftLine_Mask";

    /**
     * Items are added in the order: two blur vectors, two single vectors, two mask vectors,
     * strength, bokeh. paramStr is serialized from the finished Param before buildParamMap indexes
     * it.
     */
    public TiltShiftLine(){
        super();

        type = Type.TiltShift.name();
        key = "TiltShiftLine";
        gpuCmdStr = String.copyValueOf(("TiltShiftLine_Fast;guassFrame=<PyramidLevel>2</PyramidLevel>" +
                "<StandLength>400</StandLength><StandAmount>5</StandAmount>;" +
                "tiltShiftLineParam1=0.5,0.5;tiltShiftLineParam2=0.0,0.1,0.2").toCharArray());
        maskCmd = "TiltShiftLine_Mask";
        blurCmd = "TiltShiftLine_BBlur_Shape";
        noBokehBlurCmd = "TiltShiftLine_BBlur";
        singleCmd = "TiltShiftLine_Single";

        // 设置特效参数
        param = new Param();
        ParamVecItem vecItem1 = getDefaultBlurItem1();
        ParamVecItem vecItem2 = getDefaultBlurItem2();
        ParamVecItem vecItem3 = getDefaultSingleItem1(); // 单图时清晰区域
        ParamVecItem vecItem4 = getDefaultSingleItem2();
        ParamVecItem vecItem5 = getDefaultMaskItem1(); // Mask
        ParamVecItem vecItem6 = getDefaultMaskItem2();
        ParamFloatItem strongItem = getDefaultStrongItem(); strongItem.value = 0.3f;
        ParamFloatItem bokehItem = getDefaultBokehItem();

        // 特效中要加入的参数项
        param.addParamItem(vecItem1); // 直线
        param.addParamItem(vecItem2); // 模糊
        param.addParamItem(vecItem3); // 单图时清晰区域
        param.addParamItem(vecItem4);
        param.addParamItem(vecItem5); // Mask
        param.addParamItem(vecItem6);
        param.addParamItem(strongItem);
        param.addParamItem(bokehItem);

        paramStr = param.toString();
        buildParamMap(param);
    }

    // 模糊第一个参数，是直线
    private static ParamVecItem getDefaultBlurItem1(){
        String value = "0.5,0.5";
        return new ParamVecItem(PARAM_KEY_LINE_PARAM1, EFFECT_KEY_BLUR, value, value);
    }

    // 模糊第二个参数，是线对称线
    private static ParamVecItem getDefaultBlurItem2(){
        String value = "0.0,0.15,0.35";
        return new ParamVecItem(PARAM_KEY_LINE_PARAM2, EFFECT_KEY_BLUR, value, value);
    }

    private static ParamVecItem getDefaultSingleItem1(){
        String value = "0.5,0.5";
        return new ParamVecItem(PARAM_KEY_LINE_PARAM1, EFFECT_KEY_SINGLE, value, value);
    }

    /**
     * Differs from the blur Param2 default only in the third value, 0.05 instead of 0.35; the
     * converter forces the same 0.05 when it imports Param2.
     */
    private static ParamVecItem getDefaultSingleItem2(){
        String value = "0.0,0.15,0.05";
        return new ParamVecItem(PARAM_KEY_LINE_PARAM2, EFFECT_KEY_SINGLE, value, value);
    }

    /**
     * The mask defaults equal the blur defaults; the converter adds them as defaults rather than
     * importing them.
     */
    private static ParamVecItem getDefaultMaskItem1(){
        String value = "0.5,0.5";
        return new ParamVecItem(PARAM_KEY_LINE_PARAM1, EFFECT_KEY_MASK, value, value);
    }

    private static ParamVecItem getDefaultMaskItem2(){
        String value = "0.0,0.15,0.35";
        return new ParamVecItem(PARAM_KEY_LINE_PARAM2, EFFECT_KEY_MASK, value, value);
    }

    /**
     * 模糊强度
     * @return
     */
    private static ParamFloatItem getDefaultStrongItem(){
        float value = 0.3f;
        float minValue = 0.1f, maxValue = 1.5f, defValue = 1f, deltaValue = 0.0f;
        return new ParamFloatItem(PARAM_KEY_LINE_STRONG_PARAM, EFFECT_KEY_BLUR,
                value, maxValue, minValue, defValue, deltaValue);
    }

    /**
     * 光斑类型
     * @return
     */
    private static ParamFloatItem getDefaultBokehItem(){
        float value = 0.0f;
        float minValue = 1.0f, maxValue = 5.0f, defValue = 0.0f, deltaValue = 0.0f;
        return new ParamFloatItem(PARAM_KEY_LINE_BOKEH_PARAM, EFFECT_KEY_BLUR,
                value, maxValue, minValue, defValue, deltaValue);
    }


    @Override
    public void buildParamByParamStr() {
        // When loadFromJsonStr returns null, an empty Param is used so that the bokeh check and
        // buildParamMap still get an object.
        param = Param.loadFromJsonStr(paramStr);
        if (null == param){
            param = new Param();
        }

        // 补充缺少的光斑参数项
        List<ParamItem> paramItemList = param.getParamItemList("ParamFloatItem");
        // Matching requires both bokehType and TiltShiftLine_BBlur. When the item is missing, a
        // default is appended and paramStr is rewritten; otherwise the loaded string is kept
        // unchanged.
        boolean isExist = false;
        for (ParamItem paramItem : paramItemList) {
            if (PARAM_KEY_LINE_BOKEH_PARAM.equals(paramItem.key)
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
     * If super.clone throws, the exception is printed and a freshly built default TiltShiftLine is
     * returned instead.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        TiltShiftLine result = null;
        try {
            result = (TiltShiftLine)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (null != result){
            return result;
        } else {
            return new TiltShiftLine();
        }
    }

    /**
     * Returns null unless type is "NewTiltShift" and key is "TiltShiftLine", or if cloning fails;
     * the rebuilt Param is assigned only to the clone.
     */
    public static Effect Convert2OriginalTiltShift(TiltShift newTiltShift) {
        // 判断类型
        if (!"NewTiltShift".equals(newTiltShift.type)) {
            return null;
        }

        // 判断KEY
        if (!"TiltShiftLine".equals(newTiltShift.key)) {
            return null;
        }

        // 需要clone
        TiltShift originalTiltShift;
        try {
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
        // There is no break, so every matching float item under "NewBokehTiltShiftLine" adds one
        // item; a source without either key yields no strength or bokeh item.
        for (int i = 0; i < paramItemList.size(); i++) {
            ParamFloatItem paramItem = (ParamFloatItem) paramItemList.get(i);
            if ("bokehType".equals(paramItem.key)
                    && "NewBokehTiltShiftLine".equals(paramItem.effectKey)) {
                // 光斑类型
                ParamFloatItem bokehItem = getDefaultBokehItem();
                bokehItem.value = paramItem.value;

                param.addParamItem(bokehItem);
            } else if ("maxBlur".equals(paramItem.key)
                    && "NewBokehTiltShiftLine".equals(paramItem.effectKey)) {
                // 模糊强度
                ParamFloatItem strongItem = getDefaultStrongItem();
                // 归一化
                float tempStep = Math.max(paramItem.max - paramItem.min, 1.0f);
                // Rescales against the source range, with the divisor at least 1: min 1, max 5 and
                // value 2 give 2 * 1.2 / 4 = 0.6.
                strongItem.value = paramItem.value * 1.2f / tempStep;

                // 特效中要加入的参数项
                param.addParamItem(strongItem); // 模糊强度
            }
        }

        // 从NewTiltShift中构造原始模糊参数
        boolean isTiltShiftLineParam1 = false;
        boolean isTiltShiftLineParam2 = false;

        List<ParamItem> paramVecList = newTiltShift.param.getParamItemList("ParamVecItem");
        for (int i = 0; i < paramVecList.size(); i++) {
            ParamVecItem paramItem = (ParamVecItem) paramVecList.get(i);
            if ("tiltShiftLineParam1".equals(paramItem.key)
                    && "NewBokehTiltShiftLine".equals(paramItem.effectKey)) {
                // 直线
                if (!isTiltShiftLineParam1) {
                    float[] values = paramItem.getValues();
                    // A Param1 item is imported only if it has exactly two values, and it feeds
                    // both the blur and single items; an item of another length is skipped, and a
                    // later one may still qualify.
                    if (values.length == 2) {
                        isTiltShiftLineParam1 = true;

                        ParamVecItem vecItem1 = getDefaultBlurItem1();
                        vecItem1.setValues(values);

                        ParamVecItem vecItem2 = getDefaultSingleItem1();
                        vecItem2.setValues(values);

                        param.addParamItem(vecItem1);
                        param.addParamItem(vecItem2);
                    }
                }
            } else if ("tiltShiftLineParam2".equals(paramItem.key)
                    && "NewBokehTiltShiftLine".equals(paramItem.effectKey)) {
                // 导入模糊方向和范围
                if (!isTiltShiftLineParam2){
                    float[] values = paramItem.getValues();
                    // A Param2 item needs exactly three values; any other length is skipped,
                    // leaving the flag unset so a later item or the default can take its place.
                    if (values.length == 3){
                        isTiltShiftLineParam2 = true;

                        ParamVecItem vecItem1 = getDefaultBlurItem2();
                        vecItem1.setValues(values);

                        // 更新单图时的值
                        ParamVecItem vecItem2 = getDefaultSingleItem2();
                        // The single item gets the imported values with the third set to 0.05, so
                        // 0.3,0.2,0.4 becomes 0.3,0.2,0.05.
                        values[2] = 0.05f;
                        vecItem2.setValues(values);

                        // 设置参数
                        param.addParamItem(vecItem1);
                        param.addParamItem(vecItem2);
                    }
                }
            }
        }

        // 如果缺少这两个参数，就补齐
        if (!isTiltShiftLineParam1) {
            param.addParamItem(getDefaultBlurItem1());
            param.addParamItem(getDefaultSingleItem1());
        }

        if (!isTiltShiftLineParam2){
            param.addParamItem(getDefaultBlurItem2());
            param.addParamItem(getDefaultSingleItem2());
        }


        // 添加两个Mask
        param.addParamItem(getDefaultMaskItem1());
        // Both mask items are defaults; no mask values are read from the source effect.
        param.addParamItem(getDefaultMaskItem2());

        // 更新老的TiltShift参数
        originalTiltShift.param = param;
        // The clone is retyped, then paramStr and the map are rebuilt from the same Param, so all
        // three agree before the clone is returned.
        originalTiltShift.type = Type.TiltShift.name();
        originalTiltShift.paramStr = param.toString();
        originalTiltShift.buildParamMap(param);

        return originalTiltShift;
    }
}
