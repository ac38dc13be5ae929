package model

/** What the order costs after the coupon and balance (payAmount) and what the coupon takes off, in cents. */
class PriceInfo(val payAmount: Long, val discountAmount: Long)
