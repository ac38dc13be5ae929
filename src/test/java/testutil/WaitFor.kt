package testutil

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [check] holds or 120 s pass, as a loaded machine is slow (work on other threads posts back to it). */
fun waitFor(check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 120_000
    while (!check() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
