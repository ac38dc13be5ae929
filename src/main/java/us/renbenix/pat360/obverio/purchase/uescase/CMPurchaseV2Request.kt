/*
 * Flat purchase request built from a ShoppingCart and passed between components as a Parcelable.
 * fromCartVo turns missing or unselected cart parts into empty strings or 0. writeToParcel and
 * PurchaseRequestCreator must keep one field order.
 */
package us.renbenix.pat360.obverio.purchase.uescase

import android.os.Parcel
import android.os.Parcelable
import model.ShoppingCart

data class CMPurchaseV2Request(
val mainId: String,
val subId: String,
val balance: Int,
val couponId: String,
val goodsType: String
) : android.os.Parcelable{
    companion object {
        /**
         * A null goods, add-on, balance or coupon never throws; each field falls back to "" or 0
         * instead.
         */
        fun fromCartVo(shoppingCartVo: ShoppingCart): CMPurchaseV2Request {

            return CMPurchaseV2Request(
                mainId = shoppingCartVo.goods?.id?:"",
                // 如果未勾选子商品，应该为空的子商品
                subId = shoppingCartVo.addOn?.run {
                    if (isChecked) return@run id
                    else ""
                } ?: "",
                // 是否选择了余额抵扣，未选择则为0，选择则为1
                balance = if (shoppingCartVo.balance?.isSelected == true) 1 else 0,

                // 是否选择抵扣，未选择时应当为空
                couponId = shoppingCartVo.coupon?.run {
                    if (isSelected) return@run couponId
                    else ""
                } ?: "",
                goodsType = shoppingCartVo.goods?.goodsType?:""

            )

        }

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<CMPurchaseV2Request> =
            PurchaseRequestCreator()
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The write order is four strings with the balance int third, and createFromParcel
            // must read in exactly this order.
            writeString(this@CMPurchaseV2Request.mainId)
            writeString(this@CMPurchaseV2Request.subId)
            writeInt(this@CMPurchaseV2Request.balance)
            writeString(this@CMPurchaseV2Request.couponId)
            writeString(this@CMPurchaseV2Request.goodsType)
        }
    }


    private class PurchaseRequestCreator :
        Parcelable.Creator<CMPurchaseV2Request> {
        override fun createFromParcel(parcel: Parcel): CMPurchaseV2Request {
            return CMPurchaseV2Request(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CMPurchaseV2Request?> {
            // Filled with nulls; the framework fills the slots.
            return arrayOfNulls(size)
        }
    }

}
