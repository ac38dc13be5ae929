/*
 * A log-off confirmation dialog that acts only when the user types an exact phrase. A Factory
 * holds the confirm callback and hands it to each new dialog. A text watcher tracks whether the
 * field is non-empty and restyles the right button. Clicking that button checks the text, then
 * either runs the callback and closes the dialog or shows a toast naming the phrase.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.home.binding.DialogLogoffBinding

import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.home.R

class CMLogoffDialog : CMDialogFragment() {

    /**
     * Set in onCreateView, so onViewCreated can use it only after that.
     */
    private lateinit var binding: DialogLogoffBinding
    private var onConfirm: (() -> Unit)? = null
    /**
     * Updated by the watcher on every text change, so an empty field makes the right button do
     * nothing.
     */
    private var hasInput = false

    class Factory {

        private var onConfirm: (() -> Unit)? = null

        /**
         * Copies the callback at call time, so setOnConfirm must come first.
         */
        fun newInstance() = CMLogoffDialog().apply {
            this.onConfirm = this@Factory.onConfirm
            arguments = Bundle()
        }

        fun setOnConfirm(onConfirm: (() -> Unit)?) {
            this.onConfirm = onConfirm
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLogoffBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.inputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text, even wrong text, switches to the darker style, because
                // correctness is checked only on click.
                if (s.toString().isNotEmpty()) {
                    hasInput = true
                    binding.rightButton.setTextColor(Color.parseColor("#333333"))
                    binding.rightButton.background = ContextCompat.getDrawable(binding.rightButton.context, R.drawable.button_first_f2f2f2_r8)
                } else {
                    hasInput = false
                    binding.rightButton.setTextColor(Color.parseColor("#999999"))
                    binding.rightButton.background = ContextCompat.getDrawable(binding.rightButton.context, R.drawable.button_f8f8f8_r8)
                }
            }
        })
        //点击了取消，就关闭弹框
        binding.leftButton.setOnClickListener {
            dismiss()
        }
        binding.rightButton.setOnClickListener {
            if (!hasInput) {
                return@setOnClickListener
            }
            // The comparison is exact, with no trimming, so extra spaces fail and show the toast.
            if (binding.inputEt.text?.toString() == "我确认需要注销") {
                // The callback runs before dismiss, and a null callback only closes the dialog.
                onConfirm?.invoke()
                dismiss()
            } else {
                CMRouter.showToastAt("请输入：我确认需要注销")
            }
        }
    }
}
