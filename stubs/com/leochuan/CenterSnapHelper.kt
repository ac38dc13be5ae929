/*
 * Stand-in for CenterSnapHelper (com.github.leochuan:ViewPagerLayoutManager, served only from JitPack): snaps the
 * item nearest the centre to the centre when a scroll ends, and tells its snap listeners each time the list comes
 * to rest.
 */
package com.leochuan

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList

class CenterSnapHelper : LinearSnapHelper() {

    private val snapListeners = CopyOnWriteArrayList<() -> Unit>()
    private var attached: RecyclerView? = null

    private val idleListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) snapListeners.forEach { it() }
        }
    }

    fun addSnapListener(listener: () -> Unit) {
        snapListeners.add(listener)
    }

    fun removeSnapListener(listener: () -> Unit) {
        snapListeners.remove(listener)
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        attached?.removeOnScrollListener(idleListener)
        super.attachToRecyclerView(recyclerView)
        attached = recyclerView
        recyclerView?.addOnScrollListener(idleListener)
    }
}
