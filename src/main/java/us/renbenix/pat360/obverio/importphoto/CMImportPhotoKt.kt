/*
 * Hosts the photo-import screen: a title bar sits above a box whose content and overlay menu both
 * follow the view model's title-bar state. On first composition, the requested photo source is
 * sent to the view model as an intent. The checked source held in state then picks the phone album
 * or the camera view, and the expanded-menu value draws a selector menu on top or nothing.
 */
package us.renbenix.pat360.obverio.importphoto

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import us.renbenix.pat360.obverio.importphoto.cameraphoto.CMImportCameraPhotoView

import app.album.CMImportPhoneAlbum

import unnamed.CMImportPhotoSource
import unnamed.CMImportTitleBarExpandMenu

import us.renbenix.pat360.obverio.importphoto.titlebar.ImportPhoneAlbumSelectorMenu
import us.renbenix.pat360.obverio.importphoto.titlebar.ImportPhotoSourceSelectorMenu
import us.renbenix.pat360.obverio.importphoto.titlebar.ImportPhotoTitleBar
import us.renbenix.pat360.obverio.importphoto.titlebar.PhotoTitleBarIntent

@Composable
fun CMImportPhoto(
    viewModelInitialized: Boolean,
    photoSource: CMImportPhotoSource? = CMImportPhotoSource.Phone,
    onBackPressed: () -> Unit = {},
) {
    val viewModel =
        viewModel(CMImportPhotoViewModel::class)
    val viewState by viewModel.titleBarState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the source intent is dispatched once when this enters composition, not
    // when photoSource changes later. A null source dispatches nothing and leaves whatever source
    // the view model already holds.
    DisposableEffect(Unit) {
        photoSource?.let { viewModel.dispatchTitleBarIntent(PhotoTitleBarIntent.SourceSelected(it)) }
        onDispose {

        }
    }

    Column(Modifier) {
        ImportPhotoTitleBar(onBack = onBackPressed)
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            when (viewState.checkedPhotoSource) {
                CMImportPhotoSource.Phone -> CMImportPhoneAlbum(onBackPressed)
                CMImportPhotoSource.Camera -> CMImportCameraPhotoView(onBackPressed)
                null -> Unit
            }
            // Drawn after the content inside the same Box, so an expanded menu overlays the album
            // or camera view from the top-start corner.
            when (viewState.expandMenu) {
                CMImportTitleBarExpandMenu.PHOTO_SOURCE -> ImportPhotoSourceSelectorMenu()
                CMImportTitleBarExpandMenu.PHONE_ALBUM_SELECTOR -> ImportPhoneAlbumSelectorMenu()
                CMImportTitleBarExpandMenu.IDLE -> Unit
            }
        }
    }
}
