/*
 * Three Compose views drive the title bar of a photo import screen: a top bar with a back arrow
 * and source tabs, a dropdown listing photo sources, and a picker for phone album buckets. Each
 * view reads `titleBarState` from `CMImportPhotoViewModel` and sends taps back as
 * `PhotoTitleBarIntent` values through `dispatchTitleBarIntent`. The album picker also sends a
 * `SelectionIntent` to the phone-album side. Views that get the view model through `viewModel()`
 * from the same owner share one instance, so a tap in a menu shows up in the bar. Both menus sit
 * on a dimmed full-screen scrim that closes them by sending `MenuToggled(IDLE)`.
 */
package us.renbenix.pat360.obverio.importphoto.titlebar

import album.system.AlbumPhoto
import app.album.PhotoSelectionStore
import albumdata.storageTypeTitle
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import unnamed.CMImportPhotoSource
import unnamed.CMImportTitleBarExpandMenu
import us.renbenix.cm.wdiget.v7.compose.LibWhiteBgTheme
import us.renbenix.cm.wdiget.v7.compose.LibTextBody
import us.renbenix.cm.wdiget.v7.compose.LibTextCaption
import us.renbenix.cm.wdiget.v7.compose.LibTextSmall
import us.renbenix.cm.wdiget.v7.compose.LibTextTitle
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.importphoto.CMImportPhotoViewModel
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.systemalbum.LibPhoneAlbumStorageType

/**
 * Draws the top bar. `onBack` is optional, and each source in `photoSourcesList` is shown as a tab
 * whose look depends on `checkedPhotoSource`, `curBucket` and `expandMenu`.
 */
@Composable
fun ImportPhotoTitleBar(onBack: (() -> Unit)? = null) {
    // Only an initialized app gets the owner-scoped view model. Otherwise the view model is built
    // in place, so its state is not the one the two menus below read.
    val viewModel: CMImportPhotoViewModel = if (FwApp.isAppInitialized()) {
        viewModel(CMImportPhotoViewModel::class)
    } else CMImportPhotoViewModel()

    // The `by` delegate makes every read of `titleBarState` a snapshot read, so any new state
    // emitted by the view model recomposes this bar. Collection runs only while the lifecycle is
    // at least STARTED.
    val titleBarState: CMImportPhotoTitleBarViewState by viewModel.titleBarState.collectAsStateWithLifecycle()

    LibWhiteBgTheme {
        // The Box stacks the back arrow and the tab row over the same full width. The tabs are
        // centered on the whole bar, not on the space left after the arrow. The two paddings add
        // up to 41dp above the content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 30.dp)
                .padding(horizontal = 16.dp, vertical = 11.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(id = R.drawable.svg_back),
                    contentDescription = null,
                    modifier = Modifier
                        .libClickable {
                            // With no `onBack` given, the arrow is still drawn and clickable but a
                            // tap does nothing.
                            onBack?.invoke()
                        }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only Camera and Phone draw anything. Any other source value matches no branch
                // and draws nothing, yet it still counts toward the spacer check below.
                titleBarState.photoSourcesList.forEachIndexed { index, it ->
                    when (it.source) {
                        CMImportPhotoSource.Camera -> {
                            // The Camera tab selects its source on tap. It is black when checked
                            // and grey (`0xFF9A9EA7`) otherwise.
                            Text(
                                it.source.shownName,
                                color = if (titleBarState.checkedPhotoSource == it.source) Color(
                                    0xFF000000
                                ) else Color(
                                    0xFF9A9EA7
                                ),
                                fontSize = 16.sp,
                                modifier = Modifier.libClickable {
                                    viewModel.dispatchTitleBarIntent(
                                        PhotoTitleBarIntent.SourceSelected(
                                            it.source
                                        )
                                    )
                                }
                            )
                        }
                        // A tap on the Phone tab only toggles the album picker menu; it does not
                        // select Phone itself. Phone becomes the checked source when a bucket is
                        // chosen in `ImportPhoneAlbumSelectorMenu`.
                        CMImportPhotoSource.Phone -> {
                            Row(
                                modifier = Modifier.libClickable {
                                    viewModel.dispatchTitleBarIntent(
                                        PhotoTitleBarIntent.MenuToggled(
                                            CMImportTitleBarExpandMenu.PHONE_ALBUM_SELECTOR
                                        )
                                    )
                                },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // An empty `curBucket`, such as before any album is picked, shows
                                // a fixed fallback label instead of a blank title.
                                Text(
                                    titleBarState.curBucket.run { if (isEmpty()) "全部照片" else this },
                                    color = if (titleBarState.checkedPhotoSource == it.source) Color(
                                        0xFF000000
                                    ) else Color(
                                        0xFF9A9EA7
                                    ),
                                    fontSize = 16.sp
                                )
                                // The up arrow is drawn only while expandMenu is PHONE_ALBUM_SELECTOR.
                                // Every other value shows the down arrow with a 4dp start gap.
                                // Both arrows dim to 0.5 alpha when Phone is not the checked
                                // source.
                                if (titleBarState.expandMenu == CMImportTitleBarExpandMenu.PHONE_ALBUM_SELECTOR) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_v7_arrow2_up_black),
                                        contentDescription = null,
                                        alpha = if (titleBarState.checkedPhotoSource == it.source) 1f else 0.5f
                                    )
                                } else {
                                    Image(
                                        painter = painterResource(id = R.drawable.svg_down_expand),
                                        contentDescription = null,
                                        modifier = Modifier.padding(start = 4.dp),
                                        alpha = if (titleBarState.checkedPhotoSource == it.source) 1f else 0.5f
                                    )
                                }
                            }
                        }
                    }
                    // A 32dp gap goes only between tabs, never after the last one. With two
                    // sources, index 0 gets a gap and index 1 does not.
                    if (index != titleBarState.photoSourcesList.size - 1) {
                        Spacer(modifier = Modifier.width(32.dp))
                    }
                }

            }
        }
    }
}

