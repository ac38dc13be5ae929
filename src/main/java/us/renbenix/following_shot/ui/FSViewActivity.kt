/*
 * Base activity giving subclasses shared ways to report to the user: top Snackbars, plain and
 * custom toasts, a loading dialog and an FSSDCardFragment dialog. Each helper keeps its current
 * object in a field and replaces or reuses it on the next call, so callers need not track dialogs
 * themselves.
 */
package us.renbenix.following_shot.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.nispok.snackbar.Snackbar

import dmax.dialog.SpotsDialog

import us.renbenix.appframwork.mpv.FwViewActivity
import us.renbenix.following_shot.R
import us.renbenix.following_shot.ui.fragment.FSSDCardFragment

abstract class FSViewActivity : FwViewActivity() {
    private var mAlertDialog: SpotsDialog? = null
    private var mToast: Toast? = null
    /**
     * Time in milliseconds of the last custom toast shown; together with mOldMsg it lets showToast
     * hold back repeats of the same text.
     */
    private var time: Long = 0
    private var mOldMsg = ""
    private var mFsSDCardFragment: FSSDCardFragment? = null
    /**
     * Kept across calls so showDoingSdcardFragment reuses one instance, whereas mFsSDCardFragment
     * is replaced on every showSDCardFragment call.
     */
    private var mDoingFragment: FSSDCardFragment? = null
    protected var isRestoreFromSaveInstance: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestoreFromSaveInstance = savedInstanceState != null
    }

    fun showMsg(msg: String) {
        Snackbar.with(this)
                .position(Snackbar.SnackbarPosition.TOP)
                .text(msg)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .show(this)
    }

    fun showMsgL(msg: String) {
        Snackbar.with(this)
                .color(Color.parseColor("#ffffff"))
                .textColor(Color.parseColor("#f0a700"))
                .position(Snackbar.SnackbarPosition.TOP)
                .text(msg)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .show(this)
    }

    fun showToastShort(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog() {
        // Dismissing any earlier dialog first keeps at most one loading dialog on screen.
        mAlertDialog?.dismiss()
        mAlertDialog = SpotsDialog(this, R.style.Loading)
        mAlertDialog!!.setCancelable(true)
        mAlertDialog!!.show()
    }

    fun dismissLoadingDialog() {
        // The reference is cleared only when the dialog is still showing; an already hidden dialog
        // stays in the field until the next showLoadingDialog dismisses and replaces it.
        if (mAlertDialog != null) {
            if (mAlertDialog?.isShowing()!!) {
                mAlertDialog?.dismiss()
                mAlertDialog = null
            }
        }
    }

    /**
     * Returns a Snackbar styled like showMsgL but with no text, duration or show call, so the
     * caller sets those and shows it.
     */
    fun createNotifyMsg(): Snackbar {
        val notifyMsg = Snackbar.with(this)
                .color(Color.parseColor("#ffffff"))
                .textColor(Color.parseColor("#f0a700"))
                .position(Snackbar.SnackbarPosition.TOP)
        return notifyMsg
    }

    fun showToast(message: String) {
        // Nothing is shown while isStop() reports true, and mOldMsg is not updated then either.
        if (!isStop()) {
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.toast_layout, null)
            val toastLayout = view.findViewById<TextView>(R.id.toast_button)
            toastLayout.text = message
            if (mOldMsg != message) {
                mToast = Toast(this)
                mToast!!.duration = Toast.LENGTH_LONG
                mToast!!.view = view
                if (mToast != null)
                    mToast!!.show()
                time = System.currentTimeMillis()
            } else {
                // Repeats of the last text reuse the old toast and are throttled: with "A" shown
                // at 0 ms, "A" again at 500 ms is skipped, while at 1500 ms it is shown and the
                // clock resets. The view inflated above is not used on this path.
                if (System.currentTimeMillis() - time > 1000) {
                    if (mToast != null)
                        mToast!!.show()
                    time = System.currentTimeMillis()
                }
            }
            mOldMsg = message
        }
    }

    fun showToast(msgId: Int) {
        val message = getString(msgId)
        showToast(message)
    }

    fun showDoingSdcardFragment(title: String, button: String): FSSDCardFragment {
        // A visible instance is returned as is and a hidden one is shown again; title and button
        // take effect only when the first instance is created.
        if (mDoingFragment != null) {
            if (mDoingFragment!!.isVisible) {
                return mDoingFragment!!
            }
        }
        if (mDoingFragment != null) {
            if (!mDoingFragment!!.isVisible) {
                val alert = mDoingFragment
                alert!!.show(getFragmentManager(), "fSSDCardFragment")
            }
            return mDoingFragment!!
        } else {
            mDoingFragment = FSSDCardFragment.create(title)
            // Arguments are attached only if at least one string is non-empty, and each key is set
            // only for a non-empty value.
            if (!TextUtils.isEmpty(button) || !TextUtils.isEmpty(title)) {
                val args = Bundle()
                if (!TextUtils.isEmpty(button)) {
                    args.putString("BUTTON", button)
                }
                if (!TextUtils.isEmpty(title)) {
                    args.putString("TITLE", title)
                }
                mDoingFragment!!.arguments = args
            }
            val alert = mDoingFragment
            alert!!.show(getFragmentManager(), "fSSDCardFragment")
            return mDoingFragment!!
        }
    }

    fun showSDCardFragment(title: String, button: String): FSSDCardFragment {
        // A visible earlier dialog is dismissed, allowing state loss, and a new one always
        // replaces it; both dialog helpers show under the same tag.
        if (mFsSDCardFragment != null) {
            if (mFsSDCardFragment!!.isVisible) {
                mFsSDCardFragment?.dismissAllowingStateLoss()
            }
        }
        mFsSDCardFragment = FSSDCardFragment.create(title)
        if (!TextUtils.isEmpty(button) || !TextUtils.isEmpty(title)) {
            val args = Bundle()
            if (!TextUtils.isEmpty(button)) {
                args.putString("BUTTON", button)
            }
            if (!TextUtils.isEmpty(title)) {
                args.putString("TITLE", title)
            }
            mFsSDCardFragment!!.arguments = args
        }
        val alert = mFsSDCardFragment
        alert!!.show(getFragmentManager(), "fSSDCardFragment")
        return mFsSDCardFragment!!
    }

}
