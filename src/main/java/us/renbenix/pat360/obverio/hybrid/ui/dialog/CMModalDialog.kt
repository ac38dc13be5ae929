/*
 * Hosts a hybrid web page inside a dialog fragment. newInstance packs a mode and a URL into the
 * arguments, and onCreate reads them back. When a saved-state bundle exists, onCreate prefers it,
 * so a recreated dialog keeps the values written by onSaveInstanceState. The framework calls
 * onCreateDialog after onCreate, and it uses the mode to pick the window background. onViewCreated
 * then registers the bridges and loads the URL into the web view that onCreateView inflated, and
 * release simply dismisses the dialog.
 */
package us.renbenix.pat360.obverio.hybrid.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.hybrid.service.HybridWebHost
import ui.binding4.DialogHybridBinding
import us.renbenix.pat360.obverio.hybrid.ui.bridge.libAddAllBridge
import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2
import us.renbenix.pat360.obverio.manager.CMHybridMode
import us.renbenix.pat360.obverio.widget.CMClearBackgroundDialog

class CMModalDialog : CMClearBackgroundDialog(), HybridWebHost {
    /**
     * Set only in onCreateView, so reading it earlier, for example through getWebView, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vb: DialogHybridBinding

    private var hybridMode: String? = null
    private var hybridUrl: String? = null

    companion object {

        /**
         * Uses the same keys that onCreate and onSaveInstanceState read and write.
         */
        fun newInstance(mode: String, url: String): CMModalDialog {

            val fragment = CMModalDialog()

            val args = Bundle()
            args.putString("hybrid_mode", mode)
            args.putString("hybrid_url", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            hybridMode = savedInstanceState.getString("hybrid_mode")
            hybridUrl = savedInstanceState.getString("hybrid_url")
        } else {
            val bundle = arguments
            if (bundle != null) {
                hybridMode = bundle.getString("hybrid_mode")
                hybridUrl = bundle.getString("hybrid_url")
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // A null or unknown mode falls to the else branch, which gets a transparent background
            // and keeps whatever dim setting the base dialog has.
            if (hybridMode == CMHybridMode.SILENT.mode) {
                // Silent mode: no dimming behind the dialog.
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.setBackgroundDrawable(ColorDrawable(2))
            } else {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vb = DialogHybridBinding.inflate(layoutInflater, container, false)
        return vb.root
    }

    override fun getWebView(): CMX5WebViewV2 = vb.webView


    override fun onSaveInstanceState(outState: Bundle) {
        // Null values are stored too, so a dialog created without arguments restores null on
        // recreation rather than reading its arguments again.
        outState.putString("hybrid_mode", hybridMode)
        outState.putString("hybrid_url", hybridUrl)
        super.onSaveInstanceState(outState)
    }

    override fun release() {
        dismiss()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before loadUrl so the bridges are registered by the time the page starts loading;
        // with no URL, nothing is loaded.
        libAddAllBridge()
        hybridUrl?.let { vb.webView.loadUrl(it) }
    }


}
