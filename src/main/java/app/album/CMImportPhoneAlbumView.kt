/*
 * Shows the phone's album as a three-column multi-select grid and hands the checked photos to an
 * importer. Selection lives in CMImportPhotoViewModel: its phoneAlbumState holds the photo list
 * and a checkedPhoto map keyed by photo id. Taps, drag ranges, select-all and deselect-all are all
 * sent to the view model as SelectionIntent values, and the grid redraws from the state it emits.
 * The import button opens an ImportPhoto dialog only when something is checked. Confirming the
 * import starts a LocalPhotoImporter with the view model's selected photos and then calls onClose;
 * ImportPhoneAlbumItem draws each grid cell.
 */
package app.album

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import importer.ImportItem
import app.importable.resolveTagFunction
import app.importer.LocalPhotoImporter
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import us.renbenix.cm.wdiget.v7.compose.LibSlideMultiSelectLazyGrid
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12
import us.renbenix.cm.wdiget.v7.compose.LibWhiteBgTheme
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.aimport.importdialog.ImportPhoto
import us.renbenix.pat360.obverio.importphoto.CMImportPhotoViewModel
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore

@Composable
fun CMImportPhoneAlbum(onClose: (() -> Unit)? = null) {

    // The order supplies the dialog title; the photos go to the working order.
    val order by CMStore.userState.selectedOrder.collectBoAsState()
    // The view model comes from the nearest ViewModelStoreOwner, so the checked set outlives
    // recomposition of this composable.
    val vm = viewModel<CMImportPhotoViewModel>()
    // Collection pauses while the lifecycle is below STARTED, so state changes made meanwhile show
    // up only on resume.
    val phoneAlbumState by vm.phoneAlbumState.collectAsStateWithLifecycle()

    // Dialog visibility is local UI state. It is remembered across recompositions, set by the
    // import button and cleared by both dismiss and confirm.
    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        // The count is read from checkedPhoto when the dialog is composed. The title is the
        // selected order's title, with a blank fallback when no order is selected.
        ImportPhoto(
            count = phoneAlbumState.checkedPhoto.size,
            categoryName = order?.title ?: "",
            false,
            onDismiss = { showDialog = false },
            onConfirm = { showDialog = false },
            onImport = { tagId, isSecret ->
                LocalPhotoImporter(vm.phoneAlbumDelegation.getSelectedPhotos(), true) {
                    // The working order is read when the task invokes the lambda, not when the
                    // dialog opened.
                    resolveTagFunction(tagId, CMStore.currentScope().orderId)
                }.launch()
                onClose?.invoke()
            }
        )
    }

    LibWhiteBgTheme {
        Column(Modifier.fillMaxSize()) {
            // Info banner above the grid, telling the user that duplicate photos are filtered out
            // during import.
            Row(Modifier.fillMaxWidth().wrapContentHeight().background(color = Color(0xFFF5F6F8))
                .padding(vertical = 12.dp).padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(R.drawable.svg_warning), contentDescription = null)
                LibTextGray12("重复照片将自动过滤", Modifier.padding(start = 5.dp), color = Color(0xFF999EA8))
            }
            // weight(1f) gives the grid all the height left after the banner and the bottom bar,
            // so the bar stays pinned to the bottom.
            Box(Modifier.weight(1f)) {
                // The grid calls onChecked for a single index and setChecked for a start..end
                // range during a drag. Both only dispatch intents, so the view model stays the
                // single source of selection.
                LibSlideMultiSelectLazyGrid(
                    columnCount = 3, isCheckedAt = {
                        !phoneAlbumState.checkedPhoto.containsKey(phoneAlbumState.list[it].id)
                    }, onChecked = { index, selected ->
                        vm.dispatchPhoneAlbumIntent(PhotoSelectionStore.SelectionIntent.SetItemCheckedIntent(index, selected))
                    }, setChecked = { start, end, selected ->
                        vm.dispatchPhoneAlbumIntent(PhotoSelectionStore.SelectionIntent.SetRangeCheckedIntent(start, end, selected))
                    }, gridItem = { index: Int, item: PhoneAlbumVo ->
                        ImportPhoneAlbumItem(index, {
                            // A tap toggles by index into phoneAlbumState.list, the same list
                            // handed to the grid below, so indexes line up with the state.
                            vm.dispatchPhoneAlbumIntent(PhotoSelectionStore.SelectionIntent.ToggleItemIntent(index))
                        }, item, phoneAlbumState.checkedPhoto.containsKey(item.id))
                    }, list = phoneAlbumState.list
                )
            }
            Row(
                Modifier
                    .background(color = Color.White)
                    .padding(top = 12.dp)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 24.dp),
                verticalAlignment = Alignment.Top
            ) {
                // This padding modifier is built once and used only by the deselect label.
                val paddingValues = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                Text("取消选择", paddingValues.libClickable {
                    vm.dispatchPhoneAlbumIntent(PhotoSelectionStore.SelectionIntent.DeselectAllIntent)
                }, color = Color(0xFF367DF7))
                // Select-all repeats the same padding and adds a 16dp start gap to separate it
                // from the deselect label.
                Text("全选", Modifier.padding(start = 16.dp).padding(horizontal = 12.dp, vertical = 8.dp).libClickable {
                    vm.dispatchPhoneAlbumIntent(PhotoSelectionStore.SelectionIntent.SelectAllIntent)
                }, color = Color(0xFF367DF7))
                // The weighted spacer pushes the import button to the far end of the row.
                Spacer(Modifier.weight(1f))
                // The label carries the count when photos are checked, for example three checked
                // gives 导入(3). The background switches to a paler blue when nothing is checked, so
                // the button looks disabled.
                Text(
                    text = if (phoneAlbumState.checkedPhoto.isNotEmpty()) "导入(" + phoneAlbumState.checkedPhoto.size + ")" else "导入",
                    color = Color.White,
                    modifier = Modifier
                        .background(
                            if (phoneAlbumState.checkedPhoto.isNotEmpty()) Color(0xFF367DF7) else Color(0xFFA1BDF6),
                            RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 15.dp, vertical = 8.dp)
                        .libClickable {
                            // Nothing to import until at least one photo is checked
                            if (phoneAlbumState.checkedPhoto.isEmpty()) return@libClickable
                            showDialog = true
                        }
                )
            }
        }
    }

}

