/*
 * Holds beauty settings without producing any render output: one integer per light item, an
 * index-and-value pair per makeup item, and one skin value. The setters change state in place and
 * return this, so calls can be chained. isBeautyEffectEmpty reads both maps to tell whether any
 * setting is active. The getters use getValue, so they depend on init having seeded each item.
 */
package us.renbenix.patsdk.bean.beauty

import us.renbenix.patsdk.bean.BaseEffect
import us.renbenix.patsdk.bean.EffectTexture
import us.renbenix.patsdk.utils.SkinRateUtils

class BeautyEffect : BaseEffect() {
    private val lightAdjustValue = mutableMapOf<BeautyItemEnum, Int>() //美肤，将所有的美肤制作为map
    private val heavyAdjustValue = mutableMapOf<BeautyItemEnum, IndexAndValueBean>() //重妆将item设置为索引部列表

    private var skin = 0 //美肤参数

    /**
     * Each light item is seeded with 0 and each makeup item with a default IndexAndValueBean, so
     * the getters find these keys without throwing.
     */
    init {
        //初始化
        lightAdjustValue[BeautyItemEnum.磨皮] = 0
        lightAdjustValue[BeautyItemEnum.瘦脸] = 0
        lightAdjustValue[BeautyItemEnum.黑眼圈] = 0
        lightAdjustValue[BeautyItemEnum.法令纹] = 0
        lightAdjustValue[BeautyItemEnum.鱼尾纹] = 0
        lightAdjustValue[BeautyItemEnum.白牙] = 0
        lightAdjustValue[BeautyItemEnum.大眼] = 0
        lightAdjustValue[BeautyItemEnum.杏眼] = 0
        lightAdjustValue[BeautyItemEnum.猫眼] = 0
        lightAdjustValue[BeautyItemEnum.亮眼] = 0
        lightAdjustValue[BeautyItemEnum.眼距] = 0
        lightAdjustValue[BeautyItemEnum.小脸] = 0
        lightAdjustValue[BeautyItemEnum.瘦脸] = 0
        lightAdjustValue[BeautyItemEnum.削脸] = 0
        lightAdjustValue[BeautyItemEnum.下巴] = 0
        lightAdjustValue[BeautyItemEnum.额头] = 0
        lightAdjustValue[BeautyItemEnum.鼻子] = 0
        lightAdjustValue[BeautyItemEnum.嘴巴] = 0
        lightAdjustValue[BeautyItemEnum.亮度] = 0
        lightAdjustValue[BeautyItemEnum.对比度] = 0
        lightAdjustValue[BeautyItemEnum.饱和度] = 0
        heavyAdjustValue[BeautyItemEnum.修容] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.肤色] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.腮红] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.眼线] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.睫毛] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.美瞳] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.眉毛] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.唇彩] = IndexAndValueBean()
        heavyAdjustValue[BeautyItemEnum.眼影] = IndexAndValueBean()
    }

    /**
     * Both overrides return null, so this class builds no command and supplies no textures.
     */
    override fun prepareCmd(): String? {
        return null
    }

    override fun prepareTextures(): ArrayList<EffectTexture>? {
        return null
    }

    /**
     * Returns false at the first nonzero light value or nonzero makeup value. The makeup index is
     * never checked, so an item with index 3 and value 0 still counts as empty.
     */
    fun isBeautyEffectEmpty(): Boolean {
        lightAdjustValue.keys.forEach {
            val value = lightAdjustValue[it]
            if (value != null && value != 0) {
                return false
            }
        }
        heavyAdjustValue.keys.forEach {
            val valueAndIndex = heavyAdjustValue[it]
            if (valueAndIndex != null && valueAndIndex.value != 0) {
                return false
            }
        }
        return true
    }

    /**
     * Any enum is accepted, makeup items included; a key written here lands in the light map and
     * is then checked by isBeautyEffectEmpty.
     */
    fun setBeautyParam(beautyItemEnum: BeautyItemEnum, value: Int): BeautyEffect {
        lightAdjustValue[beautyItemEnum] = value
        return this
    }

    /**
     * Replaces the whole pair rather than updating index or value alone.
     */
    fun setMakeUpParam(beautyItemEnum: BeautyItemEnum, value: Int, index: Int): BeautyEffect {
        heavyAdjustValue[beautyItemEnum] = IndexAndValueBean(index, value)
        return this
    }

    /**
     * getValue throws NoSuchElementException for an item that was neither seeded in init nor set.
     */
    fun getBeautyParamValue(beautyItemEnum: BeautyItemEnum) = lightAdjustValue.getValue(beautyItemEnum)

    /**
     * The pair is ordered (index, value), the reverse of the setter's (value, index) argument
     * order.
     */
    fun getMakeUpParam(beautyItemEnum: BeautyItemEnum): Pair<Int, Int> {
        heavyAdjustValue.getValue(beautyItemEnum).let {
            return Pair(it.index, it.value)
        }
    }

    fun setSkinParam(value: Int): BeautyEffect {
        this.skin = value
        return this
    }

    /**
     * skin is 0 until setSkinParam is called. The rate comes from SkinRateUtils with its default
     * parameter and is multiplied by 100.
     */
    fun getSkinParam() = SkinRateUtils.calculateSkinRate(SkinRateUtils.DEFAULT_SKINPARAM, skin) * 100
}
