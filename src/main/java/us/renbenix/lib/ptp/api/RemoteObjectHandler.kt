/*
 * Groups a remote object's handler, format and file name into one comparable value.
 */
package us.renbenix.lib.ptp.api

data class RemoteObjectHandler(
    val handler : Int,
    val format : Int,
    val fileName : String,
)
