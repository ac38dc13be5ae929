/*
 * Wraps a plain message string in a Throwable with no cause.
 */
package us.renbenix.pat360.obverio.purchase

class CMResponseException(message: String) : Throwable(message)
