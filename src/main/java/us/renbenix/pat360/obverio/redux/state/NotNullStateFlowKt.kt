/*
 * Extension shorthand that wraps a CMNotNullState in a NotNullStateFlow.
 */
package us.renbenix.pat360.obverio.redux.state

fun <T: Any> CMNotNullState<T>.asFlow() = NotNullStateFlow(this)
