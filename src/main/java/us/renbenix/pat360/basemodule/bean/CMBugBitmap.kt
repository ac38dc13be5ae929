/*
 * Wraps a single mutable boolean result.
 */
package us.renbenix.pat360.basemodule.bean

class CMBugBitmap(var result: Boolean)
