/*
 * Drives a phone-and-code sign-in screen. The privacy switch from CMStore is mirrored into the
 * checkbox. The send-code button dispatches CMActionSendCode and, on success, starts a
 * once-a-second countdown on the button. The sign-up button dispatches CMActionCheckCode, but only
 * when the switch is not DISABLE. Each dispatch returns a flow that one of the nested
 * FlowCollector classes consumes, so results reach the fragment through those collectors. On a
 * passed check the phone and code are written into CMStore.user, where the info fragment later
 * reads them, and the sign-in route is shown.
 */
package us.renbenix.pat360.obverio.usercenter

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import app.ui.fragments.showFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import viewmodel.SignInViewModel
import databinding.SignInBinding
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionSendCode
import us.renbenix.pat360.obverio.redux.action.user.CMActionCheckCode
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import app.android.AndroidExtensions.popBackStack

@Deprecated("登录注册改为H5页面")
@Router(path = "/v7/login/sionIn")
class CMSignInFragment : FWFragment<SignInViewModel,SignInBinding>(){

    /**
     * Inflated lazily on first access, so createBinding and bindView work on one shared view tree.
     */
    override val binding by lazy { SignInBinding.inflate(layoutInflater,container,false) }
    /**
     * Seconds still to show on the send-code button; 59 is both the start value and the value
     * restored when a countdown ends.
     */
    private var countdown = 59

    /** Single handler so a running countdown chain can be replaced by a new one. */
    private val tickHandler by lazy { MessageHandler() }

    fun createBinding(): SignInBinding {
        return binding
    }

    override fun bindView(viewModel: SignInViewModel, viewBinding: SignInBinding) {
        // Collected in lifecycleScope, so the checkbox keeps following the switch until the
        // fragment's lifecycle ends.
        lifecycleScope.launch {
            CMStore.remoteSource.switchFlow
                .collect(StateEmitter(viewBinding))
        }
        viewBinding.titleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener{
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMSignInFragment)
            }
        })

        viewBinding.sendCodeButton.setOnClickListener {
            onSendCodeClick(viewBinding,it)
        }

        viewBinding.signUpButton.setOnClickListener {
            onSignUpClick(viewBinding,it)
        }

    }

    private fun onSendCodeClick(viewBinding: SignInBinding, view: View){
        lifecycleScope.launch {
            // The phone field is read at click time, and the result flow goes to
            // SendCodeResultEmitter, which starts the countdown only on success.
            CMStore.dispatch(
                CMActionSendCode(viewBinding.phoneEdit.text.toString(),3,"sms"))
                .collect(SendCodeResultEmitter(this@CMSignInFragment,viewBinding))
        }

    }

    private fun onSignUpClick(viewBinding: SignInBinding, view: View){
        val state = CMStore.remoteSource
        // A DISABLE switch shows a toast and returns before any check-code request is sent.
        if(state.switchFlow.getSwitch() == CMSwitch.DISABLE){
            CMRouter.showToast("请阅读勾选隐私条款")
            return
        }
        lifecycleScope.launch {
            CMStore.dispatch(
                CMActionCheckCode(viewBinding.phoneEdit.text.toString(),viewBinding.codeEdit.text.toString()))
                .collect(CheckCodeResultEmitter(viewBinding,this@CMSignInFragment))
        }

    }

    override fun onDestroy() {
        // Drops any pending tick so no countdown step runs against this fragment's views after it
        // is destroyed.
        tickHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Countdown steps are posted as Runnables, so handleMessage adds nothing beyond the base
     * Handler.
     */
    class MessageHandler : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    // Runs one countdown step a second later
    private fun scheduleTick(binding: SignInBinding){
        tickHandler.postDelayed({
            tickCountdown(binding)
        },1000)
    }

    /**
     * Each call shows the current value and schedules the next step. After a restart at 59 the
     * button reads 59s, 58s and so on down to 1s on successive seconds. On the following tick
     * countdown is 0, so the button is re-enabled and relabelled, countdown returns to 59 and
     * nothing more is scheduled.
     */
    private fun tickCountdown(binding: SignInBinding){
        if(countdown <= 0){
            countdown = 59

            binding.sendCodeButton.isEnabled = true
            binding.sendCodeButton.text = "获取验证码"
            binding.sendCodeButton.setTextColor(Color.parseColor("#1A1A1A"))
        }else{
            binding.sendCodeButton.isEnabled = false
            binding.sendCodeButton.text = "${countdown}s"
            binding.sendCodeButton.setTextColor(Color.parseColor("#CCCCCC"))
            countdown -= 1
            scheduleTick(binding)
        }
    }

    /**
     * Only ENABLE checks the box; any other switch value leaves it unchecked.
     */
    class StateEmitter(private val binding: SignInBinding): FlowCollector<CMSwitch>{
        override suspend fun emit(value: CMSwitch) {
            handleSwitch(value)
        }

        suspend fun handleSwitch(cms: CMSwitch) {
            binding.privacyView.setCheckBox(cms == CMSwitch.ENABLE)
        }

    }

    class SendCodeResultEmitter(private val fragment: CMSignInFragment, private val binding: SignInBinding): FlowCollector<CMResult<*>>{
        override suspend fun emit(value: CMResult<*>) {
            handleResult(value)
        }

        suspend fun handleResult(cms: CMResult<*>) {
            if(cms.isSuccess){
                // Clearing pending ticks before rescheduling stops a second successful send from
                // running two chains at once, which would decrement countdown twice per second.
                fragment.tickHandler.removeCallbacksAndMessages(null)
                fragment.countdown = 59
                fragment.scheduleTick(binding)
            }
        }

    }

    class CheckCodeResultEmitter(private val binding: SignInBinding, private val fragment: CMSignInFragment): FlowCollector<CMResult<*>>{
        override suspend fun emit(value: CMResult<*>) {
            handleResult(value)
        }

        suspend fun handleResult(cms: CMResult<*>) {
            if(cms.isSuccess){
                val store = CMStore
                // Saved in CMStore.user so the register request in CMSignInInfoFragment can send
                // the checked phone and code.
                store.user.phone = binding.phoneEdit.text.toString()
                store.user.code = binding.codeEdit.text.toString()
                // The route callback receives the target and shows its fragment in this fragment's
                // activity.
                CMRouter.signInRoute().start(fragment.context){
                    showFragment(it.fragment, fragment.activity)
                }
            }
        }

    }

}
