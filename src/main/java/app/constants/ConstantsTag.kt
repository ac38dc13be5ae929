/*
 * Exposes the simple class name of ConstantsService as a fixed log tag.
 */
package app.constants

import expo.modules.constants.ConstantsService

object ConstantsTag {
    private val TAG: String = ConstantsService::class.java.simpleName
    fun getTag(): String {
        return TAG
    }
}
