/*
 * Mutable boolean marker, false unless given, that is read and set without synchronization.
 */
package us.renbenix.pat360.obverio.redux.state

class HandledFlag(private var isHandled: Boolean = false) {

    fun isHandled(): Boolean {
        return isHandled
    }

    fun setHandled(value: Boolean) {
        isHandled = value
    }
}
