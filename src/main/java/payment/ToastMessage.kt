package payment

/** A message for the purchase page to show once. */
class ToastMessage(val message: String, var isConsumed: Boolean = false)
