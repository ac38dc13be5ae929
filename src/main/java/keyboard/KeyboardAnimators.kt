/*
 * Looks up keyboard animators by string key; "linear" and "ios" each map to one shared instance.
 */
package keyboard

import animators.IosKeyboardAnimator
import animators.KeyboardAnimator
import animators.LinearKeyboardAnimator

val animators: Map<String, KeyboardAnimator> = mapOf(
    "linear" to LinearKeyboardAnimator(),
    "ios" to IosKeyboardAnimator()
)
