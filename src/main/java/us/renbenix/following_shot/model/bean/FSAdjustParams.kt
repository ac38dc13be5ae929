/*
 * Mutable holder for six integer image adjustment values, all starting at 0.
 */
package us.renbenix.following_shot.model.bean

class FSAdjustParams {
    var temperature: Int = 0
    var shadow: Int = 0
    var highlight: Int = 0
    var enlargeEye: Int =0
    var thinFace:Int=0
    var skin:Int=0

    /**
     * Overwrites every field of this object with the values from params, in place, instead of
     * building a new object.
     */
    fun copy(params: FSAdjustParams) {
        this.temperature=params.temperature
        this.shadow=params.shadow
        this.highlight=params.highlight
        this.enlargeEye=params.enlargeEye
        this.thinFace=params.thinFace
        this.skin=params.skin
    }

    override fun toString(): String {
        return "FSAdjustParams(temperature=$temperature, shadow=$shadow, highlight=$highlight, enlargeEye=$enlargeEye, thinFace=$thinFace, skin=$skin)"
    }

}
