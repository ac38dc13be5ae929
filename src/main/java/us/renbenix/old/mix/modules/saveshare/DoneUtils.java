/*
 * Helpers for the save and share flow. One helper rebuilds a CompositeEffect from saved
 * MakePhotoModel entries and writes each entry's stored parameter values onto the effect objects
 * held by EffectDataManager. The other checks whether the current effects, crop and correction
 * match what DoneCache.photoInstance() last recorded, so the caller can tell whether anything
 * changed since that save.
 */
package us.renbenix.old.mix.modules.saveshare;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.renbenix.old.mix.effects.data.EffectDataManager;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.beauty.presenter.CropController;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.StringUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

public class DoneUtils {

    /**
     * Each non-null model's effect is looked up by key, and that same manager object is changed
     * and added, so the restored values stay on it after the call. A null array becomes one null
     * slot, which the loop skips, and the result is an empty composite.
     */
    public static CompositeEffect getCompositeEffectAndUpdateEffectDataManager(MakePhotoModel[] makePhotoModelArray) {
        if (makePhotoModelArray == null) {
            makePhotoModelArray = new MakePhotoModel[1];
        }
        CompositeEffect compositeEffect = new CompositeEffect();
        for (MakePhotoModel makePhotoModel : makePhotoModelArray) {
            if (makePhotoModel != null) {
                String key = makePhotoModel.getEffect().key;
                Effect effect = EffectDataManager.getInstance().getEffect(key);

                // 将保存的参数值写回效果的参数项
                if (effect instanceof AdvanceBase) {
                    // For each saved key, every item in every parameter group is scanned, and each
                    // item whose key matches receives the saved value.
                    Collection<MakePhotoModel.ParamsModel> paramsModelCollection = makePhotoModel.getParamsMap().values();
                    for (MakePhotoModel.ParamsModel paramsModel : paramsModelCollection) {
                        if (effect.param != null && effect.param.items != null) {
                            Collection<List<ParamItem>> itemsCollection = effect.param.items.values();
                            for (List<ParamItem> paramItemList : itemsCollection) {
                                for (ParamItem paramItem : paramItemList) {
                                    if (paramItem.key.equals(paramsModel.getKey())) {
                                        // Vector items take the saved string unchanged, while
                                        // float items parse it, so a non-numeric value throws
                                        // NumberFormatException. Items of other types are left as
                                        // they are.
                                        if (paramItem instanceof ParamVecItem) {
                                            ((ParamVecItem) paramItem).value = paramsModel.getValue();
                                        } else if (paramItem instanceof ParamFloatItem) {
                                            ((ParamFloatItem) paramItem).value = Float.parseFloat(paramsModel.getValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Effects that are not AdvanceBase are added without any parameter restore.
                compositeEffect.addEffect(effect);
            }
        }
        // Callers always get a non-null list, even when no effect was added.
        if (compositeEffect.effectList == null) {
            compositeEffect.effectList = new ArrayList<>();
        }
        return compositeEffect;
    }

    /**
     * Returns true only when the models, the crop and the correction all match the cached photo.
     */
    public static boolean comparisonPhotoLastTimeSaveEffect(MakePhotoModel[] makePhotoModels, String crop, String correction) {
        MakePhotoModel[] makePhotoModelArray = DoneCache.photoInstance().getMakePhotoModelArray();
        if (makePhotoModelArray == null) {
            // With nothing cached, the models are compared against an array with one null slot per
            // effect type.
            makePhotoModelArray = new MakePhotoModel[Effect.Type.values().length];
        }
        String lastTimeCrop = DoneCache.photoInstance().getCrop();
        String lastTimeCorrection = DoneCache.photoInstance().getCorrection();
        // An empty crop on either side is replaced by the string for CropTable(0, 0, 1, 1, 1), so
        // an empty crop and that default compare as equal.
        if (TextUtils.isEmpty(lastTimeCrop)) {
            lastTimeCrop = CropController.getCropTableStringExcludingAspect(new CropTable(0.0f, 0.0f, 1.0f, 1.0f, 1.0f));
        }
        if (TextUtils.isEmpty(crop)) {
            crop = CropController.getCropTableStringExcludingAspect(new CropTable(0.0f, 0.0f, 1.0f, 1.0f, 1.0f));
        }

        if (!ToolUtils.isDifferentComposite(makePhotoModels, makePhotoModelArray) && lastTimeCrop.equals(crop) && StringUtils.equals(lastTimeCorrection, correction)) {
            return true;
        } else {
            return false;
        }

    }

    public static class MakePhotoBean {
        //原图地址
        public String orgPath;
        //效果图地址
        public String effectPath;
        public String comparisonPath;
        //是否添加过效果
        public boolean hasEffect;
    }

    public static class ShareFilterBean {
        //原图地址
        public String orgPath;
        //合成的效果项
        public CompositeEffect effect;
        //合成效果后的图
        public String effectPath;
        //标签
        public String tag;
        //滤镜名字
        public String name;
    }
}
