/*
 * Gson reads the new order's id into orderId, which stays empty when the key is absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CreateOrder {
    /**订单id*/
    @SerializedName("orderId")
    var orderId = ""
}
