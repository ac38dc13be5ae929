/*
 * Draws the bottom panel of a double-exposure photo picker: a header row with a prompt and a make
 * button, then a row of 64dp thumbnails, one for each photo in bo.photoList. Each thumbnail has a
 * small remove icon. The button goes through makeIfSelected, which runs clickMake only when
 * bo.valid is true. Remove icons pass their photo to clickRemove. The composable keeps no state,
 * so the thumbnails change only when the caller passes a new bo.
 */
package us.renbenix.pat360.obverio.photoselector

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BottomUiForDoubleExposure(
    bo: CMDoubleExposureSelectorPreviewBo,
    clickMake: () -> Unit,
    clickRemove: (CMPhoto) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(text = "请选择2张照片", color = Color(0XFF1D2129), fontSize = 14.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp))
            // Modifier order matters: libClickable comes before the outer padding, so the whole
            // 16dp by 12dp padded area takes taps, while the blue rounded background covers only
            // the inner part.
            Text(
                text = "开始制作", color = Color.White, fontSize = 14.sp, modifier = Modifier
                    .libClickable {
                        makeIfSelected(bo, clickMake) }
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .background(Color(0XFF367DF7), RoundedCornerShape(6.dp))
                    .padding(horizontal = 10.dp, vertical = 6.dp)
            )
        }

        Row(
            modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.Top
        ) {
            bo.photoList.forEachIndexed { index: Int, photo: CMPhoto ->
                Box(contentAlignment = Alignment.TopStart) {
                    // The remove drawable is shown while the photo at previewOrgPathCompat loads,
                    // and Crop fills the 64dp square.
                    GlideImage(
                        loading = placeholder(R.drawable.remove), model = photo.previewOrgPathCompat,
                        modifier = Modifier
                            .width(64.dp)
                            .height(64.dp), contentScale = ContentScale.Crop,
                        contentDescription = "",
                    )
                    // This image is declared after the thumbnail, so it is drawn on top of it;
                    // align(TopEnd) overrides the Box's TopStart default.
                    GlideImage(
                        model = R.drawable.ic_cm_photo_selector_remove, modifier = Modifier
                            .libClickable {
                                removePhoto(clickRemove, photo) }
                            .align(Alignment.TopEnd)
                            .padding(end = 4.dp, top = 4.dp)
                            .size(16.dp),
                        contentScale = ContentScale.Crop,
                        contentDescription = "",
                    )

                }
                // Adds a gap only between thumbnails. With two photos, index 0 gets a spacer and
                // index 1 does not, so no gap trails the last one.
                if (index < bo.photoList.size - 1) {
                    Spacer(Modifier.width(12.dp))
                }


            }
        }

    }
}

/**
 * Only forwards the tapped photo; removing it from the list is left to the caller.
 */
private fun removePhoto(clickRemove: (CMPhoto) -> Unit, photo: CMPhoto) {
    clickRemove.invoke(photo)

}

/**
 * Gates the make action on bo.valid; when it is false, a toast shows bo.maxCount and clickMake is
 * not called.
 */
private fun makeIfSelected(bo: CMDoubleExposureSelectorPreviewBo, block: () -> Unit) {
    if (bo.valid) {
        block.invoke()
    } else {
        FWToast.show("请选择 ${bo.maxCount} 张照片")
    }
}
