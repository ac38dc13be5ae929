/*
 * Holds beauty settings in two maps keyed by BeautyItemEnum: light items map to a plain Int, and
 * heavy items map to an IndexAndValueBean. The init block seeds each listed key with zero or a
 * fresh bean, so lookups on those keys find an entry rather than null. isBeautyEffectEmpty scans
 * both maps to decide whether any setting is active.
 */
package us.renbenix.patsdk.bean

import java.util.HashMap

import us.renbenix.patsdk.bean.beauty.BeautyItemEnum
import us.renbenix.patsdk.bean.beauty.IndexAndValueBean

class BeautyData {
    var type: String? = null
    /**
     * 轻美妆业务中的数据，用于 key-value
     */
    var lightAdjustValue: MutableMap<BeautyItemEnum, Int> = HashMap()
    /**
     * 重美妆业务中的数据，key: 类型 value: IndexAndValueBean : index,value
     */
    var heavyAdjustValue: MutableMap<BeautyItemEnum, IndexAndValueBean?> = HashMap()

    /**
     * Seeding happens only at construction, and the maps are public vars, so assigning a new map
     * drops these defaults.
     */
    init {
        lightAdjustValue.put(BeautyItemEnum.磨皮, 0)
        lightAdjustValue.put(BeautyItemEnum.瘦脸, 0)
        lightAdjustValue.put(BeautyItemEnum.黑眼圈, 0)
        lightAdjustValue.put(BeautyItemEnum.法令纹, 0)
        lightAdjustValue.put(BeautyItemEnum.鱼尾纹, 0)
        lightAdjustValue.put(BeautyItemEnum.白牙, 0)

        lightAdjustValue.put(BeautyItemEnum.大眼, 0)
        lightAdjustValue.put(BeautyItemEnum.杏眼, 0)
        lightAdjustValue.put(BeautyItemEnum.猫眼, 0)
        lightAdjustValue.put(BeautyItemEnum.亮眼, 0)
        lightAdjustValue.put(BeautyItemEnum.眼距, 0)

        lightAdjustValue.put(BeautyItemEnum.小脸, 0)
        lightAdjustValue.put(BeautyItemEnum.瘦脸, 0)
        lightAdjustValue.put(BeautyItemEnum.削脸, 0)
        lightAdjustValue.put(BeautyItemEnum.下巴, 0)
        lightAdjustValue.put(BeautyItemEnum.额头, 0)
        lightAdjustValue.put(BeautyItemEnum.鼻子, 0)
        lightAdjustValue.put(BeautyItemEnum.嘴巴, 0)

        lightAdjustValue.put(BeautyItemEnum.亮度, 0)
        lightAdjustValue.put(BeautyItemEnum.对比度, 0)
        lightAdjustValue.put(BeautyItemEnum.饱和度, 0)

        heavyAdjustValue.put(BeautyItemEnum.修容, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.肤色, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.腮红, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.眼线, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.睫毛, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.美瞳, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.眉毛, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.唇彩, IndexAndValueBean())
        heavyAdjustValue.put(BeautyItemEnum.眼影, IndexAndValueBean())

    }

    /**
     * True only if every light value is 0 or null and every heavy entry is null or has value 0;
     * the first nonzero entry found returns false. Example: everything zero except 大眼 at 30 gives
     * false.
     */
    val isBeautyEffectEmpty: Boolean
        get() {
            for (key in lightAdjustValue.keys) {
                val value = lightAdjustValue[key]
                if (value == null || value == 0) {
                    continue
                } else
                    return false
            }
            for (key in heavyAdjustValue.keys) {
                val value = heavyAdjustValue[key]
                if (value == null || value.value == 0) {
                    continue
                } else
                    return false
            }
            return true
        }

    /**
     * Map contents print through their own toString, so entry order follows HashMap iteration
     * rather than the order used in init.
     */
    override fun toString(): String {
        return "BeautyData{" +
                "type='" + type + '\''.toString() +
                ", lightAdjustValue=" + lightAdjustValue +
                ", heavyAdjustValue=" + heavyAdjustValue +
                '}'.toString()
    }
}
