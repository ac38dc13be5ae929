/*
 * Runs the first step of a password change: the user enters a phone number, asks for a
 * verification code by SMS or by voice call, then submits the code. The click listeners set in
 * bindView each gate on validatePhone, then dispatch an action to CMStore inside lifecycleScope
 * and collect its result flow. A successful SMS send starts a one-second countdown on the send
 * button, driven by delayHandler and the shared countdown field. A successful code check stores
 * the phone and code in CMStore.pageState and opens the new-password route.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.android.AndroidExtensions.popBackStack
import app.ui.fragments.showFragment
import app.home.binding.FragmentChangePasswordBinding
import com.didi.drouter.annotation.Router
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.cm.wdiget.v7.view.widget.CMPromptDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionSendCode
import us.renbenix.pat360.obverio.redux.action.user.CMActionCheckCode

@Router(path = "/change/password")
class CMChangePasswordFragment : FWFragment<CMChangePasswordViewModel, FragmentChangePasswordBinding>() {
    override val binding: FragmentChangePasswordBinding by lazy { createBinding() }
    /**
     * Seconds left to show on the send button; counts down once per tick and goes back to 59 when
     * it reaches zero.
     */
    private var countdown = 59

    private val delayHandler by lazy { DelayHandler() }

    private fun onSendSmsClick(binding: FragmentChangePasswordBinding, view: View) {
        if (!validatePhone()) {
            return
        }

        lifecycleScope.launch {
            // The countdown starts only after the flow reports success, so a failed send leaves
            // the button enabled.
            CMStore.dispatch(CMActionSendCode(binding.phoneEt.text.toString(), 2, "sms")).collect { result ->
                if (result.isSuccess) {
                    scheduleCountdown(binding)
                }
            }
        }
    }

    private fun onVoiceCodeClick(binding: FragmentChangePasswordBinding, view: View) {
        if (!validatePhone()) {
            return
        }

        // Nothing is sent until the user confirms the dialog, which then calls sendVoiceCode.
        val dialog = CMPromptDialog.newInstance("提示！", "即将语音播报验证码, 注意收听.") { sendVoiceCode(binding) }
        dialog.show(parentFragmentManager, "change_password")
    }

    private fun sendVoiceCode(binding: FragmentChangePasswordBinding) {
        lifecycleScope.launch {
            // The result is collected but ignored, so a voice request starts no countdown.
            CMStore.dispatch(CMActionSendCode(binding.phoneEt.text.toString(), 2, "voice")).collect()
        }
    }

    private fun focusCodeInput(binding: FragmentChangePasswordBinding, view: View) {
        binding.codeEt.isFocusable = true
        binding.codeEt.isFocusableInTouchMode = true
        binding.codeEt.requestFocus()
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.codeEt, 0)
    }

    private fun focusPhoneInput(binding: FragmentChangePasswordBinding, view: View) {
        binding.phoneEt.isFocusable = true
        binding.phoneEt.isFocusableInTouchMode = true
        binding.phoneEt.requestFocus()
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.phoneEt, 0)
    }

    private fun onSubmitClick(binding: FragmentChangePasswordBinding, view: View) {
        if (!validatePhone()) {
            return
        }

        // Checks run in order and stop at the first failure, with one toast each; for example a
        // three-character code passes the empty check but fails the length check.
        if ((binding.codeEt.text.toString().isEmpty())) {
            CMRouter.showToast("请输入验证码")
            return
        }

        if ((binding.codeEt.text.toString().length < 4)) {
            CMRouter.showToast("验证码不正确")
            return
        }

        lifecycleScope.launch {
            CMStore.dispatch(CMActionCheckCode(binding.phoneEt.text.toString(), binding.codeEt.text.toString())).collect { result ->
                if (result.isSuccess) {
                    // Phone and code are written to shared page state before the new-password
                    // route starts.
                    CMStore.pageState.setMobile(binding.phoneEt.text.toString());
                    CMStore.pageState.setCode(binding.codeEt.text.toString())
                    CMRouter.newPasswordRoute().start(context) {
                        showFragment(it.getFragment(),activity)
                    }
                }
            }
        }
    }

    // Runs the next countdown tick one second from now.
    private fun scheduleCountdown(binding: FragmentChangePasswordBinding) {
        // Handler() binds to the looper of the thread that first uses it, which here is the main
        // thread, because this is reached from lifecycleScope.
        delayHandler.removeCallbacksAndMessages(null)
        // Clearing pending callbacks first keeps at most one tick scheduled, so repeated calls
        // never run two countdowns at once.
        delayHandler.postDelayed({ updateCountdown(binding) }, 1000)
    }

    private fun updateCountdown(binding: FragmentChangePasswordBinding) {
        // Starting from 59, ticks show 59s down to 1s with the button disabled, and the 60th tick,
        // 60 seconds after a successful send, re-enables it and resets the counter.
        if(countdown<=0){
            binding.showTimeButton.setEnabled(true)
            binding.showTimeButton.setText("获取验证码")
            binding.showTimeButton.setTextColor(Color.parseColor("#1A1A1A"))
            countdown = 59
        }else{
            binding.showTimeButton.setEnabled(false)
            binding.showTimeButton.setText("${countdown}s")
            binding.showTimeButton.setTextColor(Color.parseColor("#CCCCCC"))
            countdown--
            scheduleCountdown(binding)
        }
    }

    /**
     * Checks only for an empty value and for fewer than 11 characters: a 10-character entry is
     * rejected, while any longer entry passes. Each failure shows a toast.
     */
    private fun validatePhone(): Boolean {
        if ((binding.phoneEt.text.toString().isEmpty())) {
            CMRouter.showToast("请输入手机号码")
            return false
        }

        if ((binding.phoneEt.text.toString().length < 11)) {
            CMRouter.showToast("号码位数不够")
            return false
        }
        return true
    }

    private fun createBinding(): FragmentChangePasswordBinding {
        // The layoutInflater and container come from the base class, and the lazy binding defers
        // this inflation until first use.
        return FragmentChangePasswordBinding.inflate(layoutInflater, container, false)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun bindView(viewModel: CMChangePasswordViewModel, binding: FragmentChangePasswordBinding) {
        binding.padTitleBar.setCloseClickListener(object :SecondLevelTitleBar.OnCloseClickListener{
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMChangePasswordFragment)
            }

        })
        binding.showTimeButton.setOnClickListener {onSendSmsClick(binding, it) }
        binding.canNotReceiveText.setOnClickListener {onVoiceCodeClick(binding, it)}
        binding.codeCl.setOnClickListener {focusCodeInput(binding, it)}
        binding.phoneCl.setOnClickListener{focusPhoneInput(binding, it)}
        binding.changePasswordBottomBt.setOnClickListener {onSubmitClick(binding, it)}
    }

    /**
     * Pending ticks are removed so that none fires against this fragment's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        delayHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Adds no message handling of its own; it is used only for postDelayed runnables.
     */
    private class DelayHandler : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}
