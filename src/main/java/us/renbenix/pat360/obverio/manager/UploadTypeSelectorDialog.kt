/*
 * Shows a confirmation dialog for uploading or batch-processing a set of photos and reports the
 * chosen upload mode. The fragment hosts a ComposeView whose content reads the AI-fix progress
 * state. That state decides whether the upload-plus-retouch option is enabled, whether the two
 * option rows appear at all, and which toast a tap on the disabled option shows. The header text
 * depends on the dialog type and the photo count. Only the secondary button reports a choice: true
 * for upload-only, false otherwise. Both buttons then dismiss.
 */
package us.renbenix.pat360.obverio.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.PrimaryButton
import app.button.SecondaryButton
import app.theme2.AppTheme
import com.valravia.uiwidget.dialog.BaseDialogFragment
import image.ResImage
import modifier.ClickableModifiers
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.checkBoxCircle
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager

class UploadTypeSelectorDialog : BaseDialogFragment() {

    /**
     * These are set by newInstance before the view is built. The defaults are an empty list,
     * UPLOAD and a no-op callback.
     */
    private var photoIds: List<Long> = listOf()
    private var selectorType: UploadTypeSelectorDialogType = UploadTypeSelectorDialogType.UPLOAD
    private var onConfirm: (Boolean) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                // The content's onConfirm only dismisses. The caller's onConfirm is wired to
                // onOnlyUploadChanged, so the caller gets its Boolean only when the secondary
                // button is pressed.
                UploadTypeSelectorDialogContent(
                    photoIds = photoIds,
                    selectorType = selectorType,
                    onConfirm = {
                        dismiss()
                    },
                    onOnlyUploadChanged = onConfirm
                )
            }
        }
        return composeView
    }

    companion object {
        /**
         * Builds the fragment and stores the three values in its fields, which onCreateView then
         * reads.
         */
        fun newInstance(
            photoIds: List<Long>,
            selectorType: UploadTypeSelectorDialogType,
            onConfirm: (Boolean) -> Unit,
        ): UploadTypeSelectorDialog {
            return UploadTypeSelectorDialog().apply {
                this.photoIds = photoIds
                this.selectorType = selectorType
                this.onConfirm = onConfirm
            }
        }
    }
}

/**
 * Stateless apart from the remembered selection. The progress state comes from
 * AiFixProgressManager, so any status change recomposes the dialog.
 */
