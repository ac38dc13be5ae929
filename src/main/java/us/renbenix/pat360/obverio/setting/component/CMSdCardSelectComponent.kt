/*
 * Shows a selector of SD card modes that is visible only when the persisted photo edit mode is
 * photographer mode. At construction the switch gets the text of each CMSDCardMode and preselects
 * the persisted mode. Picking an entry dispatches a setting-change action for the mode at that
 * index.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.photothumb.binding.ComponentCardSelectBinding
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMSDCardMode

class CMSdCardSelectComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), DoubtPopWindow {
    private val binding = ComponentCardSelectBinding.inflate(LayoutInflater.from(context), this)

    init {
        if (!isInEditMode) {
            // Visibility is read once at construction, so a later change of edit mode neither
            // shows nor hides this view.
            this.visibility = when (CMStore.currentScope().persistence.photoEditModeState.bo) {
                CMThumbPhotoEditMode.PhotographerMode -> View.VISIBLE
                else -> View.GONE
            }
        }

        val mode: CMSDCardMode = when {
            isInEditMode -> CMSDCardMode.CARD_1
            else -> CMStore.currentScope().persistence.sdCardModeFlow.getValue()
        }

        if (!isInEditMode)
        // Labels and the initial index both come from CMSDCardMode.values(), so index i in the
        // callbacks maps to values()[i], the entry shown at that position.
        binding.switchButton.setData(CMSDCardMode.values().map { it.text },
            CMSDCardMode.values().indexOf(mode),
            ::allowSelection,
            ::dispatchModeChange)
    }

    private fun allowSelection(index: Int): Boolean {
        return true
    }

    private fun dispatchModeChange(index: Int): Boolean {
        CMActionChangeSetting(CMSDCardMode.values().get(index)).collectBlocking()
        return true
    }

}
