/*
 * Callback for SharedReference leaks with an optional stack trace, plus a query for whether leak
 * tracking is active.
 */
package references

import com.facebook.common.references.SharedReference

interface ReferenceLeakListener {
  fun onLeakDetected(reference: SharedReference<Any?>, stacktrace: Throwable?)

  fun isTrackingEnabled(): Boolean
}
