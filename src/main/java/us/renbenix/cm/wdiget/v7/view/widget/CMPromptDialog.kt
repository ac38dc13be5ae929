/*
 * Shows a prompt dialog with a title, a plain or HTML message and one confirm button. The
 * factories put the texts and an optional countdown into the arguments Bundle. onCreate reads them
 * back from saved state or arguments, and onViewCreated fills the layout. When a countdown is set,
 * the button and cancellation stay off while a coroutine flow ticks once per second, then finish
 * turns both back on. The click listener is held only in a field.
 */
package us.renbenix.cm.wdiget.v7.view.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack16

class CMPromptDialog:CMDialogFragment(){

    private var title: String? = null
    private var details: String? = null
    private var detailsHtml: String? =null
    private var countDown:Long?=null
    private var clickListener:(()->Unit)?=null

    companion object {

        @JvmStatic
        fun newInstance(title:String,msg: String,
                        countDownThenEnable:Long? =null,
                        clickListener:(()->Unit)?=null): CMPromptDialog {
            // The listener is kept in a field, not the Bundle, so onSaveInstanceState never writes
            // it and a dialog rebuilt by the system starts with none.
            return CMPromptDialog().apply {
                setClickListener(clickListener)
                arguments = Bundle().apply {
                    putString("title_text", title)
                    putString("details_text", msg)
                    // A null, zero or negative countdown writes no key, which onCreate then reads
                    // as no countdown.
                    countDownThenEnable?.let {
                        if(it>0){
                            putLong("count_down",it)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun newInstanceHtml(title: String, msgHtml: String, countDown: Long? = null,
                            clickListener: (() -> Unit)? = null): CMPromptDialog {
            return CMPromptDialog().apply {
                setClickListener(clickListener)

                // Only the HTML detail key is set, so onViewCreated takes the HTML branch for this
                // dialog.
                arguments = Bundle().apply {
                    putString("details_text_html", msgHtml)
                    putString("title_text", title)
                    countDown?.let {
                        if(it>0){
                            putLong("count_down",it)
                        }
                    }
                }
            }
        }

        private fun CMPromptDialog.setClickListener(f: (() -> Unit)?) {
            clickListener = f
        }

        private fun CMPromptDialog.onConfirmClick(v: View) {
            // The listener runs before dismiss, while the dialog is still showing.
            clickListener?.invoke()
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments; both carry the same keys, written by the factories and
        // by onSaveInstanceState.
        val bundle = savedInstanceState ?: arguments

        bundle?.run {
            title=getString("title_text")
            details=getString("details_text")
            detailsHtml=getString("details_text_html")
            // getLong would return 0 for a missing key, so containsKey keeps countDown null when
            // no countdown was given.
            if (containsKey("count_down")){
                countDown=getLong("count_down")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_prompt,container,false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("title_text",title)
        outState.putString("details_text",details)
        outState.putString("details_text_html",detailsHtml)
        // The original countdown is saved, not the seconds left, so a recreated dialog counts
        // again from the full value.
        countDown?.let{
            outState.putLong("count_down",it)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleText=view.findViewById<CMTextMiddleBlack16>(R.id.prompt_dialog_title_text)
        val detailsText=view.findViewById<CMTextMiddle14Gray666666>(R.id.prompt_dialog_details_text)
        val bottomButton=view.findViewById<CMButtonFirstComBlueLarge>(R.id.prompt_dialog_bottom_bt)

        bottomButton.setOnClickListener {
            onConfirmClick(it)
        }

        // HTML wins: this run block yields Unit, not null, so the plain-text branch runs only when
        // detailsHtml is null.
        detailsHtml?.run {
            detailsText.text = Html.fromHtml(this)
        } ?: details?.run {
            detailsText.text=this
        }

        titleText.text=title

        // Keep the button disabled and the dialog non-cancelable until the countdown ends
        countDown?.also { time->
            val text= bottomButton.text
            bottomButton.isEnabled=false
            isCancelable = false
            // lifecycleScope belongs to the fragment, so the countdown is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                CountDownTask(time,bottomButton,text,this@CMPromptDialog)
            }
        }
    }

    /**
     * Emits countDown, countDown-1 down to 1; for 3 and a label of OK the button reads OK（3 S）,
     * OK（2 S）, OK（1 S）, about a second each. onCompletion also runs on cancellation, so finish can
     * run before the count reaches 1.
     */
    private suspend fun CoroutineScope.CountDownTask(
        countDown: Long,
        bottomButton: CMButtonFirstComBlueLarge,
        text: CharSequence?,
        dialog: CMPromptDialog
    ) {
        (countDown downTo 1).asFlow()
            .onEach {
                tick(it, bottomButton, text)
            }.onCompletion {
                finish(bottomButton, text,dialog)
            }.collect()
    }

    private suspend fun tick(seconds: Long, bottomButton: CMButtonFirstComBlueLarge, text: CharSequence?) {
        // The text is set first and the delay follows, so each second value stays on screen for
        // its full second.
        bottomButton.text = "$text（$seconds S）"
        delay(1000)
    }

    /**
     * Reverses the three changes onViewCreated made before the countdown started.
     */
    private fun finish(bottomButton:CMButtonFirstComBlueLarge,text:CharSequence?,dialog: CMPromptDialog) {
        bottomButton.text=text
        bottomButton.isEnabled=true
        dialog.isCancelable=true
    }

}
