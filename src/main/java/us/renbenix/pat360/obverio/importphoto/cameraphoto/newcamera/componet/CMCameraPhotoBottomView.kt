/*
 * Renders the bottom action bar of the camera-photo import screen: cancel-selection and select-all
 * text actions on the left, and an import button at the right end. Each element passes its tap to
 * a callback supplied by the caller, and all three callbacks default to no-ops. The only data it
 * reads is importCount, which sets the import button's label and fill colour.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto.newcamera.componet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.shape.RoundedShape
import us.renbenix.cm.wdiget.v7.compose.libClickable

@Composable
fun CMCameraPhotoBottomView(
    importCount: Int,
    onCancelSelectionClick: () -> Unit = {},
    onSelectAllClick: () -> Unit = {},
    onImportClick: () -> Unit = {},
) {
    // The background comes before the three paddings, so the white fill also covers the 12 dp top
    // and side insets and the 24 dp bottom inset.
    Row(
        Modifier
            .background(
                Color.White,
            )
            .padding(top = 12.dp)
            .padding(horizontal = 12.dp)
            .padding(bottom = 24.dp)
    ) {
        Text(
            text = "取消选择",
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .libClickable(onClick = onCancelSelectionClick),
            color = Color(0xFF367DF7)
        )
        Text(
            text = "全选",
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .libClickable(onClick = onSelectAllClick),
            color = Color(0xFF367DF7)
        )
        // The weighted spacer takes the leftover width and pushes the import button to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1F))
        // For example, importCount 3 shows 导入(3) on the darker blue, while 0 or a negative value
        // shows the bare label on the paler blue. onImportClick is attached in both cases, so
        // callers must handle a zero count themselves.
        Text(
            text = if (importCount > 0) "导入($importCount)" else "导入",
            modifier = Modifier
                .background(
                    if (importCount > 0) Color(0xFF367DF7) else Color(0xFFA1BDF6),
                    RoundedShape.of(6.dp)
                )
                .padding(horizontal = 15.dp, vertical = 8.dp)
                .libClickable(onClick = onImportClick),
            color = Color.White
        )
    }
}
