package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager

class CMRetoucherModeUploadAutoFixComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr), CMComponentEventHandler {

    @Composable
    override fun Content() {

        val currentEditMode by CMStore.currentScope().persistence.photoEditModeState.collectAsState()
        val autoFixEnable by CMStore.remoteSource.retoucherUploadAutoFix.collectAsState()
        val progressData by AiFixProgressManager.progressState.collectAsState()
        // Keyed on both flows, so isAutoFixEnabled() is read again whenever either one emits.
        val isAutoFixAvailable by remember(autoFixEnable, progressData) {
            derivedStateOf {
                CMStore.remoteSource.isRetoucherUploadReady()
            }
        }

        // Shown only in RetoucherBack mode once progress has left INIT. Null progress data also
        // counts as not INIT.
        if (currentEditMode.getOrNull() == CMThumbPhotoEditMode.RetoucherMode.RetoucherBack &&
            progressData?.progressStatus != PhotoEditProgressStatus.INIT
        ) {
            RetoucherModeUploadAutoFixComponent(isAutoFixEnable = isAutoFixAvailable)
        }

    }
}
