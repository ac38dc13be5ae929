/*
 * Lists the two payment channels the dialog can send a payment through.
 */
package com.prisavia.payment

enum class PaymentMethod {
    Wechat,
    Ali,
}
