package us.renbenix.pat360.obverio.importphoto.cameraphoto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.importable.resolveTagFunction
import app.importer.CameraPhotoImporter
import us.renbenix.cm.wdiget.v7.compose.LibWhiteBgTheme
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.camera.LibCameraPhoto
import us.renbenix.lib.ptp.camera.LibPhotoDateTimeGroup
import us.renbenix.pat360.obverio.aimport.importdialog.ImportPhoto
import us.renbenix.pat360.obverio.importphoto.CMImportPhotoViewModel
import us.renbenix.pat360.obverio.importphoto.cameraphoto.newcamera.componet.CMCameraPhotoBottomView
import us.renbenix.pat360.obverio.importphoto.cameraphoto.newcamera.componet.CMImportPtpCameraItem
import us.renbenix.pat360.obverio.importphoto.cameraphoto.newcamera.componet.CMPhotoDateListView
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The camera side of the import page: the shooting times on the left, the camera's photos beside
 * them, and the bar that checks them and imports the checked ones into the working order.
 */
@Composable
fun CMImportCameraPhotoView(onClose: (() -> Unit)? = null) {
    val vm = viewModel(CMImportPhotoViewModel::class)
    val state by vm.cameraState.collectAsStateWithLifecycle()
    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        ImportPhoto(
            count = state.checkedPhotoCount,
            categoryName = CMStore.userState.selectedOrder.bo?.title ?: "",
            showRatingOption = true,
            onDismiss = { showDialog = false },
            onConfirm = { showDialog = false },
            onImport = { tagId, onlyRating ->
                CameraPhotoImporter(state.list.filter { it.isChecked }, RemoteDeviceManager.currentDevice(), onlyRating, true) {
                    resolveTagFunction(tagId, CMStore.currentScope().orderId)
                }.launch()
                showDialog = false
                onClose?.invoke()
            }
        )
    }
    LibWhiteBgTheme {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.weight(1f)) {
                CMPhotoDateListView(
                    timeList = state.dateRangeList.map { LibPhotoDateTimeGroup(it.group, it.count, it.text, it.isTitle) },
                    checkedTimeGroupKey = state.selectedDate?.group,
                    onTimeGroupClick = { group ->
                        state.dateRangeList.firstOrNull { it.group == group.groupKey && it.isTitle == group.isTitle }
                            ?.let { vm.dispatchCameraIntent(ImportState.ItemVo(it)) }
                    },
                    // Tapping the selected item again clears the selection.
                    onClearClick = { state.selectedDate?.let { vm.dispatchCameraIntent(ImportState.ItemVo(it)) } }
                )
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    itemsIndexed(state.list) { index, item ->
                        val photo = LibCameraPhoto(
                            handler = item.source.handlerId,
                            remoteObjectInfo = item.source.remoteInfo,
                            isImported = item.source.isChecked()
                        )
                        CMImportPtpCameraItem(photo, item.isChecked) { vm.dispatchCameraIntent(ImportState.Count(index)) }
                    }
                }
            }
            CMCameraPhotoBottomView(
                importCount = state.checkedPhotoCount,
                onCancelSelectionClick = { vm.dispatchCameraIntent(ImportState.Progress(0, state.list.lastIndex, false)) },
                onSelectAllClick = { vm.dispatchCameraIntent(ImportState.Idle) },
                // Nothing to import until at least one photo is checked.
                onImportClick = { if (state.checkedPhotoCount > 0) showDialog = true }
            )
        }
    }
}
