/*
 * Two public extensions forward to private SlotWriter routines: one steps the writer forward to an
 * index, calling the applier's k() at some groups, and the other steps to an anchor's index and
 * returns a running total.
 */
package app.slots

import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.b_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.u

fun SlotWriter.countNodesToAnchor(anchor: b_2, applierRef: d_2<Any>): Int = countNodesUntilAnchor(anchor, applierRef)

fun SlotWriter.advanceSlotsTo(applierRef: d_2<Any>, index: Int) = advanceSlotsToIndex(applierRef, index)

private fun SlotWriter.countCurrentGroupNodes(): Int {
    val groupEnd = d0()
    var parent = f0()
    while (parent >= 0 && !v0(parent)) {
        parent = J0(parent)
    }

    var child = parent + 1
    var total = 0
    // Each step either moves one slot forward when p0 holds, zeroing the sum if v0 also holds, or
    // adds 1 or H0 for the child and jumps n0 slots past it.
    while (child < groupEnd) {
        if (p0(groupEnd, child)) {
            if (v0(child)) {
                total = 0
            }
            child++
            continue
        }
        total += if (v0(child)) 1 else H0(child)
        child += n0(child)
    }

    return total
}

private fun SlotWriter.countNodesUntilAnchor(anchor: b_2, applierRef: d_2<Any>): Int {
    val target = E(anchor)
    val parent = d0()
    // The target must lie past d0(); otherwise u() is called, and again below if the loop stops
    // anywhere but exactly on target.
    if (!(parent < target)) {
        u("Check failed")
    }

    advanceSlotsToIndex(applierRef, target)

    var total = countCurrentGroupNodes()

    while (d0() < target) {
        if (o0(target)) {
            if (u0()) {
                applierRef.h(F0(d0()))
                total = 0
            }
            l1()
        } else {
            total += a1()
        }
    }

    if (d0() != target) {
        u("Check failed")
    }
    return total
}

private fun SlotWriter.advanceSlotsToIndex(applierRef: d_2<Any>, index: Int) {
    // The loop runs only until q0(index) holds, so an index already reached does no work.
    while (!q0(index)) {
        b1()

        if (v0(f0())) {
            applierRef.k()
        }

        U()
    }
}
