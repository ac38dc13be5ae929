/*
 * Helpers for the save step: two plain data holders, a builder that turns saved MakePhotoModel
 * entries into a CompositeEffect while writing advanced parameter values back into effects held by
 * EffectDataManager, and a test of whether a new save matches what DoneCache recorded for the
 * photo last time. The test treats an empty crop string as the full-frame crop table on both
 * sides.
 */
package us.renbenix.mix.modules.saveshare;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.renbenix.mix.effects.data.EffectDataManager;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.mix.modules.beauty.presenter.CropController;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.mix.toolkit.utils.StringUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;

public class DoneUtils {
    public static class MakePhotoBean {
        public String orgPath;
        public String comparisonPath;
        public String effectPath;
        public boolean hasEffect;
    }

    public static class ShareFilterBean {
        public String orgPath;
        public String effectPath;
        public CompositeEffect effect;
        public String tag;
        public String name;
    }

    /**
     * 根据模型数组构建组合效果，并把高级参数的值写回EffectDataManager中的效果。
     */
    public static CompositeEffect getCompositeEffectAndUpdateEffectDataManager(MakePhotoModel[] outHelpArrays) {
        MakePhotoModel[] models = outHelpArrays;
        if (models == null) {
            // A null array becomes one null slot, which the loop skips, so the result is an empty
            // composite.
            models = new MakePhotoModel[1];
        }
        CompositeEffect compositeEffect = new CompositeEffect();

        for (MakePhotoModel m : models) {
            if (m == null) {
                continue;
            }
            String key = m.getEffect().key;
            // The looked-up effect is the manager's own instance, so values written below also
            // change what other users of EffectDataManager read.
            Effect target = EffectDataManager.getInstance().getEffect(key);
            // Only advanced effects get parameter write-back; other effects are added unchanged.
            if (target instanceof AdvanceBase) { // 高级设置需要
                Collection<MakePhotoModel.ParamsModel> values = m.getParamsMap().values();
                for (MakePhotoModel.ParamsModel pm : values) {
                    if (target.param == null || target.param.items == null) {
                        continue;
                    }

                    Collection<List<ParamItem>> itemValues = target.param.items.values();
                    for (List<ParamItem> list : itemValues) {

                        for (ParamItem item : list) {
                            // Every parameter item with a matching key, in any group, takes the
                            // model's value.
                            if (item.key.equals(pm.getKey())) {
                                // Vector items take the string as it is, while float items parse
                                // it, so a value that is not a number throws NumberFormatException
                                // and aborts the build.
                                if (item instanceof ParamVecItem) {
                                    ((ParamVecItem) item).value = pm.getValue();
                                } else if (item instanceof ParamFloatItem) {
                                    ((ParamFloatItem) item).value = Float.parseFloat(pm.getValue());
                                }
                            }
                        }
                    }
                }
            }

            // The effect is added whether or not it is advanced, in the order of the model array.
            compositeEffect.addEffect(target);
        }
        // Guarantees callers a non-null effect list even when nothing was added.
        if (compositeEffect.effectList == null) {

            compositeEffect.effectList = new ArrayList<Effect>();
        }
        return compositeEffect;
    }

    /**
     * True when the effects, crop and correction match those DoneCache holds for the photo last
     * saved.
     */
    public static boolean comparisonPhotoLastTimeSaveEffect(
            MakePhotoModel[] effect, String crop, String correction) {
        MakePhotoModel[] makePhotoModels = DoneCache.photoInstance().getMakePhotoModelArray();
        if (makePhotoModels == null) {
            // With no cached models, an array of nulls sized to the number of effect types stands
            // in for the last save.
            makePhotoModels = new MakePhotoModel[Effect.Type.values().length];
        }

        String effectCrop = (DoneCache.photoInstance().getCrop());
        String effectCorrection = (DoneCache.photoInstance().getCorrection());
        if (TextUtils.isEmpty(effectCrop)) {
            // An empty crop on either side becomes the string of the full-frame table (0, 0, 1, 1,
            // 1), so an empty crop and an explicit full-frame crop compare equal.
            effectCrop = CropController.getCropTableStringExcludingAspect(new CropTable(0f, 0f, 1f, 1f, 1f));
        }
        if (TextUtils.isEmpty(crop)) {
            crop = CropController.getCropTableStringExcludingAspect(new CropTable(0f, 0f, 1f, 1f, 1f));
        }
        // All three must match: the effect models, then the crop strings, then the correction
        // strings.
        return !ToolUtils.isDifferentComposite(effect, makePhotoModels) &&
                effectCrop.equals(crop) && StringUtils.equals(effectCorrection, correction);
    }
}
