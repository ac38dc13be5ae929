/*
 * Turns an effect's parameter list into one typed SDK parameter object and runs it through the
 * special-effect SDK's edit manager. An optional center point is first copied onto special
 * effects. The effect key then picks the parameter class to fill: five fixed keys map to blur or
 * shadow types, and any key starting with DOUBLE_EXPOSURE maps to a double blend. Each parameter
 * is matched by its runtime type and key, and unknown range or boolean keys are logged and
 * skipped. The common parameters then set mask state on the SDK before the edit runs.
 */
package app.effects

import app.logging.AppLogger
import effect.EffectSdk
import us.renbenix.aisdk.components.data.AIPoint
import us.renbenix.rego.FXEditDefine
import us.renbenix.rego.params.FXParamBGShadow
import us.renbenix.rego.params.FXParamBase
import us.renbenix.rego.params.FXParamBokehBlur
import us.renbenix.rego.params.FXParamDoubleBlend
import us.renbenix.rego.params.FXParamMotionBlur
import us.renbenix.rego.params.FXParamRadialBlur
import us.renbenix.rego.params.FXParamRotateBlur
import us.renbenix.sdk.image.IPGEffect
import us.renbenix.sdk.image.params.BoolParam
import us.renbenix.sdk.image.params.MaskCircle
import us.renbenix.sdk.image.params.PGCenterPoint
import us.renbenix.sdk.image.params.PGTransform
import us.renbenix.sdk.image.params.RangeParamInt
import us.renbenix.sdk.image.params.ShapeParamWithPath
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect
import us.renbenix.sdk.image.specialeffect.SpecialEffectSdk

/**
 * Applies an effect's parameters to the special-effect SDK and executes it.
 */
