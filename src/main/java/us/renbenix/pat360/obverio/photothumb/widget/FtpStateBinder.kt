/*
 * Renders the FTP import state into the ftpState view as HTML, and hides the view when there is no
 * state.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.text.Html
import android.text.Spanned
import android.view.View
import us.renbenix.pat360.obverio.redux.boscope.ImportFtpPhotoStateData
import app.photothumb.binding.InfoStatusBinding

class FtpStateBinder(private val binding: InfoStatusBinding) {
    suspend fun bind(o: ImportFtpPhotoStateData?) {
        if (o == null) {
            binding.ftpState.visibility = View.GONE
            return
        }

        binding.ftpState.visibility = View.VISIBLE
        val spanned: Spanned = when {
            // This check runs first, so the fixed red message wins even when isFiltered is also
            // true; it needs an exact match on photoName.
            o.photoName == "暂不支持HIF格式照片" -> {
                Html.fromHtml(
                    "<span>ftp:<font color=#FF0000>(暂不支持HIF格式照片)</font></span>"
                )
            }
            o.isFiltered -> {
                // Escaping keeps characters such as < or & in the photo name from being read as
                // markup by fromHtml.
                Html.fromHtml(
                    "<span>ftp:<font color=#333333>" + Html.escapeHtml(o.photoName.toString()) + " (重复过滤）</font></span>"
                )
            }
            else -> {
                Html.fromHtml(
                    "<span>ftp:<font color=#333333>" + Html.escapeHtml(o.photoName.toString()) + "</font></span>"
                )
            }
        }

        binding.ftpState.text = spanned
    }
}
