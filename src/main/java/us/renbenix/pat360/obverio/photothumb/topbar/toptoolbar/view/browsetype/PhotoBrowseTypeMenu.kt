/*
 * Shows a full-screen overlay with a white panel where the user toggles the shooting-data status
 * bar, picks a browse mode and picks a sort order. The panel reads its view state from
 * PhotoBrowseTypeMenuViewModel and sends every choice back through that view model's toggle and
 * setter methods. Picking a sort order also dispatches CMActionShowPhoto with the order converted
 * by toOrderBy. Picking a grid item, pressing system back or tapping the dimmed area below the
 * panel calls onDismiss, and the caller decides whether the menu stays in composition.
 */
package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view.browsetype

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.cm.wdiget.v7.compose.switchButton
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.dispatch

/**
 * 照片浏览类型选择菜单
 */
@Composable
fun PhotoBrowseTypeMenu(
    onDismiss: () -> Unit
) {
    // While this composable is in composition, the system back gesture closes the menu here
    // instead of leaving the current screen.
    BackHandler {
        onDismiss()
    }

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so its state
    // outlives recompositions of this menu within that owner.
    val vm: PhotoBrowseTypeMenuViewModel = viewModel()
    // Collection runs only while the lifecycle is at least STARTED, and each new state triggers a
    // recomposition that updates the switch and the checked highlights.
    val viewState by vm.viewState.collectAsStateWithLifecycle()

    // The outer column fills the screen with a semi-transparent black scrim, so everything beneath
    // the menu is dimmed.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(Color(0x66000000))
            .libClickable { }, // 拦截点击，不传递到下层
        horizontalAlignment = Alignment.Start
    ) {
        // Only the bottom corners are rounded because the panel hangs from the top edge. Its
        // height wraps its content, which leaves the rest of the column's height to the closing
        // Spacer at the end.
        Column(
            Modifier
                .clip(
                    RoundedCornerShape(
                        bottomStart = 12.dp,
                        bottomEnd = 12.dp
                    )
                )
                .background(Color.White)
                .padding(horizontal = 16.dp)
                .wrapContentHeight()
        ) {
            Spacer(Modifier.height(13.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                LibTextBlack14("拍摄数据状态栏")
                Spacer(modifier = Modifier.weight(1f))
                // Toggling the switch does not call onDismiss, so the menu stays open after the
                // status bar setting changes.
                switchButton(viewState.displayInfoWidget) { vm.toggleInfoWidget() }
            }
            Spacer(Modifier.height(13.dp))
            LibTextBlack14("浏览模式")
            Spacer(Modifier.height(12.dp))
            // Two fixed columns lay out the modes row by row, so four modes give two rows of two.
            // The grid sits in a non-scrolling column, so its height follows its items.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The index is ignored, and an item counts as checked when it equals
                // checkedBrowseMode in the current state.
                itemsIndexed(viewState.browseModeList) { _, item ->
                    val checked = item == viewState.checkedBrowseMode
                    Row(
                        modifier = Modifier
                            .height(32.dp)
                            .libClickable {
                                // The selection is stored before the menu closes, so the choice is
                                // not lost when this composable leaves composition.
                                vm.setBrowseMode(item)
                                onDismiss()
                            }
                            .background(
                                Color(if (checked) 0xFFECF2FD else 0xFFF7F8FA),
                                RoundedCornerShape(6.dp)
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The checked and unchecked drawables are separate resources, so each mode
                        // needs both ids.
                        Image(
                            painter = painterResource(
                                if (checked) {
                                    item.checkedDrawableId
                                } else {
                                    item.uncheckedDrawableId
                                }
                            ),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Checked items get a blue label on a light-blue background, and unchecked
                        // ones get black text on grey.
                        Text(
                            item.shownName,
                            color = if (checked) {
                                Color(0xFF367DF7)
                            } else {
                                Color.Black
                            }
                        )
                    }
                }
            }
            Spacer(Modifier.height(20.dp))
            LibTextBlack14("排列顺序")
            Spacer(Modifier.height(12.dp))
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Sort orders use the same two-column grid as the modes but show no icon, only a
                // leading spacer before the label.
                itemsIndexed(viewState.sortOrderList) { _, item ->
                    val checked = item == viewState.checkedSortOrder
                    Row(
                        modifier = Modifier
                            .height(32.dp)
                            .libClickable {
                                // The view model records the new order, and the dispatched action
                                // then asks for photos to be shown again in that order. Both steps
                                // happen before dismissal.
                                vm.setSortOrder(item)
                                // 按新的排列顺序重新显示照片
                                dispatch(CMActionShowPhoto(orderBy = item.toOrderBy()))
                                onDismiss()
                            }
                            .background(
                                Color(if (checked) 0xFFECF2FD else 0xFFF7F8FA),
                                RoundedCornerShape(6.dp)
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            item.shownName,
                            color = if (checked) {
                                Color(0xFF367DF7)
                            } else {
                                Color.Black
                            }
                        )
                    }
                }
            }
            Spacer(Modifier.height(24.dp))
        }
        // 点击遮罩处关闭菜单
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .libClickable {
                    // This Spacer takes up the height left below the panel, so a tap outside the
                    // panel closes the menu. Taps on the panel itself never reach it.
                    onDismiss()
                }
        )
    }
}
