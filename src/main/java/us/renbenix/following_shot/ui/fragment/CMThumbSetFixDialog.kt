package us.renbenix.following_shot.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Asked before an order's photos go to retouching while no retoucher is set for it: "set" opens
 * the order's retoucher settings, "Mac"/"Windows" hand over where the retouchers' computer tool is
 * downloaded. Each choice goes to the listener and closes the dialog.
 */
class CMThumbSetFixDialog : DialogFragment() {

    interface OnConfirmListener {
        fun clickSet()
        fun clickMac()
        fun clickWin()
    }

    private var listener: OnConfirmListener? = null

    fun build(listener: OnConfirmListener): CMThumbSetFixDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        fun choice(label: String, action: (OnConfirmListener) -> Unit) = Button(context).apply {
            text = label
            setOnClickListener {
                listener?.let(action)
                dismiss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { text = "请先为本相册设置修图师，修图师在电脑上下载修图工具后即可接收照片" })
            addView(choice("去设置") { it.clickSet() })
            addView(choice("复制 Mac 版下载链接") { it.clickMac() })
            addView(choice("复制 Windows 版下载链接") { it.clickWin() })
        }
    }
}
