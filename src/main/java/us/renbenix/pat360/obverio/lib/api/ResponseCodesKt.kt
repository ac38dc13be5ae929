/*
 * Only exactly 200 is success; null and other codes give false.
 */
package us.renbenix.pat360.obverio.lib.api

fun Int?.isSuccessCode(): Boolean {
    return this == 200
}
