/*
 * Repeats the MixHelper helpers against the older mix packages and adds JSON templates for a
 * normal composite effect and for face and skin enhance effects. It also adds routines that write
 * face and skin strengths into a BeautyModelFacade. For each effect type, those routines build an
 * AdjustItem whose parameter mirrors the matching JSON float item. They create the facade entry
 * only when it is empty and then set the value, so the entry always exists before setEffectParams
 * runs. filterTypeForUI narrows effect packs to a fixed set of packKeys for display.
 */
package com.renbenix.edit.sdk.utils

import us.renbenix.old.mix.effects.model.entity.CompositeEffect
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack
import us.renbenix.old.mix.effects.model.entity.Effect
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem
import us.renbenix.old.mix.modules.beauty.BeautyCompositeAdapter
import us.renbenix.old.mix.modules.beauty.presenter.AdjustItem
import us.renbenix.old.mix.modules.beauty.presenter.BeautyModelFacade
import us.renbenix.old.mix.renderer.model.MakePhotoModel
import us.renbenix.pat360.basemodule.bean.CMAdjust

object MixHelperNew {

    const val EFFECT_NORMAL = "Effect=Normal"

    /**
     * The string template in parentKey is resolved at compile time, so both key and parentKey read
     * Effect=Normal. effectList holds one Sharpen effect whose sharpness item runs from 0 to 1 in
     * steps of 0.01, starting at 0.
     */
    const val EFFECT_NORMAL_JSON = "{\n" +
            "  \"author\": \"\",\n" +
            "  \"authorId\": \"\",\n" +
            "  \"color\": \"0x258a9d\",\n" +
            "  \"createTime\": 1536982598608,\n" +
            "  \"description\": \"\",\n" +
            "  \"icon\": \"ce_f72f659f2133eed1536982598608.jpg\",\n" +
            "  \"installation\": 0,\n" +
            "  \"isDefault\": 2,\n" +
            "  \"key\": \"Effect=Normal\",\n" +
            "  \"lastModifyTime\": 1536982598608,\n" +
            "  \"locale\": \"zh_CN\",\n" +
            "  \"mIsVisible\": false,\n" +
            "  \"name\": \"原图\",\n" +
            "  \"ownerId\": \"\",\n" +
            "  \"packKey\": \"none_effect\",\n" +
            "  \"typeKey\": \"Composite_Normal\",\n" +
            "  \"parentKey\": \"${EFFECT_NORMAL}\",\n" +
            "  \"version\": 3,\n" +
            "  \"effectList\": [{\n" +
            "  \"isRemoved\": false,\n" +
            "  \"key\": \"Sharpen\",\n" +
            "  \"name\": \"composite_sdk_sharpness\",\n" +
            "  \"packKey\": \"\",\n" +
            "  \"param\": {\n" +
            "    \"items\": {\n" +
            "      \"floatItems\": [\n" +
            "        {\n" +
            "          \"defaultValue\": 0.0,\n" +
            "          \"max\": 1.0,\n" +
            "          \"min\": 0.0,\n" +
            "          \"noEffectValue\": 0.0,\n" +
            "          \"step\": 0.01,\n" +
            "          \"value\": 0.0,\n" +
            "          \"effectKey\": \"FastSharpen_AutoFit\",\n" +
            "          \"icon\": \"\",\n" +
            "          \"key\": \"sharpness\",\n" +
            "          \"name\": \"\",\n" +
            "          \"type\": \"FloatItem\"\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  },\n" +
            "  \"type\": \"Sharpen\"\n" +
            "}]\n" +
            "}"

