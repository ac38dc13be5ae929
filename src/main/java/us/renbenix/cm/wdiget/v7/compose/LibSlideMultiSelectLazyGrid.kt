/*
 * Renders a fixed-column lazy grid where dragging across cells checks or unchecks a range of
 * items, while the caller owns the list and its checked state. A drag start hit-tests the touched
 * cell, reads its state through isCheckedAt and reports it through onChecked. Each later move onto
 * another cell goes through updateDragSelection, and through selectCrossRowDrag when the row
 * changes, which turn the move into setChecked calls that extend the range from the start cell or
 * revert cells the drag has left. Each such move also restarts an edge auto-scroll coroutine,
 * which a separate listener cancels on release.
 */
package us.renbenix.cm.wdiget.v7.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import kotlin.math.absoluteValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The grid keeps no checked state itself: setChecked gets two end indices, both included, and the
 * first may be larger than the second, so it has to handle either order; a null callback just
 * skips that step.
 */
@Composable
fun <T> LibSlideMultiSelectLazyGrid(
    columnCount: Int,
    isCheckedAt: ((index: Int) -> Boolean)? = null,
    onChecked: ((index: Int, isChecked: Boolean) -> Unit)? = null,
    setChecked: ((startIndex: Int, endIndex: Int, isChecked: Boolean) -> Unit)? = null,
    gridItem: @Composable (
        index: Int,
        item: T,
    ) -> Unit,
    list: List<T>
) {
    val state = rememberLazyGridState()
    // The pointerInput(Unit) handlers are never restarted, so they read the column count and
    // callbacks through these wrappers to get the latest values.
    val currentColumnCount by rememberUpdatedState(columnCount)
    val currentIsCheckedAt by rememberUpdatedState(isCheckedAt)
    val currentOnChecked by rememberUpdatedState(onChecked)
    val currentSetChecked by rememberUpdatedState(setChecked)
    // The target state is applied to each cell the drag covers, and its opposite reverts cells the
    // drag leaves; startIndex and lastSelectIndex are -1 while no drag is active.
    var dragIsChecked by remember { mutableStateOf(false) }
    var startIndex by remember { mutableStateOf(-1) }
    var lastSelectIndex by remember { mutableStateOf(-1) }
    var offset by remember { mutableStateOf(Offset(-1f, -1f)) }
    var lastOffset by remember { mutableStateOf(Offset(-1f, -1f)) }
    val scope = rememberCoroutineScope()
    // Both pointer handlers capture this variable, so the release listener cancels whichever
    // scroll loop the drag handler started last.
    var job: Job? = remember { null }
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        modifier = Modifier
            .background(color = Color.White)
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragStart = {
                        val selectIndex = state.hitTestItem(it)
                        if (selectIndex != null) {
                            // The start cell's current state becomes the target state, or false
                            // when isCheckedAt is null.
                            dragIsChecked = currentIsCheckedAt?.invoke(selectIndex) ?: false
                            startIndex = selectIndex
                            offset = it
                            lastSelectIndex = selectIndex
                            currentOnChecked?.invoke(selectIndex, dragIsChecked)
                            lastOffset = it
                        }
                    },
                    onDragEnd = {
                        lastSelectIndex = -1
                        startIndex = -1
                    },
                    onDragCancel = {},
                    onDrag = { change, _ ->
                        val selectIndex =
                            state.hitTestItem(change.position)
                        if (selectIndex != null && selectIndex != lastSelectIndex) {
                            // Only a move onto a different cell changes the selection; moves
                            // within a cell or over the 3dp gaps, where hit-testing gives null, do
                            // nothing.
                            selectIndex.updateDragSelection(
                                lastDragIndex = lastSelectIndex,
                                startDragIndex = startIndex,
                                dragIsChecked = dragIsChecked,
                                columnCount = currentColumnCount,
                                setChecked = currentSetChecked
                            )
                            // The scroll loop never updates the selection, so cells scrolled under
                            // a pointer that doesn't move are picked up only on the next drag
                            // event.
                            job = startEdgeAutoScroll(
                                scope = scope,
                                position = change.position,
                                gridHeight = size.height.toFloat(),
                                state = state,
                                lastJob = job
                            )
                            lastOffset = change.position
                            lastSelectIndex = selectIndex
                        }
                    })
            }
            // Stop the edge auto-scroll once the pointer is released
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        // The Final pass sees each release after the drag detector's Main pass;
                        // the loop ends only when this pointerInput coroutine is cancelled.
                        val event = awaitPointerEvent(PointerEventPass.Final)
                        if (event.type == PointerEventType.Release) {
                            job?.cancel()
                        }
                    }
                }
            },
        state = state
    ) {
        itemsIndexed(list) { index, item ->
            gridItem(index, item)
        }
    }
}

