/*
 * Shows an upgrade prompt whose image and tip block depend on numProOrder and isMain, and tells an
 * OnConfirmListener when the user confirms. The flags and the listener reach the fragment only
 * through newInstance and the secondary constructor. A system recreation goes through the
 * no-argument constructor, so onViewCreated treats a null listener as that case and closes at
 * once. onStart stretches the window to the display width and full height, sets its background
 * color and lets an outside touch cancel it. Touching the empty area, cancel and OK each close the
 * dialog, and OK alone calls the listener.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

/**
 * isMain and numProOrder are set only by the listener constructor and are never written to arguments.
 */
class CMOrderUpgradeFragment() : CMDialogFragment() {

    private var isMain = false
    /**
     * Only the sign matters: any value above zero selects the upgrade layout, and zero or a
     * negative value selects the pro layout.
     */
    private var numProOrder = 0

    interface OnConfirmListener {
        /**
         * 取消
         */
        fun clickCancel()

        /**
         * 确定
         */
        fun clickOk()
    }

    private var listener: OnConfirmListener? = null

    /**
     * Used by newInstance; fills the fields that onViewCreated reads.
     */
    constructor(isMain:Boolean, numProOrder:Int, callBack: OnConfirmListener) : this() {
        this.isMain = isMain
        this.numProOrder = numProOrder
        listener = callBack
    }

    companion object {

        fun newInstance(isMain:Boolean,numProOrder:Int, callBack: OnConfirmListener): CMOrderUpgradeFragment = CMOrderUpgradeFragment(isMain,numProOrder,callBack)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_order_upgrade_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the fragment manager recreates has lost its flags and listener; it closes
        // instead of showing a wrong tip and a confirm button that does nothing.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }

        // Exactly one of the four tip blocks stays visible. For example, numProOrder 3 with isMain
        // true shows order_upgrade_tips_lay, while 0 with isMain false shows order_pro_tips_lay.
        if(numProOrder>0){
            view.findViewById<ImageView>(R.id.order_upgrade_top_img).setImageResource(R.drawable.icon_order_upgrade)
            if(isMain){
                view.findViewById<LinearLayout>(R.id.order_upgrade_tips_lay).visibility=View.VISIBLE
                view.findViewById<LinearLayout>(R.id.order_upgrade_2_tips_lay).visibility=View.GONE
            }else{
                view.findViewById<LinearLayout>(R.id.order_upgrade_tips_lay).visibility=View.GONE
                view.findViewById<LinearLayout>(R.id.order_upgrade_2_tips_lay).visibility=View.VISIBLE
            }
            view.findViewById<RelativeLayout>(R.id.order_tips_lay).visibility=View.GONE
            view.findViewById<LinearLayout>(R.id.order_pro_tips_lay).visibility=View.GONE

        }else{
            view.findViewById<ImageView>(R.id.order_upgrade_top_img).setImageResource(R.drawable.icon_order_pro)
            if(isMain){
                view.findViewById<RelativeLayout>(R.id.order_tips_lay).visibility=View.VISIBLE
                view.findViewById<LinearLayout>(R.id.order_pro_tips_lay).visibility=View.GONE
            }else{
                view.findViewById<RelativeLayout>(R.id.order_tips_lay).visibility=View.GONE
                view.findViewById<LinearLayout>(R.id.order_pro_tips_lay).visibility=View.VISIBLE
            }
            view.findViewById<LinearLayout>(R.id.order_upgrade_tips_lay).visibility=View.GONE
            view.findViewById<LinearLayout>(R.id.order_upgrade_2_tips_lay).visibility=View.GONE

        }

        // Any touch on the blank area closes the dialog, and returning true consumes the event.
        view.findViewById<View>(R.id.order_upgrade_empty).setOnTouchListener(View.OnTouchListener{ _, _ ->
            dismiss()
            return@OnTouchListener true
        })

        // The listener is called before dismiss, so the caller acts while the dialog is still
        // attached.
        view.findViewById<TextView>(R.id.txt_order_upgrade_btn_ok).setOnClickListener {
            listener?.clickOk()
            dismiss()
        }
        view.findViewById<TextView>(R.id.txt_order_upgrade_btn_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reads the width in pixels of the host activity's default display.
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Width is the display width, and height fills the parent.
        dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.share_pic_bg))
        // Lets the dialog window close on touches outside its content.
        dialog?.setCanceledOnTouchOutside(true)
    }
}
