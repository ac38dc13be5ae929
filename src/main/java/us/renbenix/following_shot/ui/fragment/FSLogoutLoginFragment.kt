/*
 * Shows a dialog that asks the user to confirm logging out and reports the choice to its owner
 * through OnLogCloseClick. The owner must call setOnLogoutListener before either button is tapped.
 * The dialog itself neither logs out nor dismisses itself, leaving both to logoutClick and
 * logoutCloseClick.
 */
package us.renbenix.following_shot.ui.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import us.renbenix.following_shot.R

/**
 * 退出登录对话框
 */
class FSLogoutLoginFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_logout_login, container, false)
    }

    private var mOnLogCloseClick: FSLogoutLoginFragment.OnLogCloseClick? = null

    interface OnLogCloseClick {
        fun logoutClick()
        fun logoutCloseClick()
    }

    fun setOnLogoutListener(onLogCloseClick: FSLogoutLoginFragment.OnLogCloseClick) {
        mOnLogCloseClick = onLogCloseClick
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The listener is read at tap time, so setting it after the view exists still works; if no
        // listener has been set, a tap throws.
        view.findViewById<Button>(R.id.logout_logout_bt).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                mOnLogCloseClick!!.logoutClick()
            }
        })
        view.findViewById<Button>(R.id.logout_cancel_bt).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                mOnLogCloseClick!!.logoutCloseClick()
            }
        })
    }
}
