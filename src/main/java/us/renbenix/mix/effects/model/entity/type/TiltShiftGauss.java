/*
 * Models a Gaussian tilt-shift blur whose Param holds one float item, sigma, under the
 * DynamicGaussBlur effect key. The constructor creates that item with value 1.0, serializes it to
 * paramStr and builds the param map. Convert2OriginalTiltShift clones an effect typed
 * "NewTiltShift" with this key, copies its sigma value when one is found or uses the default
 * otherwise, and retypes the clone as TiltShift. buildParamByParamStr only reparses paramStr and
 * adds no missing items.
 */
package us.renbenix.mix.effects.model.entity.type;

import java.util.List;

import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;

import logging.Logger2;

public class TiltShiftGauss extends TiltShift {

    private static final String TAG = TiltShiftGauss.class.getSimpleName();

    public static final String EFFECT_KEY_BLUR = "DynamicGaussBlur";

    public static final String PARAM_KEY_GAUSS_STRONG_PARAM = "sigma";

    public TiltShiftGauss() {
        super();
        this.type = Type.TiltShift.name();
        this.key = TiltShiftGauss.class.getSimpleName();
        param = new Param();
        ParamFloatItem strongPItem = getDefaultStrongItem();
        // Sets value 1.0 explicitly, whatever the factory item held.
        strongPItem.value = 1.0f;
        param.addParamItem(strongPItem);

        paramStr = param.toString();

        buildParamMap(param);
    }

    private static ParamFloatItem getDefaultStrongItem() {
        // Returns a new item on every call, so copying a value into it changes no shared state.
        return new ParamFloatItem(PARAM_KEY_GAUSS_STRONG_PARAM, EFFECT_KEY_BLUR, 1.0f, 5.0f, 0.1f, 1.0f, 0.0f);
    }

    /**
     * Returns null for a type other than "NewTiltShift", for a key other than TiltShiftGauss, or
     * when cloning fails; newEffect.param must be non-null.
     */
    public static Effect Convert2OriginalTiltShift(TiltShift newEffect) {
        if (!"NewTiltShift".equals(newEffect.type)) {
            return null;
        }
        if (!TiltShiftGauss.class.getSimpleName().equals(newEffect.key)) {
            return null;
        }
        TiltShift newTiltShift;
        try {
            newTiltShift = (TiltShift) newEffect.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Logger2.error(TAG, "Clone effect object fail!");
            return null;
        }
        Param param = new Param();
        List<ParamItem> pList = newEffect.param.getParamItemList(ParamFloatItem.class.getSimpleName());
        boolean bFound = false;
        for (int i = 0; i < pList.size(); i++) {
            ParamFloatItem floatItem = (ParamFloatItem) pList.get(i);

            // Both the sigma key and the DynamicGaussBlur effect key must match; the first match
            // wins because of the break.
            if (PARAM_KEY_GAUSS_STRONG_PARAM.equals(floatItem.key)
                    && TiltShiftGauss.EFFECT_KEY_BLUR.equals(floatItem.effectKey)) {
                bFound = true;
                ParamFloatItem strongPItem = getDefaultStrongItem();
                strongPItem.value = floatItem.value;
                param.addParamItem(strongPItem);
                break;
            }

        }

        // Without a match, the item keeps whatever value the factory constructor gives it; the 1.0
        // set in the constructor is not applied here.
        if (!bFound) {
            ParamFloatItem strongPItem = getDefaultStrongItem();
            param.addParamItem(strongPItem);
        }
        newTiltShift.param = param;
        // The clone is retyped and its paramStr and map are rebuilt so they describe the new
        // Param.
        newTiltShift.type = Type.TiltShift.name();
        newTiltShift.paramStr = param.toString();
        newTiltShift.buildParamMap(param);

        return newTiltShift;
    }

    @Override
    public void buildParamByParamStr() {
        // 首先是先解析，如果解析出来出现异常，重新创建一个
        param = Param.loadFromJsonStr(paramStr);
        // A failed parse leaves an empty Param with no sigma item, since nothing here restores
        // defaults.
        if (param == null) {
            param = new Param();
        }

        buildParamMap(param);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A failed super.clone is printed and replaced by a default TiltShiftGauss.
        TiltShiftGauss effect = null;
        try {
            effect = (TiltShiftGauss) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (effect != null) {
            return effect;
        }
        return new TiltShiftGauss();
    }

}
