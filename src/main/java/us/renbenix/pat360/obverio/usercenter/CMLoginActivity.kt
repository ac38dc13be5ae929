/*
 * Runs a phone-number login screen with two modes: verification code (loginType value 1) and
 * password (any other value; its tab sets 2). bindViewModel wires every click listener, starts
 * collecting the remote switch flow to mirror the agreement checkbox and close button, and draws
 * the tabs once. Login and send-code clicks dispatch actions to CMStore and collect the returned
 * flow with small FlowCollector classes. A successful login reports to CMRouter and finishes the
 * activity, while a successful send starts a one-second countdown on the get-code button that
 * shares countdownSeconds between startCountdown and updateCountdown.
 */
package us.renbenix.pat360.obverio.usercenter

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.didi.drouter.router.Result
import databinding.ActivityLoginBinding
import app.ui.fragments.showFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import page.LoginPage
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionSendCode
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.action.user.CMActionPwdLogin
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import app.android.AndroidExtensions.setVisibleOrGone
import viewmodel.CMLoginViewModel

@Router(path = "/v7/login")
@Deprecated("登录注册改为H5页面")
class CMLoginActivity : FWActivity<CMLoginViewModel, ActivityLoginBinding>(), LoginPage {
    /**
     * Inflating with attachToParent true adds the layout to contentView on first access of
     * binding.
     */
    override val binding: ActivityLoginBinding by lazy {
        ActivityLoginBinding.inflate(
            layoutInflater,
            contentView,
            true
        )
    }

    private fun onCloseClick(view: View) {
        finish()
        CMRouter.onLoginClosed()
    }

    private fun onLoginClick(vm: CMLoginViewModel, binding: ActivityLoginBinding) {
        // The switch check runs before any input check, so while the switch is DISABLE nothing
        // typed is validated or sent.
        if (CMStore.remoteSource.switchFlow.getSwitch() == CMSwitch.DISABLE) {
            CMRouter.showToast("请阅读勾选隐私条款")
            return
        }

        val phoneNumber = binding.etPhone.text.toString()
        if (phoneNumber.isEmpty()) {
            CMRouter.showToast("请输入手机号码")
            return
        } else if (phoneNumber.length < 11) {
            CMRouter.showToast("号码位数不够")
            return
        }


        // The code and password checks run inside the coroutine, so return@launch ends only this
        // coroutine and the click handler has already returned.
        lifecycleScope.launch {
            //验证码登录
            if (vm.loginType().value == 1) {
                val code = binding.etCode.text.toString()

                if (code.isEmpty()) {
                    CMRouter.showToast("请输入验证码")
                    return@launch
                } else if (code.length < 4) {
                    CMRouter.showToast("验证码不正确")
                    return@launch
                }
                val flow = CMStore.dispatch(CMActionCodeLogin(phoneNumber, code))
                // collect suspends until the dispatched flow completes, handing each emitted
                // result to the collector in order.
                flow.collect(CodeLoginCollector(this@CMLoginActivity))
            } else {
                //密码登录
                val pwd = binding.etPwd.text.toString()
                if (pwd.isEmpty()) {
                    CMRouter.showToast("请输入密码")
                    return@launch
                }
                val flow = CMStore.dispatch(CMActionPwdLogin(phoneNumber, pwd))
                flow.collect(PwdLoginCollector(this@CMLoginActivity))
            }
        }
    }

    private fun onPwdTabClick(vm: CMLoginViewModel, binding: ActivityLoginBinding) {
        // Each tab writes the mode first so that updateTabs reads the new value when it redraws.
        vm.loginType().value = 2
        updateTabs(vm, binding)
    }

    private fun onCodeTabClick(vm: CMLoginViewModel, binding: ActivityLoginBinding) {
        vm.loginType().value = 1
        updateTabs(vm, binding)
    }

    private fun onAgreementClick(view: View) {

        if (CMStore.remoteSource.switchFlow.getSwitch() == CMSwitch.DISABLE) {
            CMRouter.showToast("请阅读并勾选隐私条款")
            return
        }

        // The request result's fragment is shown in this activity once the router answers.
        CMRouter.agreementRequest().start(this) {
            openAgreementFragment(it)
        }
    }

    private fun openAgreementFragment(it: Result) {
        showFragment(it.fragment, this@CMLoginActivity)
    }

    private fun onPrivacyClick(view: View) {
        CMRouter.privacyRequest().start(this) {
            openPrivacyFragment(it)
        }
    }

    private fun openPrivacyFragment(it: Result) {
        showFragment(it.fragment, this@CMLoginActivity)
    }

    private fun onSendCodeClick(binding: ActivityLoginBinding) {
        lifecycleScope.launch {
            // The phone text is sent as typed, with the fixed arguments 2 and "sms"; the countdown
            // starts only if the result succeeds.
            val flow = CMStore.dispatch(
                CMActionSendCode(
                    binding.etPhone.text.toString(),
                    2,
                    "sms"
                )
            )
            flow.collect(SendCodeCollector(this@CMLoginActivity, binding))

        }
    }

