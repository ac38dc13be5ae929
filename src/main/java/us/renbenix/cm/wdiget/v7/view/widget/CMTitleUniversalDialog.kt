/*
 * Shows a dialog with a fixed title, a plain or HTML hint, a right button and an optional left
 * button, and reports clicks to a UniversalListener. The factories put the texts into the
 * arguments Bundle. onCreate reads them from saved state or arguments, and onViewCreated fills the
 * view that onCreateView takes from the lazily inflated binding. The listener lives only in a
 * field and is cleared in onDetach.
 */
package us.renbenix.cm.wdiget.v7.view.widget

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.DialogTitleUniversalBinding
import us.renbenix.cm.wdiget.v7.R

class CMTitleUniversalDialog : CMDialogFragment() {

    /**
     * Inflated on first access with the fragment's context and then reused, so every onCreateView
     * call returns the same root.
     */
    private val binding: DialogTitleUniversalBinding by lazy {
        DialogTitleUniversalBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * leftClick has an empty default, so implementers only have to supply rightClick.
     */
    interface UniversalListener{
        fun leftClick(){}
        fun rightClick()
    }

    private var title: String? = null
    private var hint: String? = null
    private var hintHtml: String? = null
    private var rightText: String? = null
    private var leftText: String? = null
    private var universalListener: UniversalListener? = null

    companion object {
        @JvmStatic
        fun newInstance(title: String,hint: String, rightText: String, leftText: String,
                        universalListener: UniversalListener):CMTitleUniversalDialog{
            return CMTitleUniversalDialog().apply {
                setUniversalListener(universalListener)

                // Only the plain hint key is set here; newInstanceHtml sets hint_text_html
                // instead.
                arguments = Bundle().apply {
                    putString("title_text",title)
                    putString("hint_text", hint)
                    putString("right_text", rightText)
                    putString("left_text", leftText)
                }
            }
        }

        @JvmStatic
        fun newInstanceHtml(title: String, hintHtml: String, rightText: String, leftText: String,
                            universalListener: UniversalListener): CMTitleUniversalDialog {
            return CMTitleUniversalDialog().apply {
                setUniversalListener(universalListener)

                arguments = Bundle().apply {
                    putString("title_text", title)
                    putString("hint_text_html", hintHtml)
                    putString("right_text", rightText)
                    putString("left_text", leftText)
                }
            }
        }

        private fun CMTitleUniversalDialog.setUniversalListener(universalListener: UniversalListener) {
            this.universalListener = universalListener
        }


        /**
         * The listener runs before dismiss here, but after dismiss in onRightClick.
         */
        private fun CMTitleUniversalDialog.onLeftClick(v: View) {
            universalListener?.leftClick()
            dismiss()
        }

        private fun CMTitleUniversalDialog.onRightClick(v: View) {
            dismiss()
            universalListener?.rightClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When saved state is present it is used in place of the arguments; both use the same
        // keys.
        savedInstanceState?.let {
            title=it.getString("title_text")
            hint=it.getString("hint_text")
            rightText=it.getString("right_text")
            leftText=it.getString("left_text")
            hintHtml=it.getString("hint_text_html")
        } ?: run {
            arguments?.let {
                title=it.getString("title_text")
                hint=it.getString("hint_text")
                rightText=it.getString("right_text")
                leftText=it.getString("left_text")
                hintHtml=it.getString("hint_text_html")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // No Bundle holds the listener, so after this a reattached dialog has none and its buttons
        // only dismiss.
        this.universalListener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("hint_text",hint)
        outState.putString("right_text",rightText)
        outState.putString("left_text",leftText)
        outState.putString("hint_text_html",hintHtml)
        outState.putString("title_text",title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = binding.titleText
        val leftButton = binding.leftButton
        val rightButton = binding.rightButton

        // The hint is shown in binding.titleText, while the title goes into fix_title_tv.
        this.hintHtml?.let {
            title.text = Html.fromHtml(it)
        }

        // Applied after the HTML text, so when both are set the plain hint replaces the HTML one.
        this.hint?.let {
            title.text=it
        }

        this.title?.let {
            view.findViewById<TextView>(R.id.fix_title_tv).text=it
        }

        rightButton.text=this@CMTitleUniversalDialog.rightText

        // A null or empty leftText hides the left button; it still gets its click listener below.
        this.leftText?.also {
            if (it.isNotEmpty()){
                leftButton.text=it
            }else{
                leftButton.visibility=View.GONE
            }
        } ?: run{
            leftButton.visibility=View.GONE
        }

        leftButton.setOnClickListener {
            onLeftClick(it)
        }

        rightButton.setOnClickListener {
            onRightClick(it)
        }

        // The base class is called last, after every view has been filled.
        super.onViewCreated(view, savedInstanceState)
    }
}
