/*
 * Pointer-input node that only acts on gestures whose first down comes from a stylus or eraser. It
 * follows that one pointer by matching f() on later changes, reading them in the Initial pass when
 * the node is focused or the down lies inside its bounds, and in the Main pass otherwise. If the
 * pointer moves beyond viewConfiguration.d() before waiting stops, the node calls j_2.a when
 * unfocused, runs onHandwritingSlopExceeded, then calls a() on that change and on each later
 * matching change. s() keeps the focused flag current, and Z and f1 forward to the delegate.
 */
package handwriting

import androidx.compose.foundation.gestures.m0_2
import androidx.compose.foundation.gestures.n0_2
import androidx.compose.foundation.gestures.t_2
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.o0_2
import androidx.compose.ui.input.pointer.q_2
import androidx.compose.ui.input.pointer.y_2
import androidx.compose.ui.node.h1_2
import androidx.compose.ui.node.j_2
import androidx.compose.ui.node.l_2
import o0.d_2
import o0.n_2
import o0.o_2

open class HandwritingGestureNode(
    var onHandwritingSlopExceeded: () -> Unit
) : l_2(),
    h1_2,
    d_2,
    n_2 {
    /**
     * Set only by s(); it picks the pass used while waiting and decides whether j_2.a is called
     * once the threshold is passed.
     */
    private var focused = false

    override fun M0(): Long =
        androidx.compose.foundation.text.handwriting.a_2.a().a(j_2.j(this))

    override fun s(focusState: o_2) {
        focused = focusState.isFocused
    }

    private val pointerDelegate =
        L1(
            o0_2.a(PointerInputEventHandler {
                t_2.d(this) {
                    val firstDown = m0_2.e(this, true, PointerEventPass.Initial)
                    if (firstDown.n() == PointerType.Stylus ||
                        firstDown.n() == PointerType.Eraser
                    ) {
                        // whether the first down lies inside this node's bounds
                        val position = firstDown.h()
                        // True only when x is in [0, width) and y is in [0, height) of a(); with a
                        // width of 100, x = 100 already counts as outside.
                        val firstDownConsumed =
                            position.x >= 0 && position.x < a().width &&
                                    position.y >= 0 && position.y < a().height

                        // The Initial pass lets this node see events before its descendants do, so
                        // a focused node or an in-bounds down gets the first look; otherwise it
                        // waits for the Main pass.
                        val pass =
                            if (focused || firstDownConsumed) {
                                PointerEventPass.Initial
                            } else {
                                PointerEventPass.Main
                            }

                        // wait until the pointer moves beyond the handwriting slop
                        var dragEvent: y_2? = null
                        while (true) {
                            val event = K0(pass)
                            // Takes the first change for the same pointer, matched by f(), that
                            // has p() false and i() true; the consuming loop below uses the same
                            // filter.
                            val change = event
                                .c()
                                .firstOrNull {
                                    !it.p() &&
                                            it.f() == firstDown.f() &&
                                            it.i()
                                }
                            // Waiting ends with no drag when no change matches, when the o() gap
                            // from the first down reaches viewConfiguration.c(), or when n0_2.b
                            // returns true for the event.
                            if (change == null ||
                                change.o() - firstDown.o() >=
                                viewConfiguration
                                    .c() ||
                                n0_2.b(
                                    event
                                )
                            ) {
                                break
                            }
                            // The test is strict, so a k() exactly equal to viewConfiguration.d()
                            // keeps the loop waiting.
                            if ((change.h() - firstDown.h()).k() >
                                viewConfiguration
                                    .d()
                            ) {
                                dragEvent = change
                                break
                            }
                        }
                        if (dragEvent != null) {
                            if (!focused) {
                                androidx.compose.ui.focus.j_2.a(this@HandwritingGestureNode)
                            }
                            // The callback runs before a() is called on the drag change.
                            onHandwritingSlopExceeded()
                            dragEvent.a()
                            // After the threshold, later events are always read in the Initial
                            // pass, whatever pass was used before, and each matching change has
                            // a() called on it; the loop ends at the first event with no match.
                            var event = K0(PointerEventPass.Initial)
                            while (true) {
                                val consumingChange =
                                    event
                                        .c()
                                        .firstOrNull {
                                            !it.p() &&
                                                    it.f() == firstDown.f() &&
                                                    it.i()
                                        }
                                if (consumingChange != null) {
                                    consumingChange.a()
                                    event = K0(PointerEventPass.Initial)
                                } else {
                                    break
                                }
                            }
                        }
                    }
                }
            })
        )

    /**
     * Z and f1 pass straight through to pointerDelegate, which owns the handler above.
     */
    override fun Z(pointerEvent: q_2, pass: PointerEventPass, bounds: Long) {
        pointerDelegate.Z(pointerEvent, pass, bounds)
    }

    override fun f1() {
        pointerDelegate.f1()
    }
}
