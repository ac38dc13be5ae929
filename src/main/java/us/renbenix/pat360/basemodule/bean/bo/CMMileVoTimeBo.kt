/*
 * Exposes an import time value through the ICMPhotoTimeBo group key.
 */
package us.renbenix.pat360.basemodule.bean.bo

data class CMMileVoTimeBo(
        val importTimeGroup:Long
) : ICMPhotoTimeBo {
    /**
     * Not a constructor property, so data-class equals and hashCode ignore it.
     */
    override val group: Long = importTimeGroup
}
