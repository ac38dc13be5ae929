/*
 * Forwards a tag label click to the presenter by its position; the label view and its data are
 * ignored.
 */
package us.renbenix.following_shot.ui

import android.widget.TextView

import android.view.View

import us.renbenix.following_shot.view.LabelsView

internal class TagLabelClickListener(val activity: FSOrderActivity) : LabelsView.OnLabelClickListener {

    override fun onLabelClick(label: TextView, data: Any?, position: Int) = activity.mPresenter.onTagChanged(position)
}
