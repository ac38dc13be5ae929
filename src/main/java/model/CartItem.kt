package model

/** A goods of the purchase page (prices in cents), with the AI service that may be bought with it. */
class CartItem(
    val id: String = "",
    val name: String = "",
    val price: Long = 0,
    val goodsType: String = "",
    val isDefault: Boolean = false,
    var isSelected: Boolean = false,
    val supportsAi: Boolean = false,
    /** Non-zero when the AI service starts ticked. */
    val aiDefault: Int = 0,
    val aiText: String = "",
    val addOn: AddOn? = null,
)

/** The AI service bought with a goods; it is in the order while ticked. */
class AddOn(val id: String = "", val price: Long = 0, var isChecked: Boolean = false)
