/*
 * Exposes the current Activity to its users; the value may be null.
 */
package app.bridge2

import android.app.Activity

interface ActivityProvider {
    val currentActivity: Activity?
}
