/*
 * Draws a 45 dp white bar with three filter tabs (all, not imported, imported), each labelled with
 * the count passed in for it. Tapping a tab reports index 0, 1 or 2 through changeFilterImported.
 * The bar stores no selection of its own, so the highlight only moves after the caller passes that
 * index back as selectedFilter.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto.newcamera.componet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import us.renbenix.cm.wdiget.v7.compose.libClickable
import app.shape.RoundedShape
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14

/**
 *  三个筛选的tab
 */
@Composable
fun CMCameraPhotoFilterBar(
    allCount: Int,
    notImportedCount: Int,
    importedCount: Int,
    flag: Boolean,
    selectedFilter: Int,
    changeFilterImported: (Int) -> Unit
) {
    // The 40 dp horizontal padding sets how far the outer tabs sit from the edges. Inside it, the
    // two weighted spacers split the leftover width equally, so both gaps between the tabs are the
    // same size.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
            .background(Color.White)
            .padding(horizontal = 40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column {
                // The selected label is black and the others are grey. The index 0 passed on tap
                // must match the 0 used in the colour and underline checks, or the tab would
                // highlight the wrong state.
                us.renbenix.cm.wdiget.v7.compose.LibTextBlack14(
                    text = "全部 $allCount",
                    modifier = Modifier.libClickable { changeFilterImported(0) },
                    color = if (selectedFilter == 0) Color.Black else Color(0xFF686C78)
                )
                Spacer(modifier = Modifier.height(7.dp))
                // A 20×3 dp bar, centred under the label, is drawn only for the selected tab. If
                // selectedFilter is outside 0..2, no tab gets a bar or the black colour.
                if (selectedFilter == 0) {
                    Divider(
                        modifier = Modifier
                            .background(Color(0xFF367DF7), RoundedShape.of(20.dp))
                            .width(20.dp)
                            .height(3.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1F))
            Column {
                // This tab follows the same pattern with index 1. Tapping it calls
                // changeFilterImported(1), and once the caller passes 1 back, this label turns
                // black and shows the bar.
                us.renbenix.cm.wdiget.v7.compose.LibTextBlack14(
                    text = "未导入 $notImportedCount",
                    modifier = Modifier.libClickable { changeFilterImported(1) },
                    color = if (selectedFilter == 1) Color.Black else Color(0xFF686C78)
                )
                Spacer(modifier = Modifier.height(7.dp))
                if (selectedFilter == 1) {
                    Divider(
                        modifier = Modifier
                            .background(Color(0xFF367DF7), RoundedShape.of(20.dp))
                            .width(20.dp)
                            .height(3.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1F))
            Column {
                // Index 2 completes the mapping. Nothing here clamps selectedFilter, so callers
                // must keep it within 0..2 for any tab to show as selected.
                us.renbenix.cm.wdiget.v7.compose.LibTextBlack14(
                    text = "已导入 $importedCount",
                    modifier = Modifier.libClickable { changeFilterImported(2) },
                    color = if (selectedFilter == 2) Color.Black else Color(0xFF686C78)
                )
                Spacer(modifier = Modifier.height(7.dp))
                if (selectedFilter == 2) {
                    Divider(
                        modifier = Modifier
                            .background(Color(0xFF367DF7), RoundedShape.of(20.dp))
                            .width(20.dp)
                            .height(3.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
        }
    }
}