@Composable
fun UploadTypeSelectorDialogContent(
    photoIds: List<Long>,
    selectorType: UploadTypeSelectorDialogType,
    onConfirm: () -> Unit = {},
    onOnlyUploadChanged: (Boolean) -> Unit = {},
){
    var isUploadChecked by remember { mutableStateOf(true) }
    val progressData by AiFixProgressManager.progressState.collectAsState()
    // Retouching can only be chosen while processing is running
    isUploadChecked =if(progressData?.progressStatus == PhotoEditProgressStatus.PROCESSING) true else false

    // Remembered once, at first composition. If the dialog opens while PAUSED it starts as
    // ONLY_UPLOAD, and a later switch to PROCESSING does not reset it.
    var uploadType by remember { mutableStateOf(if(isUploadChecked)UploadType.UPLOAD_AND_FIX else UploadType.ONLY_UPLOAD) }
    Column(modifier = Modifier.background(AppTheme.colors.bg, AppTheme.shapes.roundLarge), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(24.dp))
        // UPLOAD and BATCH_FIX show the count in a highlighted middle Text. RETRY_UPLOAD puts the
        // count inline in one string.
        when(selectorType){
            UploadTypeSelectorDialogType.UPLOAD->{
                Row {
                    Text(text = "是否上传 ", style = AppTheme.typography.body.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium))
                    Text(
                        " ${photoIds.size}张 ",
                        fontWeight = FontWeight.Medium,
                        style = AppTheme.typography.body.copy(color = Color(0xFF1664FF))
                    )
                    Text(text = "照片？", fontWeight = FontWeight.Medium, style = AppTheme.typography.body.copy(fontSize = 16.sp))
                }
            }
            UploadTypeSelectorDialogType.RETRY_UPLOAD->{
                Text(text = "是否上传被取消过的照片 (共${photoIds.size}张)", style = AppTheme.typography.body.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium))

            }
            UploadTypeSelectorDialogType.BATCH_FIX->{
                Column(horizontalAlignment = Alignment.Start) {
                    Text(text = "重要提醒", modifier = Modifier.align(Alignment.CenterHorizontally), fontWeight = FontWeight.Medium, style = AppTheme.typography.body.copy(fontSize = 16.sp))
                    Spacer(modifier = Modifier.height(16.dp))
                    Row {
                        Text(text = "确定开始处理你选择的 ", style = AppTheme.typography.body.copy(fontSize = 16.sp))
                        Text(
                            " ${photoIds.size}张 ",
                            style = AppTheme.typography.body.copy(color = Color(0xFF1664FF))
                        )
                        Text(text = "照片吗？", style = AppTheme.typography.body.copy(fontSize = 16.sp))
                    }

                }
            }
        }

        Spacer(modifier = Modifier.height(15.dp))
        // The option rows are hidden only for INIT. A null progress state still shows them,
        // because null compares unequal to INIT.
        if(progressData?.progressStatus != PhotoEditProgressStatus.INIT){
            Row(modifier=Modifier.fillMaxWidth().height(55.dp).padding(horizontal = 24.dp).border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(10.dp)).
                padding(horizontal = 16.dp).ClickableModifiers{
                    // When enabled, a tap selects upload-plus-retouch. When disabled, the toast
                    // text depends on whether the status is PAUSED, and every other status gets
                    // the second message.
                    if(isUploadChecked){
                        uploadType = UploadType.UPLOAD_AND_FIX
                    }else{
                        if(progressData?.progressStatus == PhotoEditProgressStatus.PAUSED){
                            CMRouter.showToastAt("人像精修已暂停")
                        }else{
                            CMRouter.showToastAt("人像精修张数已用完")

                        }

                    }
                }, verticalAlignment = Alignment.CenterVertically) {
                ResImage(if(isUploadChecked) R.drawable.svg_upload_fix2 else R.drawable.svg_upload_fix_disable2, modifier = Modifier)
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "上传+精修", style = if(isUploadChecked) AppTheme.typography.enabledLabel else AppTheme.typography.disabledLabel)
                Spacer(modifier = Modifier.weight(1f))
                // The checkmark follows uploadType alone, while the icon and label style follow
                // isUploadChecked.
                checkBoxCircle(checked = (uploadType == UploadType.UPLOAD_AND_FIX))

            }
            Spacer(modifier = Modifier.height(15.dp))

            Row(modifier=Modifier.fillMaxWidth().height(55.dp).padding(horizontal = 24.dp).border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(10.dp)).
                padding(horizontal = 16.dp).ClickableModifiers {
                    // Upload-only can always be selected, whatever the progress status.
                    uploadType = UploadType.ONLY_UPLOAD
                }, verticalAlignment = Alignment.CenterVertically) {
                ResImage(R.drawable.svg_only_upload2, modifier = Modifier)
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "仅上传")
                Spacer(modifier = Modifier.weight(1f))
                checkBoxCircle(checked = (uploadType == UploadType.ONLY_UPLOAD))

            }
            Spacer(modifier = Modifier.height(24.dp))

        }
        // The primary button just dismisses and reports no choice.
        Row(modifier = Modifier.padding(horizontal = 24.dp)) {
            PrimaryButton(modifier = Modifier
                .weight(1f)
                .height(44.dp), onClick = { onConfirm() })
            Spacer(modifier = Modifier.width(16.dp))
            // This maps the selection to a Boolean, true for ONLY_UPLOAD and false for
            // UPLOAD_AND_FIX, then dismisses through onConfirm.
            SecondaryButton(modifier = Modifier
                .weight(1f).height(44.dp), onClick = {
                if(uploadType == UploadType.ONLY_UPLOAD){
                    onOnlyUploadChanged(true)
                }else{
                    onOnlyUploadChanged(false)
                }
                onConfirm()
            })
            }
        Spacer(modifier = Modifier.height(24.dp))
        }

    }


@Preview
@Composable
fun UploadTypeSelectorDialogPreview(){
    // Renders the BATCH_FIX layout with three ids, so the header shows a count of 3.
    UploadTypeSelectorDialogContent(listOf(1L,2,3), UploadTypeSelectorDialogType.BATCH_FIX)
}
