package us.renbenix.pat360.obverio.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import databinding.FragmentAlertDialogGxbBinding
import us.renbenix.pat360.applib.router.CMRouter

/**
 * Dialog with refuse and agree buttons and two page links. Both buttons only dismiss. The callback
 * given to newInstance is not stored.
 */
class CMAlertDialogGXB : CMBaseCanceledTouchDialogFragment() {
    interface Callback {}

    companion object {
        @JvmStatic
        fun newInstance(callback: Callback): CMAlertDialogGXB {
            val dialog = CMAlertDialogGXB()
            setCallback(dialog, callback)
            return dialog
        }

        private fun setCallback(dialog: CMAlertDialogGXB, callback: Callback) {}

        private fun onCloseClick(dialog: CMAlertDialogGXB, v: View?) {
            dialog.dismissAllowingStateLoss()
        }

        private fun onCancelClick(dialog: CMAlertDialogGXB, v: View?) {
            dialog.dismissAllowingStateLoss()
        }
        /**
         * Routes open from the clicked view's context, so no fragment state is needed.
         */
        private fun openFirstRoute(view: View) {
            CMRouter.openYhxyPage(view.context)
        }
        private fun openSecondRoute(view: View) {
            CMRouter.openYstkPage(view.context)
        }



    }

    private lateinit var vb: FragmentAlertDialogGxbBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated against the container for layout params but not attached. The dialog attaches
        // the returned root.
        this.vb = FragmentAlertDialogGxbBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
            // Without a container id, the fragment is added with no view parent, the same way
            // show() adds it.
            transaction.add(this, tag)
            transaction.commit()
        }

    }
}
