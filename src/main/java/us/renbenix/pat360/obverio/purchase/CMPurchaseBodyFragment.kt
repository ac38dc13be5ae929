/*
 * Drives a purchase page with a two-column goods grid, AI add-on, balance and coupon toggles, a
 * tips list and a pay button. Most state lives in a CouponListViewModel scoped to this fragment
 * and linked to a ParentViewModel scoped to the parent fragment. LiveData observers registered in
 * onViewCreated update the binding and copy the user's choices into purchase.order.params, which
 * onPayClicked turns into a payment request. Two flow collectors feed the tips list from CMStore
 * and the AI checkbox from aiCheckedState. Payment results that come back through onActivityResult
 * are passed to the view model by request and result code.
 */
package us.renbenix.pat360.obverio.purchase

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import databinding.PurchaseBodyBinding
import app.model.GoodsTips
import decoration.SpaceItemDecoration
import java.text.DecimalFormat
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.BalanceInfo
import model.CartItem
import model.Coupon
import model.PriceInfo
import payment.AiRouter
import payment.CouponListViewModel
import payment.GoodsAdapter
import payment.ParentViewModel
import payment.StringListAdapter
import payment.ToastMessage
import us.renbenix.pat360.obverio.purchase.component.CMCouponListDialog
import us.renbenix.pat360.obverio.purchase.component.CMPurchaseDialog
import us.renbenix.pat360.obverio.purchase.uescase.CMPurchaseV2Request
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.action.CMActionGoodsTips
import us.renbenix.pat360.obverio.redux.dispatch
import utils.showToast

/** Converts an amount in cents to a yuan string. */
private fun Long.formatCashNumber(): String {
    // Zero returns early, before the float division.
    if (this == 0L) {
        return "0"
    }
    // Cents divided by 100 as a float, e.g. 150 becomes 1.5.
    val yuan = this / 100.0F
    // Whole amounts drop decimals (200 gives "2"), amounts under one yuan use the float's own text
    // (50 gives "0.5"), and the rest get two decimals (150 gives "1.50").
    return when {
        yuan % 1.0F == 0.0F -> yuan.toLong().toString()
        yuan < 1.0F -> yuan.toString()
        else -> DecimalFormat("#.00").format(yuan) ?: "0"
    }
}

@SuppressLint("SetTextI18n", "UseRequireInsteadOfGet")
class CMPurchaseBodyFragment : Fragment() {

    companion object {
        /**
         * Fills the tips adapter with liveTips or normalTips, chosen by the view model's live
         * mode. A null or empty list leaves the adapter as it was, so earlier tips stay on screen.
         */
        private class ListResultCollector(
            private val fragment: CMPurchaseBodyFragment,
            private val adapter: StringListAdapter
        ) : FlowCollector<CMResult<GoodsTips>> {

            override suspend fun emit(value: CMResult<GoodsTips>) {
                handleResult(value)
            }

            private fun handleResult(result: CMResult<GoodsTips>) {
                // A failed result or one that is not GoodsTips yields null, which leaves the tips
                // unchanged.
                val cartRule = result.getOrNull() as? GoodsTips

                fragment.purchaseViewModel.isLiveMode.let {
                    val descriptions =
                        if (it) {
                            cartRule?.liveTips
                        } else {
                            cartRule?.normalTips
                        }

                    if (descriptions?.isNotEmpty() == true) {
                        adapter.setItems(descriptions)
                    }
                }
            }

        }

        /**
         * Mirrors aiCheckedState into the AI checkbox. A failed or null result unchecks it. When
         * the state changes, setting isChecked also fires the listener set in onViewCreated, which
         * writes the value back through setAiChecked.
         */
        private class CheckedStateCollector(
            private val fragment: CMPurchaseBodyFragment
        ) : FlowCollector<CMResult<Boolean>> {

            override suspend fun emit(value: CMResult<Boolean>) {
                applyCheckedState(value)
            }

            private fun applyCheckedState(result: CMResult<Boolean>) {
                val isChecked: Boolean = result.getOrNull() == true

                fragment.viewBinding.cptPurchase.ctAi.isChecked = isChecked
            }

        }
    }

    /**
     * Created on first access. Live mode is fixed then from whether the fragment's tag equals
     * "live", and the model is linked to the parent's view model.
     */
    private val purchaseViewModel: CouponListViewModel by lazy {
        ViewModelProvider(this)[CouponListViewModel::class.java].apply {
            this.initLiveMode(tag == "live")
            this.setParentViewModel(parentViewModel)
        }
    }

    private val parentViewModel: ParentViewModel by lazy {
        // Needs a parent fragment, because the first access throws without one.
        ViewModelProvider(parentFragment!!)[ParentViewModel::class.java]
    }

    /**
     * Assigned in onCreateView, and every handler below reads it.
     */
    private lateinit var viewBinding: PurchaseBodyBinding

    private fun onAiCheckChanged(button: CompoundButton, checked: Boolean) {
        purchaseViewModel.setAiChecked(checked)
    }

