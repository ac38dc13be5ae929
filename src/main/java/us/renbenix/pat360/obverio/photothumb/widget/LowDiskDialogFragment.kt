/*
 * Shows a Compose-built low-storage warning and guards against repeats. showOnce skips showing
 * when a dialog with the class tag is already attached, or when the last dismissal was within one
 * minute. onDismiss records that time and reset clears it. The time lives in the companion object,
 * so all instances share it for the life of the process.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import app.util.bytesToGigabytes
import kotlin.time.Duration.Companion.minutes
import ui.reminder.ReminderContent
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment
import us.renbenix.pat360.obverio.PreviewConfig

/**
 * Instances come from showOnce, which applies the tag and cool-down checks. The dialog keeps no
 * state, so one the fragment manager recreates shows the same warning.
 */
class LowDiskDialogFragment() : CMPaddingDialogFragment() {
    companion object {
        /**
         * 弹窗关闭时记录的时间，用于避免短时间内重复弹窗。
         */
        private var lastDismissTime = 0L

        fun showOnce(
            fragmentManager: FragmentManager,
            diskSize: Long,
        ) {
            // The same simpleName is the tag passed to show, so this lookup finds any dialog
            // opened here.
            if (fragmentManager.findFragmentByTag(LowDiskDialogFragment::class.simpleName) != null) {
                // 已经显示了，不要重复打开
                return
            } else if (System.currentTimeMillis() - lastDismissTime <= 1.minutes.inWholeMilliseconds) {
                // The window is inclusive, so a call exactly 60000 ms after dismissal is still
                // skipped.
                return
            }
            LowDiskDialogFragment().show(
                fragmentManager, LowDiskDialogFragment::class.simpleName
            )
        }

        fun reset() {
            lastDismissTime = 0L
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                val message = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    ) {
                        // The threshold is converted to gigabytes and truncated by toInt, so a 1.5
                        // GB threshold would read as 1GB.
                        append(
                            "您的手机空间不足${
                                PreviewConfig.lowDiskBytes.bytesToGigabytes().toInt()
                            }GB，无法导入照片，请清理后再使用"
                        )
                    }
                }
                // Both callbacks dismiss the dialog, so either action reaches onDismiss and starts
                // the cool-down.
                ReminderContent(
                    "重要提醒！",
                    message,
                    { this@LowDiskDialogFragment.dismiss() },
                    { this@LowDiskDialogFragment.dismiss() })
            }
        }
    }

    /**
     * 记录关闭时间
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        lastDismissTime = System.currentTimeMillis()
    }
}
