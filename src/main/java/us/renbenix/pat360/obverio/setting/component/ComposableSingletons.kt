/*
 * Holds two composable lambdas as properties of a single shared object, so each is created once
 * and reused. The first shows AlbumBeautificationComponent. The second draws a tooltip-like hint:
 * an upward triangle image above a dark rounded box whose white text lists album settings such as
 * cover, top promotion and watermark.
 */
package us.renbenix.pat360.obverio.setting.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text

import us.renbenix.pat360.obverio.photothumb.R

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        AlbumBeautificationComponent()
    }
    val lambda2: @Composable () -> Unit = {
        Column {
            // The 30dp start padding moves the triangle's point inward from the left edge of the
            // box below it.
            Image(
                painter = painterResource(R.drawable.svg_trangle_up),
                contentDescription = null,
                modifier = Modifier.padding(start = 30.dp)
            )
            // Background comes before padding in the chain, so the translucent black (alpha 0xB0,
            // 176 of 255) also fills the 10dp by 8dp padded area around the text.
            Box(
                modifier = Modifier
                    .background(
                        color = Color(0xB0000000),
                        shape = RoundedCornerShape(4.dp),
                    )
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "可设置相册的：封面、顶部宣传、水印等",
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
    }
}
