package app.time

import kotlin.time.Duration

/**
 * Gives fractional milliseconds as a Double, e.g. 1500 µs becomes 1.5.
 */
fun Duration. toMillis() = inWholeMicroseconds / 1000.0
