/*
 * Press interactions: a Press at a position, plus events that refer back to it.
 */
package interaction

interface PressInteraction : Interaction {

    class Press(val pressPosition: Long) : PressInteraction

    class PressDown(val press: Press) : PressInteraction

    class PressRelease(
        val press: Press
    ) : PressInteraction
}
