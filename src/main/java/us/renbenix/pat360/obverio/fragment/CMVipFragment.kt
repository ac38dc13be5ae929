/*
 * Shows the professional-edition privileges screen. onCreate gets a fragment-scoped CMVipViewModel
 * and a CMVipPresenter, onCreateView puts both into the fragment_vip binding, and onViewCreated
 * sets the title text and makes the back icon go back through the activity.
 */
package us.renbenix.pat360.obverio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.FragmentVipBinding
import us.renbenix.pat360.obverio.presenter.CMVipPresenter
import us.renbenix.pat360.obverio.viewmodel.CMVipViewModel

class CMVipFragment : Fragment() {
    private lateinit var viewModel : CMVipViewModel
    private lateinit var presenter : CMVipPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CMVipViewModel::class.java)
        // activity!! is non-null by onCreate, since the fragment is attached before onCreate runs.
        presenter = CMVipPresenter(viewModel, activity!!)
        presenter.create(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentVipBinding>(inflater, R.layout.fragment_vip, container, false)
        binding.presenter = presenter
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is set in code on each view creation, which replaces whatever text the layout
        // gives vip_title_text.
        view.findViewById<TextView>(R.id.vip_title_text).text = "专业版特权"

        view.findViewById<ImageView>(R.id.vip_top_back).setOnClickListener {
            // Going back is left to the activity's back handling rather than removing the fragment
            // directly.
            activity!!.onBackPressed()
        }
        // Fragment's own onViewCreated does nothing, so calling super after the setup does not
        // change behavior.
        super.onViewCreated(view, savedInstanceState)
    }
}
