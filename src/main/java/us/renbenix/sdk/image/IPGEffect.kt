/*
 * Describes an image effect by identity, category and parameter lists, and can serialize whatever
 * implements it to JSON.
 */
package us.renbenix.sdk.image

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import us.renbenix.sdk.image.params.PGImageParam
import us.renbenix.sdk.image.params.RequiredParams

interface IPGEffect {
    var id: Long
    val key: String
    val name: String
    val type: Type
    val paramsCommon: List<PGImageParam>
    val params: List<PGImageParam>
    val requiredParams: RequiredParams
    fun isEmptyEffect(): Boolean

    /**
     * Gson reads the runtime class's fields by reflection, so the output follows the implementing
     * class, not only these interface members.
     */
    fun toJsonStr(prettyPrint: Boolean = false): String {
        val gson = if (prettyPrint) {
            GsonBuilder().setPrettyPrinting().create()
        } else {
            Gson()
        }
        return gson.toJson(this)
    }

    enum class Type {
        AI_TONING, SPECIAL_EFFECT, MIX
    }
}
