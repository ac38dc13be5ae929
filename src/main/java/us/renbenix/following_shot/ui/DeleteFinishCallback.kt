/*
 * Handles the same dialog answers as DeleteCallback, for DeleteFinishClickListener. After a
 * confirmed delete it also swaps the finish-screen bottom bar, showing the delete row and hiding
 * the options row.
 */
package us.renbenix.following_shot.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import us.renbenix.following_shot.R
import us.renbenix.following_shot.ui.fragment.FSDeleteFragment

internal class DeleteFinishCallback(val listener: DeleteFinishClickListener, val fsDeleteFragment: FSDeleteFragment) : FSDeleteFragment.OnDeleteCloseClick {
    override fun deleteClick() {
        listener.activity.mPresenter.clickDeleteBtn(false)
        fsDeleteFragment.dismiss()
        // This reverses the visibility that PhotoLongClickListener sets when select mode starts.
        listener.activity.findViewById<RelativeLayout>(R.id.fs_order_finish_delete_rl)
                .visibility = View.VISIBLE
        listener.activity.findViewById<LinearLayout>(R.id.fs_order_finish_opt_ll)
                .visibility = View.GONE
    }

    override fun deleteCloseClick() {
        fsDeleteFragment.dismiss()
    }
}
