package model

/** The account balance the order may use, in yuan as the server writes it. */
class BalanceInfo(val amount: String = "0", var isSelected: Boolean = false)
