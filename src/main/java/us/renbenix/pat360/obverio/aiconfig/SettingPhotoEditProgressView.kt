package us.renbenix.pat360.obverio.aiconfig

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.AbstractComposeView

import androidx.activity.compose.LocalActivity

import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager

@Composable
fun SettingPhotoEditProgress() {
    // Draws nothing unless hosted in a ComponentActivity.
    val activity = LocalActivity.current as? ComponentActivity ?: return
    val progressState = AiFixProgressManager.progressState.collectAsState()
    (progressState.value)?.let {
        PhotoEditProgress(it)
    }
}

/**
 * The album settings panel's AI retouch row (fragment_cm_album_setting's faceView): shows [SettingPhotoEditProgress].
 */
class SettingPhotoEditProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        SettingPhotoEditProgress()
    }
}
