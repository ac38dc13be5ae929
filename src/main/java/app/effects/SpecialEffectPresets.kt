/*
 * Builds the fixed catalogues of special-effect presets that the SDK's PGSpecialEffect type
 * describes: a blur group headed by a "no effect" entry, and a double-exposure group of blend
 * styles. Each preset pairs a key string, a drawable, a display label and a list of PGImageParam
 * entries, each made of a ParamInfo label and a typed parameter. After a list is built, ids are
 * written into each preset by position: the blur group gets 10001 upward and the double-exposure
 * group 20001 upward, so the two ranges stay apart. The single shared instance keeps the blur list
 * once it has been built, while the double-exposure list is rebuilt on every call.
 */
package app.effects

import us.renbenix.pat360.domain.fliter.R
import us.renbenix.sdk.image.params.BoolParam
import us.renbenix.sdk.image.params.PGCenterPoint
import us.renbenix.sdk.image.params.PGImageParam
import us.renbenix.sdk.image.params.PGTransform
import us.renbenix.sdk.image.params.ParamInfo
import us.renbenix.sdk.image.params.RangeParamInt
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect

/**
 * 特效预设工厂。
 */
class SpecialEffectPresets private constructor() {

    /**
     * Built by buildBlurEffects on first access and kept for the life of the instance. Kotlin's
     * default lazy is synchronized, so concurrent first reads still build the list only once. It
     * holds five presets in a fixed order, none, background_shadow, motion_blur, rotate_blur and
     * radial_blur, with ids 10001 to 10005. Code that looks presets up by position or id depends
     * on that order.
     */
    val effects: List<PGSpecialEffect> by lazy { buildBlurEffects() }

    /**
     * Also used as the first entry of the blur list, so "no effect" always sits at index 0 there.
     */
    fun noneEffect(): PGSpecialEffect {
        // Each call creates a new object with id 0 and an empty parameter list. Only the copy
        // placed inside buildBlurEffects is renumbered to 10001, so a preset from a direct call
        // keeps id 0 and will not match the cached entry by id.
        return PGSpecialEffect(
            0,
            "none",
            R.drawable.ic_none_effect,
            // “无特效”展示名
            "原图",
            emptyList()
        )
    }

