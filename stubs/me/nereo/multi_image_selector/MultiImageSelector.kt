// Stand-in for the MultiImageSelector library (me.nereo.multi_image_selector, not served): the builder the
// app calls (create, showCamera, count, single/multi, origin, start); start opens MultiImageSelectorActivity.
// register gives an activity's launcher for the picker: the picked pictures go to SelectedImages (watched
// with observe) and their paths to the launcher's callback.
package me.nereo.multi_image_selector

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import me.nereo.multi_image_selector.bean.SelectorImage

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

    fun register(activity: ComponentActivity, onResult: (List<String>) -> Unit): ActivityResultLauncher<String> =
        activity.registerForActivityResult(object : ActivityResultContract<String, List<SelectorImage>>() {
            override fun createIntent(context: Context, input: String) = this@MultiImageSelector.createIntent(context)

            override fun parseResult(resultCode: Int, intent: Intent?): List<SelectorImage> =
                intent?.takeIf { resultCode == Activity.RESULT_OK }
                    ?.getParcelableArrayListExtra<SelectorImage>(MultiImageSelectorActivity.EXTRA_RESULT_IMG).orEmpty()
        }) { images ->
            SelectedImages.set(images)
            onResult(images.map { it.path })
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

/** The pictures last picked through a registered launcher, for the screens that watch them. */
object SelectedImages {
    private val images = MutableLiveData<List<SelectorImage>>()

    fun observe(owner: LifecycleOwner, onChange: (List<SelectorImage>?) -> Unit) = images.observe(owner) { onChange(it) }

    fun set(picked: List<SelectorImage>) {
        images.value = picked
    }
}
