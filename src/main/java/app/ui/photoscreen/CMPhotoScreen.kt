/*
 * Draws a filter panel over a translucent dark full-screen backdrop. A white sheet with rounded
 * bottom corners holds a title grid, chosen by the edit mode, and a photo status grid; the empty
 * space below it closes the panel. State comes from a PhotoScreenViewModel fetched through diC,
 * which is initialised once in a LaunchedEffect and collected as Compose state. Each selection in
 * the grids goes to a view model method, and the panel redraws from the new state. Choosing a
 * photo status filters and then calls onBack, and tapping outside the sheet also calls onBack.
 */
package app.ui.photoscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.photoscreen.PhotoScreenViewModel
import di.diC
import flowstate.collectAsState
import shape.RoundedShape
import topbar.TopBar
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.cm.wdiget.v7.compose.photoscreen.showGridWithTitle
import us.renbenix.cm.wdiget.v7.compose.photoscreen.showStatusGrid
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

@Composable
fun CMPhotoScreen(onBack: () -> Unit = {}) {

    TopBar(
        onBack = { onBack() }
    )

    val viewModel = diC(PhotoScreenViewModel::class)
    // Keyed on Unit, so init runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.init()
    }

    val uiState by viewModel.stateFlow.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color(0x66000000)), //全屏黑透
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Column(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                )
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))

            // PhotographerMode shows the camera stand grid, while both retoucher modes share the
            // uploader grid and its checked uploader id.
            when (uiState.editMode) {
                CMThumbPhotoEditMode.PhotographerMode ->
                    showGridWithTitle(
                        "\u673a\u4f4d",
                        uiState.cameraStandList,
                        uiState.checkedCameraStandSn,
                        viewModel::changeCheckedCameraStand
                    )

                CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
                CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery,
                    ->
                    showGridWithTitle(
                        "\u6444\u5f71\u5e08",
                        uiState.uploaderList,
                        uiState.checkedUploaderId,
                        viewModel::changeCheckedUploader
                    )
            }
            Spacer(Modifier.height(16.dp))

            showStatusGrid(
                uiState.photoStatusList,
                uiState.checkedPhotoStatusId,
                uiState.onlyRatingOrLock,
                uiState.ratingOrLockedCount,
                viewModel::changeRatingOrLock,
                {
                    // The filter is applied before onBack, so the chosen status reaches the view
                    // model even though the panel then closes.
                    viewModel.filterByPhotoStatus(it)
                    onBack()
                }
            )
            // Bottom padding of the sheet; the Spacer after this Column fills the remaining height
            // and calls onBack when tapped.
            Spacer(Modifier.height(21.dp))
        }

        //占位&点击任意地方关闭
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .libClickable { onBack() }
        )
    }
}
