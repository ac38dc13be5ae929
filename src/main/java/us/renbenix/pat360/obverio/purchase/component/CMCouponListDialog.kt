/*
 * Shows a list of coupons held by a view model that is shared with the parent fragment, and
 * records the tapped coupon there before closing. The view model is looked up on the parent
 * fragment, so the dialog has to be shown through showFromParent, which adds it as a child of that
 * fragment. Each emission of couponList rebuilds the layout manager and adapter. A tap selects the
 * coupon in the view model, redraws the rows, then posts the dismiss.
 */
package us.renbenix.pat360.obverio.purchase.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import us.renbenix.pat360.widget.CMBaseDialogFragment
import databinding.CouponListDialogBinding
import model.Coupon
import payment.CouponListAdapter
import payment.CouponListViewModel

class CMCouponListDialog : CMBaseDialogFragment() {

    private lateinit var binding: CouponListDialogBinding

    /**
     * requireParentFragment throws unless the dialog is attached as a child fragment, so this lazy
     * lookup works only after showFromParent; it resolves to the parent's own view model instance.
     */
    val viewModel: CouponListViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(CouponListViewModel::class.java)
    }

    private fun bindCouponList(dialog: CMCouponListDialog, list: MutableList<Coupon>?) {
        dialog.binding.rvCoupons.layoutManager = LinearLayoutManager(dialog.context, LinearLayoutManager.VERTICAL, false)
        // A new adapter is created on every list emission, built from the view model's
        // couponSource.
        dialog.binding.rvCoupons.adapter = CouponListAdapter(dialog.viewModel.couponSource()).apply {
            setNewInstance(list)
            setOnItemClickListener { adapter, view, position ->
                onCouponClicked(dialog, this, adapter, view, position)
            }
        }
    }

    private fun onCouponClicked(
        dialog: CMCouponListDialog,
        thisApply: CouponListAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The coupon is read from the adapter's own data at the tapped position, the same list
        // passed to setNewInstance.
        dialog.viewModel.selectCoupon(thisApply.data[position])
        // Redraws every row before the dialog closes.
        adapter.notifyDataSetChanged()
        // Posting moves the dismiss out of the click callback to run later on the view's message
        // queue.
        view.post {
            dismissAfterSelect(dialog)
        }
    }

    private fun dismissAfterSelect(dialog: CMCouponListDialog) {
        dialog.dismiss()
    }

    fun showFromParent(viewModelScopeFragment: Fragment) {
        this.show(viewModelScopeFragment.childFragmentManager, "CMCouponListDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CouponListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view gets the latest list again.
        viewModel.couponList.observe(viewLifecycleOwner) {
            bindCouponList(this, it)
        }
    }

    @Deprecated(
        message = "请勿使用改方法",
        replaceWith = ReplaceWith("show(viewModelScopeFragment)", "us.renbenix.pat360.widget.CMBaseDialogFragment")
    )
    /**
     * Passes straight through; any manager other than the parent fragment's child manager leaves
     * the viewModel lookup without that parent.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
