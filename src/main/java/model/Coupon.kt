package model

/**
 * A coupon of the purchase page's cart; amount is the discount in cents. isSelected is set when the
 * coupon is picked from the list and cleared when its box is unticked.
 */
class Coupon(
    val couponId: String = "",
    val name: String = "",
    val desc: String = "",
    val amount: Long = 0,
    var isSelected: Boolean = false,
)
