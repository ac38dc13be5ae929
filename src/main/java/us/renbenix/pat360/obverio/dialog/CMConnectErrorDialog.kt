/*
 * Shows a connection-error dialog whose button calls the listener's onRetry and then closes the
 * dialog. The listener is set only through withCallback, which returns a fresh dialog, and it is
 * cleared when the fragment detaches.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.binding3.ConnectErrorDialogBinding
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMConnectErrorDialog : CMDialogFragment() {
    private var listener: ConnectErrorListener? = null
    val binding: ConnectErrorDialogBinding by lazy {
        ConnectErrorDialogBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.reasonButton.setOnClickListener {
            // With no listener the button does nothing; it does not even dismiss the dialog.
            listener?.let {
                it.onRetry()
                dismiss()
            }
        }
    }

    //连接失败回调接口
    interface ConnectErrorListener {
        //连接失败通知
        fun onRetry()
    }

    /**
     * This is an instance method that builds and returns a separate dialog, so the receiver's own
     * listener stays unchanged.
     */
    fun withCallback(callBack: ConnectErrorListener): CMConnectErrorDialog {
        val dialog = CMConnectErrorDialog()
        dialog.listener = callBack
        return dialog
    }
}
