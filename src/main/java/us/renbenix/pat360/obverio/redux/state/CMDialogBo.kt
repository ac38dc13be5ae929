/*
 * Immutable dialog content: a title and message plus two optional button labels that default to
 * null.
 */
package us.renbenix.pat360.obverio.redux.state

data class CMDialogBo(val title: String, val msg: String, val btnLeft: String? = null, val btnRight: String? = null) {
}
