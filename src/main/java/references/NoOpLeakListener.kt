/*
 * Implements ReferenceLeakListener by discarding every reported leak and reporting tracking as
 * disabled.
 */
package references

import com.facebook.common.references.SharedReference

class NoOpLeakListener : ReferenceLeakListener {
  override fun onLeakDetected(reference: SharedReference<Any?>, stacktrace: Throwable?) {
    // no-op
  }

  override fun isTrackingEnabled(): Boolean {
    return false
  }
}
