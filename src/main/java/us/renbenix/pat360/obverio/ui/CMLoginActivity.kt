/*
 * Runs the login screen: it fills a data-bound view model with the stored user's mobile and
 * password and hands user actions to a presenter, whose start and stop are tied to the resume and
 * destroy steps. Before anything else, a consent dialog either turns on analytics collection and
 * asks for storage permissions, or turns collection off and closes the screen. The activity also
 * switches the layout between code and password login, highlights the underline of the focused
 * field, and runs a one-second countdown on the send-code button. Whatever result code the view
 * model holds at finish is what the caller receives.
 */
package us.renbenix.pat360.obverio.ui

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.growingio.android.sdk.collection.GrowingIO
import com.tbruyelle.rxpermissions2.RxPermissions
import java.lang.ref.WeakReference
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityCmloginBinding
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.presenter.CMLoginPresenter
import us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialogGXB
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

class CMLoginActivity : CMBaseActivity(), View.OnFocusChangeListener {

    /**
     * Seconds left on the send-code countdown. It is decremented once per tick and set back to 59
     * when the button is re-enabled.
     */
    private var count = 59

    val progressViewModel: CMProgressViewModel by lazy { ViewModelProviders.of(this).get(CMProgressViewModel::class.java) }
    lateinit var viewModel: CMLoginViewModel
    lateinit var presenter: CMLoginPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = DataBindingUtil.setContentView<ActivityCmloginBinding>(this, R.layout.activity_cmlogin)
        viewModel = ViewModelProviders.of(this).get(CMLoginViewModel::class.java)
        // Prefills both fields from the stored user, so the password form starts filled. showPwd
        // repeats this later.
        CMUserManager.instance.getUser().let {
            viewModel.mobile.value = it.mobile
            viewModel.pwd.value = it.pwd
        }
        // The presenter gets the view model that was just created, so this must come after it and
        // before the binding's presenter is set.
        presenter = CMLoginPresenter(viewModel, this)
        presenter.create(savedInstanceState)
        viewBinding.viewModel = viewModel
        viewBinding.presenter = presenter
        // Without a lifecycle owner, the layout would not observe LiveData changes in the view
        // model.
        viewBinding.lifecycleOwner = this
        viewBinding.progressLayer.setViewModel(progressViewModel)

        findViewById<EditText>(R.id.user_login_mobile).onFocusChangeListener = this

        findViewById<EditText>(R.id.user_login_code).onFocusChangeListener = this

        findViewById<EditText>(R.id.user_login_pwd).onFocusChangeListener = this

        // Default result reported to the caller at finish unless it is changed before then.
        viewModel.resultCode.value = CMLaunchManager.RESULT_LOGIN_FAIL


        // Shown on every onCreate, including after recreation. Nothing else on this screen waits
        // on the answer except the permission request and the closing on refusal.
        CMAlertDialogGXB.newInstance("根据工信部要求：前请先阅读并同意用户协议，否则一拍即传无法为您提供服务。", "同意", "拒绝"
                , object : CMAlertDialogGXB.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String) {
                GrowingIO.getInstance().enableDataCollect()
                // The choice is saved alongside the live analytics switch.
                us.renbenix.pat360.basemodule.app.CMPref.enableGio(true)
                takeStorage()
            }

