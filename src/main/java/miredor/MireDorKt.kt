/*
 * Draws a small translucent panel that lists two photo layers, each with a thumbnail and a swap
 * icon, above a row that folds or unfolds the list. MireDor only reads the folded flag and photo
 * pair from MireDorBo and passes every tap out through its three callbacks, so nothing changes
 * until the caller supplies a new MireDorBo. PhotoLayoutItem draws one layer row and tags its taps
 * with a Boolean that is true for the top layer, photoList.second. Thumbnails load through Glide
 * with a cache key taken from the file's modification time.
 */
package miredor

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.specialeffect.R

@Composable
fun MireDor(mireDorBo: MireDorBo, clickFolded: () -> Unit, clickPhoto: (Boolean) -> Unit, clickSwitch: (Boolean) -> Unit) {
    // One 12.dp value serves as the outer start and bottom margin and as the corner radius, so
    // changing it moves both together.
    val mLeft = 12.dp
    val modifier = Modifier
        .width(112.dp)
        .padding(start = mLeft, bottom = mLeft)
        .clip(RoundedCornerShape(mLeft))
        .background(Color(0xB3000000))
    // the Box uses the modifier with the state-dependent vertical padding
    val boxModifier = if (mireDorBo.folded) {
        // This padding comes after clip and background, so it adds space inside the dark panel
        // rather than outside it. Folded adds 0.dp, unfolded adds 4.dp above and below the
        // contents.
        modifier.padding(top = 0.dp, bottom = 0.dp)
    } else {
        modifier.padding(top = 4.dp, bottom = 4.dp)
    }
    Box(modifier = boxModifier, contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier
            .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The top layer (second) is drawn first with the move-down icon and the lower layer
        // (first) below it with move-up. When folded, only the toggle row remains.
        if (!mireDorBo.folded) {
            PhotoLayoutItem(mireDorBo.photoList.second, R.drawable.ic_photo_layer_move_down, clickPhoto, clickSwitch, true)
            Spacer(Modifier.height(8.dp))
            PhotoLayoutItem(mireDorBo.photoList.first, R.drawable.ic_photo_layer_move_up, clickPhoto, clickSwitch, false)
        }
            // 收起 按钮
            Row(modifier = Modifier
                .padding(top = 8.dp, bottom = 8.dp)
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .libClickable(clickFolded), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The label and the icon in the next lines both switch on folded, so the row
                // always shows the opposite action to the current state.
                Text(text = if (mireDorBo.folded) "调整图层" else "收起", color = Color(0xA6FFFFFF), fontSize = 12.sp)
                Spacer(Modifier.width(4.dp))
                Image(painter = painterResource(if (mireDorBo.folded) R.drawable.ic_photo_layer_unfold else R.drawable.ic_photo_layer_fold), contentDescription = "na", Modifier
                    .size(12.dp)
                    .align(Alignment.CenterVertically))
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun PhotoLayoutItem(path: String, @DrawableRes iconRes: Int, clickPhoto: (Boolean) -> Unit, clickSwitch: (Boolean) -> Unit, isSecond: Boolean) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Tapping the 64.dp thumbnail reports clickPhoto(isSecond), which lets one callback
            // tell the two layers apart.
            Box(modifier = Modifier
                .size(64.dp)
                .padding(4.dp)
                .clip(RoundedCornerShape(8.dp))
                .libClickable { clickPhoto(isSecond) }, contentAlignment = Alignment.TopStart) {
                GlideImage(model = path, contentDescription = path, contentScale = ContentScale.Crop, requestBuilderTransform = { builder ->
                    applyFileSignature(path, builder)
                })
                Text(text = "替换", Modifier
                    .align(Alignment.BottomCenter)
                    .background(Color(0xA6000000))
                    .padding(4.dp)
                    .fillMaxWidth(), color = Color(0xA6FFFFFF), fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            // The swap area takes the remaining row width at the thumbnail's height and reports
            // clickSwitch with the same isSecond flag.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .libClickable { clickSwitch(isSecond) }, contentAlignment = Alignment.TopStart) {
                Image(painter = painterResource(iconRes), contentDescription = "na", Modifier
                    .size(20.dp)
                    .align(Alignment.Center))
            }
            Spacer(Modifier.width(12.dp))
        }
}

/**
 * The signature is the file's lastModified time as a string, so overwriting a photo at the same
 * path produces a new Glide cache key. Skipping the memory cache stops an older bitmap under that
 * path from being reused. A missing file gives 0, so all missing paths share the key "0".
 */
private fun applyFileSignature(path: String, requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
    return requestBuilder.signature(ObjectKey(File(path).lastModified().toString())).skipMemoryCache(true)
}
