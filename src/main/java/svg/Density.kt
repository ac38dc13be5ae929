/*
 * Gives the display density scale factor from a context's resources.
 */
package svg

import android.content.Context

val Context.density get() = resources.displayMetrics.density