/**
 * This dropdown lists each source with its icon, name and photo count, and marks the checked one
 * with a tick. It needs an owner for `viewModel()`, because it has no `FwApp` fallback.
 */
@Composable
fun ImportPhotoSourceSelectorMenu() {
    val viewModel = viewModel(CMImportPhotoViewModel::class)
    val titleBarViewState: CMImportPhotoTitleBarViewState by viewModel.titleBarState.collectAsStateWithLifecycle()

    // The translucent black scrim fills the screen, and a tap on it sends `MenuToggled(IDLE)` to
    // close the menu.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .libClickable {
                viewModel.dispatchTitleBarIntent(
                    PhotoTitleBarIntent.MenuToggled(
                        CMImportTitleBarExpandMenu.IDLE
                    )
                )
            }
    ) {
        // Only the bottom corners are rounded, so the white sheet appears to hang from the top
        // edge.
        LibWhiteBgTheme(
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = 12.dp,
                bottomStart = 12.dp
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                LazyColumn {
                    // Each row dispatches `SourceSelected` for its source. The same intent is sent
                    // by the Camera tab in the title bar.
                    items(titleBarViewState.photoSourcesList) { photoSourceInfo ->
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 24.dp, vertical = 12.dp)
                                .libClickable {
                                    viewModel.dispatchTitleBarIntent(
                                        PhotoTitleBarIntent.SourceSelected(photoSourceInfo.source)
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(photoSourceInfo.source.shownIcon),
                                contentDescription = null
                            )
                            Column(
                                modifier = Modifier.padding(start = 12.dp)
                            ) {
                                LibTextBody(photoSourceInfo.source.shownName)
                                // The count is followed by a unit character, so a count of 12
                                // renders as "12张".
                                LibTextSmall("${photoSourceInfo.count}张")
                            }
                            // The weighted spacer takes the row's free width and pushes the tick
                            // toward the end.
                            Spacer(modifier = Modifier.weight(1f))

                            if (titleBarViewState.checkedPhotoSource == photoSourceInfo.source) {
                                Image(
                                    painter = painterResource(id = R.drawable.svg_checked),
                                    contentDescription = null
                                )
                            }
                        }

                    }
                }
                // This gap keeps the last row clear of the rounded bottom corners.
                Spacer(modifier = Modifier.height(24.dp))
            }

        }
    }
}

