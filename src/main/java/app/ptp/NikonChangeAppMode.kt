/*
 * Sends a vendor PTP command with opcode 0x9435 and parameter 1 to the camera. Decoding holds the
 * camera lock while it repeats the command up to three times, stopping early once the response
 * code is 0x2001 (the PTP OK response), and then logs the last response code.
 */
package app.ptp

import java.nio.ByteBuffer

import app.logging.AppLogger
import app.camera.ptp.PtpCommand

import us.renbenix.lib.ptp.PtpCamera
import us.renbenix.lib.ptp.PtpConstants

class NikonChangeAppMode(camera: PtpCamera) : PtpCommand(camera) {
    override fun encode(buffer: ByteBuffer) {
        encodeCommand(buffer, 0x9435, 0x00000001)
    }

    override fun decode(io: PtpCamera.IO) {
        camera.lock()
        var retryTimes = 0
        // Starting at -1 makes sure the loop body runs at least once.
        var responseCode = -1
        try {
            // The loop ends on the first OK response or after the third attempt, whichever comes
            // first; a failing camera gives exactly three tries.
            while (responseCode != 0x2001 && retryTimes < 3) {
                AppLogger.info(
                    "NikonChangeApplicationM",
                    "change application mode, retryTimes: $retryTimes"
                )
                io.handleCommand(this)
                responseCode = this.responseCode
                retryTimes++
            }
        } finally {
            // This runs in finally, so the lock is released even if handleCommand throws.
            camera.unlock()
        }
        AppLogger.info("NikonChangeApplicationM", "change application mode, response code: ${PtpConstants.responseToString(responseCode)}")
    }
}
