/*
 * Runs a phone-number login screen where the user requests an SMS verification code, then submits
 * the number and code to sign in. On create, the code field's keyboard action and the sign-in
 * button both lead to attemptLogin. The send button leads to clickGetSendCode, which is replaced
 * by an OTG dialog when the device lacks USB host support. Both network calls run on the io
 * scheduler and deliver on the main thread, and their handlers dismiss the shared mAlertDialog
 * spinner. A successful code request starts a countdown through mHandler that keeps the send
 * button disabled. A successful login stores the user in PgUserManager and finishes with
 * RESULT_LOGIN_SUCCESS.
 */
package us.renbenix.following_shot.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.nispok.snackbar.Snackbar

import dmax.dialog.SpotsDialog

import rx.functions.Action1
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.NetworkSubscriber
import us.renbenix.following_shot.network.response.LoginResponse
import us.renbenix.following_shot.network.response.PgBaseResponse
import us.renbenix.following_shot.ui.fragment.FSDialogOTGFragment
import us.renbenix.following_shot.view.ClearEditText

class PGUserLoginActivity : AppCompatActivity(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Holds the most recently created SpotsDialog. LogOnDialog and LoadingDialog each replace it,
     * and the callbacks dismiss whatever it holds then, so the dialog must be created before the
     * request it belongs to.
     */
    private var mAlertDialog: AlertDialog? = null

    /**
     * Assigned in clickGetSendCode and lazily in hintKbTwo; the code request's onSuccess
     * dereferences it and relies on clickGetSendCode having assigned it first.
     */
    private var mImm: InputMethodManager? = null

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
        }
    }

    /**
     * Seconds left before the send-code button is re-enabled; reset to 60 on each successful code
     * request and decremented once per countdown tick.
     */
    var mCount = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pguser_login)
        val button = findViewById(R.id.password) as ClearEditText

        // The keyboard's done action logs in directly, without the four-character minimum that the
        // sign-in button enforces.
        button.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    attemptLogin()
                    return true
                }
                return false
            }
        })


        val ly = findViewById(R.id.layout_parent) as LinearLayout
        // Registers this activity's onGlobalLayout so each layout pass re-checks whether the soft
        // keyboard covers the sign-in button.
        ly.viewTreeObserver.addOnGlobalLayoutListener(this)
        val mEmailSignInButton = findViewById(R.id.email_sign_in_button) as Button
        mEmailSignInButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val code = findViewById(R.id.password) as ClearEditText
                // Codes shorter than four characters are rejected with a toast, and no request is
                // made.
                if (code.text.toString().length < 4) {
                    showToastShort("验证码过短")
                    return
                } else {
                    attemptLogin()
                }
            }
        })


        // Without USB host support the device is treated as unable to use OTG. The OTG dialog is
        // then shown at once, and again on every send-code tap instead of sending.
        val isLIUSH = packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
        val otg = FSDialogOTGFragment()
        otg.setOnBtnClickListener(object : FSDialogOTGFragment.OnBtnClickListener {
            // Acknowledging the dialog closes the login screen entirely.
            override fun onBtnKnowClick() {
                finish()
            }

            override fun onBtnSupportTable() {
                //部分支持OTG手机列表链接
                LauncherHelper.toWebActivity(this@PGUserLoginActivity, LauncherHelper.FSGuideUrl.SUPPORT_PHONE_TABLE.url)
            }

        })

        if (!isLIUSH) {
            otg.show(fragmentManager, "fragmentOtg")
        }
        val layout_code = findViewById(R.id.send_code) as Button
        layout_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isLIUSH) {
                    val mobile = findViewById(R.id.mobile) as ClearEditText
                    // Only an exact length of 11 characters counts as a valid mobile number; the
                    // content is not otherwise checked.
                    if (mobile.text.toString().length == 11) {
                        clickGetSendCode()
                    } else {
                        showToastShort("请输入正确的手机号码")
                    }
                } else {
                    otg.show(fragmentManager, "fragmentOtg")
                }
            }

        })

    }

    internal fun clickGetSendCode() {
        // Kept in the field because onSuccess below reuses it to open the keyboard on the code
        // field.
        mImm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mImm!!.hideSoftInputFromWindow((findViewById(R.id.mobile) as ClearEditText).windowToken, 0)
        LoadingDialog()
        val send_code = findViewById(R.id.send_code) as Button
        // Disabled while the request is pending so repeated taps cannot send duplicate codes. The
        // error paths re-enable it, and on success the countdown keeps it disabled.
        send_code.setEnabled(false)
        // The request runs on an io thread and its callbacks arrive on the main thread, which is
        // what lets them touch the views.
        FSApi.mService.sendCode((findViewById(R.id.mobile) as ClearEditText).text.toString()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError(object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        val send_code = findViewById(R.id.send_code) as Button
                        send_code.setEnabled(true)
                        val msg = "验证码发送失败"
                        popupTooltip(msg)
                        mAlertDialog!!.dismiss()
                    }
                })
                .subscribe(object : NetworkSubscriber<PgBaseResponse>() {
                    override fun onError(msg: String, status: Int) {
                        mAlertDialog!!.dismiss()
                        popupTooltip(msg)
                        val send_code = findViewById(R.id.send_code) as Button
                        send_code.setEnabled(true)
                    }

                    override fun onSuccess(t: PgBaseResponse) {
                        // Restarts from 60 so a countdown left over from an earlier request cannot
                        // shorten the new one.
                        mCount = 60
                        mAlertDialog!!.dismiss()
                        val send_code = findViewById(R.id.send_code) as Button
                        send_code.setText(mCount.toString())
                        count()
                        (findViewById(R.id.password) as ClearEditText).isFocusable = true
                        (findViewById(R.id.password) as ClearEditText).isFocusableInTouchMode = true
                        (findViewById(R.id.password) as ClearEditText).requestFocus()
                        // Moves focus and the keyboard to the code field so the user can type the
                        // received code at once.
                        mImm!!.showSoftInput((findViewById(R.id.password) as ClearEditText), 0)
                    }

                })

    }


    // Scrolls the layout so the sign-in button stays visible above the soft keyboard.
    override fun onGlobalLayout() {
        val r = Rect()
        val ly1 = findViewById(R.id.layout_parent) as LinearLayout
        ly1.getWindowVisibleDisplayFrame(r)
        val ly2 = findViewById(R.id.layout_parent) as LinearLayout
        val screenHeight = ly2.rootView.height
        // Height hidden below the visible window frame; more than 100 pixels is taken to mean the
        // soft keyboard is open.
        val heightDifference = screenHeight - r.bottom
        if (heightDifference > 100) {
            val location = IntArray(2)
            val mEmailSignInButton = findViewById(R.id.email_sign_in_button) as Button
            mEmailSignInButton.getLocationInWindow(location)
            var y = location[1]
            // y becomes how far the button's bottom edge extends below the visible frame. For
            // example, button top 1150, height 120 and frame bottom 1200 give y = 70, so the
            // layout scrolls up by 70.
            y = y + (findViewById(R.id.email_sign_in_button) as Button).height - r.bottom
            if (y > 0) {

                val ly = findViewById(R.id.layout_parent) as LinearLayout
                ly.scrollTo(0, y)
            } else {

                val ly = findViewById(R.id.layout_parent) as LinearLayout
                // The button already fits above the keyboard, so any earlier scroll is undone.
                ly.scrollTo(0, 0)
            }

        } else {
            val ly = findViewById(R.id.layout_parent) as LinearLayout
            ly.scrollTo(0, 0)
        }
    }

    /**
     * Spinner styled for login; it is cancelable, so the user can dismiss it with back.
     */
    private fun LogOnDialog() {
        mAlertDialog = SpotsDialog(this, R.style.LogOn)
        mAlertDialog!!.setCancelable(true)
        mAlertDialog!!.show()
    }

    /**
     * Same spinner with the sending style, used while a code request is pending.
     */
    private fun LoadingDialog() {
        mAlertDialog = SpotsDialog(this, R.style.SendIn)
        mAlertDialog!!.setCancelable(true)
        mAlertDialog!!.show()
    }

    /**
     * Hides the keyboard from whichever view holds focus; it does nothing when no view has focus
     * or that view has no window token.
     */
    internal fun hintKbTwo() {
        if (mImm == null) mImm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (mImm!!.isActive && getCurrentFocus() != null) {
            if (getCurrentFocus()!!.getWindowToken() != null)
                mImm!!.hideSoftInputFromWindow(getCurrentFocus()!!.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Each call posts one tick a second later, and a tick with time left calls count again, so the
     * chain lasts until mCount reaches 0. After success the button reads 60; the first tick shows
     * 60 and sets 59. The tick at about 61 seconds finds 0 and re-enables the button with its send
     * label.
     */
    internal fun count() {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                // Stops the chain once the activity is finishing, so ticks do not touch the views
                // of a closing screen.
                if (isFinishing) {
                    return
                }
                if (mCount <= 0) {
                    val send_code = findViewById(R.id.send_code) as Button
                    send_code.setEnabled(true)
                    send_code.setText("获取")
                } else {
                    val send_code = findViewById(R.id.send_code) as Button
                    send_code.setText(mCount.toString())
                    mCount--
                    count()
                }
            }

        }, 1000)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            @NonNull permissions: Array<String>, @NonNull grantResults: IntArray) {
        if (requestCode == REQUEST_READ_CONTACTS) {
        }
    }

    /**
     * Shows the login spinner, then sends the mobile number and code exactly as entered in the two
     * fields.
     */
    internal fun attemptLogin() {
        LogOnDialog()
        FSApi.mService.login((findViewById(R.id.mobile) as ClearEditText).text.toString(), (findViewById(R.id.password) as ClearEditText).text.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        mAlertDialog!!.dismiss()
                        popupTooltip("请检查网络重新登录")
                    }

                })
                .subscribe(object : NetworkSubscriber<LoginResponse>() {
                    // Shows the message handed over by NetworkSubscriber unchanged.
                    override fun onError(msg: String, status: Int) {
                        mAlertDialog!!.dismiss()
                        popupTooltip(msg)
                    }

                    override fun onSuccess(it: LoginResponse) {
                        // The response data is stored before the result is set, so the login is
                        // recorded by the time the caller sees success.
                        PgUserManager.instance.userLogin(it.data)
                        setResult(RESULT_LOGIN_SUCCESS)
                        mAlertDialog!!.dismiss()
                        hintKbTwo()
                        finish()
                    }

                })
    }

    /**
     * Shows msg in a long-duration snackbar at the top of the screen, in amber text on white.
     */
    fun popupTooltip(msg: String) {
        val bar = Snackbar.with(this@PGUserLoginActivity).color(Color.parseColor("#ffffff")).textColor(Color.parseColor("#f0a700")).position(Snackbar.SnackbarPosition.TOP).text(msg).duration(Snackbar.SnackbarDuration.LENGTH_LONG)
        bar.show(this@PGUserLoginActivity)
    }

    internal fun showToastShort(msg: String) {
        Toast.makeText(this@PGUserLoginActivity, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {

        private val REQUEST_READ_CONTACTS = 0

        val REQUEST_LOGIN = 1000
        /**
         * Result code set on successful login, so a caller checks for this value rather than
         * RESULT_OK.
         */
        val RESULT_LOGIN_SUCCESS = 1001


        private val DUMMY_CREDENTIALS = arrayOf("foo@example.com:hello", "bar@example.com:world")
    }

}
