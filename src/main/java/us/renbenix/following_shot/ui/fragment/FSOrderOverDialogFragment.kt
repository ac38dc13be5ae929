/*
 * Shows a dialog when an order has been closed; its one button calls the OrderOverClickListener
 * set through setOrderOverClickListener, and the dialog does not dismiss itself.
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
 *  订单被关闭显示的Fragment
 */

class FSOrderOverDialogFragment : DialogFragment() {

    private var orderOverClickListener: OrderOverClickListener? = null

    interface OrderOverClickListener {
        fun onClick()
    }

    fun setOrderOverClickListener(orderOverClickListener: OrderOverClickListener) {
        this.orderOverClickListener = orderOverClickListener
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_dialog_order_over, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The call is skipped when no listener is set, so a tap before setOrderOverClickListener
        // does nothing.
        view.findViewById<Button>(R.id.dialog_position).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                orderOverClickListener?.onClick()
            }
        })
    }
}
