/*
 * An Interaction that carries the DragStart value it reports.
 */
package interaction

class DragStartInteraction(val start: DragStart) : Interaction
