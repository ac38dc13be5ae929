/*
 * Runs a screen where the user enters a mobile number and a verification code, asks for the code
 * by SMS through the view model or by voice call straight through the API, and submits it for
 * checking. The launching intent's "key_from" extra decides whether the agreement view is shown
 * and which purpose number the voice request carries. When it is 0 and the stored user already has
 * an 11-character number, that number is shown read-only in place of the input field. Field values
 * live in LiveData on CMCheckCodeViewModel, and any non-empty tipMsg posted there is shown as a
 * message, including ones posted from background callbacks. count() drives a one-second countdown
 * on the send button and reveals the voice-code option when the countdown ends.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import kotlinx.coroutines.rx2.rxSingle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import java.lang.ref.WeakReference

import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityCheckCodeBinding
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMCheckCodeViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

class CMCheckCodeActivity : CMBaseActivity(), View.OnFocusChangeListener {
    /**
     * Each view accessor calls findViewById on every read instead of caching, so they only work
     * after setContentView in onCreate.
     */
    private val check_code_btn_check: android.widget.TextView get() = findViewById(R.id.check_code_btn_check)
    private val check_code_cannot_get_code_lay: android.widget.RelativeLayout get() = findViewById(R.id.check_code_cannot_get_code_lay)
    private val check_code_code: android.widget.EditText get() = findViewById(R.id.check_code_code)
    private val check_code_code_line: android.view.View get() = findViewById(R.id.check_code_code_line)
    private val check_code_mobile_line: android.view.View get() = findViewById(R.id.check_code_mobile_line)
    private val check_code_send_code: android.widget.TextView get() = findViewById(R.id.check_code_send_code)
    private val check_code_title: android.widget.RelativeLayout get() = findViewById(R.id.check_code_title)
    private val check_code_user_agreement_view: us.renbenix.pat360.obverio.widget.UserAgreementView get() = findViewById(R.id.check_code_user_agreement_view)
    private val check_code_user_mobile: android.widget.EditText get() = findViewById(R.id.check_code_user_mobile)
    private val check_code_user_mobile_txt: android.widget.TextView get() = findViewById(R.id.check_code_user_mobile_txt)


    /**
     * Created on first access, which is in onCreate where it is bound to the progress layer; the
     * provider returns the same instance for this activity across configuration changes.
     */
    val progressViewModel:CMProgressViewModel by lazy{
        ViewModelProviders.of(this).get(CMProgressViewModel::class.java)
    }
    /**
     * Assigned in onCreate right after the layout is bound; the click listeners and the observer
     * below depend on it being set.
     */
    lateinit var viewModel: CMCheckCodeViewModel
    /**
     * Seconds left in the resend countdown: starting from 59 the button shows 59s down to 1s, then
     * the next tick finds 0, restores the button and resets this to 59.
     */
    private var count = 59
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent, missing extras or a missing "key_from" key closes the screen before
        // any layout is set, so every later step can use intent.extras!! without failing.
        if (intent == null) {
            finish()
            return
        }
        if (intent.extras == null) {
            finish()
            return
        }

        if(!intent.extras!!.containsKey("key_from")){
            finish()
            return
        }
        val from = intent.extras!!.getInt("key_from",0)
        // The mobile extra falls back to an empty string when absent.
        val mobile = intent.extras!!.getString("key_mobile","")

        val cmDataBinding = DataBindingUtil.setContentView<ActivityCheckCodeBinding>(this, R.layout.activity_check_code)
        viewModel = ViewModelProviders.of(this).get(CMCheckCodeViewModel::class.java)
        cmDataBinding.viewModel = viewModel
        cmDataBinding.lifecycleOwner = this
        cmDataBinding.progressLayer.viewModel = progressViewModel
        // Only positive values are written, so a from of 0 leaves fromWhere at the view model's
        // own starting value.
        if(from>0){
            viewModel.fromWhere.value = from
        }
        if(1==from){
            check_code_user_agreement_view.visibility = View.VISIBLE
        }else{
            check_code_user_agreement_view.visibility = View.GONE
        }

        //已有11位本地手机号码时直接使用，不再输入
        val user = CMUserManager.instance.getUser()
        // user.mobile!! throws if the stored user has no mobile. With from 0 and an 11-character
        // stored value, the editable field is hidden and the value is shown as text.
        if (from == 0 && user.mobile!!.length == 11) {
            check_code_user_mobile.visibility = View.GONE
            viewModel.mobile.value = user.mobile
            check_code_user_mobile_txt.text = user.mobile
            check_code_user_mobile_txt.visibility = View.VISIBLE
        } else{
            // Otherwise the number passed in the intent seeds the input field, which stays
            // editable.
            viewModel.mobile.value = mobile
            check_code_user_mobile.visibility = View.VISIBLE
            check_code_user_mobile_txt.visibility = View.GONE
        }

        check_code_cannot_get_code_lay.setOnClickListener{
            CMAlertDialog.newInstance("即将提供语言验证码，请注意接听来电",
                                "准备接听","取消", object :CMAlertDialog.CMDialogClickListener{

                override fun clickCMDialogPost(tag: String?) {
                    val fromWhere = viewModel.fromWhere.value
                    // Purpose code for the voice request: 3 when fromWhere is 1, and 2 in every
                    // other case, null included.
                    val forWhat = if(fromWhere!=null && fromWhere==1){
                        3
                    }else{
                        2
                    }
                    viewModel?.let {
                        val ch = CMApi.getApi()
                        // rxSingle runs the suspending sendCode call and the chain subscribes on
                        // the IO scheduler, so the callbacks run off the main thread; this is why
                        // the results go through postValue.
                        rxSingle { ch.sendCode(viewModel.mobile.value.toString(),forWhat,"voice") as CMBaseResponse<SendCodeData> }.toObservable()
                                .subscribeOn(Schedulers.io())
                                .subscribe(object :CMBObserver<CMBaseResponse<SendCodeData>,SendCodeData>(){
                                    override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                                        viewModel.tipMsg.postValue("发送成功，请接听语音来电")
                                    }

                                    override fun onError(msg: String, status: Int) {
                                        viewModel.tipMsg.postValue(msg)
                                        // Failures are also recorded in CMErrorLog.logInSendCodes
                                        // with the status, the message and the "voice" channel.
                                        CMErrorLog.logInSendCodes = CMErrorLog.getLogInSendCodes(
                                            "登录验证码 :", "错误码$status === $msg, voice")
                                    }
                                })
                    }


                }
            }).show(supportFragmentManager,"")
        }

        check_code_send_code.setOnClickListener {
            // Sending the SMS code is left to the view model, which is given this activity.
            viewModel?.sendCode(this@CMCheckCodeActivity)
        }
        check_code_btn_check.setOnClickListener {

            // Checks run in order and stop at the first failure: agreement (only when from is 1),
            // mobile present, mobile at least 11 characters, code present, code at least 4
            // characters. Only minimum lengths are checked, so longer values pass.
            if(1==from&&!check_code_user_agreement_view.isAgreened()){
                showMsg("请同意用户协议和隐私条款")
                return@setOnClickListener
            }


            if(viewModel.mobile.value==null){
                showMsg("请输入手机号码")
                return@setOnClickListener
            }
            if(viewModel.mobile.value.toString().length<11){
                showMsg("号码位数不够")
                return@setOnClickListener
            }
            if(viewModel.code.value==null){
                showMsg("请输入验证码")
                return@setOnClickListener
            }
            if(viewModel.code.value.toString().length<4){
                showMsg("验证码不正确")
                return@setOnClickListener
            }
            viewModel?.checkCode(this@CMCheckCodeActivity)

        }
        check_code_title.setOnClickListener {
            finish()
        }

        // Both input fields use this activity as their focus listener.
        check_code_user_mobile.onFocusChangeListener = this
        check_code_code.onFocusChangeListener = this

        // Null and empty messages are ignored, so posting an empty string shows nothing.
        viewModel.tipMsg.observe(this, Observer {
            if(!TextUtils.isEmpty(it)){
                showMsg(it?:"")
            }
        })
    }

    /**
     * Mirrors focus onto the selected state of the matching underline view; focus changes from any
     * other view are ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(v==check_code_user_mobile){
            check_code_mobile_line.isSelected =hasFocus
        }else if(v==check_code_code){
            check_code_code_line.isSelected = hasFocus
        }
    }

    /**
     * Built at field initialisation on the main thread, so the no-argument Handler posts its
     * delayed ticks to the main looper.
     */
    private val countHandler = MyHandler(this)

    fun count() {
        // Dropping every pending callback first means a second call restarts the countdown instead
        // of running two chains at once.
        countHandler.removeCallbacksAndMessages(null)
        // Each tick updates the button, decrements and then calls count() again to schedule the
        // next tick; ticks that arrive while the activity is finishing stop the chain.
        countHandler.postDelayed({
            if(isFinishing){
                return@postDelayed
            }
            // At zero the button is re-enabled with its original label, the counter is reset for
            // the next send, and the voice-code option becomes visible.
            if (count <= 0) {
                check_code_send_code.isEnabled = true
                check_code_send_code.text = getString(R.string.get_code)
                count = 59
                check_code_cannot_get_code_lay.visibility =  View.VISIBLE
            } else {
                check_code_send_code.isEnabled = false
                check_code_send_code.text = "${count}s"
                count--
                count()
            }
        },1000)
    }

    /**
     * Holds the activity through a WeakReference, so a delayed tick still queued does not keep a
     * strong reference to it; handleMessage defers to the default Handler behaviour.
     */
    private class MyHandler(activity: CMCheckCodeActivity) : Handler() {
        private val activity: WeakReference<CMBaseActivity>
        init {
            this.activity = WeakReference<CMBaseActivity>(activity)
        }
        override fun handleMessage(msg: Message) {
            val activity = activity.get()
            super.handleMessage(msg)
        }
    }

}
