/*
 * Stamps each subclass instance with its creation time in lastUpdateMills; the constant holds that
 * field's name.
 */
package us.renbenix.pat360.basemodule.bean

open class CMBaseBean {
    var lastUpdateMills: Long = System.currentTimeMillis()

    companion object {
        const val  LAST_UPDATE_MILLS = "lastUpdateMills"
    }
}