            override fun clickCancle(tag: String) {
                GrowingIO.getInstance().disableDataCollect()
                CMPref.enableGio(false)
                // Refusing closes the screen through finish, so the caller gets the default
                // failure result set above.
                finish()
            }

        }).show(supportFragmentManager, "")
    }

    fun takeStorage() {
        // The permission grant result is not read. The subscription is handed to the presenter.
        val disposable = RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {  }
        presenter.addDisposable(disposable)
    }

    /**
     * Each of the three inputs is matched to its own underline, which is selected while that input
     * has focus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v == findViewById<EditText>(R.id.user_login_mobile)) {
            findViewById<View>(R.id.login_mobile_line).isSelected = hasFocus
        } else if (v == findViewById<EditText>(R.id.user_login_code)) {
            findViewById<View>(R.id.user_login_code_line).isSelected = hasFocus
        } else if (v == findViewById<EditText>(R.id.user_login_pwd)) {
            findViewById<View>(R.id.login_pwd_line).isSelected = hasFocus
        }
    }

    /**
     * True shows the code tab bold at 16sp with its underline and the code input. False does the
     * same for the password tab and also shows the password input and the remember row.
     */
    fun changeLoginTypeUI(isCodeLogin: Boolean) {
        findViewById<TextView>(R.id.user_login_type_code).isSelected = isCodeLogin
        findViewById<TextView>(R.id.user_login_type_psw).isSelected = !isCodeLogin
        findViewById<TextView>(R.id.user_login_type_code).typeface = if (isCodeLogin) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        findViewById<TextView>(R.id.user_login_type_code).textSize = if (isCodeLogin) 16f else 12f
        findViewById<TextView>(R.id.user_login_type_psw).typeface = if (isCodeLogin) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        findViewById<TextView>(R.id.user_login_type_psw).textSize = if (isCodeLogin) 12f else 16f
        findViewById<View>(R.id.user_login_type_code_line).visibility = if (isCodeLogin) View.VISIBLE else View.GONE
        findViewById<View>(R.id.user_login_type_pwd_line).visibility = if (isCodeLogin) View.GONE else View.VISIBLE

        findViewById<RelativeLayout>(R.id.user_login_remember_lay).visibility = if (isCodeLogin) View.GONE else View.VISIBLE
        findViewById<RelativeLayout>(R.id.user_login_ly_pwd).visibility = if (isCodeLogin) View.GONE else View.VISIBLE
        findViewById<RelativeLayout>(R.id.user_login_ly_code).visibility = if (isCodeLogin) View.VISIBLE else View.GONE
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Starts the presenter once fragments have resumed, which is after the consent dialog
        // fragment is restored.
        presenter.start()
    }

    override fun finish() {
        // The result code is read without a null check. onCreate seeds it with 1003 so there is a
        // value by the first finish. finish() hands the result to the caller, so it is set first.
        setResult(viewModel.resultCode.value!!)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's work that started in onResumeFragments.
        presenter.stop()
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so ticks
     * run there.
     */
    private val countHandler = MyHandler(this)

    // Counts the send-code button down once per second until it can be used again.
    fun count() {
        // Clears any pending tick so that a second call does not start a parallel countdown that
        // decrements twice per second.
        countHandler.removeCallbacksAndMessages(null)
        countHandler.postDelayed({
            // Stops ticking and touching views once the activity is finishing.
            if (isFinishing) return@postDelayed
            // Trace from 59: ticks at 1 to 59 seconds show "59s" down to "1s". At 60 seconds,
            // count is 0, so the button is re-enabled, the help row appears, and the count resets.
            if (count <= 0) {
                findViewById<TextView>(R.id.user_login_send_code).isEnabled = true
                findViewById<TextView>(R.id.user_login_send_code).text = getString(R.string.get_code)

                findViewById<RelativeLayout>(R.id.user_login_cannot_get_code_lay).visibility = View.VISIBLE
                count = 59
            } else {
                findViewById<TextView>(R.id.user_login_send_code).isEnabled = false
                findViewById<TextView>(R.id.user_login_send_code).text = "${count}s"
                count--
                count()
            }
        }, 1000)
    }

    /**
     * Reloads the stored mobile and password into the view model. The bound inputs show them
     * through data binding.
     */
    fun showPwd() {
        CMUserManager.instance.getUser().let {
            viewModel.mobile.value = it.mobile
            viewModel.pwd.value = it.pwd
        }
    }

    private class MyHandler(activity: CMLoginActivity) : Handler() {
        private val activity: WeakReference<CMBaseActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            activity.get().let {

            }
            super.handleMessage(msg)
        }
    }
}
