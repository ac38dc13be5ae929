/*
 * Logs a preview-save failure with its throwable.
 */
package us.renbenix.pat360.obverio.ui

import app.logging.AppLogger

class SaveErrorLogger(private val error: Throwable) {
    operator fun invoke() {
        AppLogger.error("CMPhotoActivity", "保存预览图失败", error)
    }
}
