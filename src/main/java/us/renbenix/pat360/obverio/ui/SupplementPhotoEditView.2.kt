package us.renbenix.pat360.obverio.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitWithToast
import us.renbenix.pat360.obverio.redux.CMStore

@Composable
fun SupplementPhotoEditView(
    isPhotoUpload: Boolean,
    shootInfoId: Long,
    photoId: Long
) {
    // Work launched here belongs to the current lifecycle owner and is cancelled when it is
    // destroyed.
    val coroutine = LocalLifecycleOwner.current.lifecycle.coroutineScope
    // Clip comes before background, so the translucent fill keeps the rounded corners.
    val modifier = Modifier
        .clip(RoundedCornerShape(20.dp))
        .background(Color(0x99000000))
        .padding(13.dp, 6.dp)
        .libClickable {
            onSupplementClick(
                coroutine = coroutine,
                shootInfoId = shootInfoId,
                photoId = photoId
            )
        }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(id = R.drawable.svg_photo_supplement),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "补修", color = Color.White, fontSize = 13.sp)
    }
}

/**
 * The repair flag is keyed by shootInfoId, while the request sends only photoId.
 */
private fun onSupplementClick(
    coroutine: LifecycleCoroutineScope,
    shootInfoId: Long,
    photoId: Long
) {
    val buyerId = CMStore.currentScope().orderId
    // The flag is cleared before the request and set back if it fails, so the flag reads false
    // while the repair is in flight or has gone through.
    coroutine.launch {
        //请求前清除补修标记
        CMDataBase.getInstance().photoDao()
            .updateForeNoAiFix(forceNoAiFix = false, photoId = shootInfoId)
        //补修
        val response = CMApi.api.batchAiFix(
            orderId = buyerId,
            photoIds = listOf(photoId)
        )
        // awaitWithToast gives null on failure; only that case restores the flag.
        val result = response.awaitWithToast()
        if (result == null) {
            //补修请求失败，恢复补修标记
            CMDataBase.getInstance().photoDao()
                .updateForeNoAiFix(forceNoAiFix = true, photoId = shootInfoId)
        }
    }
}
