/*
 * Groups five composable lambdas for the upload-mode settings UI in one object, so each is created
 * once and shared. uploadModeDefault and uploadModeBasic both call renderBriviMexUploadScreen, and
 * uploadModeSettings calls renderManualAiFixCheck. The other two lambdas draw hint popups with the
 * same layout as the auto-fix hint: an arrow over a translucent black rounded bubble. The two
 * hints differ only in their third line of text.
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

/** 上传模式组件的单例 Composable Lambda */
object UploadModeComponentSingletons {

    /**
     * Wrapping the call in a stored lambda lets callers pass it as a content slot without
     * allocating a fresh lambda on each recomposition.
     */
    val uploadModeDefault: @Composable () -> Unit = {
        renderBriviMexUploadScreen()
    }

    /**
     * This renders the same content as uploadModeDefault, but it is a separate lambda instance, so
     * a reference comparison between the two returns false.
     */
    val uploadModeBasic: @Composable () -> Unit = {
        renderBriviMexUploadScreen()
    }

    /** AI 滤空提示气泡 — 单例 Composable Lambda */
    val uploadModeAiHint: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 30 dp start inset matches the other hint popups, so the arrow lands in the same
            // position whichever hint is shown.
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
                // The first two lines match uploadModeUploadOnlyHint. The third line describes
                // selective retouching, where the user picks photos by hand.
                Text(
                    text = "已开启AI过滤，自动过滤空场景、小人脸等\n智能精修：AI过滤后自动进行人像精修\n选图精修：可手动选择照片进行人像精修",
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
    }

    /**
     * Unlike the two entries above, this one delegates to renderManualAiFixCheck, and it passes no
     * arguments.
     */
    val uploadModeSettings: @Composable () -> Unit = {
        renderManualAiFixCheck()
    }

    /** 仅上传提示气泡 — 单例 Composable Lambda */
    val uploadModeUploadOnlyHint: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The null contentDescription marks the arrow as decorative, so accessibility services
            // skip it.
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
                // The third line says that no uploaded photo receives portrait retouching in this
                // mode. Only this line differs from uploadModeAiHint.
                Text(
                    text = "已开启AI过滤，自动过滤空场景、小人脸等\n智能精修：AI过滤后自动进行人像精修\n仅上传：所有上传的照片都不会人像精修",
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
    }
}
