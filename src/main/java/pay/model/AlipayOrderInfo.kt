package pay.model

/**
 * The Alipay payload of a created order: the payment library reads it as LibSdkAlyRSA2.
 */
typealias AlipayOrderInfo = pay.LibSdkAlyRSA2
