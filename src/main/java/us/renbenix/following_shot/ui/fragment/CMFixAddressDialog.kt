package us.renbenix.following_shot.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * The retouchers' computer tool (order-fix screen, "copy address"): shows where the tool is
 * downloaded for Mac and Windows; copy puts both addresses on the clipboard, tells the listener
 * and closes.
 */
class CMFixAddressDialog : DialogFragment() {

    interface OnConfirmListener {
        fun onCopyClick()
    }

    private var listener: OnConfirmListener? = null

    fun build(listener: OnConfirmListener): CMFixAddressDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { text = "修图师请在电脑浏览器中下载修图工具：\n$ADDRESS" })
            addView(Button(context).apply {
                text = "复制链接"
                gravity = Gravity.CENTER
                setOnClickListener {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("fixAddress", ADDRESS))
                    listener?.onCopyClick()
                    dismiss()
                }
            })
        }
    }

    companion object {
        const val ADDRESS = "Mac: https://downloads.example/fix-manage/mac/setup.dmg\n" +
                "Windows: https://downloads.example/fix-manage/win/ia32/setup.zip"
    }
}
