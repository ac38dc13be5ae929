/*
 * An Interaction that carries the DragStart value it refers to.
 */
package interaction

class DragStopInteraction(val start: DragStart) : Interaction
