/*
 * Hosts the charge screen. onCreate gets a view model scoped to this fragment and copies the
 * price, url and image url lists from the arguments into its values. It then builds the presenter
 * from the view model and the host activity and calls create. onCreateView binds the layout to
 * both objects, which already exist because onCreate runs first; onDestroy releases the presenter.
 */
package us.renbenix.pat360.obverio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.FragmentChargeBinding
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew
import us.renbenix.pat360.obverio.viewmodel.CMChargeViewModelNew

class CMChargeFragment : Fragment() {

    private lateinit var viewModelNew: CMChargeViewModelNew

    private lateinit var chargePresenter: CMChargePresenterNew


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelNew = ViewModelProviders.of(this).get(CMChargeViewModelNew::class.java)

        // The arguments bundle must be present, or the non-null assertion throws; missing keys
        // leave the values null.
        viewModelNew.listPrice.value = arguments!!.getParcelableArrayList("price_list")

        viewModelNew.urlList.value = arguments!!.getStringArrayList("url_list")
        viewModelNew.imageUrlList.value = arguments!!.getStringArrayList("image_url_list")

        // The activity is attached by the time onCreate runs, so it is available for the presenter
        // here.
        chargePresenter = CMChargePresenterNew(viewModelNew, activity!!)
        chargePresenter.create(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val databinding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_charge,
            container, false
        )
        val chargeFragmentBinding: FragmentChargeBinding = databinding as FragmentChargeBinding
        chargeFragmentBinding.viewModel = viewModelNew
        chargeFragmentBinding.presenter = chargePresenter
        // Using the view's lifecycle stops bound observers when the view is destroyed, even while
        // the fragment itself lives on.
        chargeFragmentBinding.lifecycleOwner = viewLifecycleOwner
        return chargeFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released at fragment destruction, matching its creation in onCreate
        // rather than with the view.
        chargePresenter.onDestroy()
    }

}
