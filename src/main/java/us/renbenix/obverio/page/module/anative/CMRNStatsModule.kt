/*
 * Forwards custom tracking events from JavaScript to the event reporter. Six optional string
 * fields are read from the options map into a LibEventData. The promise resolves with null on
 * success or rejects with the thrown error.
 */
package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import app.bridge.readable.getStringOrNull
import app.tracking.EventReporter

import us.renbenix.libtracking.LibEventData

class CMRNStatsModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "StatsModule"

    /**
     * Each key missing from the map becomes null, and the argument order has to match the
     * LibEventData constructor.
     */
    private fun createLibEventDataFromOptions(options: ReadableMap) = LibEventData(
            options.getStringOrNull("element_id"),
            options.getStringOrNull("sub_element_id"),
            options.getStringOrNull("user_id"),
            options.getStringOrNull("page"),
            options.getStringOrNull("content_id"),
            options.getStringOrNull("action")
    )

    @ReactMethod
    fun statsCustomEvent(event: String, options: ReadableMap, promise: Promise) {
        val data = createLibEventDataFromOptions(options)
        // Exceptions from the reporter are caught and passed to the JavaScript caller as a
        // rejection of the promise.
        kotlin.runCatching {
            EventReporter.report(event, data)
        }.onSuccess {
            promise.resolve(null)
        }.onFailure {
            // Every failure uses this single error code, with the throwable passed as the cause.
            promise.reject("EUNSPECIFIED", it)
        }
    }
}
