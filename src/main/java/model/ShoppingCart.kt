package model

/** What the purchase page's order is made of; the pay request is built from it. */
class ShoppingCart(
    var goods: CartItem? = null,
    var addOn: AddOn? = null,
    var balance: BalanceInfo? = null,
    var coupon: Coupon? = null,
)

/** The server's answer for one kind of goods: its goods, the user's coupons and balance. */
class PurchaseCart(
    val goods: ArrayList<CartItem> = arrayListOf(),
    val coupons: MutableList<Coupon> = mutableListOf(),
    val balance: BalanceInfo = BalanceInfo(),
)