/**
 * One cell of the phone album grid: thumbnail, name label on a gradient and a check mark.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ImportPhoneAlbumItem(index: Int, onClick: ((Int) -> Unit)?, item: ImportItem, isChecked: Boolean) {
    // The whole cell is clickable and reports its own index, leaving the caller to map that index
    // to an intent.
    Box(Modifier.libClickable { onClick?.invoke(index) }) {
        // Glide loads the thumbnail from item.path, cropped to a 123dp-high full-width box; if
        // loading fails, the album placeholder drawable is shown instead.
        GlideImage(
            model = item.path,
            contentDescription = null,
            modifier = Modifier.height(123.dp).fillMaxWidth(),
            contentScale = ContentScale.Crop,
            failure = placeholder(R.drawable.svg_phone_album_source)
        )
        // The gradient runs from half-transparent black at the top to transparent, keeping the
        // white name readable over light photos.
        Row(
            Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color(0x80000000), Color.Transparent)))
                .padding(2.dp),
            horizontalArrangement = Arrangement.Absolute.Left,
            verticalAlignment = Alignment.Top
        ) {
            // The name is capped at 80dp and ellipsized, so long file names do not cover the whole
            // thumbnail.
            Text(
                item.name,
                Modifier.widthIn(max = 80.dp),
                color = Color.White,
                fontSize = 10.sp,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The check mark is aligned to the bottom-end corner of the Box and picks its drawable
        // from isChecked.
        Image(
            painter = painterResource(if (isChecked) R.drawable.ic_checked3 else R.drawable.ic_unchecked3),
            contentDescription = null,
            modifier = Modifier.padding(4.dp).size(20.dp).align(Alignment.BottomEnd),
            contentScale = ContentScale.FillBounds
        )
    }
}