// Index of the visible item under the given position, or null
private fun LazyGridState.hitTestItem(offset: Offset): Int? {
    // Bounds include both edges, so an item at (0, 0) sized 100x100 matches x = 100; only items
    // that are laid out now can match.
    layoutInfo.visibleItemsInfo.firstOrNull { item ->
        offset.x.toInt() in item.offset.x..item.offset.x + item.size.width &&
                offset.y.toInt() in item.offset.y..item.offset.y + item.size.height
    }?.let {
        return it.index
    }
    return null
}

// Keeps scrolling the grid while the pointer stays near its top or bottom edge
private fun startEdgeAutoScroll(
    scope: CoroutineScope,
    position: Offset,
    gridHeight: Float,
    state: LazyGridState,
    lastJob: Job?
): Job? {
    lastJob?.cancel()
    var job: Job? = null
    // Example: a 1000 px grid scrolls up for y < 200 and down for y > 800; between the two bands
    // no job starts and null comes back, so going back to the middle stops scrolling.
    val sensitivity = gridHeight * 0.2f
    if (position.y < sensitivity) {
        job = scope.launch {
            while (isActive) {
                // 10 px about every 16 ms is roughly 625 px per second; a negative delta moves
                // toward the start of the list.
                state.dispatchRawDelta(-10f)
                delay(16)
            }
        }
    } else if (position.y > gridHeight - sensitivity) {
        job = scope.launch {
            while (isActive) {
                state.dispatchRawDelta(10f)
                delay(16)
            }
        }
    }
    return job
}

/**
 * The receiver is the cell now under the pointer. The first branch covers a move back toward the
 * start within one row: it reverts the cells between the last and current positions, and sets
 * start-to-current again if the drag crossed the start. Any other move either changes row or just
 * extends start-to-current.
 */
private fun Int.updateDragSelection(
    lastDragIndex: Int,
    startDragIndex: Int,
    dragIsChecked: Boolean,
    columnCount: Int,
    setChecked: ((startIndex: Int, endIndex: Int, isChecked: Boolean) -> Unit)? = null
) {
    //模拟丝滑选择
    if (
        (lastDragIndex - startDragIndex).absoluteValue
        > (this - startDragIndex).absoluteValue
        && lastDragIndex / columnCount == this / columnCount
    ) {
        if (lastDragIndex > this) {
            if (this < startDragIndex) {
                // Example, 4 columns: start 5, last 7, current 4 gives setChecked(7, 6, reverted)
                // and then setChecked(5, 4, target).
                setChecked?.invoke(lastDragIndex, startDragIndex + 1, !dragIsChecked)
                setChecked?.invoke(startDragIndex, this, dragIsChecked)
            } else {
                // Example: start 5, last 7, current 6 gives setChecked(7, 7, reverted), which
                // undoes only cell 7.
                setChecked?.invoke(lastDragIndex, this + 1, !dragIsChecked)
            }
        } else {
            if (this > startDragIndex) {
                setChecked?.invoke(lastDragIndex, startDragIndex - 1, !dragIsChecked)
                setChecked?.invoke(startDragIndex, this, dragIsChecked)
            } else {
                setChecked?.invoke(lastDragIndex, this - 1, !dragIsChecked)
            }
        }
    } else {
        if (lastDragIndex / columnCount != this / columnCount) {
            selectCrossRowDrag(
                this,
                lastDragIndex,
                startDragIndex,
                dragIsChecked,
                columnCount,
                setChecked
            )
        } else {
            setChecked?.invoke(startDragIndex, this, dragIsChecked)
        }
    }
}

// Selection update when the drag moved to another row
private fun selectCrossRowDrag(
    current: Int,
    lastDragIndex: Int,
    startDragIndex: Int,
    dragIsChecked: Boolean,
    columnCount: Int,
    setChecked: ((startIndex: Int, endIndex: Int, isChecked: Boolean) -> Unit)? = null
) {
    var lastRow = lastDragIndex / columnCount
    var currentRow = current / columnCount
    var startRow = startDragIndex / columnCount
    // A current row farther from the start row than the last row means the drag grew; otherwise
    // the cells past the current cell, or past the start if the drag crossed it, are reverted.
    if ((currentRow - startRow).absoluteValue > (lastRow - startRow).absoluteValue) {
        setChecked?.invoke(startDragIndex, current, dragIsChecked)
    } else {
        if (lastRow > currentRow) {
            // Example, 4 columns: start 5 (row 1), last 14 (row 3), current 9 (row 2) gives only
            // setChecked(14, 10, reverted).
            setChecked?.invoke(
                lastDragIndex,
                if (current >= startDragIndex) current + 1 else startDragIndex + 1,
                !dragIsChecked
            )
            if (current < startDragIndex) setChecked?.invoke(startDragIndex, current, dragIsChecked)
        } else {
            // The caller comes here only on a row change, so this branch means the current row is
            // higher than the last one.
            setChecked?.invoke(
                lastDragIndex,
                if (current <= startDragIndex) current - 1 else startDragIndex - 1,
                !dragIsChecked
            )
            if (current > startDragIndex) setChecked?.invoke(startDragIndex, current, dragIsChecked)
        }
    }
}
