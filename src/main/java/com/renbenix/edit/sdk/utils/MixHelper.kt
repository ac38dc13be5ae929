/*
 * Holds a JSON template string and an effect key constant, and provides small helpers for the
 * beauty composite adapter. The helpers find the first second-level effect bean with a given key,
 * compare two MakePhotoModel arrays element by element, and forward filter clicks to one listener
 * stored on this object. clickFilter does nothing until a caller assigns mixFilterUsageListener.
 */
package com.renbenix.edit.sdk.utils

import us.renbenix.mix.modules.beauty.BeautyCompositeAdapter
import us.renbenix.mix.renderer.model.MakePhotoModel

object MixHelper {

    /**
     * Compile-time JSON text for a composite effect entry with packKey mineTemp and typeKey
     * Composite_Default, and no effectList.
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
            "  \"key\": \"effect=normal00\",\n" +
            "  \"lastModifyTime\": 1536982598608,\n" +
            "  \"locale\": \"zh_CN\",\n" +
            "  \"mIsVisible\": false,\n" +
            "  \"name\": \"原图\",\n" +
            "  \"ownerId\": \"\",\n" +
            "  \"packKey\": \"mineTemp\",\n" +
            "  \"typeKey\": \"Composite_Default\",\n" +
            "  \"version\": 3\n" +
            "}"

    const val EFFECT_NORMAL = "Effect=Normal"

    /**
     * 点击滤镜 回调给外部使用
     */
    var mixFilterUsageListener: MixFilterUsageListener? = null

    /**
     * Keeps only EffectSecondBean items whose key equals key, in list order, and returns the
     * first. For example, [ItemBean, Second(a), Second(b), Second(a)] with key "a" returns the
     * Second(a) at index 1. An empty list or no match returns null.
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
     * Arrays of different lengths are unequal at once. Otherwise each pair is compared with
     * equals, and the first mismatch returns false. Two empty arrays return true.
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
        // A null bean or a bean with no effect passes a null name, and a null listener skips the
        // call.
        mixFilterUsageListener?.clickFilter(bean?.effect?.name)
    }

    interface MixFilterUsageListener {
        fun clickFilter(name: String?)
    }

}
