// Stand-in for React Native's com.facebook.react.uimanager.style.BoxShadow (react-android is not on the class path
// here): one box shadow of a view's style, read from the map the style prop hands over.
package com.facebook.react.uimanager.style

import android.content.Context
import com.facebook.react.bridge.ReadableMap

data class BoxShadow(
    val offsetX: Float,
    val offsetY: Float,
    val color: Int? = null,
    val blurRadius: Float? = null,
    val spreadDistance: Float? = null,
    val inset: Boolean? = null,
) {
    companion object {
        // The offsets are required: without them the map is no shadow. The colour comes as a processed ARGB int.
        @JvmStatic
        fun parse(boxShadow: ReadableMap?, context: Context): BoxShadow? {
            if (boxShadow == null || !boxShadow.hasKey("offsetX") || !boxShadow.hasKey("offsetY")) return null
            fun has(key: String) = boxShadow.hasKey(key) && !boxShadow.isNull(key)
            return BoxShadow(
                boxShadow.getDouble("offsetX").toFloat(),
                boxShadow.getDouble("offsetY").toFloat(),
                if (has("color")) boxShadow.getInt("color") else null,
                if (has("blurRadius")) boxShadow.getDouble("blurRadius").toFloat() else null,
                if (has("spreadDistance")) boxShadow.getDouble("spreadDistance").toFloat() else null,
                if (has("inset")) boxShadow.getBoolean("inset") else null,
            )
        }
    }
}
