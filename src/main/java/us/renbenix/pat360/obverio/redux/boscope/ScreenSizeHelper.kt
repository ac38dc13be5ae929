/*
 * Returns the device's total memory converted to gigabytes and rounded up to a whole number, as a
 * Float; for example, 5.2 gives 6.0.
 */
package us.renbenix.pat360.obverio.redux.boscope

import kotlin.math.ceil

import app.android.DeviceUtils
import app.util.bytesToGigabytes

import us.renbenix.pat360.basemodule.FwApp

class ScreenSizeHelper {

    fun getCeilPixelSize(): Float {
        return ceil(with(DeviceUtils) { FwApp.sApp.getTotalMemory() }.bytesToGigabytes()).toFloat()
    }
}
