/*
 * Holds an order's id, title and banner URL, with a nickname and avatar.
 */
package app.model

class OrderItem(val orderId:String, val title:String, val bannerUrl:String,
            val nickname:String, val avatar:String)