/**
 * This picker shows phone album buckets grouped by storage type. Each bucket shows a thumbnail of
 * its first photo, its name and a photo count.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ImportPhoneAlbumSelectorMenu() {
    val viewModel: CMImportPhotoViewModel = viewModel(CMImportPhotoViewModel::class)
    val titleBarViewState: CMImportPhotoTitleBarViewState by viewModel.titleBarState.collectAsStateWithLifecycle()

    // The map is nested: storage type, then bucket name, then the photos in that bucket.
    val phoneAlbumInfos: Map<LibPhoneAlbumStorageType, Map<String, List<AlbumPhoto>>> =
        titleBarViewState.phoneAlbum

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .libClickable {
                viewModel.dispatchTitleBarIntent(
                    PhotoTitleBarIntent.MenuToggled(CMImportTitleBarExpandMenu.IDLE)
                )
            }
    ) {
        // The list has weight 2.5 and the bottom spacer has weight 1, so the list gets at most
        // 2.5/3.5 of the height. On a 700dp column that is 500dp for the list and 200dp for the
        // spacer. With `fill = false`, a shorter list wraps to its content.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .weight(2.5f, fill = false)
                .background(
                    Color.White, RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 12.dp,
                        bottomStart = 12.dp
                    )
                )
        ) {
            // A header is added only when the type has buckets and `storageTypeTitle` is
            // non-empty. The buckets are listed either way, so a type with an empty title shows
            // its buckets without a heading.
            phoneAlbumInfos.forEach { (type, bucketMap) ->
                if (bucketMap.keys.isNotEmpty() && storageTypeTitle(type).isNotEmpty()) {
                    item {
                        LibTextCaption(
                            storageTypeTitle(type),
                            modifier = Modifier.padding(start = 16.dp, top = 28.dp),
                            color = Color(0xFF686C78)
                        )
                    }
                }
                // Rows follow the key order of `bucketMap`.
                val bucketNameList = bucketMap.keys.toList()
                items(bucketNameList) { bucketName ->
                    Column {
                        Row(
                            modifier = Modifier
                                .height(72.dp)
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 14.dp)
                                .libClickable {
                                    // One tap does three things in turn: it selects the album in
                                    // the photo selection store, sets the bar's bucket label, and
                                    // marks Phone as the checked source.
                                    viewModel.dispatchPhoneAlbumIntent(
                                        PhotoSelectionStore.SelectionIntent.SelectAlbumIntent(Pair(type, bucketName))
                                    )
                                    viewModel.dispatchTitleBarIntent(PhotoTitleBarIntent.AlbumSelected(bucketName))
                                    viewModel.dispatchTitleBarIntent(
                                        PhotoTitleBarIntent.SourceSelected(CMImportPhotoSource.Phone)
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // An empty bucket name gets a fallback label, which is a different
                            // literal from the one the title bar uses for an empty `curBucket`.
                            val folderName = bucketName.run { if (isEmpty()) "所有照片" else this }
                            // If the bucket has no first photo or that photo has no path, the row
                            // is left empty. It still takes 72dp, stays clickable and keeps its
                            // divider.
                            if (bucketMap[bucketName]?.firstOrNull()?.path != null) {
                                GlideImage(
                                    model = bucketMap[bucketName]!!.first().path,
                                    contentDescription = null,
                                    modifier = Modifier.width(48.dp).height(48.dp),
                                    contentScale = ContentScale.Crop,
                                    loading = placeholder(R.mipmap.test_preview)
                                )

                                LibTextTitle(folderName, modifier = Modifier.padding(start = 12.dp))
                                // `?: 0` shows 0 if the lookup returns null.
                                LibTextCaption("${bucketMap[bucketName]?.size ?: 0}", modifier = Modifier.padding(start = 8.dp), color = Color(0xFF999EA8))
                            }
                        }
                        // The divider starts 75dp in, close to the title text rather than the
                        // thumbnail: 16dp padding, a 48dp image and a 12dp gap reach 76dp.
                        Divider(
                            modifier = Modifier.padding(start = 75.dp, end = 16.dp),
                            color = Color(0xFFF0F0F0)
                        )
                    }
                }
            }
        }
        // This spacer fills the space below the list, so taps there land on the scrim and close
        // the menu.
        Spacer(modifier = Modifier.weight(1f))
    }
}
