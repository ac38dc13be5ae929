/*
 * An Interaction that wraps a single Enter value for collectors.
 */
package interaction

class EnterInteraction(val enter: Enter) : Interaction
