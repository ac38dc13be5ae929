/*
 * Exposes tokenTimeGroup as the ICMPhotoTimeBo group value.
 */
package us.renbenix.pat360.basemodule.bean.bo

data class CMPhotoTokenTimeBo(
        val tokenTimeGroup:Long
) : ICMPhotoTimeBo{
    /**
     * Set once at construction and excluded from data-class equality.
     */
    override val group: Long = tokenTimeGroup
}
