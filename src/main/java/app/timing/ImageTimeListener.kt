/*
 * Single-method callback taking a Long, so a Kotlin lambda can implement it.
 */
package app.timing

public fun interface ImageTimeListener {
    public fun onFinalImageTime(finalImageTimeMs: Long)
}
