/*
 * Declares a file-private log tag under the JVM class name RedirectToBridgeKt.
 */
@file:JvmName("RedirectToBridgeKt")

package us.renbenix.pat360.obverio.hybrid.ui.bridge

private const val TAG = "RedirectToBridge"
