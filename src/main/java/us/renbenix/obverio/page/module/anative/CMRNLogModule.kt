/*
 * Exposes a React Native module named LogModule whose log method takes a message, level and map
 * from JavaScript and discards them.
 */
package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class CMRNLogModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "LogModule"

    @ReactMethod
    fun log(message: String, level: Int, userInfo: ReadableMap) {
        // Just do nothing
    }
}
