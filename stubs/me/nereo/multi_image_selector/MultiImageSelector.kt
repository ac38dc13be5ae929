// Stand-in for the MultiImageSelector library (me.nereo.multi_image_selector, not served): the builder the
// app calls (create, showCamera, count, single/multi, origin, start); start opens MultiImageSelectorActivity.
package me.nereo.multi_image_selector

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

class MultiImageSelector private constructor() {

    private var showCamera = true
    private var maxCount = 9
    private var mode = MultiImageSelectorActivity.MODE_MULTI
    private var origin: ArrayList<String>? = null

    fun showCamera(show: Boolean) = apply { showCamera = show }

    fun count(count: Int) = apply { maxCount = count }

    fun single() = apply { mode = MultiImageSelectorActivity.MODE_SINGLE }

    fun multi() = apply { mode = MultiImageSelectorActivity.MODE_MULTI }

    fun origin(images: ArrayList<String>?) = apply { origin = images }

    fun start(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(createIntent(activity), requestCode)
    }

    fun start(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(createIntent(fragment.requireContext()), requestCode)
    }

    private fun createIntent(context: Context) = Intent(context, MultiImageSelectorActivity::class.java)
        .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
        .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount)
        .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode)
        .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin)

    companion object {
        const val EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT

        @JvmStatic
        fun create(context: Context?): MultiImageSelector = MultiImageSelector()

        @JvmStatic
        fun create(): MultiImageSelector = MultiImageSelector()
    }
}
