// Stand-in for the MultiImageSelector library's picker screen (not served): lists the phone's pictures
// (MediaStore, newest first), lets the user check up to the given count (one in single mode) and returns
// the paths ("select_result") and the pictures ("select_result_img", SelectorImage) with RESULT_OK.
package me.nereo.multi_image_selector

import android.app.Activity
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import me.nereo.multi_image_selector.bean.SelectorImage

class MultiImageSelectorActivity : Activity() {

    private val images = ArrayList<SelectorImage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val maxCount = if (intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE) 1 else intent.getIntExtra(EXTRA_SELECT_COUNT, 9)
        val selected = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST).orEmpty()
        loadImages()
        val list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(this@MultiImageSelectorActivity, android.R.layout.simple_list_item_multiple_choice, images.map { it.name })
            images.forEachIndexed { i, image -> if (image.path in selected) setItemChecked(i, true) }
            setOnItemClickListener { _, _, position, _ ->
                if (checkedItemCount > maxCount) setItemChecked(position, false)
            }
        }
        val done = Button(this).apply {
            text = "完成"
            setOnClickListener {
                val checked = list.checkedItemPositions
                val picked = ArrayList(images.filterIndexed { i, _ -> checked.get(i) })
                setResult(RESULT_OK, intent
                    .putStringArrayListExtra(EXTRA_RESULT, ArrayList(picked.map { it.path }))
                    .putParcelableArrayListExtra(EXTRA_RESULT_IMG, picked))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(done)
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    private fun loadImages() {
        val columns = arrayOf(
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED
        )
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                val path = c.getString(0) ?: continue
                images.add(SelectorImage(path, c.getString(1) ?: path.substringAfterLast('/'), c.getLong(2), c.getLong(3), c.getLong(4)))
            }
        }
    }

    companion object {
        const val EXTRA_SHOW_CAMERA = "show_camera"
        const val EXTRA_SELECT_COUNT = "max_select_count"
        const val EXTRA_SELECT_MODE = "select_count_mode"
        const val EXTRA_DEFAULT_SELECTED_LIST = "default_list"
        const val EXTRA_RESULT = "select_result"
        const val EXTRA_RESULT_IMG = "select_result_img"
        const val MODE_SINGLE = 0
        const val MODE_MULTI = 1
    }
}
