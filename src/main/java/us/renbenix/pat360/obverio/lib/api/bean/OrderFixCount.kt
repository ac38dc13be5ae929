package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/** How many of an order's photos the AI face retouching has finished (the thumb screen's tip). */
@Keep
class OrderFixCount {
    @SerializedName("count")
    var count: Int = 0
}
