/*
 * Lets the user set a new password after an earlier screen passes a mobile number, and possibly a
 * code, in the launching intent. Without a "key_mobile" extra, the screen closes at once. Data
 * binding connects the layout to the view model's pwd and confirmPwd values. The OK button checks
 * those values before handing off to the view model. The stored user's isPwd flag decides the
 * route: the code route copies mobile and code into the view model, and the token route copies the
 * user's token.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.growingio.android.sdk.autoburry.VdsAgent
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivitySetPwdBinding
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMSetPwdViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

class CMSetPwdActivity : CMBaseActivity(), View.OnFocusChangeListener {

    private lateinit var viewModel: CMSetPwdViewModel

    /**
     * The activity-scoped progress view model is created on first use, which is when it is handed
     * to the binding's progress layer below.
     */
    val progressViewModel by lazy {
        ViewModelProviders.of(this@CMSetPwdActivity).get(CMProgressViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null == intent) {
            finish()
            return
        }

        val bundle = intent.extras ?: run {
            finish()
            return
        }

        // Only the mobile extra is required; if key_code is absent, the code falls back to an
        // empty string below.
        if (!bundle.containsKey("key_mobile")) {
            finish()
            return
        }

        val binding: ActivitySetPwdBinding = DataBindingUtil.setContentView(this, R.layout.activity_set_pwd)
        viewModel = ViewModelProviders.of(this).get(CMSetPwdViewModel::class.java)
        binding.viewModel = viewModel
        // This is needed so the layout observes the LiveData values held by the view model.
        binding.setLifecycleOwner(this)

        binding.progressLayer.setViewModel(progressViewModel)

        val mobile = bundle.getString("key_mobile", "")
        val code = bundle.getString("key_code", "")
        val user = CMUserManager.instance.getUser()

        val btn_ok = findViewById<TextView>(R.id.set_pwd_btn_ok)
        btn_ok.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // An empty string is not null, so it passes this check and is stopped later by the
            // six-character minimum.
            if (null == viewModel.pwd.value) {
                showMsg("请输入密码")
                return@setOnClickListener
            }

            if (null == viewModel.confirmPwd.value) {
                showMsg("请再次输入密码")
                return@setOnClickListener
            }

            // Equality is checked before length, so "abc" against "abd" reports the mismatch,
            // while "abc" typed twice reports the length tip.
            if (viewModel.pwd.value == viewModel.confirmPwd.value) {
                if (viewModel.pwd.value.toString().length < 6) {
                    showMsg(getString(R.string.tips_pwd))
                    return@setOnClickListener
                }

                if (user.isPwd) {//通过短信验证码
                    //设置手机号
                    viewModel.mobile.value = mobile
                    // Mobile and code are placed in the view model before the call, because
                    // changePwdWithCode receives only the activity and user as arguments.
                    viewModel.code.value = code
                    viewModel.changePwdWithCode(this, user)
                } else {//通过token验证
                    //获取token
                    viewModel.token.value = user.token
                    viewModel.changePwdWithToken(this, user)
                }
            } else {
                showMsg("两次密码输入不一致")
            }

        }

        // The whole title bar acts as the back control.
        val btn_back: View = findViewById<RelativeLayout>(R.id.set_tittle)
        btn_back.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
        }

        val ly_view = findViewById<RelativeLayout>(R.id.set_pwd_ly_one)
        ly_view.setOnFocusChangeListener(this)
        val ly_view_two = findViewById<RelativeLayout>(R.id.set_pwd_ly_two)
        ly_view_two.setOnFocusChangeListener(this)
    }

    /**
     * Each branch matches when v is that row view, and it copies the focus state into the selected
     * state of the row's line view.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        VdsAgent.onFocusChange(this, v, hasFocus)
        when (v) {
            findViewById<RelativeLayout>(R.id.set_pwd_ly_one) -> {
                findViewById<View>(R.id.set_pwd_mobile_one).isSelected = hasFocus
            }
            findViewById<RelativeLayout>(R.id.set_pwd_ly_two) -> {
                findViewById<View>(R.id.set_pwd_mobile_line).isSelected = hasFocus
            }
        }
    }
}
