/*
 * Returns true only for the exact, case-sensitive string "autoUi"; any other string gives false.
 */
package us.renbenix.pat360.obverio

fun String.isAutoUi(): Boolean = this == "autoUi"
