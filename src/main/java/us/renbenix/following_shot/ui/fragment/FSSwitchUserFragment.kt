package us.renbenix.following_shot.ui.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import us.renbenix.following_shot.R

/**
 * 结束拍摄对话框: asks whether the shoot of an order ends. Neither button dismisses the dialog itself; the listener
 * set with setCloseOrderClick decides.
 */
class FSSwitchUserFragment : DialogFragment() {

    private var mOnCloseOrderClick: OnCloseOrderClick? = null

    interface OnCloseOrderClick {
        fun closeFragment()
        fun closeOrder()
    }

    fun setCloseOrderClick(onCloseOrderClick: OnCloseOrderClick) {
        mOnCloseOrderClick = onCloseOrderClick
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_switch_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.switch_user_close_order_bt).setOnClickListener { mOnCloseOrderClick?.closeOrder() }
        view.findViewById<Button>(R.id.switch_user_cancel_bt).setOnClickListener { mOnCloseOrderClick?.closeFragment() }
    }
}
