package aisettings

import android.content.Context
import org.json.JSONObject

/**
 * Keeps each order's AI retouch settings on the phone: one JSON object an order (setting name -> value) in the
 * preferences file "ai_settings", under the order's id.
 */
class AiSettingsHelper(context: Context) {
    private val prefs = context.getSharedPreferences("ai_settings", Context.MODE_PRIVATE)

    fun load(orderId: String): Map<String, Any> {
        val json = JSONObject(prefs.getString(orderId, null) ?: "{}")
        return json.keys().asSequence().associateWith { json.get(it) }
    }

    fun save(orderId: String, settings: Map<String, Any?>) {
        val json = JSONObject()
        settings.forEach { (name, value) -> if (value != null) json.put(name, value) }
        prefs.edit().putString(orderId, json.toString()).apply()
    }
}