    /**
     * A single EnhanceFace effect whose Strong item runs from 0 to 100 in steps of 1, with
     * effectKey Portrait_Face_Full.
     */
    const val EFFECT_FACE = "{\n" +
            "  \"isRemoved\": false,\n" +
            "  \"key\": \"EnhanceFace\",\n" +
            "  \"name\": \"composite_sdk_face\",\n" +
            "  \"packKey\": \"\",\n" +
            "  \"param\": {\n" +
            "    \"items\": {\n" +
            "      \"floatItems\": [\n" +
            "        {\n" +
            "          \"defaultValue\": 0.0,\n" +
            "          \"max\": 100.0,\n" +
            "          \"min\": 0.0,\n" +
            "          \"noEffectValue\": 0.0,\n" +
            "          \"step\": 1.0,\n" +
            "          \"value\": 0.0,\n" +
            "          \"effectKey\": \"Portrait_Face_Full\",\n" +
            "          \"icon\": \"\",\n" +
            "          \"key\": \"Strong\",\n" +
            "          \"name\": \"\",\n" +
            "          \"type\": \"FloatItem\"\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  },\n" +
            "  \"type\": \"EnhanceFace\"\n" +
            "}"

    /**
     * A single EnhanceSkin effect whose Strong item runs from 0 to 1 in steps of 0.01, with
     * effectKey Portrait_Skin_Full.
     */
    const val EFFECT_SKIN = "{\n" +
            "  \"isRemoved\": false,\n" +
            "  \"key\": \"EnhanceSkin\",\n" +
            "  \"name\": \"composite_sdk_skin\",\n" +
            "  \"packKey\": \"\",\n" +
            "  \"param\": {\n" +
            "    \"items\": {\n" +
            "      \"floatItems\": [\n" +
            "        {\n" +
            "          \"defaultValue\": 0.0,\n" +
            "          \"max\": 1.0,\n" +
            "          \"min\": 0.0,\n" +
            "          \"noEffectValue\": 0.0,\n" +
            "          \"step\": 0.01,\n" +
            "          \"value\": 0.0,\n" +
            "          \"effectKey\": \"Portrait_Skin_Full\",\n" +
            "          \"icon\": \"\",\n" +
            "          \"key\": \"Strong\",\n" +
            "          \"name\": \"\",\n" +
            "          \"type\": \"FloatItem\"\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  },\n" +
            "  \"type\": \"EnhanceSkin\"\n" +
            "}"

    /**
     * Parses EFFECT_NORMAL_JSON on every call through CompositeEffect.loadFromJsonStr.
     */
    fun obtainNormalEffect(): CompositeEffect {
        val effect = CompositeEffect.loadFromJsonStr(EFFECT_NORMAL_JSON)
        return effect
    }

    /**
     * 点击滤镜 回调给外部使用
     */
    var mixFilterUsageListener: MixFilterUsageListener? = null

    /**
     * Returns the first EffectSecondBean whose key matches, in list order. It returns null for an
     * empty list or when nothing matches.
     */
    fun queryEffectBean(key: String, allEffect: MutableList<BeautyCompositeAdapter.ItemBean>): BeautyCompositeAdapter.EffectSecondBean? {
        val subAllEffectList: MutableList<BeautyCompositeAdapter.ItemBean> = mutableListOf<BeautyCompositeAdapter.ItemBean>()
        for (item in allEffect) {
            if (item is BeautyCompositeAdapter.EffectSecondBean) {
                if (item.key == key) {
                    subAllEffectList.add(item)
                }
            }
        }
        if (subAllEffectList.isNotEmpty()) {
            return subAllEffectList[0] as BeautyCompositeAdapter.EffectSecondBean?
        }
        return null
    }

    /**
     * Returns true only for equal lengths with every pair equal by equals, so two empty arrays are
     * the same.
     */
    fun isSame(old: Array<MakePhotoModel>, models: Array<MakePhotoModel>): Boolean {
        if (old.size != models.size) return false
        for (i in old.indices) {
            if (old[i] != models[i]) {
                return false
            }
        }
        return true
    }

    fun clickFilter(bean: BeautyCompositeAdapter.EffectSecondBean?) {
        // A null bean, null effect or unset listener results in a null name or no call.
        mixFilterUsageListener?.clickFilter(bean?.effect?.name)
    }

    interface MixFilterUsageListener {
        fun clickFilter(name: String?)
    }

