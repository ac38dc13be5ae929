/*
 * Shows a notice dialog with an image and a tappable text that opens a link in the browser.
 * Builder packs the link and image strings into the fragment arguments. onCreate reads them back,
 * preferring saved instance state when it exists. onSaveInstanceState writes them under the same
 * two keys, so a recreated dialog gets them back. onViewCreated then loads the image and wires the
 * close and text clicks, and both handlers end by dismissing the dialog.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.home.binding.DialogNoticeBinding
import imageloader.loadImage
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.home.R

class CMNoticeDialog : CMDialogFragment() {

    /**
     * Inflated on first access from the fragment's context, so it must not be read before the
     * fragment is attached; onCreateView is the first reader.
     */
    val binding by lazy {
        createBinding()
    }

    private var urlText = ""
    private var imgText = ""

    class Builder {
        private var urlText = ""
        private var imgText = ""

        /**
         * Fields never set stay as empty strings, and an empty string makes the dialog dismiss
         * itself once its view is created.
         */
        fun build(): CMNoticeDialog {
            val fragment = CMNoticeDialog()
            fragment.arguments = Bundle().apply {
                putString(ARGUMENTS_KEY_URL_TEXT, urlText)
                putString(ARGUMENTS_KEY_IMG_TEXT, imgText)
            }
            return fragment
        }

        fun setUrlText(urlText: String) {
            this.urlText = urlText
        }

        fun setImgText(imgText: String) {
            this.imgText = imgText
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun openDetailOnClick(view: View) {
        // An empty link only closes the dialog; otherwise the browser is opened first and the
        // dialog dismissed after.
        if (urlText.isEmpty()) {
            dismiss()
            return
        } else {
            CMRouter.openUrlInBrowser(view.context, urlText)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so after recreation the values are the ones last saved,
        // not the ones the Builder supplied; a missing key reads as an empty string.
        if (savedInstanceState != null) {
            urlText = savedInstanceState.getString(ARGUMENTS_KEY_URL_TEXT) ?: ""
            imgText = savedInstanceState.getString(ARGUMENTS_KEY_IMG_TEXT) ?: ""
        } else {
            arguments?.let {
                urlText = it.getString(ARGUMENTS_KEY_URL_TEXT) ?: ""
                imgText = it.getString(ARGUMENTS_KEY_IMG_TEXT) ?: ""
            }
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARGUMENTS_KEY_URL_TEXT, urlText)
        outState.putString(ARGUMENTS_KEY_IMG_TEXT, imgText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both strings are required; dismissAllowingStateLoss lets the dismissal go through even
        // if the host's state has already been saved.
        if (imgText.isEmpty() || urlText.isEmpty()) {
            dismissAllowingStateLoss()
        }
        binding.extensionIm.loadImage(R.drawable.icon_notice, imgText)
        binding.extensionHelperClose.setOnClickListener(::dismissOnClick)
        binding.extensionText.setOnClickListener(::openDetailOnClick)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Called with null on first creation; keep the values read from the arguments then
        if (savedInstanceState != null) {
            urlText = savedInstanceState.getString(ARGUMENTS_KEY_URL_TEXT) ?: ""
            imgText = savedInstanceState.getString(ARGUMENTS_KEY_IMG_TEXT) ?: ""
        }
    }

    private fun createBinding(): DialogNoticeBinding = DialogNoticeBinding.inflate(
        LayoutInflater.from(context),
        null,
        false
    )

    companion object {
        private const val ARGUMENTS_KEY_URL_TEXT = "url_text"
        private const val ARGUMENTS_KEY_IMG_TEXT = "img_text"
    }
}
