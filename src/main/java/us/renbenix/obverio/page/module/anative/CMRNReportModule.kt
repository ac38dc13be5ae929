/*
 * Exposes ReportModule so JavaScript can have a new report manager send a report from the current
 * activity. The options map is ignored, and the promise resolves with null.
 */
package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import us.renbenix.pat360.obverio.dev.CMReportManager

class CMRNReportModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "ReportModule"

    @ReactMethod
    fun triggerReport(options: ReadableMap, promise: Promise) {
        CMReportManager().apply {
            sendReport(reactContext.currentActivity)
        }
        // Resolves once sendReport has returned.
        promise.resolve(null)
    }
}
