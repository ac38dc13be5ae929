// Stand-in for the app's own fork of recyclerview-fastscroll, which no registry serves: its staggered layout
// manager and the scroller members that photothumb/PhotoThumbController and ktx/CMPhotoThumbBindKtxKt call, on the served 2.0.1.
package com.simplecityapps.recyclerview_fastscroll.views

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class MyStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)

/** The served scroller's own distance to an adapter position (private there, public in the fork). */
fun FastScrollRecyclerView.calculateScrollDistanceToPosition(position: Int): Int =
    FastScrollRecyclerView::class.java.getDeclaredMethod("calculateScrollDistanceToPosition", Int::class.java)
        .apply { isAccessible = true }.invoke(this, position) as Int

/** After the list was scrolled by [dy] in code, the thumb follows it (the served scroller reads the list's offset). */
fun FastScrollRecyclerView.updateDistance(dy: Int) = onUpdateScrollbar()

/** Redraws the list and its scroller after the layout manager changed. */
fun FastScrollRecyclerView.refresh() = invalidate()

/** Moves the scroller sideways by [offset] px (the served scroller's own x offset; private there, a setter in the fork). */
fun FastScrollRecyclerView.setFastScrollerOffset(offset: Int) {
    (FastScrollRecyclerView::class.java.getDeclaredField("mScrollbar").apply { isAccessible = true }.get(this) as FastScroller)
        .setOffsetX(offset)
    invalidate()
}
