/*
 * Shows the upload-type switch together with a composed description of the current type, visible
 * in photographer mode or in the layout editor. Construction sets the switch from the persisted
 * upload type, opens a help popup from the icon and an external FAQ page from the help text, and
 * shows the basic description first. While the view is attached, a collector swaps the description
 * each time the persisted upload type changes. Picking an entry dispatches a setting-change action
 * for the CMUploadType at that index.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.ComponentUploadTypeBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType
import us.renbenix.pat360.obverio.setting.component.UploadModeComponentSingletons.uploadModeBasic
import us.renbenix.pat360.obverio.setting.component.UploadModeComponentSingletons.uploadModeDefault
import us.renbenix.pat360.obverio.setting.component.UploadModeComponentSingletons.uploadModeSettings

class CMUploadModeComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), DoubtPopWindow {
    private val binding = ComponentUploadTypeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Handle of the collector started in onAttachedToWindow; null while detached or when no
     * collector could start.
     */
    private var uploadTypeJob: Job? = null

    private val helpText =
        """点选模式：摄影师自己手动选择照片
自动模式：摄影师拍摄的照片自动上传""".trimIndent()

    init {
        val visible = when {
            isInEditMode -> true
            else -> CMStore.currentScope().persistence.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode
        }
        this.visibility = if (visible) View.VISIBLE else View.GONE

        this.orientation = VERTICAL

        // In the layout editor this is the only content ever set, since the rest of init is
        // skipped there.
        binding.uploadScreen.setContent { uploadModeBasic() }
        if (!isInEditMode) {
            val currentUploadType = when {
                isInEditMode -> CMUploadType.AUTO
                else -> CMStore.currentScope().persistence.uploadTypeState.bo
            }

            // Labels and the selected index both come from CMUploadType.values(), so an index
            // passed to dispatchUploadType names the entry the user saw at that position.
            binding.switchButton.setData(
                CMUploadType.values().map { it.text },
                CMUploadType.values().indexOf(currentUploadType),
                ::allowSelection,
                ::dispatchUploadType
            )

            binding.doubtIcon.setOnClickListener {
                showHelpTip(context, it)
            }

            binding.doubtText.setOnClickListener {
                openFaq(it)
            }
        }
    }

    /**
     * Collection runs in the view-tree lifecycle owner's scope, so it ends with that owner. It
     * starts only once the app is initialized and an owner exists. Otherwise the initial
     * description never changes. Each attach starts a collector and each detach cancels it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (FwApp.isAppInitialized()) {
            // run makes the lifecycle scope the receiver, so launchIn(this) launches in that scope
            // and its Job is stored; with no lifecycle owner the field becomes null and nothing is
            // collected.
            uploadTypeJob = findViewTreeLifecycleOwner()?.lifecycleScope?.run {
                // Swap the description content whenever the upload type changes
                CMStore.currentScope().persistence.uploadTypeState.mapBoOrDefault().onEach {
                    when (it) {
                        CMUploadType.MANUAL -> {
                            binding.uploadScreen.setContent { uploadModeSettings() }
                        }
                        CMUploadType.AUTO -> {
                            binding.uploadScreen.setContent { uploadModeDefault() }
                        }
                    }
                }.launchIn(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        uploadTypeJob?.cancel()
        uploadTypeJob = null
        super.onDetachedFromWindow()
    }

    private fun allowSelection(index: Int): Boolean {
        return true
    }

    private fun dispatchUploadType(index: Int): Boolean {
        // The index comes from the switch built over CMUploadType.values(), so it lies within that
        // array.
        CMActionChangeSetting(CMUploadType.values()[index]).collectBlocking()
        return true
    }

    private fun showHelpTip(context: Context, view: View) {
        // The popup is anchored to the help icon, not to the clicked view passed in.
        showDoubtPopWindow(
            context,
            helpText,
            binding.doubtIcon
        )
    }

    private fun openFaq(view: View) {
        // Opens a fixed FAQ page; the clicked view is not used.
        CMRouter.openTencentTxc("https://support.qq.com/embed/phone/PRODUCT_ID/faqs-list/125375")
    }
}
