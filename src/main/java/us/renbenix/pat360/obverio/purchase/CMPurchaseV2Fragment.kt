/*
 * Hosts three purchase panes, live, AI and a USB stub, switched by a tab layout, plus a title bar
 * whose right action depends on the current type. The listener's b override turns a tab position
 * into a type and passes it to currentType().m and the title bar. It then shows a single pane.
 * onViewCreated also calls b directly with the start index from the arguments, so the first pane
 * matches the selected tab. The right-click handler reads currentType().f, passes 1 to m when that
 * value is null or 0, and then branches to the AI action or the purchase request route.
 */
package us.renbenix.pat360.obverio.purchase

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.didi.drouter.annotation.Router
import databinding.FragmentPurchaseV2Binding
import databinding.LayoutPurchaseUsbBinding
import purchasemodel.PurchaseActions
import purchasemodel.PurchaseV2ViewModel
import purchasetab.PurchaseTabs
import app.ui.fragments.showFragment
import us.renbenix.pat360.applib.router.CMRouter

@Router(path = "/purchaseV2")
@SuppressLint("SetTextI18n")
class CMPurchaseV2Fragment : Fragment() {
    /**
     * ViewModelProvider(this) scopes the model to this fragment; it is created on first access.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PurchaseV2ViewModel::class.java)
    }
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    private lateinit var viewBinding: FragmentPurchaseV2Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentPurchaseV2Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tabLayout.setTabData(PurchaseTabs.tabEntities())
        // Tab positions map to purchase types: 0 -> 1 (live), 1 -> 2 (AI), others -> 3 (USB)
        val mOnTabSelectListener: q4.b_2 = object : q4.b_2 {
            // Empty body: nothing happens for this callback.
            override fun a(position: Int) {
            }

            override fun b(position: Int) {
                when (position) {
                    0 -> {
                        viewModel.currentType().m(1)
                        viewBinding.titleBar.selectType(1)
                        viewBinding.fragmentAi.visibility = View.GONE
                        viewBinding.fragmentLive.visibility = View.VISIBLE
                        if (viewBinding.usbViewStub.isVisible) {
                            viewBinding.usbViewStub.visibility = View.GONE
                        }
                    }

                    1 -> {
                        viewModel.currentType().m(2)
                        viewBinding.titleBar.selectType(2)
                        viewBinding.fragmentAi.visibility = View.VISIBLE
                        viewBinding.fragmentLive.visibility = View.GONE
                        if (viewBinding.usbViewStub.isVisible) {
                            viewBinding.usbViewStub.visibility = View.GONE
                        }
                    }

                    else -> {
                        viewBinding.titleBar.selectType(3)
                        viewModel.currentType().m(3)
                        viewBinding.fragmentAi.visibility = View.GONE
                        viewBinding.fragmentLive.visibility = View.GONE
                        // Making a ViewStub visible inflates its layout on first use, which fires
                        // the inflate listener if one is already set.
                        viewBinding.usbViewStub.visibility = View.VISIBLE
                    }
                }
            }
        }
        viewBinding.tabLayout.setOnTabSelectListener(mOnTabSelectListener)
        viewBinding.titleBar.setRightClickListener {
            // Example: f() null or 0 leads to m(1); f() 2 leads to no call, so the AI branch below
            // runs.
            if (viewModel.currentType().f() != null) {
                if (viewModel.currentType().f() as Int? == 0) {
                    viewModel.currentType().m(1)
                }
            } else {
                viewModel.currentType().m(1)
            }

            // Only a value of 2 takes the AI action; every other value, including the USB type 3,
            // goes to the purchase request route.
            if (viewModel.currentType().f() as Int? == 2) {
                PurchaseActions.onAiRightClick(requireContext())
            } else {
                // The route callback's fragment is shown in this fragment's activity.
                CMRouter.purchaseRequest().start(this.context) {
                    showFragment(it.fragment, this@CMPurchaseV2Fragment.activity)
                }
            }
        }

        // PURCHASE_ORDER.defIndex is used both when KEY_PURCHASE is missing and when there are no
        // arguments. Example: index 1 selects the AI pane with type 2, while 5 falls to the else
        // branch with type 3.
        val initIndex =
            arguments?.getInt("KEY_PURCHASE", CMRouter.CMPurchaseType.PURCHASE_ORDER.defIndex)
                ?: CMRouter.CMPurchaseType.PURCHASE_ORDER.defIndex
        viewBinding.tabLayout.currentTab = initIndex
        mOnTabSelectListener.b(initIndex)
        viewBinding.usbViewStub.setOnInflateListener { _: ViewStub?, inflated: View? ->
            val itemView = LayoutPurchaseUsbBinding.bind(inflated!!)
            itemView.usbButton.setOnClickListener {
                PurchaseActions.onUsbClick(it.context)
            }
        }

        viewModel.loading().i(viewLifecycleOwner) {
            // The overlay is shown only for true; both null and false hide it.
            viewBinding.loadingLayer.isVisible = it == true
        }
    }

    companion object
}
