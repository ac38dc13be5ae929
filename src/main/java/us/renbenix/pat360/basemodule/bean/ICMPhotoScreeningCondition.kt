/*
 * Defines the contract for photo screening conditions, each exposing a name to display.
 */
package us.renbenix.pat360.basemodule.bean

interface ICMPhotoScreeningCondition {
    val displayedName: String
}
