package app.order2

import app.tracking2.AlbumTracker
import us.renbenix.pat360.obverio.redux.CMStore

/** Track album order events. */
object OrderTracker {
    /**
     * The default order id is read from the store on each call; without a user the uid is empty.
     */
    fun reportOrderCreated(orderId: String = CMStore.remoteSource.workingOrderId.stringValue) {
        AlbumTracker.trackAlbumShow(CMStore.userState.login.currentUser?.uid ?: "", orderId)
    }

    fun reportOrderPaid(orderId: String) {
        AlbumTracker.trackAlbumUpgrade(CMStore.userState.login.currentUser?.uid ?: "", orderId)
    }
}
