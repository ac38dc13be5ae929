/*
 * Reads a payment check reply; isPaid is true only when status equals 201, and the default 0 reads
 * as unpaid.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class OrderPayCheck {

    @SerializedName("status")
    var status: Int = 0

    fun isPaid(): Boolean {
        return status == 201
    }

}
