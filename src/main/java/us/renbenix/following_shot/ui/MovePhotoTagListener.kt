/*
 * Connects FsMoveTagFragment events to the order screen. Dismissal closes the fragment, and a
 * change hides the multi-select checkboxes, updates the list tag and clears the selection count.
 */
package us.renbenix.following_shot.ui

import us.renbenix.following_shot.ui.fragment.FsMoveTagFragment

class MovePhotoTagListener(private val activity: FSOrderActivity,private val fragment: FsMoveTagFragment)
    : FsMoveTagFragment.OnClickListener {
    override fun onDismiss() {
        fragment.dismiss()
    }

    override fun onChanged(success: Boolean, movedTagId: String) {
        activity.mAdapter.multiSelectVisible(false)
        activity.mPresenter.updateListTag(movedTagId)
        activity.mPresenter.setNullMultiSelectCount()
    }
}
