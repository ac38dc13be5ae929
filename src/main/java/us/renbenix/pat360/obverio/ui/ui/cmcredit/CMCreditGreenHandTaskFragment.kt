/*
 * Shows the newcomer task screen, using the base fragment with a lazily built view model and
 * presenter. The top bar pops back, and the connect link opens a case browser at the
 * camera-connect address. The receive button asks the view model for points only when the task is
 * finished. The observer on the finished flag restyles the button as either already received or
 * available.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.ui.ui.CMBaseFragment
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditGreenHandTaskFragment : CMBaseFragment<CMBaseLifePresenter<out CMBaseViewModel>>() {
    companion object {
        fun newInstance() = CMCreditGreenHandTaskFragment()

    }
    /**
     * Lazy creation defers the ViewModelProviders lookup until first use, after the fragment is
     * attached, and the presenter is built from this same instance.
     */
    override val viewModel: CMCreditGreenHandTaskViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditGreenHandTaskViewModel::class.java)
    }
    override val layoutId: Int = R.layout.cmcredit_green_hand_task_fragment
    override val presenter: CMCreditGreenHandTaskPresenter by lazy {
        CMCreditGreenHandTaskPresenter(viewModel)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.cmcredit_newer_task_top_bar).setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }

        view.findViewById<TextView>(R.id.credit_newer_task_btn).setOnClickListener {
            // Only an exact true passes, so a null or false finished flag ignores the tap.
            if (viewModel.isFinishListener.value == true) {
                // Points not yet known (null) still allow receiving
                if (viewModel.points.value != 0) {
                    viewModel.receivePoints()
                }
            }
        }

        view.findViewById<TextView>(R.id.credit_newer_task_connect).setOnClickListener {
            activity?.run {
                CMLaunchManager.toCaseBrowser(this, CMApi.cameraConnect)
            }
        }

        // viewLifecycleOwner ties this observer to the view, so it is removed when the view is
        // destroyed.
        viewModel.isFinishListener.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                // Points of 0 give the received label, done background and dark text, while any
                // other value, including null, gives the active background and white text. Only
                // changes to the finished flag rerun this observer, so a change in points alone
                // does not restyle the button.
                if (viewModel.points.value == 0) {
                    view.findViewById<TextView>(R.id.credit_newer_task_btn).let {
                        it.text = "已领取"
                        it.background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_done)
                        it.setTextColor(Color.parseColor("#FF444872"))
                    }
                } else {
                    view.findViewById<TextView>(R.id.credit_newer_task_btn).let {
                        it.background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_on)
                        it.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                }
            }
        })
    }
}
