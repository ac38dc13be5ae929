/*
 * Reads the body text and the two button labels from arguments each time its view is created, and
 * writes the non-null ones over the layout's own texts. Button clicks go through companion
 * functions that dismiss and then call the stored listener. The two link texts open pages through
 * CMRouter using the clicked view's context. show is overridden so that a failing show still gets
 * the dialog added with a transaction.
 */
package us.renbenix.pat360.obverio.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ui.binding3.CmAlertDialogGxbBinding
import us.renbenix.pat360.applib.router.CMRouter

/**
 * Dialog with refuse and agree buttons and two page links. Both buttons dismiss; a dialog made with
 * a [CMDialogClickListener] then reports agree (clickCMDialogPost) or refuse (clickCancle) with the
 * tag it was shown with. The [Callback] given to newInstance is not stored.
 */
class CMAlertDialogGXB : CMBaseCanceledTouchDialogFragment() {
    interface Callback {}

    interface CMDialogClickListener {
        fun clickCMDialogPost(tag: String)
        fun clickCancle(tag: String)
    }

    companion object {
        private const val ARG_MAIN_BODY = "main_body"
        private const val ARG_RIGHT_TEXT = "right_text"
        private const val ARG_LEFT_TEXT = "left_text"

        /**
         * Body text, agree button text (right) and refuse button text (left). The listener is held
         * only in a field, so after recreation the buttons only dismiss.
         */
        @JvmStatic
        fun newInstance(msg: String, right: String, left: String, listener: CMDialogClickListener): CMAlertDialogGXB {
            val dialog = CMAlertDialogGXB()
            dialog.listener = listener
            dialog.arguments = Bundle().apply {
                putString(ARG_MAIN_BODY, msg)
                putString(ARG_RIGHT_TEXT, right)
                putString(ARG_LEFT_TEXT, left)
            }
            return dialog
        }

        @JvmStatic
        fun newInstance(callback: Callback): CMAlertDialogGXB {
            val dialog = CMAlertDialogGXB()
            setCallback(dialog, callback)
            return dialog
        }

        private fun setCallback(dialog: CMAlertDialogGXB, callback: Callback) {}

        /**
         * Wired to the refuse (left) button and reports clickCancle. orEmpty turns a missing tag
         * into an empty string to fit the non-null parameter.
         */
        private fun onCloseClick(dialog: CMAlertDialogGXB, v: View?) {
            dialog.dismissAllowingStateLoss()
            dialog.listener?.clickCancle(dialog.tag.orEmpty())
        }

        /**
         * Wired to the agreement (right) button and reports clickCMDialogPost after dismissing.
         */
        private fun onCancelClick(dialog: CMAlertDialogGXB, v: View?) {
            dialog.dismissAllowingStateLoss()
            dialog.listener?.clickCMDialogPost(dialog.tag.orEmpty())
        }
        private fun openFirstRoute(view: View) {
            CMRouter.openYhxyPage(view.context)
        }
        private fun openSecondRoute(view: View) {
            CMRouter.openYstkPage(view.context)
        }



    }

    private var listener: CMDialogClickListener? = null

    /**
     * Assigned in onCreateView and read in onViewCreated, which the framework calls afterwards, so
     * the field is set before any click listener is wired.
     */
    private lateinit var vb: CmAlertDialogGxbBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.vb = CmAlertDialogGxbBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The framework keeps arguments across recreation, so the texts come back without this
        // class writing any saved state. A missing key leaves the layout's text unchanged.
        arguments?.let { args ->
            args.getString(ARG_MAIN_BODY)?.let { vb.mainBody.text = it }
            args.getString(ARG_RIGHT_TEXT)?.let { vb.agreementBottomButton.text = it }
            args.getString(ARG_LEFT_TEXT)?.let { vb.refuseBottomButton.text = it }
        }
        vb.refuseBottomButton.setOnClickListener {
            onCloseClick(this, it)
        }
        vb.agreementBottomButton.setOnClickListener {
            onCancelClick(this, it)
        }
        vb.userProtocolText.setOnClickListener {
            openFirstRoute(it)
        }
        vb.privacyText.setOnClickListener {
            openSecondRoute(it)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // show() 抛异常时改为直接通过事务添加
            val transaction = manager.beginTransaction()
            // commitAllowingStateLoss lets the add go through even after the manager has saved its
            // state, at the cost of the add being lost if that state is later restored.
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }

    }
}
