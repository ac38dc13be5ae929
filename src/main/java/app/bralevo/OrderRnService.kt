/*
 * Handles an order event by opening the React Native main page route, then asking the gallery
 * bridge to show that order's detail.
 */
package app.bralevo

import app.bridge.GalleryDetailBridge
import app.order.OrderListener
import com.didi.drouter.annotation.Service
import us.renbenix.pat360.applib.router.CMRouter

@Service(
    function = [OrderListener::class],
    cache = 2,
)
class OrderRnService : OrderListener {

    override fun onOrder(orderId: String) {
        CMRouter.openPath("/reactNativePage/pageMainRn")
        GalleryDetailBridge.openGalleryDetail(orderId)
    }
}
