/*
 * Holds one special effect's settings, built from JSON, with its editing workflow taken from its
 * key. fromJson registers a Gson adapter for IPGImageParam that reads each param object's "key"
 * and parses it as the matching concrete class, so params and paramsCommon hold typed values. The
 * copy helpers give new param lists, and the two lookups pick the first mask circle or center
 * point out of them.
 */
package us.renbenix.sdk.image.specialeffect

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type
import java.util.Objects

import app.logging.AppLogger

import us.renbenix.pat360.domain.fliter.R
import us.renbenix.rego.FXEditDefine
import us.renbenix.sdk.image.IPGEffect
import us.renbenix.sdk.image.params.BoolParam
import us.renbenix.sdk.image.params.IPGImageParam
import us.renbenix.sdk.image.params.MaskCircle
import us.renbenix.sdk.image.params.PGCenterPoint
import us.renbenix.sdk.image.params.PGImageParam
import us.renbenix.sdk.image.params.PGSize
import us.renbenix.sdk.image.params.PGTransform
import us.renbenix.sdk.image.params.RangeParamInt
import us.renbenix.sdk.image.params.RequiredParams
import us.renbenix.sdk.image.params.ShapeParamWithPath

/**
 * portSize defaults to 1 by 1; the generated copy() alone would share the same params lists, which
 * copyAll and copayAll replace with new ones.
 */
data class PGSpecialEffect(
        override var id: Long = 0L,
        override val key: String = "",
        var iconRes: Int = R.drawable.ic_launcher,
        override var name: String = "",
        override var params: List<PGImageParam> = mutableListOf(),
        override val paramsCommon: MutableList<PGImageParam> = mutableListOf(),
        override val requiredParams: RequiredParams = RequiredParams(),
        override var type: IPGEffect.Type = IPGEffect.Type.SPECIAL_EFFECT,
        /*最适尺寸*/
        var portSize: PGSize? = PGSize(width = 1f, height = 1f)
) : IPGEffect {


    /**
     * Derived from key on each read, so an effect whose key Gson sets after construction gets the
     * workflow of that key. Keys starting with "DOUBLE_EXPOSURE" map to DOUBLE_BLEND, and any other
     * unknown key is logged and treated as lens blur.
     */
    val workFlowType get() = when(key){
        "background_shadow" -> FXEditDefine.WorkflowType.BG_Shadow
        "lens_blur" -> FXEditDefine.WorkflowType.BLUR_BOKRH
        "radial_blur" -> FXEditDefine.WorkflowType.BLUR_RADIAL
        "motion_blur" -> FXEditDefine.WorkflowType.BLUR_MOTION
        "rotate_blur" -> FXEditDefine.WorkflowType.BLUR_ROTATION
        else -> {
            if(key.startsWith("DOUBLE_EXPOSURE")){
                FXEditDefine.WorkflowType.DOUBLE_BLEND
            }else{
                AppLogger.error("PGSpecialEffect","发现未知特效key, $key" )
                FXEditDefine.WorkflowType.BLUR_BOKRH
            }
        }
    }

    companion object {
        /**
         * Any exception while parsing, including a param object with no "key", makes the whole
         * result null instead of throwing.
         */
        fun fromJson(jsonStr: String): PGSpecialEffect? = runCatching {
            val gson = GsonBuilder()
                    .registerTypeHierarchyAdapter(IPGImageParam::class.java, JsonDeserializer<IPGImageParam> { json: JsonElement?, type: Type, context: JsonDeserializationContext? ->
                        Objects.toString(type)
                        Objects.toString(json)
                        Objects.toString(context)
                        val jobj: JsonObject? = json?.let {
                            // Arrays, primitives and JSON null leave jobj null and fall through to
                            // the plain parse after the elvis below.
                            if (it.isJsonObject) {
                                it.asJsonObject
                            } else {
                                null
                            }
                        }
                        Objects.toString(jobj)
                        jobj?.let {//根据key进行分开解析
                            val paramKey = it["key"].asString
                            // Each branch uses a plain Gson without this adapter. A key not listed
                            // here, e.g. "param_x", is read as RangeParamInt.
                            when (paramKey) {
                                "param_size" -> Gson().fromJson(it, PGSize::class.java)
                                "param_blur_center" -> Gson().fromJson(it, PGCenterPoint::class.java)
                                "param_transform" -> Gson().fromJson(it, PGTransform::class.java)
                                "param_enable_subject_protection" -> Gson().fromJson(it, BoolParam::class.java)
                                "mask_type_geometry_radial" -> Gson().fromJson(it, MaskCircle::class.java)
                                "param_shape" -> Gson().fromJson(it, ShapeParamWithPath::class.java)
                                else -> Gson().fromJson(it, RangeParamInt::class.java)
                            }
                        } ?: Gson().fromJson<IPGImageParam>(json, type)
                    })
                    .create()
            gson.fromJson<PGSpecialEffect>(jsonStr, PGSpecialEffect::class.java)

        }.getOrNull()
    }

    /**
     * Like copyAll but also replaces id and key; because workFlowType is read from key, a copy
     * given "motion_blur" uses BLUR_MOTION whatever the source effect was.
     */
    fun copayAll(id: Long, key: String): PGSpecialEffect {
        val params = this.params.map { it.copy() }
        val paramsCommon = this.paramsCommon.map { it.copy() }.toMutableList()

        return copy(id = id,key = key,params = params, paramsCommon = paramsCommon)
    }

    fun copyAll(): PGSpecialEffect {
        val params = this.params.map { it.copy() }
        val paramsCommon = this.paramsCommon.map { it.copy() }.toMutableList()
        return copy(params = params, paramsCommon = paramsCommon)
    }

    /**
     * Looks in paramsCommon, while pGCenterPoint looks in params; each returns the first match or
     * null.
     */
    val maskCircle: MaskCircle?
        get() = this.paramsCommon.find { it.param is MaskCircle }?.param?.asMaskCircle()
    val pGCenterPoint: PGCenterPoint?
        get() = this.params.find { it.param is PGCenterPoint }?.param?.asPGCenterPoint()

    fun reset() {
        for (param in params) {
            if (param.param is RangeParamInt) {
                param.param
            }
        }

    }

    /**
     * Only the exact key "none" counts; that key also falls to the else branch of workFlowType,
     * which logs an error and yields BLUR_BOKRH.
     */
    override fun isEmptyEffect(): Boolean {
        return key == "none"
    }


}
