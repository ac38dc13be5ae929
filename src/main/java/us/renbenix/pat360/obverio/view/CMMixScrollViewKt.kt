/*
 * Locates the photo view of the first fully visible item in a list.
 */
package us.renbenix.pat360.obverio.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.CMPhotoView

import us.renbenix.pat360.obverio.photo.R

private const val TAG = "CMMixScrollView"

/**
 * Requires a LinearLayoutManager. Returns null when no item is fully visible, the position has no
 * view, or the view lacks R.id.photo.
 */
internal fun RecyclerView.cmFindCurrentPhotoView() :CMPhotoView?{
    val firstVisibleItemPosition =
        (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            .let {
                if (it < 0) {
                    return null
                }
                it
            }

    layoutManager?.findViewByPosition(firstVisibleItemPosition)?.apply {
        return this.findViewById<CMPhotoView>(R.id.photo)
    }
    return null
}
