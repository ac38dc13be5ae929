/*
 * Registers NavigationModule for JavaScript. navigateBack ignores its map, navigateToAlbum
 * dispatches an album-entry action with the order id and then starts the photo thumbnail route,
 * and nativeToDiskClean logs the call before opening the clear path.
 */
package us.renbenix.obverio.page.module.anative

import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbum
import us.renbenix.pat360.obverio.redux.collectBlocking

class CMRNNavigationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "NavigationModule"

    @ReactMethod
    fun navigateBack(params: ReadableMap) {
        // Just do nothing
    }

    @ReactMethod
    fun navigateToAlbum(orderId: String) {
        // Runs before the route is started, so the action for this order id is issued first.
        collectBlocking(CMActionEnterAlbum(orderId))
        CMRouter.photoThumbRoute().start()
    }

    @ReactMethod
    fun nativeToDiskClean() {
        Log.i("CMRN_BRIDGE", "[NavigationModule] nativeToDiskClean() called")
        CMRouter.openPath("/photo/clear")
    }
}
