/*
 * Shows a dialog for choosing how many items to buy with points. Before showing it, the caller
 * sets userPoints (the balance), goodPoints (the cost of one item) and, optionally, listener. The
 * reduce and add buttons change count, which stays at least 1 and stays low enough that count
 * times goodPoints does not exceed userPoints. After each change, updateCount redraws the balance,
 * the quantity and the total cost. The right button runs listener and then closes the dialog,
 * while the left button only closes it.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.widget.CMBaseDialogFragment

class CMCreditPurchaseDialogFragment : CMBaseDialogFragment() {

    /**
     * This is never reassigned, so isFullScreen always tells the base class that the dialog is not
     * full-screen.
     */
    private val fullScreen:Boolean = false;

    var listener : Runnable? = null;

    var userPoints:String = "";
    var goodPoints:String = "";

    /**
     * This is the chosen quantity. It starts at 1, and the click handlers keep it within bounds.
     */
    var count:Int = 1;

    override fun isFullScreen() : Boolean{
        return fullScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_credit_purchase_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.cm_credit_purchase_content_count).setText("" + count);

        view!!.findViewById<ImageView>(R.id.cm_credit_purchase_btn_reduce).setOnClickListener {
            count--;
            // For example, pressing reduce at 1 drops count to 0, and this check puts it back to
            // 1.
            if(count < 1){
                count = 1;
            }
            updateCount();
        }
        view!!.findViewById<ImageView>(R.id.cm_credit_purchase_btn_add).setOnClickListener {
            count ++;
            // This accepts the increase only if the total cost still fits the balance. For
            // example, with goodPoints 30 and userPoints 100, going from 3 to 4 gives 120, which
            // is over 100, so count returns to 3.
            if(count * goodPoints.toInt() > userPoints.toInt()){
                count --;
            }
            updateCount();
        }

        // This fills in all three texts once, before any button is pressed.
        updateCount();

        view!!.findViewById<Button>(R.id.cm_purchase_btn_left).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The listener takes no arguments and runs before the dialog is dismissed.
        view!!.findViewById<Button>(R.id.cm_purchase_btn_right).setOnClickListener {
            listener?.run();
            dismissAllowingStateLoss()
        }
    }

    /**
     * This reads the fragment's view with !!, so it is called only after the view exists. The
     * total is goodPoints times count; for example, 30 × 3 shows 90.
     */
    private fun updateCount():Unit{
        view!!.findViewById<TextView>(R.id.cm_credit_purchase_title_point).setText(Html.fromHtml("<font color=#4A90E2>" + userPoints + "</font>积分"))
        view!!.findViewById<TextView>(R.id.cm_credit_purchase_content_count).setText("" + count);
        view!!.findViewById<TextView>(R.id.cm_credit_purchase_content_point).setText(Html.fromHtml("消耗<font color=#4A90E2>" + goodPoints.toInt() * count + "</font>积分"))
    }

}
