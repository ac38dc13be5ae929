/*
 * Tells the React Native JavaScript side to open the gallery detail page by emitting a device
 * event whose payload holds a route string and the query map serialized to JSON.
 */
package app.bridge

import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import us.renbenix.obverio.page.CMRNPackage

object GalleryDetailBridge {
    private const val CMN_EVENT_NAME = "login"

    private fun emitEvent(url: String, query: Map<String, Any?>) {
        val params = Arguments.createMap().apply {
            putString("url", url)
            putString("query", Gson().toJson(query))
        }

        // When no React context is available the safe calls drop the event silently.
        CMRNPackage.getReactContext()
            ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(CMN_EVENT_NAME, params)
    }

    fun openGalleryDetail(orderId: String?) {
        if (orderId == null) return
        val query = mapOf("orderId" to orderId)
        emitEvent("GALLERY_DETAIL", query)
    }
}
