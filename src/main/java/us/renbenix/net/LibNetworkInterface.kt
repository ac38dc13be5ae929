/*
 * Holds a network interface name with its IP text; @Keep keeps it through code shrinking.
 */
package us.renbenix.net

import androidx.annotation.Keep

@Keep
data class LibNetworkInterface(
    val name: String,
    val ip: String
)
