/*
 * Groups an order's id, title and banner with optional user info.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import androidx.annotation.Keep

@Keep
class DemoOrderData {
    var userInfo : UserInfo? = null
    var orderId: String      =""
    var title: String        =""
    var bannerUrl: String    =""

    /**
     * Matches on orderId, bannerUrl and title; userInfo is ignored.
     */
    fun demoOrder(demoOrderData: DemoOrderData): Boolean {
        return demoOrderData.orderId == orderId
                && demoOrderData.bannerUrl ==bannerUrl
                && demoOrderData.title == title
    }
}