internal class EffectParamApplier(
    private val centerPoint: PGCenterPoint? = null,
) {

    /**
     * Returns false when the SDK is not a SpecialEffectSdk or the key matches no branch; otherwise
     * returns what the edit manager's execute gives for the built parameter and the display flag.
     */
    fun apply(sdk: EffectSdk, effect: IPGEffect, display: Boolean): Boolean {
        // This copy runs before the SDK type check, so the effect's center point is overwritten
        // even when the call then returns false; nothing is copied if the effect has no center
        // point of its own.
        centerPoint?.let { cp ->
            if (effect is PGSpecialEffect) {
                effect.pGCenterPoint?.also {
                    it.centerX = cp.centerX
                    it.centerY = cp.centerY
                    it.canvasW = cp.canvasW
                    it.canvasH = cp.canvasH
                }
            }
        }
        // The smart cast from this check lets the mask setters and edit manager below be called on
        // sdk.
        if (sdk !is SpecialEffectSdk) return false
        // Stays null for a key that matches no branch, which makes the call skip execution and
        // return false.
        var param: FXParamBase? = null
        when (effect.key) {
            "motion_blur" -> {
                val motion = FXParamMotionBlur()
                param = motion
                effect.params.forEach { model ->
                    val value = model.param
                    // Parameters of any other type are ignored for this effect without a log
                    // entry.
                    if (value is RangeParamInt) {
                        when (value.key) {
                            "param_opacity" -> motion.opacity = value.currValue
                            "param_angle" -> motion.angle = value.currValue
                            "param_strength" -> motion.strength = value.currValue
                            else -> {
                                AppLogger.warn(TAG, "发现未知参数 $model")
                            }
                        }
                    }
                }
            }

            "background_shadow" -> {
                val shadow = FXParamBGShadow()
                param = shadow
                effect.params.forEach { model ->
                    val value = model.param
                    if (value is RangeParamInt) {
                        // A key that appears twice keeps the value of its last occurrence.
                        when (value.key) {
                            "param_opacity" -> shadow.opacity = value.currValue
                            "param_distance" -> shadow.distance = value.currValue
                            "param_angle" -> shadow.angle = value.currValue
                            "param_strength" -> shadow.strength = value.currValue
                            else -> {
                                AppLogger.warn(TAG, "发现未知参数 $model")
                            }
                        }
                    }
                }
            }

            "lens_blur" -> {
                val params = FXParamBokehBlur()
                param = params
                effect.params.forEach { model ->
                    when (val value = model.param) {
                        is RangeParamInt -> {
                            when (value.key) {
                                "param_strength" -> params.strength = value.currValue
                                "param_exposure" -> params.exposure = value.currValue
                                else -> {
                                    AppLogger.warn(TAG, "发现未知参数 $model")
                                }
                            }
                        }
                        is ShapeParamWithPath -> {
                            // Any path parameter sets the bokeh file whatever its key, so with
                            // several the last one in the list wins.
                            params.bokehFile = value.path
                        }
                    }
                }
            }

            "radial_blur" -> {
                val radial = FXParamRadialBlur()
                param = radial
                effect.params.forEach { model ->
                    when (val value = model.param) {
                        is RangeParamInt -> {
                            // The center radius arrives as an integer percentage and is stored as
                            // a fraction, e.g. 35 becomes 0.35f.
                            when (value.key) {
                                "param_opacity" -> radial.opacity = value.currValue
                                "param_step" -> radial.step = value.currValue
                                "param_blur_center_radius" -> radial.radius = value.currValue / 100.0f
                                "param_strength" -> radial.strength = value.currValue
                                else -> {
                                    AppLogger.warn(TAG, "发现未知参数 $model")
                                }
                            }
                        }
                        is PGCenterPoint -> {
                            // Center points with any other key are skipped without logging.
                            if (value.key == "param_blur_center") {
                                radial.center.x = value.centerX
                                radial.center.y = value.centerY
                            }
                        }
                    }
                }
            }

            "rotate_blur" -> {
                val rotate = FXParamRotateBlur()
                param = rotate
                effect.params.forEach { model ->
                    when (val value = model.param) {
                        is RangeParamInt -> {
                            // Same mapping as the radial blur, including the division by 100 for
                            // the center radius.
                            when (value.key) {
                                "param_opacity" -> rotate.opacity = value.currValue
                                "param_step" -> rotate.step = value.currValue
                                "param_blur_center_radius" -> rotate.radius = value.currValue / 100.0f
                                "param_strength" -> rotate.strength = value.currValue
                                else -> {
                                    AppLogger.warn(TAG, "发现未知参数 $model")
                                }
                            }
                        }
                        is PGCenterPoint -> {
                            if (value.key == "param_blur_center") {
                                rotate.center.x = value.centerX
                                rotate.center.y = value.centerY
                            }
                        }
                    }
                }
                rotate.radius
            }

            else -> {
                // Every other key reaches here; only keys with this prefix build a parameter, and
                // the rest leave param null.
                if (effect.key.startsWith("DOUBLE_EXPOSURE")) {
                    val double = FXParamDoubleBlend()
                    param = double
                    double.isUpperLayer = true
                    effect.params.forEach { model ->
                        when (val value = model.param) {
                            is RangeParamInt -> {
                                // The angle is converted to a float, while opacity stays an
                                // integer.
                                when (value.key) {
                                    "param_angle" -> double.angle = value.currValue.toFloat()
                                    "param_opacity" -> double.opacity = value.currValue
                                    else -> {
                                        AppLogger.warn(TAG, "发现未知参数 $model")
                                    }
                                }
                            }
                            is BoolParam -> {
                                when (value.key) {
                                    "param_mirroring_h" -> double.horizontalMirror = value.enable
                                    "param_mirroring_v" -> double.verticalMirror = value.enable
                                    else -> {
                                        AppLogger.warn(TAG, "发现未知参数 $model")
                                    }
                                }
                            }
                            is PGTransform -> {
                                // A transform sets offset and scale together; if several appear,
                                // the last one wins.
                                double.offset = AIPoint(value.x, value.y)
                                double.scale = value.scale
                            }
                        }
                    }
                    // The blend mode comes from the full key after the parameters are read, e.g.
                    // DOUBLE_EXPOSURE_SCREEN gives Screen, while an unlisted suffix such as
                    // DOUBLE_EXPOSURE_X is logged as an error and falls back to Darken.
                    double.blendMode = when (effect.key) {
                        "DOUBLE_EXPOSURE_OVERLAY" -> FXEditDefine.PGBlendMode.Overlay
                        "DOUBLE_EXPOSURE_MULTIPLY" -> FXEditDefine.PGBlendMode.Multiply
                        "DOUBLE_EXPOSURE_LIGHTEN" -> FXEditDefine.PGBlendMode.Lighten
                        "DOUBLE_EXPOSURE_DARKEN" -> FXEditDefine.PGBlendMode.Darken
                        "DOUBLE_EXPOSURE_SCREEN" -> FXEditDefine.PGBlendMode.Screen
                        "DOUBLE_EXPOSURE_HARD_LIGHT" -> FXEditDefine.PGBlendMode.HardLight
                        "DOUBLE_EXPOSURE_SOFT_LIGHT" -> FXEditDefine.PGBlendMode.SoftLight
                        else -> {
                            AppLogger.error(TAG, "发现未知融合方式 ${effect.key}")
                            FXEditDefine.PGBlendMode.Darken
                        }
                    }
                }
            }
        }

        // Common parameters go straight to the SDK rather than into param, and all of them are set
        // before execute is called.
        if (param != null) {
            effect.paramsCommon.forEach { paramModel ->
                paramModel.param.toString()
                val model = paramModel.param
                if (model is MaskCircle) {
                    sdk.setMaskCircle(model)
                } else if (model is BoolParam) {
                    // Boolean common parameters with other keys are ignored without logging.
                    if (model.key == "param_enable_subject_protection") {
                        sdk.setLayerMaskEnabled(model.enable)
                    }
                } else {
                    // Unsupported common types are only logged; execution still goes ahead.
                    AppLogger.error(TAG, "发现不支持的蒙版类型 $model")
                }
            }
            effect.toJsonStr()
            return sdk.editManager.execute(param, display)
        }

        return false
    }

    companion object {
        /**
         * Shared tag for every warning and error this class logs.
         */
        private const val TAG = "PGBgfxSdk"
    }
}