    /**
     * A mode other than 1 shows the password field and agreement container and hides the get-code
     * button and arrow; mode 1 does the reverse. Underlines use INVISIBLE so the tab row keeps its
     * layout.
     */
    fun updateTabs(vm: CMLoginViewModel, binding: ActivityLoginBinding) {
        if (vm.loginType().value != 1) {
            binding.lineCodePasswd.visibility = View.VISIBLE
            binding.tabPwd.setTypeface(null, Typeface.BOLD)
            binding.lineCode.visibility = View.INVISIBLE
            binding.tabCode.setTypeface(null, Typeface.NORMAL)
            binding.btnGetCode.visibility = View.GONE
            binding.ivToRightCode.visibility = View.GONE
            binding.layoutPwd.visibility = View.VISIBLE
            binding.llUserAgreementContainer.visibility = View.VISIBLE
        } else {
            binding.lineCode.visibility = View.VISIBLE
            binding.tabCode.setTypeface(null, Typeface.BOLD)
            binding.lineCodePasswd.visibility = View.INVISIBLE
            binding.tabPwd.setTypeface(null, Typeface.NORMAL)
            binding.btnGetCode.visibility = View.VISIBLE
            binding.ivToRightCode.visibility = View.VISIBLE
            binding.layoutPwd.visibility = View.GONE
            binding.llUserAgreementContainer.visibility = View.GONE
        }
    }

    /**
     * Holds the number shown on the next tick; it counts down from 59 and is reset to 59 when the
     * countdown ends.
     */
    private var countdownSeconds = 59

    class CountdownHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    private val countdownHandler = CountdownHandler()

    fun startCountdown(binding: ActivityLoginBinding) {
        // Clearing pending ticks first keeps at most one tick queued, so a second successful send
        // restarts the timer instead of running two countdowns at once.
        countdownHandler.removeCallbacksAndMessages(null)
        countdownHandler.postDelayed({ updateCountdown(binding) }, 1000)
    }

    override fun onDestroy() {
        // Pending ticks are dropped so no update reaches the binding after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Ticks come one second apart: the first shows "59s" and leaves 58, and so on until "1s"
     * leaves 0. The next tick, about 60 seconds after the send, re-enables the button, restores
     * its label and color, and does not reschedule.
     */
    private fun updateCountdown(binding: ActivityLoginBinding) {

        when {
            countdownSeconds <= 0 -> {
                binding.btnGetCode.isEnabled = true
                //恢复文字
                binding.btnGetCode.text = "获取验证码"
                binding.btnGetCode.setTextColor(Color.parseColor("#1A1A1A"))
                countdownSeconds = 59
            }

            else -> {
                // 禁用按钮并更新文字
                binding.btnGetCode.isEnabled = false
                binding.btnGetCode.text = "${countdownSeconds}s"
                binding.btnGetCode.setTextColor(Color.parseColor("#CCCCCC"))
                countdownSeconds--
                startCountdown(binding)
            }
        }
    }

    //验证码登录结果处理
    private class CodeLoginCollector(private val activity: CMLoginActivity) :
        FlowCollector<CMResult<*>> {
        override suspend fun emit(value: CMResult<*>) {
            handleCodeLoginResult(value)
        }

        private fun handleCodeLoginResult(result: CMResult<*>) {
            println(result)
            println("验证码登录成功 ${result.isSuccess}")
            // A failed result only prints, leaving the screen open for another try.
            if (result.isSuccess) {
                //登录成功
                CMRouter.onLoginSucceeded()
                activity.finish()
            }
        }

    }

    //密码登录结果处理
    private class PwdLoginCollector(private val activity: CMLoginActivity) :
        FlowCollector<CMResult<*>> {
        override suspend fun emit(value: CMResult<*>) {
            handlePwdLoginResult(value)
        }

        private fun handlePwdLoginResult(result: CMResult<*>) {
            println(result)
            println("密码登录成功 ${result.isSuccess}")
            if (result.isSuccess) {
                //登录成功
                CMRouter.onLoginSucceeded()
                activity.finish()
            }
        }

    }

    //验证码发送结果处理
    private class SendCodeCollector(
        private val activity: CMLoginActivity,
        private val binding: ActivityLoginBinding
    ) :
        FlowCollector<CMResult<*>> {
        override suspend fun emit(value: CMResult<*>) {
            handleSendCodeResult(value)
        }

        private fun handleSendCodeResult(result: CMResult<*>) {
            // A failed send leaves the button enabled and starts no countdown.
            if (result.isSuccess) {
                //发送成功，开始倒计时
                activity.startCountdown(binding)
            }

        }

    }


    private class AgreementCollector(private val binding: ActivityLoginBinding) : FlowCollector<CMSwitch> {
        override suspend fun emit(value: CMSwitch) {
            updateAgreementState(value)
        }

        /**
         * ENABLE checks the box and hides the close button; any other value unchecks it and shows
         * the close button.
         */
        private fun updateAgreementState(cmSwitch: CMSwitch) {
            binding.userAgreement.setCheckBox(cmSwitch == CMSwitch.ENABLE)
            binding.loginClose.setVisibleOrGone(cmSwitch != CMSwitch.ENABLE)
        }

    }

    override fun bindViewModel(vm: CMLoginViewModel, binding: ActivityLoginBinding) {
        lifecycleScope.launch {
            // This collection lives as long as lifecycleScope and redraws the checkbox on every
            // switch value the flow emits.
            CMStore.remoteSource.switchFlow.collect(AgreementCollector(binding))
        }
        binding.loginClose.setOnClickListener { onCloseClick(it) }
        binding.btnLogin.setOnClickListener { onLoginClick(vm, binding) }
        binding.tabCode.setOnClickListener { onCodeTabClick(vm, binding) }
        binding.tabPwd.setOnClickListener { onPwdTabClick(vm, binding) }
        binding.llUserAgreementContainer.setOnClickListener { onAgreementClick(it) }
        binding.checkPrivacy.setOnClickListener { onPrivacyClick(it) }
        binding.btnGetCode.setOnClickListener { onSendCodeClick(binding) }
        // Draws the initial tab state from whatever loginType holds when binding happens.
        updateTabs(vm, binding)
    }
}
