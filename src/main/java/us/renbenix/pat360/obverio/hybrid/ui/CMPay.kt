/*
 * Holds a payment state, default 0, and a payment id, default empty.
 */
package us.renbenix.pat360.obverio.hybrid.ui

import androidx.annotation.Keep

@Keep
class CMPay(){
    var payState: Int =0
    var payId: String?="" //属性payId
}
