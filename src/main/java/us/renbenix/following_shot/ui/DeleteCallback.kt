/*
 * Handles the answers from the delete confirmation dialog. Confirming asks the presenter to delete
 * through the listener's activity, and either choice dismisses the dialog this callback was built
 * for.
 */
package us.renbenix.following_shot.ui

import us.renbenix.following_shot.ui.fragment.FSDeleteFragment

internal class DeleteCallback(val listener: DeleteClickListener, val fsDeleteFragment: FSDeleteFragment) : FSDeleteFragment.OnDeleteCloseClick {
    override fun deleteClick() {
        listener.activity.mPresenter.clickDeleteBtn(false)
        fsDeleteFragment.dismiss()
    }

    override fun deleteCloseClick() {
        fsDeleteFragment.dismiss()
    }
}
