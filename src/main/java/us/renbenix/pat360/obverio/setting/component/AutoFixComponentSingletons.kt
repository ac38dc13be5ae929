/*
 * Holds a single composable lambda in a singleton object. The lambda draws a hint popup: an upward
 * arrow image sits above a dark rounded bubble with three lines of white text about AI filtering
 * and portrait retouching. Because the lambda is stored in a val, every caller shares one function
 * instance instead of building a new lambda on each composition.
 */
package us.renbenix.pat360.obverio.setting.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.renbenix.pat360.obverio.photothumb.R

/** 智能精修提示 — 单例 Composable Lambda */
object AutoFixComponentSingletons {

    /**
     * The Column is aligned to the top and start, so the arrow and bubble stack flush left and the
     * arrow sits over the bubble's left side.
     */
    val autoFixLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 30 dp start padding moves the arrow tip in from the bubble's left edge. The null
            // contentDescription makes accessibility services treat the image as decorative.
            Image(
                painter = painterResource(R.drawable.svg_trangle_up),
                contentDescription = null,
                modifier = Modifier.padding(start = 30.dp)
            )
            // 提示气泡
            Box(
                modifier = Modifier
                    .background(
                        color = Color(0xB0000000),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The enclosing Box background is Color(0xB0000000). In ARGB, alpha 0xB0 is 176 of
                // 255, which makes the bubble about 69% opaque black, so this white 12 sp text
                // stays readable over whatever lies beneath.
                Text(
                    text = "智能过滤空场景已开启，为您节约张数！\n智能精修：通过AI识别，过滤空场景后，进行人像精修\n选图精修：手动控制照片是否需要人像精修",
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
    }

}
