/*
 * Ends a Focus; the focus collector removes this exact instance from its active list.
 */
package interaction

class UnfocusInteraction(val focus: Focus) : Interaction
