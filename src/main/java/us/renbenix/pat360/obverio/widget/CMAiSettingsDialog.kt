/*
 * Shows a dialog whose title and body text come from newInstance arguments, are kept in fields,
 * and are written into a view binding once the view exists. onCreate reads the two strings from
 * the saved state bundle when one is given, and otherwise from arguments. onSaveInstanceState
 * writes them back under the same keys, so a recreated dialog shows the same text.
 */
package us.renbenix.pat360.obverio.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.binding3.FragmentAiSettingsCmalertDialogBinding
import us.renbenix.pat360.widget.CMBaseAiSettingDialogFragment

class CMAiSettingsDialog : CMBaseAiSettingDialogFragment() {

    companion object {
        private const val ARG_TITLE_TEXT = "title_text"
        private const val ARG_MAIN_BODY_TEXT = "main_body_text"

        @JvmStatic
        fun newInstance(title: String, mainBody: String): CMAiSettingsDialog {
            val dialog = CMAiSettingsDialog()
            val args = Bundle()
            args.putString(ARG_TITLE_TEXT, title)
            args.putString(ARG_MAIN_BODY_TEXT, mainBody)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Inflated on first access with an inflater from the fragment's context and no parent, so the
     * first use must come after the fragment is attached. onCreateView is that first use.
     */
    private val binding by lazy {
        createBinding()
    }

    private var mainBodyText: String? = null

    private var titleText: String? = null

    fun binding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mainBodyText = savedInstanceState.getString(ARG_MAIN_BODY_TEXT)
            titleText = savedInstanceState.getString(ARG_TITLE_TEXT)
        } else {
            arguments?.let { args ->
                mainBodyText = args.getString(ARG_MAIN_BODY_TEXT)
                titleText = args.getString(ARG_TITLE_TEXT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding().root

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_MAIN_BODY_TEXT, mainBodyText)
        outState.putString(ARG_TITLE_TEXT, titleText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding().titleText.text = titleText
        binding().mainBodyText.text = mainBodyText
    }

    private fun createBinding() = FragmentAiSettingsCmalertDialogBinding
        .inflate(LayoutInflater.from(context), null, false)
}
