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

import cameraphoto.CMImportCameraPhotoView

import phonephoto.CMImportPhonePhotoView

import unnamed.CMImportPhotoSource
import unnamed.CMImportTitleBarExpandMenu

import us.renbenix.pat360.obverio.importphoto.titlebar.CMImportPhoneAlbumSelector
import us.renbenix.pat360.obverio.importphoto.titlebar.CMImportPhotoSourceSelector
import us.renbenix.pat360.obverio.importphoto.titlebar.CMImportPhotoTitleBarView
import us.renbenix.pat360.obverio.importphoto.titlebar.TitleBarIntent

@Composable
fun CMImportPhoto(
    viewModelInitialized: Boolean,
    photoSource: CMImportPhotoSource? = CMImportPhotoSource.Phone,
    onBackPressed: () -> Unit = {},
) {
    val viewModel =
        viewModel(CMImportPhotoViewModel::class)
    val viewState by viewModel.titleBarState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the source is sent to the view model only when this first enters
    // composition; a later photoSource argument is not sent again.
    DisposableEffect(Unit) {
        viewModel.dispatchTitleBarIntent(TitleBarIntent.SetPhotoSource(photoSource))
        onDispose {

        }
    }

    Column(Modifier) {
        CMImportPhotoTitleBarView(onBackPressed = onBackPressed)
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // The shown view follows the view model's photo source, not the parameter directly; a
            // null source leaves the area empty.
            when (viewState.photoSource) {
                CMImportPhotoSource.Phone -> CMImportPhonePhotoView(onBackPressed)
                CMImportPhotoSource.Camera -> CMImportCameraPhotoView(onBackPressed)
                null -> Unit
            }
            // Drawn after the photo view in the same Box, so an open menu sits on top of it from
            // the top-start corner.
            when (viewState.expandMenu) {
                CMImportTitleBarExpandMenu.PHOTO_SOURCE -> CMImportPhotoSourceSelector()
                CMImportTitleBarExpandMenu.PHONE_ALBUM_SELECTOR -> CMImportPhoneAlbumSelector()
                CMImportTitleBarExpandMenu.IDLE -> Unit
            }
        }
    }
}
