/*
 * Builds the import progress line for the importInfo view from ImportStateData. It shows
 * processed/total, then a bracketed breakdown only when some count is nonzero, and adds a red HEIF
 * notice when hasHeif is set.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.text.Html
import android.view.View
import us.renbenix.pat360.obverio.redux.boscope.ImportStateData
import app.util.ColorHtmlBuilder
import app.photothumb.binding.InfoStatusBinding

class ImportInfoBinder(private val binding: InfoStatusBinding) {

    suspend fun bind(o: ImportStateData?) {
        // ReadInfoBinder also drives importInfo, so whichever binder runs last decides its
        // visibility and text.
        if (o == null) {
            binding.importInfo.visibility = View.GONE
            return
        }

        binding.importInfo.visibility = View.VISIBLE
        val duplicatedText = if (o.duplicatedCount > 0) {
            " | 去重 " + o.duplicatedCount
        } else {
            ""
        }
        val filteredText = if (o.filteredCount > 0) {
            " | 过滤 " + o.filteredCount
        } else {
            ""
        }
        val otherErrorText =
            if (o.otherErrorCount > 0) {
                " | 失败 " + o.otherErrorCount
            } else {
                ""
            }
        var resultDesc = ""
        // Example: processed 10, total 12, imported 7, duplicated 2, filtered 0 and failed 1 give
        // "10/12 (导入 7 | 去重 2 | 失败 1)". When all three counts are zero, resultDesc stays empty.
        if (duplicatedText.isNotEmpty() || filteredText.isNotEmpty() || otherErrorText.isNotEmpty()) {
            resultDesc = "(" + "导入 " +
                    o.successImportedCount +
                    duplicatedText + filteredText + otherErrorText + ")"
        }
        // When resultDesc is empty the text still ends in a trailing space, e.g. "10/12 ".
        val showText = o.processedCount.toString() + "/" + o.totalCount + " " + resultDesc
        if (o.hasHeif) {
            binding.importInfo.text =
                Html.fromHtml(
                    "<span>读取: <font color=#333333>" + showText + "</font><font color=#FF0000>(暂不支持HIF格式照片)</font></span>",
                )
        } else {
            binding.importInfo.text = ColorHtmlBuilder().toSpanned(
                arrayOf("读取: ", showText),
                "#333333",
                arrayOf(1)
            )
        }
    }
}
