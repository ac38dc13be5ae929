package us.renbenix.pat360.obverio.aiconfig

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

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
