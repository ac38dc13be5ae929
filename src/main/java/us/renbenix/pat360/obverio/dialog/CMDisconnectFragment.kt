/*
 * A dialog fragment offers three numbered choices and passes each one to the host activity through
 * ConnectClick. It also has an acknowledge button and a close icon, and both of these dismiss the
 * dialog. When the view is created, the acknowledge button gets its disabled background and a
 * background thread starts counting timeCount down from 10. Each second the thread posts the
 * current value to the main thread through handler, which shows it on the button and blocks
 * clicks. When the count reaches zero, one last post restores the enabled background, clickability
 * and plain label, and timeCount goes back to 10.
 */
package us.renbenix.pat360.obverio.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.core.content.ContextCompat

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

/**
 * App - 机位断开
 */
class CMDisconnectFragment : CMDialogFragment() {

    /**
     * Bound to the looper of the thread that constructs the fragment; the timer posts every view
     * change through it instead of touching views from its worker thread.
     */
    var handler: Handler = Handler()
    /**
     * Seconds left on the countdown, written by the worker thread and read by the blocks it posts.
     */
    var timeCount = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_connect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.connect_dialog_item1_btn).setOnClickListener {
            val activity = activity
            // Clicks do nothing unless the host activity implements ConnectClick; the numbers 1, 2
            // and 3 tell it which item was picked.
            if (activity is ConnectClick) {
                activity.connectH5(1)
            }
        }
        view.findViewById<Button>(R.id.connect_dialog_item2_btn).setOnClickListener {
            val activity = activity
            if (activity is ConnectClick) {
                activity.connectH5(2)
            }
        }
        view.findViewById<Button>(R.id.connect_dialog_item3_btn).setOnClickListener {
            val activity = activity
            if (activity is ConnectClick) {
                activity.connectH5(3)
            }
        }
        view.findViewById<Button>(R.id.connect_dialog_btn_ok).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<ImageView>(R.id.connect_dialog_img_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Shows the disabled drawable until the countdown ends and the final posted block swaps in
        // the enabled one.
        this.getView()?.findViewById<Button>(R.id.connect_dialog_btn_ok)?.let {
            it.background = ContextCompat.getDrawable(it.context,R.drawable.connect_dialog_btn_ok_unable)
        }
        // Runs on a plain thread so that the one-second sleeps do not block the UI thread.
        Thread(MyCountDownTimer()).start()
    }

    /**
     * Declared inner so it can read and change the fragment's timeCount, handler and view.
     */
    inner class MyCountDownTimer : Runnable {
        override fun run() {
            // Starting from 10, the loop posts labels 10 down to 1 and sleeps one second after
            // each, so the button unlocks after about ten seconds.
            while (timeCount > 0) {
                handler.post {
                    // The view is null once the dialog has been dismissed and destroyed, so the
                    // block returns without doing anything.
                    if (view?.findViewById<Button>(R.id.connect_dialog_btn_ok) == null) {
                        return@post
                    }
                    view?.findViewById<Button>(R.id.connect_dialog_btn_ok)?.isClickable = false
                    view?.findViewById<Button>(R.id.connect_dialog_btn_ok)?.text = "我知道了 $timeCount"
                }
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                timeCount--
            }
            // Runs once after the loop ends and puts the button back in its usable state.
            handler.post {
                if (view?.findViewById<Button>(R.id.connect_dialog_btn_ok) == null) {
                    return@post
                }
                view?.findViewById<Button>(R.id.connect_dialog_btn_ok)?.let {
                    it.background = ContextCompat.getDrawable(it.context,R.drawable.connect_dialog_btn_ok_enable)
                }
                view?.findViewById<Button>(R.id.connect_dialog_btn_ok)?.isClickable = true
                view?.findViewById<Button>(R.id.connect_dialog_btn_ok)?.text = "我知道了"
            }
            // Resets the count so that a later run starts again from 10.
            timeCount = 10
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }



    companion object {

        /**
         * Stores the given title in the arguments under the key "title".
         */
        fun newInstance(title:String): CMDisconnectFragment {
            val fragment = CMDisconnectFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host activity to receive the item number chosen in the dialog.
     */
    interface ConnectClick{
        fun connectH5(item: Int)
    }

}
