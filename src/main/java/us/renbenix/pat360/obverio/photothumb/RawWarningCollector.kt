/*
 * On each import event, shows a RAW-format warning prompt and cancels the fragment's detect job;
 * both are skipped when the fragment has no activity.
 */
package us.renbenix.pat360.obverio.photothumb

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.cm.wdiget.v7.view.widget.CMPromptDialog
import us.renbenix.lib.ptp.api.RemoteObjectHandler

internal class RawWarningCollector(private val fragment: CMPhotoThumbFragment) : FlowCollector<RemoteObjectHandler> {

    override suspend fun emit(value: RemoteObjectHandler) = showRawWarning(value)

    private suspend fun showRawWarning(handler: RemoteObjectHandler) {
        fragment.activity?.let {
            val rawWarningDialog = CMPromptDialog.newInstance(
                "重要提醒!",
                "检测到传输了RAW格式照片，需人工处理后上传，请在「    拍摄设置」-「修图模式」中选择「人工修图」再上传",
                5L
            )
            rawWarningDialog.show(it.supportFragmentManager, "")
            // Cancelled after the prompt is shown, so the detect job ends once a RAW warning has
            // been raised.
            fragment.detectJob?.cancel()
        }
    }
}