    /**
     * 添加美肤美型，强度取自adjust，无adjust时为0
     */
    @JvmStatic
    fun addEnhanceFaceAndSkin(adjust: CMAdjust?, modelFacade: BeautyModelFacade) {

        // The key Strong and effectKey Portrait_Skin_Full match the float item in EFFECT_SKIN,
        // whose min, max and step are 0, 1 and 0.01.
        val item = AdjustItem().apply {
            effectType = Effect.Type.EnhanceSkin
            paramItem = ParamFloatItem("Strong", "Portrait_Skin_Full", 0.0f, 1.0f, 0.01f, 0.0f, 0f)
        }
        // The entry is created only when the facade reports it empty, so an existing skin entry is
        // reused rather than set up again.
        if (modelFacade.isEmptyEffectModelEntry(item.effectType)) {
            modelFacade.initEffectModelEntry(item.effectType, "EnhanceSkin")
        }
        // A null adjust or a missing strength writes 0. Otherwise the value is passed unchanged;
        // for example, enhanceSkin 0.4 is set as 0.4 on the 0 to 1 item.
        modelFacade.setEffectParams(item, adjust?.enhanceSkin ?: 0f)

        val item1 = AdjustItem().apply {
            effectType = Effect.Type.EnhanceFace
            // The face item uses the 0 to 100 range with step 1 from EFFECT_FACE. The value below
            // is passed without conversion between this range and the skin range.
            paramItem = ParamFloatItem("Strong", "Portrait_Face_Full", 0.0f, 100.0f, 1.0f, 0.0f, 0f)
        }
        if (modelFacade.isEmptyEffectModelEntry(item1.effectType)) {
            modelFacade.initEffectModelEntry(item1.effectType, "EnhanceFace")
        }
        modelFacade.setEffectParams(item1, adjust?.enhanceFace ?: 0f)
    }

    /**
     * 当强度值为0时，将Effect.Type.EnhanceFace和Effect.Type.EnhanceSkin的参数置为0
     */
    @JvmStatic
    fun removeEnhanceFaceAndSkin(adjust: CMAdjust?, modelFacade: BeautyModelFacade) {
        // Only an exact 0f matches here. A null adjust compares null with 0f and skips the block,
        // so this routine never touches the facade when adjust is null.
        if (adjust?.enhanceSkin == 0f) {
            val item = AdjustItem().apply {
                effectType = Effect.Type.EnhanceSkin
                paramItem = ParamFloatItem("Strong", "Portrait_Skin_Full", 0.0f, 1.0f, 0.01f, 0.0f, 0f)
            }
            if (modelFacade.isEmptyEffectModelEntry(item.effectType)) {
                modelFacade.initEffectModelEntry(item.effectType, "EnhanceSkin")
            }
            // Writes 0 into the skin entry instead of deleting it, initializing the entry first if
            // it is empty.
            modelFacade.setEffectParams(item, 0.0f)
        }
        // Checked independently of skin, so either strength can be zeroed alone.
        if (adjust?.enhanceFace == 0f) {
            val item1 = AdjustItem().apply {
                effectType = Effect.Type.EnhanceFace
                paramItem = ParamFloatItem("Strong", "Portrait_Face_Full", 0.0f, 100.0f, 1.0f, 0.0f, 0f)
            }
            if (modelFacade.isEmptyEffectModelEntry(item1.effectType)) {
                modelFacade.initEffectModelEntry(item1.effectType, "EnhanceFace")
            }
            modelFacade.setEffectParams(item1, 0.0f)
        }
    }

    @JvmStatic
    fun filterTypeForUI(list: MutableList<CompositeEffectPack>): MutableList<CompositeEffectPack> {
        // Returns a new list in input order. Packs with any other packKey, including null, are
        // dropped, and duplicates are kept. For example, mine, other and type_bw become mine and
        // type_bw, and the input list is left unchanged.
        val result = mutableListOf<CompositeEffectPack>();
        list.forEach {
            when (it.packKey) {
                "type_bw", "type_cm", "type_jp", "mine" -> {
                    result.add(it)
                }
            }
        }
        return result;
    }

}
