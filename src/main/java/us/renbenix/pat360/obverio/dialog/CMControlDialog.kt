package us.renbenix.pat360.obverio.dialog

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.photothumb.binding.DialogControlBinding
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

/**
 * Constructor arguments are held only in fields, not in fragment arguments, so a dialog the
 * fragment manager recreates closes.
 */
class CMControlDialog() : CMDialogFragment() {
    private var isPwd = 0
    private var controlListener: ControlListener? = null
    private var orderId = ""

    constructor(
        isPwd: Int,
        controlListener: ControlListener,
        orderId: String = CMStore.currentScope().orderId
    ) : this() {
        this.isPwd = isPwd
        this.controlListener = controlListener
        this.orderId = orderId
    }

    val binding: DialogControlBinding by lazy {
        DialogControlBinding.inflate(
            LayoutInflater.from(
                context
            ), null, false
        )
    }


    interface ControlListener {
        fun clickControlConfirm() {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    companion object {
        fun newInstance(isPwd: Int, callBack: ControlListener): CMControlDialog {
            return CMControlDialog(isPwd, callBack)
        }
    }

    @SuppressLint("CheckResult", "UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated dialog has lost its order id and listener; it closes instead of copying a
        // wrong link.
        if (controlListener == null) {
            dismissAllowingStateLoss()
            return
        }
        // The whole row toggles the check box. A checked box marks the order's control tip as
        // handled (CMPref.getOrderControl), so the thumb screen offers it no more.
        binding.noTipsLayout.setOnClickListener {
            binding.hintCheck.isChecked = !binding.hintCheck.isChecked
            CMPref.setOrderControl(orderId, binding.hintCheck.isChecked)
        }
        val spanned =
            Html.fromHtml("您已经开启<font color='#333333'>「照片审核」</font>，请复制审核链接，转发给对应的审核人员。", Html.FROM_HTML_MODE_LEGACY)
        binding.tipsText.text = spanned
        binding.downloadButton.setOnClickListener {
            // The link is built at click time from the dialog's order id, with isPwd
            // appended as its integer value.
            val link =
                "https://www.photo-review.example/photo-control-h5?orderId=" + orderId + "&isPwd=" + isPwd
            val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the link as a URI clip rather than plain text.
            val clipData = ClipData.newRawUri("Label", Uri.parse(link))
            clipboard.setPrimaryClip(clipData)
            CMRouter.showToastAt("链接复制成功")
            controlListener?.clickControlConfirm()
            dismiss()
        }
        binding.closeIcon.setOnClickListener { dismiss() }
    }
}
