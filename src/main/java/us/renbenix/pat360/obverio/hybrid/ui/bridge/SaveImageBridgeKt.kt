/*
 * Holds a file-private tag string that is visible only inside this file.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

private const val TAG = "SaveImageBridge"
