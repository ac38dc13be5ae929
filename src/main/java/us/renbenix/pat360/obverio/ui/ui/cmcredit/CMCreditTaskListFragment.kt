/*
 * Fragment for the credit task list: it binds a back action to the top bar and gives each of five
 * task buttons a navigation action to its own task screen. The view model and presenter are
 * created lazily, the presenter from the view model, so first use of the presenter also creates
 * the view model. Nothing here reads the view model's data; the screen only routes clicks to the
 * navigation graph.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.ui.ui.CMBaseFragment

class CMCreditTaskListFragment : CMBaseFragment<CMCreditTaskListPresenter>() {

    /**
     * Scoped to this fragment, so it lives as long as the fragment and not the host activity.
     */
    override val viewModel: CMCreditTaskListViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditTaskListViewModel::class.java)
    }

    override val presenter: CMCreditTaskListPresenter by lazy {
        CMCreditTaskListPresenter(viewModel)
    }
    override val layoutId = R.layout.cmcredit_task_list_fragment


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is safe to call here because super.onViewCreated has already run with the
        // created view; each listener finds the nav controller from the clicked view.
        requireView().findViewById<TextView>(R.id.cmcredit_fun_top_bar).setOnClickListener {
            Navigation.findNavController(it)
                .popBackStack()
        }

        requireView().findViewById<TextView>(R.id.credit_pyq_btn).setOnClickListener {

            Navigation.findNavController(it).navigate(R.id.action_CMCreditTaskListFragment_to_CMCreditTaskCheckInFragment)

        }

        requireView().findViewById<TextView>(R.id.credit_xsrw_btn).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_CMCreditTaskListFragment_to_CMCreditGreenHandTaskFragment)
        }
        requireView().findViewById<TextView>(R.id.credit_tygn_btn).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_CMCreditTaskListFragment_to_CMCreditTaskExperienceFunctionFragment)
        }

        requireView().findViewById<TextView>(R.id.credit_gmxc_btn).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_CMCreditTaskListFragment_to_CMCreditTaskPurchaseFragment)
        }

        requireView().findViewById<TextView>(R.id.credit_yq_btn).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_CMCreditTaskListFragment_to_CMCreditTaskInvitationFragment)
        }
    }



    companion object {
        /**
         * Creates an instance with no arguments, so the fragment needs no Bundle to start.
         */
        fun newInstance() = CMCreditTaskListFragment()
    }

}
