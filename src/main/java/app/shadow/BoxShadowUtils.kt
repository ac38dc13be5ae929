package app.shadow

import android.content.Context
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.style.BoxShadow

/**
 * Passes a React Native style map and context to BoxShadow.parse and returns its result unchanged.
 */
object BoxShadowUtils {
    fun parseBoxShadow(boxShadow: ReadableMap?, context: Context): BoxShadow? {
        return BoxShadow.parse(boxShadow, context)
    }
}