    private fun onBalanceCheckChanged(button: CompoundButton, checked: Boolean) {
        purchaseViewModel.setBalanceChecked(checked)
    }

    private fun onCouponCheckChanged(button: CompoundButton, checked: Boolean) {
        purchaseViewModel.setCouponChecked(checked)
    }

    private fun onAiClicked(view: View) {
        AiRouter.openAiIntro(requireContext())
    }

    private fun onCouponClicked(view: View) {
        // With a null or empty coupon list, a toast is posted through the view model and the
        // dialog is not opened.
        if (purchaseViewModel.couponList.value.isNullOrEmpty()) {
            purchaseViewModel.toastMessage.value = ToastMessage("无可用优惠券")
            return
        }

        CMCouponListDialog().showFromParent(this)
    }

    private fun onCouponsChanged(list: MutableList<Coupon>) {
        // The coupon toggle and picker button are shown only while coupons exist.
        viewBinding.cptPurchase.ctCoupon.isVisible = list.isNotEmpty()
        viewBinding.cptPurchase.btnCoupon.isVisible = list.isNotEmpty()
    }

    private fun onSelectedCouponChanged(coupon: Coupon?) {
        // Copied into the order params so the next pay request carries this coupon.
        purchaseViewModel.purchase.order.params.coupon = coupon

        // Null clears the label. Otherwise only the checked state is set, because
        // onBalanceAmountChanged writes the coupon text.
        if (coupon == null) {
            viewBinding.cptPurchase.ctCoupon.text = ""
        } else {
            viewBinding.cptPurchase.ctCoupon.isChecked = coupon.isSelected
        }
    }

    /**
     * Runs for each selectedGoods value. It stores the goods and add-on for the request and shows
     * the AI controls only when supportsAi is set.
     */
    private fun onAiInfoChanged(info: CartItem) {
        purchaseViewModel.purchase.order.params.goods = info
        purchaseViewModel.purchase.order.params.addOn = info.addOn

        viewBinding.cptPurchase.ctAi.isVisible = info.supportsAi
        viewBinding.cptPurchase.btnAi.isVisible = info.supportsAi

        viewBinding.cptPurchase.ctAi.text = info.aiText
    }

    private fun onBalanceAmountChanged(info: PriceInfo) {
        // payAmount is in cents and goes through formatCashNumber.
        viewBinding.cptPurchase.tvPrice.text = info.payAmount.formatCashNumber()

        val selectCoupon = purchaseViewModel.selectedCoupon.value

        // Combines the currently selected coupon's name and description with the discount amount
        // in yuan.
        viewBinding.cptPurchase.ctCoupon.text =
            "${selectCoupon?.name}｜${selectCoupon?.desc}｜已优惠：${info.discountAmount.formatCashNumber()}元"
    }

    private fun onGoodsListChanged(list: ArrayList<CartItem>?) {
        // Each emission builds a fresh layout manager and adapter, so selection state held by a
        // previous adapter is discarded.
        viewBinding.rvGoods.layoutManager = GridLayoutManager(context, 2)

        val adapter = GoodsAdapter()

        adapter.setOnItemClickListener { goodsAdapter, view, i -> onGoodsItemClicked(goodsAdapter, view, i) }
        viewBinding.rvGoods.adapter = adapter

        // The first item flagged isDefault becomes selected. If none is flagged, selectedGoods is
        // set to null.
        val b = list?.firstOrNull { it.isDefault }
        b?.isSelected = true

        // For an AI-capable default, a nonzero aiDefault checks AI, and the add-on's checked flag
        // is then copied from that state.
        if (b?.supportsAi == true) {
            purchaseViewModel.aiCheckedState.update(b.aiDefault != 0)
            b.addOn?.isChecked = purchaseViewModel.aiCheckedState.bo == true
        }

        (purchaseViewModel.selectedGoods as MutableLiveData).value = b

        // Requires a non-null list.
        adapter.setList(list!!.toMutableList())
    }

    private fun onGoodsItemClicked(goodsItemAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // GoodsAdapter.select(i) updates the adapter's selection before selectedItem is read and
        // passed to the view model.
        val adapter = (goodsItemAdapter as GoodsAdapter).apply {
            select(i)
        }

        val cartItem = adapter.selectedItem

        purchaseViewModel.selectGoods(cartItem)
    }

    private fun onBalanceInfoChanged(info: BalanceInfo) {
        // Stored in the order params so the pay request includes the balance choice.
        purchaseViewModel.purchase.order.params.balance = info

        // The balance toggle is visible only when the amount is above zero.
        viewBinding.cptPurchase.ctBalance.isVisible = info.amount.toFloat() > 0F
        viewBinding.cptPurchase.ctBalance.text = "当前账户余额可抵扣${info.amount}元"
        viewBinding.cptPurchase.ctBalance.isChecked = info.isSelected
    }

    private fun onToastMessage(message: ToastMessage) {
        // Already consumed messages are skipped, so a value redelivered to a new observer does not
        // toast again.
        if (message.isConsumed) {
            return
        }

        activity?.showToast(message.message)
    }

