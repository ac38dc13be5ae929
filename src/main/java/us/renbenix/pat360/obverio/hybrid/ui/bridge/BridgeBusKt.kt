/*
 * Declares a file-private log tag string for bridge code.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

private const val TAG: String = "BridgeBus"
