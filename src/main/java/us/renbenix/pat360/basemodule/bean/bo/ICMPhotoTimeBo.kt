/*
 * Lets both time wrapper types be grouped through one shared Long key.
 */
package us.renbenix.pat360.basemodule.bean.bo

interface ICMPhotoTimeBo {
    val group: Long
}
