package payment

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import model.BalanceInfo
import model.CartItem
import model.Coupon
import model.PriceInfo
import model.ShoppingCart
import pay.data.PaymentRepository
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.purchase.uescase.CMPurchaseV2Request
import us.renbenix.pat360.obverio.redux.state.CMState
import kotlin.math.roundToLong

/**
 * One body of the purchase page (live or AI goods): the server's goods, coupons and balance, what is chosen of
 * them and the price that follows. Shared with the coupon list dialog through the body fragment.
 */
class CouponListViewModel : ViewModel() {
    class Order {
        val params = ShoppingCart()
        val priceInfo = MutableLiveData<PriceInfo>()
    }

    class Purchase {
        val order = Order()
    }

    val purchase = Purchase()
    var isLiveMode = false
        private set
    private var parentViewModel: ParentViewModel? = null
    val toastMessage = MutableLiveData<ToastMessage>()
    val goodsList = MutableLiveData<ArrayList<CartItem>>()
    val couponList = MutableLiveData<MutableList<Coupon>>()
    val balanceInfo = MutableLiveData<BalanceInfo>()
    val selectedCoupon = MutableLiveData<Coupon?>()
    val selectedGoods: LiveData<CartItem> = MutableLiveData()
    val aiCheckedState = CMState<Boolean>()

    fun initLiveMode(liveMode: Boolean) {
        isLiveMode = liveMode
    }

    fun setParentViewModel(viewModel: ParentViewModel) {
        parentViewModel = viewModel
    }

    /** The chosen coupon, which the coupon list ticks. */
    fun couponSource(): LiveData<Coupon?> = selectedCoupon

    fun loadData(showLoading: Boolean) {
        if (showLoading) parentViewModel?.loading?.value = true
        viewModelScope.launch {
            val result = runCatching { CMApi.api.purchaseCart(if (isLiveMode) "live" else "ai") }
            parentViewModel?.loading?.value = false
            val cart = result.getOrNull()?.takeIf { it.isSuccess }?.datas
            if (cart == null) {
                toastMessage.value = ToastMessage(result.getOrNull()?.message ?: result.exceptionOrNull()?.message.orEmpty())
                return@launch
            }
            balanceInfo.value = cart.balance
            couponList.value = cart.coupons
            selectedCoupon.value = null
            goodsList.value = cart.goods
            updatePrice()
        }
    }

    fun selectGoods(goods: CartItem?) {
        goods?.addOn?.isChecked = aiCheckedState.bo == true
        (selectedGoods as MutableLiveData).value = goods
        updatePrice()
    }

    fun selectCoupon(coupon: Coupon) {
        couponList.value?.forEach { it.isSelected = it === coupon }
        selectedCoupon.value = coupon
        updatePrice()
    }

    fun setAiChecked(checked: Boolean) {
        aiCheckedState.update(checked)
        selectedGoods.value?.addOn?.isChecked = checked
        updatePrice()
    }

    fun setBalanceChecked(checked: Boolean) {
        balanceInfo.value?.isSelected = checked
        updatePrice()
    }

    fun setCouponChecked(checked: Boolean) {
        selectedCoupon.value?.isSelected = checked
        updatePrice()
    }

    /** The goods' price with its ticked AI service, less the ticked coupon, then less the ticked balance. */
    private fun updatePrice() {
        val goods = selectedGoods.value ?: return
        val total = goods.price + (goods.addOn?.takeIf { it.isChecked }?.price ?: 0)
        val discount = selectedCoupon.value?.takeIf { it.isSelected }?.amount?.coerceAtMost(total) ?: 0
        val balance = balanceInfo.value?.takeIf { it.isSelected }
            ?.let { (it.amount.toFloat() * 100).roundToLong().coerceAtMost(total - discount) } ?: 0
        purchase.order.priceInfo.value = PriceInfo(total - discount - balance, discount)
    }

    /** Nothing can be bought while loading or before a goods is chosen. */
    fun isPurchaseBlocked(): Boolean {
        if (parentViewModel?.loading?.value == true) return true
        if (selectedGoods.value == null) toastMessage.value = ToastMessage("请选择商品")
        return selectedGoods.value == null
    }

    /** Pays through Alipay: opens the pay record, then hands it to the Alipay payer (2002 paid, 2003 cancelled). */
    fun pay(activity: Activity, request: CMPurchaseV2Request) {
        viewModelScope.launch {
            val order = runCatching { with(request) { CMApi.api.purchaseV2(mainId, subId, balance, couponId, goodsType) } }
            val payId = order.getOrNull()?.takeIf { it.isSuccess }?.datas?.payId
            if (payId == null) {
                toastMessage.value = ToastMessage(order.getOrNull()?.message ?: order.exceptionOrNull()?.message.orEmpty())
                return@launch
            }
            when (AlipayPayer().apply { rep = PaymentRepository() }.payOrder(payId, activity)) {
                2002 -> onPaySucceeded(payId)
                2003 -> onPayCanceled(payId)
                else -> toastMessage.value = ToastMessage("支付失败")
            }
        }
    }

    fun onPaySucceeded(payId: String?) {
        toastMessage.value = ToastMessage("支付成功")
        loadData(false)
    }

    fun onPayCanceled(orderId: String?) {
        loadData(false)
    }
}
