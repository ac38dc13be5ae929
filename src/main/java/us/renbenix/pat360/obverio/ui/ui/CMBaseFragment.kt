/*
 * Base fragment that inflates the subclass's layoutId and, in onCreate, subscribes to two message
 * LiveData streams from the view model and attaches the presenter to the lifecycle. tipMsg appears
 * as a plain short toast and tipCreditPointsMsg as a centered toast built from a custom layout.
 * Null or empty messages are ignored. Subclasses supply viewModel, presenter and layoutId, which
 * are read in onCreate and onCreateView, so they must be usable before super.onCreate returns.
 */
package us.renbenix.pat360.obverio.ui.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

abstract class CMBaseFragment<P : CMBaseLifePresenter<out CMBaseViewModel>> : Fragment() {

    abstract val viewModel: CMBaseViewModel

    abstract val presenter: P

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, not its view lifecycle, is the owner, so the subscription lasts across
        // view recreation and ends at onDestroy.
        viewModel.tipMsg.observe(this as LifecycleOwner, Observer { str ->
            if (!str.isNullOrEmpty()) {
                Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.tipCreditPointsMsg.observe(this as LifecycleOwner, Observer { str ->
            if (!str.isNullOrEmpty()) {
                val toast = Toast(context)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = Toast.LENGTH_SHORT
                // Inflated with no parent because a toast has no container, so layout params on
                // the layout's root are not applied.
                val toastView: View = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null)
                val text: TextView = toastView.findViewById(R.id.custom_toast_text)
                text.text = str
                toast.view = toastView
                toast.show()
            }
        })
        // Adding the presenter as an observer ties it to this fragment's lifecycle. The cast
        // throws if the presenter is not a LifecycleObserver.
        lifecycle.addObserver(presenter as LifecycleObserver)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

}