    private fun onPayClicked(view: View) {
        // While the view model reports a block, no payment dialog opens.
        if (purchaseViewModel.isPurchaseBlocked()) {
            return
        }

        CMPurchaseDialog.newInstance(object : CMPurchaseDialog.PayClickListener {
            override fun onPayOption(index: Int) {
                // The request is built when an option is picked, so it reflects the latest params.
                val request = CMPurchaseV2Request.fromCartVo(purchaseViewModel.purchase.order.params)

                // Option 0 starts payment through AiRouter with this fragment, and its result
                // returns to onActivityResult. Any other option pays through the view model with
                // the host activity.
                if (index == 0) {
                    AiRouter.startPayment(this@CMPurchaseBodyFragment, request)
                } else {
                    purchaseViewModel.pay(activity!!, request)
                }
            }
        }).show(parentFragmentManager, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        StringBuilder().apply {
            append("onActivityResult() called with: ")
            append("requestCode = ")
            append(requestCode)
            append(", resultCode = ")
            append(resultCode)
            append(", data = ")
            append(data)
        }

        // Only request 1001 is handled. Result 2002 reports success with the pay id, 2003 reports
        // a cancel with the order id and shows a toast, and any other result code toasts a
        // failure. Other request codes go straight to super.
        when (requestCode) {
            1001 -> {
                when (resultCode) {
                    2002 -> {
                        purchaseViewModel.onPaySucceeded(
                            data?.getStringExtra(
                                "key_pay_id"
                            )
                        )
                    }

                    2003 -> {
                        purchaseViewModel.onPayCanceled(
                            data?.getStringExtra(
                                "key_order_id"
                            )
                        )
                        activity?.showToast("支付已取消")
                    }

                    else -> {
                        activity?.showToast("支付失败：未知错误")
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = PurchaseBodyBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        purchaseViewModel.toastMessage.observe(this.viewLifecycleOwner) { onToastMessage(it) }

        // Dispatches the tips action to the store. Its result arrives through the filterState
        // collector set up below.
        lifecycleScope.launch {
            dispatch(CMActionGoodsTips())
        }

        purchaseViewModel.goodsList.observe(this.viewLifecycleOwner) { onGoodsListChanged(it) }

        // Converts dp to px with rounding from system display density. At density 2, 13 dp gives
        // 26.5 and truncates to 26.
        viewBinding.rvGoods.addItemDecoration(
            SpaceItemDecoration(
                null,
                (13 * Resources.getSystem().displayMetrics.density + 0.5F).toInt(),
                (8 * Resources.getSystem().displayMetrics.density + 0.5F).toInt()
            )
        )

        purchaseViewModel.balanceInfo.observe(this.viewLifecycleOwner) { onBalanceInfoChanged(it) }

        viewBinding.cptPurchase.apply {
            // The AI listener is attached before the state collector starts, so values pushed by
            // the collector also reach setAiChecked.
            ctAi.setOnCheckedChangeListener { b, checked -> onAiCheckChanged(b, checked) }

            // Collected in the fragment's lifecycleScope, so collection lasts until the fragment
            // itself is destroyed.
            lifecycleScope.launch {
                purchaseViewModel.aiCheckedState.flow.collect(CheckedStateCollector(this@CMPurchaseBodyFragment))
            }

            ctBalance.setOnCheckedChangeListener { b, checked -> onBalanceCheckChanged(b, checked) }
            ctCoupon.setOnCheckedChangeListener { b, checked -> onCouponCheckChanged(b, checked) }
            btnAi.setOnClickListener { onAiClicked(it) }
            btnCoupon.setOnClickListener { onCouponClicked(it) }
            btnPay.setOnClickListener { onPayClicked(it) }
        }

        purchaseViewModel.couponList.observe(this.viewLifecycleOwner) { onCouponsChanged(it) }

        purchaseViewModel.selectedCoupon.observe(this.viewLifecycleOwner) { onSelectedCouponChanged(it) }
        // The selected goods drive the AI controls and order params through onAiInfoChanged.
        purchaseViewModel.selectedGoods.observe(this.viewLifecycleOwner) { onAiInfoChanged(it) }

        // Price info updates both the pay total and the coupon discount text.
        purchaseViewModel.purchase.order.priceInfo.observe(this.viewLifecycleOwner) { onBalanceAmountChanged(it) }

        viewBinding.rvTips.layoutManager = LinearLayoutManager(activity)

        viewBinding.rvTips.addItemDecoration(
            SpaceItemDecoration((4 * Resources.getSystem().displayMetrics.density + 0.5F).toInt())
        )

        // The same adapter is shared by the tips collector and rvTips.
        val adapter = StringListAdapter()

        lifecycleScope.launch {
            CMStore.userState.filterState.flow.collect(ListResultCollector(this@CMPurchaseBodyFragment, adapter))
        }

        viewBinding.rvTips.adapter =
            adapter

        // Starts loading data once observers, listeners and collectors are all in place.
        purchaseViewModel.loadData(true)
    }

}
