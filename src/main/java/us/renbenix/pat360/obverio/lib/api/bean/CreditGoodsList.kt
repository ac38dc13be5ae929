/*
 * Wraps the JSON list key as a list of credit goods.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import com.google.gson.annotations.SerializedName

data class CreditGoodsList(

        @SerializedName("list")
        val list: List<CreditGoods>
)
