/*
 * A row of photo-size options, one equal-width label per CMPhotoLength value, that turns taps and
 * drags on the progress view into a selected size. Each accepted selection dispatches
 * CMActionChangeSetting through collectBlocking, moves the progress marker and updates
 * selectedLength. Prompt dialogs explain sizes that need manual retouching or cost more. While
 * attached, the component collects the post-processing source; when that change disables the
 * current size, it re-greys the labels and falls back to the highest enabled size. Cancelling the
 * coroutine scope on detach ends that collection.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.ui.binding.OptionBarBinding

import kotlinx.coroutines.flow.FlowCollector

import us.renbenix.cm.wdiget.v7.view.widget.CMPromptDialog
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength.SIZE_3K
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength.SIZE_6K
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength.SIZE_ORG
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength.SIZE_RAW
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

import touch.TouchHandler

class CMPhotoLengthSettingComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), CoroutineScope, DoubtPopWindow {

    /**
     * Delegates to the MainScope below, so launch in init and cancel in onDetachedFromWindow both
     * act on that one scope.
     */
    override val coroutineContext; get() = scope.coroutineContext

    private val scope = MainScope()
    private val binding: OptionBarBinding
    private val options = CMPhotoLength.values()
    /**
     * Later compared with each option in updateOptionColors to tell whether the current choice has
     * just become disabled.
     */
    private var selectedLength: CMPhotoLength = if (isInEditMode) SIZE_3K else
        CMStore.currentScope().persistence.photoLengthState.bo

    /**
     * Evaluated once on first use, so it reflects the stored size at that moment and not later
     * selections.
     */
    private val initialIndexLazy = lazy {
        if (isInEditMode) 1
        else options.indexOf(selectedLength)
    }

    private val sizeHelpText =
        "3K：3000x2000（约600万像素）\n4K：4200x2800（约1200万像素）\n5K：5100x3400（约1800万像素）\n6K：6000x4000（约2400万像素）"

    fun getVb() = binding

    private fun getInitialCheckedIndex() = initialIndexLazy.value

    /**
     * Reads the photo-edit mode once, so the labels do not follow later mode changes.
     */
    private fun buildOptionViews() {
        val isPhotographerMode = CMStore.currentScope()
            .persistence.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode
        options.forEachIndexed { index, item ->
            val tv = TextView(context)
            tv.textSize = 12f
            tv.setTextColor(Color.parseColor("#686C78"))
            tv.gravity = Gravity.CENTER
            // Outside photographer mode the ORG and RAW entries still get a view but no text, so
            // they keep their slot and the index-to-x mapping stays uniform.
            if (isPhotographerMode) {
                tv.text = item.text
            } else if (item != SIZE_ORG && item != SIZE_RAW) {
                tv.text = item.text
            }
            binding.optionsLayout.addView(tv)
            // The cast needs optionsLayout to hand out LinearLayout params; zero width with weight
            // 1 gives every label an equal share, which the touch handler relies on.
            val lp = tv.layoutParams as LayoutParams
            lp.apply {
                width = 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                weight = 1f
            }
            tv.layoutParams = lp
            if (!isLengthEnabled(item)) {
                tv.setTextColor(Color.parseColor("#B3B5BB"))
            }
            tv.setOnClickListener { _ ->
                selectOption(index)
            }
        }
    }

    /**
     * Returns false for an index outside options, which is how touch positions past the last slot
     * are rejected. ORG and RAW count as enabled only when the post-processing type equals the
     * MANUAL type.
     */
    private fun isOptionEnabled(index: Int): Boolean {
        if (isInEditMode) return true
        val option = if (index in options.indices) options[index] else return false
        return !(option == SIZE_ORG || option == SIZE_RAW) ||
                (CMStore.currentScope().persistence.postProcessingState.bo
                    .type == CMPostProcessingSource.MANUAL.type)
    }

    /**
     * Same rule as isOptionEnabled, keyed by value instead of index.
     */
    private fun isLengthEnabled(photoLength: CMPhotoLength): Boolean {
        if (isInEditMode) return true
        return !(photoLength == SIZE_ORG || photoLength == SIZE_RAW) ||
                (CMStore.currentScope().persistence.postProcessingState.bo
                    .type == CMPostProcessingSource.MANUAL.type)
    }

    /**
     * Scans from the end, so the largest enabled index wins. For example, if only the last two
     * options are disabled, index size - 3 is selected.
     */
    private fun selectLastEnabled() {
        for (i in options.size - 1 downTo 0) {
            if (isLengthEnabled(options[i])) {
                selectOption(i)
                break
            }
        }
    }

    init {
        // Inflating with this as the parent attaches the bar's views directly to the component.
        binding = OptionBarBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        if (!isInEditMode) {
            // Converts 80 dp to pixels with rounding: at density 2.0, 80 * 2 + 0.5 = 160.5, which
            // becomes 160.
            binding.doubtIcon.setOnClickListener { view ->
                showDoubtPopWindow(
                    context, sizeHelpText, binding.doubtIcon,
                    (80 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
            }
            // The coroutine runs on the main dispatcher after init returns, so the option views
            // already exist when the first value arrives.
            launch {
                CMStore.currentScope().persistence.postProcessingState.collectBo(object :
                    FlowCollector<CMPostProcessingSource> {
                    override suspend fun emit(value: CMPostProcessingSource) {
                        // the selected size may have become unavailable for the new source
                        if (updateOptionColors()) {
                            selectLastEnabled()
                        }
                    }
                })
            }
            buildOptionViews()
            binding.processView.setTouchHandler(object : TouchHandler {
                override fun onTouch(event: MotionEvent) {
                    // Touches at or beyond the component's edges are dropped before any index is
                    // computed.
                    if (event.x >= width
                        || event.x <= 0
                    ) return

                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Each slot is as wide as the first label, so with 100 px slots x =
                            // 250 selects index 2. If that width is zero, the result saturates to
                            // Int.MAX_VALUE and the range checks reject it.
                            val index =
                                (event.x / (binding.optionsLayout.getChildAt(0).width * 1f)).toInt()
                            selectOption(index)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val index =
                                (event.x / (binding.optionsLayout.getChildAt(0).width * 1f)).toInt()
                            // Dragging still dispatches each slot it crosses but passes true to
                            // skip every prompt dialog.
                            selectOption(index, true)
                        }
                    }
                }
            })

            updateProgressLater(getInitialCheckedIndex())
        }
    }

    /**
     * The first and last options pin the marker to the ends; a middle one sits at its slot centre.
     * With 4 labels, index 1 gives 1.5 / 4 = 0.375.
     */
    private fun updateProgress(index: Int) {
        try {
            when (index) {
                0 -> {
                    binding.processView.setProcess(0f)
                }
                options.size - 1 -> {
                    binding.processView.setProcess(1f)
                }
                else -> {
                    binding.processView.setProcess((index + 0.5f) / binding.optionsLayout.childCount)
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    private fun dispatchSelection(index: Int, actionMove: Boolean) {
        val length = options[index]

        // The RAW notice is shown only on a tap and only if no fragment with that tag exists yet,
        // so repeated taps do not stack it.
        if (!actionMove) {
            (context as? FragmentActivity)?.supportFragmentManager?.let { fm ->
                if (length == SIZE_RAW &&
                    fm.findFragmentByTag("settings_order_size_raw_dialog") == null
                ) {
                    CMPromptDialog.newInstance(
                        "提示!",
                        "RAW模式下APP只会读取RAW格式照片，请注意手机储存空间是否足够！"
                    ).show(fm, "settings_order_size_raw_dialog")
                }
            }
        }

        // Runs for every enabled selection, drags included.
        collectBlocking(CMActionChangeSetting(length))
    }

    fun selectOption(index: Int, actionMove: Boolean = false) {

        // Warnings come before the enabled check, so tapping a disabled size still tells the user
        // why it is unavailable.
        if (!actionMove) {
            showSizeWarning(index)
        }

        if (isOptionEnabled(index)) {
            dispatchSelection(index, actionMove)
            updateProgressLater(index)
            // Assigned after dispatching, so the dispatch and progress update run before the
            // stored choice changes.
            selectedLength = options[index]
        }
    }

    private fun showSizeWarning(index: Int) {
        val isPhotographerMode = CMStore.currentScope()
            .persistence.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode
        val processingSource = when {
            // In the layout preview there is no store state, so the source is treated as MANUAL
            // and the AUTO-only prompts are skipped.
            isInEditMode -> CMPostProcessingSource.MANUAL
            else -> CMStore.currentScope().persistence.postProcessingState.bo
        }
        // An out-of-range index shows nothing.
        val length = options.getOrNull(index) ?: return

        (context as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            if (length == SIZE_6K) {
                // The empty tag means no duplicate check, so each tap on 6K shows a new dialog.
                CMPromptDialog.newInstance(
                    "提示!", "选择6K会消耗更多电量和流量！"
                ).show(fm, "")
            }
        }
        when (processingSource) {
            // ORG and RAW prompts appear only for the AUTO source in photographer mode, matching
            // where those labels carry text.
            CMPostProcessingSource.AUTO -> {
                when (length) {
                    SIZE_ORG -> {
                        (context as? FragmentActivity)?.supportFragmentManager?.let { fm ->
                            if (isPhotographerMode) {
                                CMPromptDialog.newInstance(
                                    "提示!", "原图仅支持「人工修图」模式下使用"
                                ).show(fm, "order_size_org_dialog")
                            }
                        }
                    }
                    SIZE_RAW -> {
                        (context as? FragmentActivity)?.supportFragmentManager?.let { fm ->
                            if (isPhotographerMode) {
                                CMPromptDialog.newInstance(
                                    "提示!", "RAW仅支持「人工修图」模式下使用"
                                ).show(fm, "order_size_raw_dialog")
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            CMPostProcessingSource.MANUAL -> {
                //nothing
            }
        }
    }

    private fun updateProgressLater(index: Int) {
        // Posting defers the update to the view's message queue, after the current call such as
        // init has finished.
        post {
            updateProgress(index)
        }
    }

    /**
     * Enabled labels are set to black and disabled ones to grey. The return value is true only
     * when the stored selection is among the disabled ones.
     */
    private fun updateOptionColors(): Boolean {
        var needSelectLast = false
        options.forEachIndexed { index, any ->
            val child = binding.optionsLayout.getChildAt(index)
            if (child is TextView) {
                if (!isOptionEnabled(index)) {
                    child.setTextColor(Color.parseColor("#B3B5BB"))
                    if (selectedLength == any) {
                        needSelectLast = true
                    }
                } else {
                    child.setTextColor(Color.BLACK)
                }
            }
        }
        return needSelectLast
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the scope, which stops the post-processing collection started in init.
        cancel()
    }
}
