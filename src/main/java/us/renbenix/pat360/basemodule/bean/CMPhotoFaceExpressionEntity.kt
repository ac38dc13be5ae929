/*
 * Boolean extension that maps true to 1 and false to 0.
 */
package us.renbenix.pat360.basemodule.bean

fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}
