package app.thumbnail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.cm.wdiget.v7.compose.thumbnailgrid.FileFormat

/**
 * The layer drawn over a thumbnail: its flags at the top, name, file format and upload state at
 * the bottom. A tap on the upload state runs [onOperate].
 */
object ThumbnailItemLayer {

    @Composable
    fun renderCoveringLayer(
        photoName: String,
        photoFileFormat: FileFormat,
        hasReceipt: Boolean,
        photoUploadProgress: UploadStatus,
        hasCloseEyes: Boolean,
        hasFavorite: Boolean,
        hasLocked: Boolean,
        modifyAuthorApply: Boolean,
        onOperate: () -> Unit,
    ) {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
            Row(Modifier.fillMaxWidth().padding(2.dp), horizontalArrangement = Arrangement.End) {
                if (hasReceipt) Flag("出", Color(0xFF2E7D32))
                if (hasCloseEyes) Flag("闭", Color(0xFFC62828))
                if (hasFavorite) Flag("★", Color(0xFFF9A825))
                if (hasLocked) Flag("锁", Color(0xFF455A64))
                if (modifyAuthorApply) Flag("改", Color(0xFF6A1B9A))
            }
            Row(
                Modifier.fillMaxWidth().background(Color(0x99000000)).padding(2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(photoName, color = Color.White, fontSize = 10.sp, maxLines = 1, modifier = Modifier.weight(1f))
                if (photoFileFormat != FileFormat.UNKNOWN) {
                    Flag(photoFileFormat.name, Color(0xFF1565C0))
                }
                val (label, color) = when (photoUploadProgress) {
                    UploadStatus.Idle -> "上传" to Color(0xFF4071F6)
                    is UploadStatus.Processing -> "${photoUploadProgress.progress}%" to Color(0xFFEF6C00)
                    UploadStatus.Done -> "完成" to Color(0xFF2E7D32)
                    UploadStatus.Failed -> "失败" to Color(0xFFC62828)
                    UploadStatus.Cancelled -> "取消" to Color(0xFF757575)
                }
                Box(Modifier.libClickable { onOperate() }) {
                    Flag(label, color)
                }
            }
        }
    }

    @Composable
    private fun Flag(text: String, color: Color) {
        Text(
            text,
            color = Color.White,
            fontSize = 10.sp,
            modifier = Modifier.padding(start = 2.dp).background(color).padding(horizontal = 2.dp),
        )
    }
}
