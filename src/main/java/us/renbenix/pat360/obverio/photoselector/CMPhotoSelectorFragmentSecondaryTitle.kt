/*
 * Draws the photo selector's 48dp white header bar. On the left is a clickable label that
 * summarizes the active filter; on the right, only when uiConfig.showBat is set, is a chip that
 * toggles uploading after processing. The bar reads the filter selection from vm, the open menu
 * and upload option from toolBarVM, and the edit mode from the store. The label calls
 * toolBarVM.setShownMenu and the chip calls toggleUploadAfterProcessing, and both read back the
 * resulting state on the next recomposition. Each of these flows is collected here, so any
 * emission redraws the whole bar.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.obverio.batch.PhotoSelectorController

import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.filtermenu.BatPhotoStatusFilterMenuViewModel
import us.renbenix.pat360.obverio.filtermenu.FilterStarMenuViewModel
import us.renbenix.pat360.obverio.filtermenu.CMThumbPhotosMenuToolBarViewModel
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

@Composable
fun SecondaryTitle(
    vm: BatPhotoStatusFilterMenuViewModel,
    toolBarVM: FilterStarMenuViewModel,
    uiConfig: PhotoSelectorController.UiConfig
) {
    // The lifecycle-aware collectors only gather values while the host lifecycle is at least
    // STARTED, and they keep showing the last value otherwise.
    val photoStatusFilterState by vm.viewState.collectAsStateWithLifecycle()
    val toolBarMenuState by toolBarVM.viewState.collectAsStateWithLifecycle()
    val uploadOptionState by toolBarVM.extendState.collectAsStateWithLifecycle()

    // Without an initialized app the store is unavailable, so photographer mode is assumed
    val editMode by if (FwApp.isAppInitialized()) {
        // Both branches must yield a State of CMResult so that the by delegation gives editMode
        // the same type either way.
        CMStore.currentScope().persistence.photoEditModeState.collectAsState()
    } else {
        remember {
            // Wrapping the fallback in remember keeps a single State object across recompositions
            // instead of building a new one each time.
            mutableStateOf(CMResult<CMThumbPhotoEditMode>(CMThumbPhotoEditMode.PhotographerMode))
        }
    }
    // The toggle closes the menu only when FilterOption is the open menu. With None or any other
    // menu open, a click switches straight to FilterOption and replaces that other menu.
    val toggleFilterMenu = {
        if (toolBarMenuState.currentToolBarMenu == CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.FilterOption)
            toolBarVM.setShownMenu(CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.None)
        else
            toolBarVM.setShownMenu(CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.FilterOption)
    }
    val toggleProcessBeforeUpload = {
        toolBarVM.toggleUploadAfterProcessing()
    }
    Row(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(16.dp, 7.dp)
        ,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is true for any open menu, not only the filter menu. The label highlight and
        // collapse arrow therefore also show while another toolbar menu is open.
        val isMenuShown = toolBarMenuState.currentToolBarMenu != CMThumbPhotosMenuToolBarViewModel.CMThumbPhotoTopToolBarMenuType.None
        Row(
            modifier = Modifier
                .libClickable(onClick = toggleFilterMenu)
            ,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = when (editMode.getOrNull() ?: CMThumbPhotoEditMode.PhotographerMode) {
                    // String templates print a null name as the text null, and a missing count
                    // becomes 0. For example, a stand named A with a status Pending and a null
                    // count renders as A/Pending(0).
                    CMThumbPhotoEditMode.PhotographerMode -> "${photoStatusFilterState.checkedCameraStand?.name}/${photoStatusFilterState.checkedPhotoStatus?.name}(${photoStatusFilterState.checkedPhotoStatus?.count ?: 0})"
                    // The two retoucher modes label the filter by uploader instead of camera
                    // stand, and otherwise keep the same status and count format.
                    CMThumbPhotoEditMode.RetoucherMode.RetoucherBack, CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> "${photoStatusFilterState.checkedUploader?.name}/${photoStatusFilterState.checkedPhotoStatus?.name}(${photoStatusFilterState.checkedPhotoStatus?.count ?: 0})"
                },
                color = if (isMenuShown) Color(0xFF367DF7) else Color.Black,
                fontSize = 12.sp,
            )
            Image(
                painter = painterResource(id = if (isMenuShown) R.drawable.svg_collapse_blue2 else R.drawable.svg_down_expand),
                contentDescription = "",
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        // The weighted spacer takes the leftover width, so the chip sits at the right end of the
        // bar.
        Spacer(
            modifier = Modifier
                .weight(1f)
            ,
        )
        if (uiConfig.showBat) {
            // This fixed gap keeps the chip apart from the label even when the weighted spacer
            // shrinks to nothing.
            Spacer(modifier = Modifier.width(10.dp))
            Row(
                modifier = Modifier
                    .background(color = Color(0xFFEFF9EE), RoundedCornerShape(12.dp))
                    .padding(12.dp, 6.dp)
                    .libClickable(onClick = toggleProcessBeforeUpload)
                ,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = " 处理后上传",
                    color = Color(0xFF52C04F),
                    fontSize = 12.sp,
                )
                Image(
                    painter = painterResource(
                        id = if (uploadOptionState.uploadAfterProcessing) {
                            R.drawable.camera_import_filter_green_on
                        } else {
                            R.drawable.camera_import_filter_green_off
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp)
                )
            }
        }
    }
}
