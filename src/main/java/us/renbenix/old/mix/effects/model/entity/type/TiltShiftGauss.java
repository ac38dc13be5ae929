/*
 * Defines the Gaussian-blur effect entity, whose Param holds one "sigma" strength item filed under
 * "DynamicGaussBlur". The constructor builds that Param, serializes it into paramStr and builds
 * the param map from it. buildParamByParamStr reloads Param from paramStr and adds nothing.
 * Convert2OriginalTiltShift clones a "NewTiltShift" Gauss effect and replaces the clone's Param
 * with one holding only the sigma item, either copied from the source or taken from the default.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.List;

import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;

/**
 * 特效实体：高斯模糊
 */
public class TiltShiftGauss extends TiltShift{
    private static final String TAG = TiltShiftGauss.class.getSimpleName();

    public static final String PARAM_KEY_GAUSS_STRONG_PARAM = "sigma";
    public static final String EFFECT_KEY_BLUR = "DynamicGaussBlur";

    /**
     * paramStr is produced from the finished Param before buildParamMap indexes it, so the string
     * and the map both describe the single strength item.
     */
    public TiltShiftGauss(){
        super();

        type = Type.TiltShift.name();
        key = "TiltShiftGauss";

        // 设置特效参数
        param = new Param();
        ParamFloatItem strongItem = getDefaultStrongItem(); strongItem.value = 1.0f;
        // 特效中要加入的参数项
        param.addParamItem(strongItem); // 模糊强度

        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Arguments go in the order value, max, min, default, delta: sigma ranges from 0.1 to 5.0,
     * with value and default both 1.0.
     */
    private static ParamFloatItem getDefaultStrongItem(){
        float value = 1.0f;
        float minValue = 0.1f, maxValue = 5.0f, defValue = 1.0f, deltaValue = 0.0f;
        return new ParamFloatItem(PARAM_KEY_GAUSS_STRONG_PARAM, EFFECT_KEY_BLUR,
                value, maxValue, minValue, defValue, deltaValue);
    }

    /**
     * When loading returns null, an empty Param is used, so the map ends up with no strength item;
     * no missing item is supplemented here.
     */
    @Override
    public void buildParamByParamStr() {
        param = Param.loadFromJsonStr(paramStr);
        if (null == param){
            param = new Param();
        }

        buildParamMap(param);
    }

    /**
     * If super.clone throws, the exception is printed and a default TiltShiftGauss is returned, so
     * callers never see the exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        TiltShiftGauss result = null;
        try {
            result = (TiltShiftGauss)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (null != result){
            return result;
        } else {
            return new TiltShiftGauss();
        }
    }

    /**
     * Returns null unless type is "NewTiltShift" and key is "TiltShiftGauss", or if cloning fails;
     * the new Param is assigned only to the clone.
     */
    public static Effect Convert2OriginalTiltShift(TiltShift newTiltShift) {

        // 判断类型
        if (!"NewTiltShift".equals(newTiltShift.type)) {
            return null;
        }

        // 判断KEY
        if (!"TiltShiftGauss".equals(newTiltShift.key)) {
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
        boolean isContain = false;
        // The sigma value is copied as is, without the normalization the circle and line
        // converters apply; the break keeps only the first match, and if nothing matches the
        // default 1.0 is used.
        List<ParamItem> strongList = newTiltShift.param.getParamItemList("ParamFloatItem");
        for (int i = 0; i < strongList.size(); i++) {
            ParamFloatItem paramItem = (ParamFloatItem) strongList.get(i);
            if ("sigma".equals(paramItem.key)
                    && "DynamicGaussBlur".equals(paramItem.effectKey)) {
                ParamFloatItem strongItem = getDefaultStrongItem();
                strongItem.value = paramItem.value;

                param.addParamItem(strongItem);
                isContain = true;
                break;
            }
        }

        if (!isContain) {
            param.addParamItem(getDefaultStrongItem());
        }

        // 更新老的TiltShift参数
        originalTiltShift.param = param;
        // Retyping the clone, then refreshing paramStr and the map from the same Param, keeps all
        // three consistent.
        originalTiltShift.type = Type.TiltShift.name();
        originalTiltShift.paramStr = param.toString();
        originalTiltShift.buildParamMap(param);

        return originalTiltShift;
    }
}
