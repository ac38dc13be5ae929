/*
 * Renders one square grid cell for a camera photo reached over PTP, loading its thumbnail and name
 * asynchronously. CMImportPtpCameraItem keeps the bitmap and label as remembered state. It
 * collects ThumbnailLoader's flow for item.handler and pairs each bitmap with RemoteObjectCache's
 * object info. It then passes both to the private ImportCameraItem, which draws the cropped image
 * with a name over a top gradient, an imported badge and a selection icon. Clicks anywhere on the
 * cell go back through onItemClick.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto.newcamera.componet

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.lib.ptp.api.ThumbnailLoader
import us.renbenix.lib.ptp.camera.LibCameraPhoto
import us.renbenix.pat360.obverio.cameraimport.RemoteObjectCache
import us.renbenix.pat360.obverio.photothumb.R

@Composable
fun CMImportPtpCameraItem(
    item: LibCameraPhoto,
    select: Boolean = false,
    onItemClick: (LibCameraPhoto) -> Unit = {},
) {
    // This scope is cancelled when the cell leaves the composition, and its IO context means the
    // flow's map and onEach steps run on Dispatchers.IO.
    val rememberCoroutineScope = rememberCoroutineScope { Dispatchers.IO }
    // Stays null until the first emission. Because remember has no key, a cell reused for a new
    // handle keeps showing the old bitmap until the new flow emits.
    var thumbnail by remember {
        mutableStateOf<Bitmap?>(null)
    }

    // Holds the loading text only until the first emission. After that it is the object's name, or
    // an empty string when either the cache entry or its name is null.
    var label by remember {
        mutableStateOf("加载中...")
    }

    // Loads the thumbnail for the current handle and cancels the loading job when the handle changes
    DisposableEffect(key1 = item.handler) {
        // Object info is read again for every emitted bitmap, so the label is refreshed each time
        // the thumbnail updates.
        val job = ThumbnailLoader.loadThumbnail(item.handler).map {
            Pair(it, RemoteObjectCache.getObjectInfo(item.handler))
        }.onEach {
            // Setting both state values triggers recomposition, which passes the new thumbnail and
            // label down to ImportCameraItem.
            thumbnail = it.first
            label = it.second?.name ?: ""
        }.launchIn(rememberCoroutineScope)
        onDispose {
            job.cancel()
        }
    }

    ImportCameraItem(thumbnail, label, item, select, onItemClick)
}

@Composable
private fun ImportCameraItem(
    thumbnail: Bitmap?,
    label: String?,
    item: LibCameraPhoto,
    select: Boolean = false,
    onItemClick: (LibCameraPhoto) -> Unit = {},
) {
    val context = LocalContext.current
    // Built once per cell and kept across recompositions instead of being rebuilt on each one.
    val imageLoader = remember { ImageLoader.Builder(context).build() }
    Box(contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .wrapContentSize(align = Alignment.Center)
            .aspectRatio(1f).libClickable {
                onItemClick(item)
            }) {
        // The Bitmap itself is the Coil model, and the placeholder drawable is shown while the
        // request loads. Crop fills the square and trims the longer side.
        AsyncImage(
            thumbnail,
            imageLoader = imageLoader,
            placeholder = painterResource(id = R.drawable.svg_phone_album_source),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The gradient runs from half-transparent black at the top to fully transparent, so the
        // white label stays readable over light thumbnails.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0x80000000),
                            Color(0x00000000)
                        )
                    )
                )
                .padding(2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A minimum height of 80.dp reserves space for the label. Overflow past the available
            // space is cut off with an ellipsis.
            Text(
                text = label ?: "",
                modifier = Modifier
                    .defaultMinSize(
                        minHeight = 80.dp
                    ),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Left,
                fontSize = 10.sp
            )
        }
        // The badge is drawn only for items already marked as imported, anchored at the
        // bottom-left corner.
        if (item.isImported) {
            Text(
                text = "已导入",
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 10.dp, bottom = 4.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
        // This icon only reflects the select argument. Any change to the selection has to come
        // from the caller through onItemClick.
        Image(
            painter = painterResource(id = if (select) R.drawable.ic_checked3 else R.drawable.ic_unchecked3),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .padding(4.dp)
                .size(20.dp)
                .align(Alignment.BottomEnd)
        )
    }
}
