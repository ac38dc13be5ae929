package app.syderel

import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentManager
import com.valravia.uiwidget.dialog.ReminderDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.redux.action.camera.CMActionFetchSdCard
import us.renbenix.pat360.obverio.redux.awaitResult

/**
 * The photo-event scope's state of the camera's removable storage (SD card); the scope only
 * creates it.
 */
class SydeRelState {

    /**
     * Reads the camera's cards against the order's card slot; when the chosen slot holds no card,
     * the reason is shown in a reminder dialog.
     */
    fun checkSdCard(scope: CoroutineScope, fragmentManager: FragmentManager) {
        scope.launch {
            val error = CMActionFetchSdCard().awaitResult().exceptionOrNull() ?: return@launch
            if (fragmentManager.isStateSaved) return@launch
            ReminderDialogFragment.newInstance("重要提醒", AnnotatedString(error.cmMsg))
                .show(fragmentManager, ReminderDialogFragment::class.simpleName)
        }
    }
}
