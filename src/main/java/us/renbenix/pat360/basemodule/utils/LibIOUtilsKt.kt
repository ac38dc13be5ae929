/*
 * Declares the private logging tag for LibIOUtils.
 */
package us.renbenix.pat360.basemodule.utils

private const val TAG = "LibIOUtils"
