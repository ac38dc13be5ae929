/*
 * A single screening condition whose displayed name is a fixed label.
 */
package us.renbenix.pat360.basemodule.bean

object CMPhotoScreenConditionProblematicPhoto : ICMPhotoScreeningCondition {
    override val displayedName: String
        get() = "问题片"
}