    /**
     * Builds the blur presets in one listOf call and then numbers them. Several parameter keys,
     * such as param_strength and param_opacity, are reused across effects, so a key alone does not
     * identify which effect a parameter belongs to. In every RangeParamInt here, the first int
     * falls between the other two. For example, background_shadow's param_distance starts at -100,
     * its lower end, and rotate_blur's param_strength starts at 100 within -180..180, while
     * radial_blur's strength spans only 0..100. Rotate and radial blur carry the same five keys in
     * the same order. Their param_step is the only parameter in this list given the extra true
     * argument to ParamInfo.
     */
    private fun buildBlurEffects(): List<PGSpecialEffect> {
        // The ids passed to the constructors here are all 0. The real values are written by the
        // loop below, which needs PGSpecialEffect.id to be mutable.
        val list = listOf(
            noneEffect(),
            PGSpecialEffect(
                0,
                "background_shadow",
                R.drawable.ic_bg_shadow,
                "背景拖影",
                listOf(
                    PGImageParam(
                        ParamInfo("程度"),
                        RangeParamInt("param_strength", 40, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 80, 0, 360)
                    ),
                    PGImageParam(
                        ParamInfo("距离"),
                        RangeParamInt("param_distance", -100, -100, 100)
                    ),
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 70, 0, 100)
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "motion_blur",
                R.drawable.ic_motion_blur,
                "动态模糊",
                listOf(
                    PGImageParam(
                        ParamInfo("程度"),
                        RangeParamInt("param_strength", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 40, 0, 180)
                    ),
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "rotate_blur",
                R.drawable.ic_rotate_blur,
                "旋转模糊",
                listOf(
                    PGImageParam(
                        ParamInfo("步长", true),
                        RangeParamInt("param_step", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("程度"),
                        RangeParamInt("param_strength", 100, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("虚化中心点"),
                        PGCenterPoint("param_blur_center", 0f, 0f, 0.5f, 0.5f)
                    ),
                    PGImageParam(
                        ParamInfo("范围"),
                        RangeParamInt("param_blur_center_radius", 30, 0, 100)
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "radial_blur",
                R.drawable.ic_radial_blur,
                "放射模糊",
                listOf(
                    PGImageParam(
                        ParamInfo("步长", true),
                        RangeParamInt("param_step", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("程度"),
                        RangeParamInt("param_strength", 30, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("虚化中心点"),
                        PGCenterPoint("param_blur_center", 0f, 0f, 0.5f, 0.5f)
                    ),
                    PGImageParam(
                        ParamInfo("范围"),
                        RangeParamInt("param_blur_center_radius", 30, 0, 100)
                    )
                )
            )
        )

        // 依次分配 10001 起的 id
        list.forEachIndexed { index, it ->
            it.id = 10000L + index + 1L
        }
        // listOf gives a read-only list, but the presets inside it are the same objects whose ids
        // were just set, so callers share them rather than getting copies.
        return list
    }

    /**
     * Unlike the cached blur list, each call builds seven new preset objects, so edits made to one
     * returned list's presets do not show up in the next call's result. All seven entries carry
     * the same five parameters in the same order with the same starting values: param_opacity,
     * param_angle over -180..180 starting at 0, two BoolParam mirroring flags starting false, and
     * a transform. They differ only in key, drawable and label, so adding a blend style means
     * copying one entry and changing those three fields. The keys are upper-case, unlike the
     * lower-case blur keys.
     */
    fun buildDoubleExposureEffects(): List<PGSpecialEffect> {
        // Each entry calls PGTransform.default() itself, so every preset gets the result of its
        // own call instead of sharing one value.
        val list = listOf(
            PGSpecialEffect(
                0,
                "DOUBLE_EXPOSURE_LIGHTEN",
                R.drawable.ic_rotate_blur,
                "变亮",
                listOf(
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 0, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("水平镜像"),
                        BoolParam("param_mirroring_h", false)
                    ),
                    PGImageParam(
                        ParamInfo("竖直竖直"),
                        BoolParam("param_mirroring_v", false)
                    ),
                    PGImageParam(
                        ParamInfo("位移"),
                        PGTransform.default()
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "DOUBLE_EXPOSURE_SOFT_LIGHT",
                R.drawable.ic_radial_blur,
                "柔光",
                listOf(
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 0, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("水平镜像"),
                        BoolParam("param_mirroring_h", false)
                    ),
                    PGImageParam(
                        ParamInfo("竖直竖直"),
                        BoolParam("param_mirroring_v", false)
                    ),
                    PGImageParam(
                        ParamInfo("位移"),
                        PGTransform.default()
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "DOUBLE_EXPOSURE_SCREEN",
                R.drawable.ic_radial_blur,
                "滤色",
                listOf(
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 0, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("水平镜像"),
                        BoolParam("param_mirroring_h", false)
                    ),
                    PGImageParam(
                        ParamInfo("竖直竖直"),
                        BoolParam("param_mirroring_v", false)
                    ),
                    PGImageParam(
                        ParamInfo("位移"),
                        PGTransform.default()
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "DOUBLE_EXPOSURE_OVERLAY",
                R.drawable.ic_radial_blur,
                "叠加",
                listOf(
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 0, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("水平镜像"),
                        BoolParam("param_mirroring_h", false)
                    ),
                    PGImageParam(
                        ParamInfo("竖直竖直"),
                        BoolParam("param_mirroring_v", false)
                    ),
                    PGImageParam(
                        ParamInfo("位移"),
                        PGTransform.default()
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "DOUBLE_EXPOSURE_HARD_LIGHT",
                R.drawable.ic_radial_blur,
                "强光",
                listOf(
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 0, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("水平镜像"),
                        BoolParam("param_mirroring_h", false)
                    ),
                    PGImageParam(
                        ParamInfo("竖直竖直"),
                        BoolParam("param_mirroring_v", false)
                    ),
                    PGImageParam(
                        ParamInfo("位移"),
                        PGTransform.default()
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "DOUBLE_EXPOSURE_DARKEN",
                R.drawable.ic_bg_shadow,
                "变暗",
                listOf(
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 0, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("水平镜像"),
                        BoolParam("param_mirroring_h", false)
                    ),
                    PGImageParam(
                        ParamInfo("竖直竖直"),
                        BoolParam("param_mirroring_v", false)
                    ),
                    PGImageParam(
                        ParamInfo("位移"),
                        PGTransform.default()
                    )
                )
            ),
            PGSpecialEffect(
                0,
                "DOUBLE_EXPOSURE_MULTIPLY",
                R.drawable.ic_motion_blur,
                "正片叠底",
                listOf(
                    PGImageParam(
                        ParamInfo("透明度"),
                        RangeParamInt("param_opacity", 100, 0, 100)
                    ),
                    PGImageParam(
                        ParamInfo("角度"),
                        RangeParamInt("param_angle", 0, -180, 180)
                    ),
                    PGImageParam(
                        ParamInfo("水平镜像"),
                        BoolParam("param_mirroring_h", false)
                    ),
                    PGImageParam(
                        ParamInfo("竖直竖直"),
                        BoolParam("param_mirroring_v", false)
                    ),
                    PGImageParam(
                        ParamInfo("位移"),
                        PGTransform.default()
                    )
                )
            )
        )

        // 依次分配 20001 起的 id
        list.forEachIndexed { index, it ->
            it.id = 20000L + index + 1L
        }
        // The loop above numbers the seven entries 20001 through 20007 by index. For example,
        // DOUBLE_EXPOSURE_DARKEN at index 5 gets 20000 + 5 + 1 = 20006. Reordering the list
        // therefore changes the ids.
        return list
    }

    /**
     * The private constructor means this companion is the only place an instance is created.
     */
    companion object {
        /**
         * Created when the companion is initialized. Building this object does not build the blur
         * presets, because `effects` is filled only on first read.
         */
        val instance: SpecialEffectPresets = SpecialEffectPresets()
    }
}
