/*
 * Turns login-screen clicks and tab changes into input checks, view-model calls and navigation.
 * The input lives in the view model's mobile, code and pwd LiveData. Each click checks it in a
 * fixed order: mobile present, then exactly 11 characters long, then the field the selected login
 * type needs. A failed check only shows a message and sends nothing. Sending a code and logging in
 * are handed to viewModel.sendCode and viewModel.login, but the voice code request is sent here
 * and its result goes back through viewModel.tipMsg. Tab position 0 selects code login, and create
 * starts the screen in password mode.
 */
package us.renbenix.pat360.obverio.presenter

import android.content.Context
import kotlinx.coroutines.rx2.rxSingle
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.collection.GrowingIO

import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMLoginActivity
import us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class CMLoginPresenter(viewMode: CMLoginViewModel, activity: CMLoginActivity) : CMBasePresenter<CMLoginViewModel, CMLoginActivity>(viewMode, activity), TabLayout.OnTabSelectedListener {

    /**
     * Starts in password mode with changeLoginTypeUI(false), after CMUtils.checkOTG has run with
     * the activity. It also clears the GrowingIO user id, so events from this screen are no longer
     * tied to the id set for a previous login.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        CMUtils.checkOTG(activity)
        activity.changeLoginTypeUI(false)
        GrowingIO.getInstance().clearUserId()
    }

    /**
     * Position 0 maps to code login. Every other position falls through to password login, so any
     * extra tab would also open password mode.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position == 0)
            clickCodeLogin()
        else
            clickPwdLogin()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * TextUtils.isEmpty is true for null, so a missing mobile is caught first and the !! on the
     * length check never sees null. For example, a 10-character number stops at
     * tips_user_mobile_error. With no network nothing is sent; the failure is only written to
     * CMErrorLog.logInSendCodes, and the user sees no message.
     */
    fun clickSendCode() {
        if (TextUtils.isEmpty(viewModel.mobile.value)) {
            activity.showMsg(activity.getString(R.string.tips_check_mobile))
        } else if (11 != viewModel.mobile.value!!.length) {
            activity.showMsg(activity.getString(R.string.tips_user_mobile_error))
        } else {
            if (CMHelper.isNetworkConnected(activity)) {
                viewModel.sendCode(activity)
                // The send button is disabled and given the 60s label as soon as the request is
                // handed to the view model, before its result is known.
                activity.findViewById<TextView>(R.id.user_login_send_code).isEnabled = false
                activity.findViewById<TextView>(R.id.user_login_send_code).text = "60s"
            } else {
                CMErrorLog.logInSendCodes = CMErrorLog.getLogInSendCodes("登录验证码 :",activity.resources.getString(R.string.no_network))
            }
        }
    }

    /**
     * Whether code or pwd is required depends on the isSelected state of the two login-type views,
     * not on the tab index. If neither view is selected, only the mobile is checked. For example,
     * an 11-digit mobile with the code view selected and an empty code stops at
     * tips_send_code_null.
     */
    fun clickLogin() {
        if (TextUtils.isEmpty(viewModel.mobile.value)) {
            activity.showMsg(activity.getString(R.string.tips_check_mobile))
        } else if (11 != viewModel.mobile.value?.length) {
            activity.showMsg(activity.getString(R.string.tips_user_mobile_error))
        } else if (activity.findViewById<TextView>(R.id.user_login_type_code).isSelected && TextUtils.isEmpty(viewModel.code.value)) {
            activity.showMsg(activity.getString(R.string.tips_send_code_null))
        } else if (activity.findViewById<TextView>(R.id.user_login_type_psw).isSelected && TextUtils.isEmpty(viewModel.pwd.value)) {
            activity.showMsg(activity.getString(R.string.tips_pwd))
        } else {
            if (CMHelper.isNetworkConnected(activity)) {
                // loading is raised before the request starts; this class never lowers it.
                viewModel.loading.value = true
                viewModel.login(activity)
            } else CMErrorLog.logIn = CMErrorLog.getLogInSendCodes("登录 :",activity.resources.getString(R.string.no_network))
        }
    }

    fun clickCodeLogin() {
        activity.changeLoginTypeUI(true)
    }

    /**
     * Reads the uid of the stored user. When that uid is non-empty, the user's preferences are
     * loaded with initUserPref before getIsSavePwd is read, so the saved-password flag belongs to
     * that user. Password mode is switched on whether or not a user is stored.
     */
    fun clickPwdLogin() {
        val uid: String = CMUserManager.instance.getUser().uid
        if (uid.isNotEmpty()) {
            CMPref.initUserPref(uid)
            if (CMPref.getIsSavePwd()){
                activity.showPwd()
            }
        }
        activity.changeLoginTypeUI(false)
    }

    fun clickCannotGetCode() {
        // Nothing is requested until the dialog's confirm callback, clickCMDialogPost, fires.
        val dialog = CMAlertDialog.newInstance("即将提供语言验证码，请注意接听来电", "准备接听", "取消", object : CMAlertDialog.CMDialogClickListener {
            override fun clickCMDialogPost(tag: String?) {
                // The subscription runs on the io scheduler with no observeOn, so results reach
                // the view model through postValue rather than setValue.
                rxSingle { CMApi.api.sendCode(viewModel.mobile.value.toString(), 2, "voice") as CMBaseResponse<SendCodeData> }.toObservable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                object : CMBObserver<CMBaseResponse<SendCodeData>, SendCodeData>() {

                                    override fun onSuccess(response: CMBaseResponse<SendCodeData>) {
                                        viewModel.tipMsg.postValue("发送成功，请接听语音来电");
                                    }

                                    override fun onError(msg: String, status: Int) {
                                        viewModel.tipMsg.postValue(msg)
                                        // Failures record the status, the message and the voice
                                        // channel in CMErrorLog.logInSendCodes, besides showing
                                        // the message.
                                        CMErrorLog.logInSendCodes = CMErrorLog.getLogInSendCodes("登录验证码 :","错误码" + status + " === " + msg + ", voice")
                                    }
                                })
            }
        })
        dialog.show(activity.supportFragmentManager, "")
    }

    fun clickForgetPwd() {
        CMLaunchManager.toCheckCodeActivity(activity, viewModel.mobile.value, 2)
    }

    fun clickRegister() {
        // The banner image's current height plus 30 is passed along with the mobile. Before layout
        // the height is 0, which gives 30.
        CMLaunchManager.toCheckCodeForRegisterActivity(activity, viewModel.mobile.value,
                activity.findViewById<ImageView>(R.id.login_banner_iv).height + 30)
    }

    /**
     * Any view in the window supplies a usable token, so taking it from login_root does not depend
     * on which field has focus.
     */
    fun hideSoftInputFromWindow() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(activity.findViewById<RelativeLayout>(R.id.login_root).windowToken, 0)
    }

}
