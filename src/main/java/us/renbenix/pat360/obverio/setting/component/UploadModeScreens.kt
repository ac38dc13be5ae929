package us.renbenix.pat360.obverio.setting.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import toggle.LabeledSwitch
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

/**
 * Automatic upload: which shots the automatic upload leaves out, from the app's upload screen.
 */
@Composable
fun renderBriviMexUploadScreen() {
    val viewModel: AutoUploadScreenViewModel = viewModel()
    val screen by viewModel.uploadScreen.collectAsState()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        LibTextGray12("自动上传时不上传：")
        Row(verticalAlignment = Alignment.CenterVertically) {
            LabeledSwitch(screen.notUploadExpression, "表情不理想", viewModel::setNotUploadExpression)
            LabeledSwitch(screen.notUploadExposure, "未曝光", viewModel::setNotUploadExposure)
            LabeledSwitch(screen.notUploadColorTemp, "偏色", viewModel::setNotUploadColorTemp)
            LabeledSwitch(screen.notUploadBlurry, "模糊", viewModel::setNotUploadBlurry)
        }
    }
}

/**
 * Manual upload: whether the picked photos are retouched automatically after upload.
 */
@Composable
fun renderManualAiFixCheck() {
    val autoFix by CMStore.remoteSource.manualUploadAutoFix.collectBoAsState()
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        LibTextGray12("人像精修模式：")
        LabeledSwitch(autoFix == CMSwitch.ENABLE, "智能精修") { CMStore.remoteSource.manualUploadAutoFix.setEnabled(it) }
    }
}
