/*
 * Draws a filter dropdown over a dimmed full-screen scrim, built from two view-state flows: vm
 * supplies the camera-stand, uploader and photo-status lists with the checked item of each, and
 * toolBarVm supplies the star-filter flag. Every option card is drawn by FilterOptionItem. Tapping
 * a card calls the matching vm method and then dispatches CMActionShowPhoto. photoEditMode decides
 * whether the stand section or the uploader section can appear, and never both. Picking a status,
 * or tapping the empty area below the panel, calls toolBarVm.setShownMenu with None.
 */
package us.renbenix.pat360.obverio.filtermenu

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import toggle.LabeledSwitch as CheckOption
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.dispatch as dispatchAction
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

// ── 筛选项 Item（圆角卡片） ────────────────────────────────────────────────────

@Composable
private fun FilterOptionItem(
    name: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selection changes only the background and text colors, so selected and unselected cards keep
    // the same shape and height.
    val bgColor   = if (selected) Color(0xFFECF2FD) else Color(0xFFF7F8FA)
    val textColor = if (selected) Color(0xFF367DF7) else Color.Black
    Row(
        modifier = Modifier
            .background(bgColor, RoundedCornerShape(6.dp))
            .height(32.dp)
            .padding(horizontal = 10.dp)
            .libClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacers on both sides center the name and count in the grid cell. The name
        // is capped at 60dp and cut to one ellipsized line, so a long name cannot push the count
        // out of the card.
        Box(Modifier.weight(1f))
        Text(name, modifier = Modifier.widthIn(max = 60.dp), color = textColor, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        Text("$count", modifier = Modifier.padding(start = 5.dp), color = textColor, fontSize = 12.sp)
        Box(Modifier.weight(1f))
    }
}

// ── 入口 ─────────────────────────────────────────────────────────────────────────

@Composable
fun PhotoStatusFilterMenu(
    vm: PhotoStatusFilterActions,
    toolBarVm: FilterStarMenu,
    hasRatingOrLock: () -> Boolean,
) {
    // Both states are collected with lifecycle awareness, so the menu follows the flows only while
    // the lifecycle is at least STARTED.
    val state by vm.viewState.collectAsStateWithLifecycle()
    val toolBarState by toolBarVm.viewState.collectAsStateWithLifecycle()

    // The empty click handler makes the scrim consume taps so they do not reach the content
    // underneath. Closing is handled only by the trailing box below the white panel.
    Column(Modifier.fillMaxWidth().fillMaxHeight().background(Color(0x66000000)).libClickable { }) {
        Column(
            modifier = Modifier
                .background(Color(0xFFFFFFFF), RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The stand section needs PhotographerMode and more than two entries. For example, a
            // list of exactly two stands hides the whole section, including its title.
            if (state.cameraStandList.size > 2 && state.photoEditMode == CMThumbPhotoEditMode.PhotographerMode) {
                LibTextBlack16("机位", modifier = Modifier.padding(start = 16.dp, top = 10.dp))
                Box(modifier = Modifier.height(16.dp))
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp)
                        .wrapContentHeight()
                        .heightIn(max = 400.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The index is unused. A card is checked when its sn equals the checked
                    // stand's sn. When no stand is checked the right side is null, so no card is
                    // highlighted.
                    itemsIndexed(state.cameraStandList) { _, cs ->
                        val checked = (cs.sn == state.checkedCameraStand?.sn)
                        // Unlike a status pick, choosing a stand updates the filter and dispatches
                        // the action, but the menu stays open.
                        FilterOptionItem(cs.name, cs.count, checked) { vm.applyStandard(cs); dispatchAction(CMActionShowPhoto()) }
                    }
                }
            }
            // This is the reverse of the mode check above, so uploaders show only outside
            // PhotographerMode, and only when there are more than two.
            if (state.uploaderList.size > 2
                && state.photoEditMode != CMThumbPhotoEditMode.PhotographerMode) {
                LibTextBlack16("摄影师", modifier = Modifier.padding(start = 16.dp, top = 10.dp))
                Box(modifier = Modifier.height(16.dp))
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp)
                        .wrapContentHeight()
                        .heightIn(max = 400.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    itemsIndexed(state.uploaderList) { _, uploader ->
                        val checked = uploader.uid == state.checkedUploader?.uid
                        // selectPhoto receives just the uid, while the stand and status handlers
                        // receive the whole item.
                        FilterOptionItem(uploader.name, uploader.count, checked) { vm.selectPhoto(uploader.uid); dispatchAction(CMActionShowPhoto()) }
                    }
                }
            }
            // The context is captured during composition because the click lambda runs outside
            // composition and needs it for the Toast.
            val context = LocalContext.current
            Row(
                Modifier.fillMaxWidth().padding(end = 25.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                LibTextBlack16("照片状态", modifier = Modifier.padding(start = 16.dp))
                // Turning the switch off always goes through. Turning it on calls hasRatingOrLock
                // at tap time. If that returns false, a short toast is shown and the flag is left
                // unchanged.
                CheckOption(toolBarState.isFilterStar, "只看星标/加锁") {
                    if(toolBarState.isFilterStar) {
                        toolBarVm.toggleFilterStar()
                    } else {
                        if(!hasRatingOrLock()){
                            Toast.makeText(context, "当前无标星照片", Toast.LENGTH_SHORT).show()
                        } else {
                            toolBarVm.toggleFilterStar()
                        }
                    }
                }
            }
            Box(modifier = Modifier.height(16.dp))
            // Unlike the two sections above, the status grid has no mode or size condition, so it
            // always renders; an empty list gives an empty grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp)
                    .wrapContentHeight()
                    .heightIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                itemsIndexed(state.photoStatusList) { _, status ->
                    val checked = status.key == state.checkedPhotoStatus?.key
                    // The steps run in order: the status is stored through vm first, then
                    // CMActionShowPhoto is dispatched, then the menu is closed.
                    FilterOptionItem(status.name, status.count, checked) {
                        vm.updateStatus(status); dispatchAction(CMActionShowPhoto())
                        // 选中状态后自动关闭列表菜单
                        toolBarVm.setShownMenu(CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.None)
                    }
                }
            }
        }
        // 点击筛选空白区域关闭列表
        Box(
            Modifier.fillMaxWidth().fillMaxHeight()
                .libClickable { toolBarVm.setShownMenu(CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.None) }
        )
    }
}
