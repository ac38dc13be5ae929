/*
 * An object whose first access sets AbsDeviceManager.PREVIEW_LENGTH to 1500 and exposes a low-disk
 * byte threshold.
 */
package us.renbenix.pat360.obverio

import us.renbenix.lib.ptp.api.AbsDeviceManager
import app.util.gibibytesToBytes

object PreviewConfig {

    init {
        AbsDeviceManager.PREVIEW_LENGTH = 1500
    }

    val lowDiskBytes: Long = 5.gibibytesToBytes
}
