/*
 * Draws a white rounded dialog card that asks which retouching mode to use for an album, with a
 * filter option and a manual-retoucher option side by side. A tap on either button calls onSelect
 * with 0 for the filter option or 1 for the manual one. The same 0/1 codes are used when the
 * current post-processing setting is read from the store. OrderFixDialog is the public entry and
 * forwards both callbacks to the private content composable.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

@Composable
private fun OrderFixDialogContent(
    onDismiss: () -> Unit,
    onSelect: (selectedOption: Int) -> Unit
) {
    // The initial mode mirrors the stored post-processing setting, with AUTO as 0 and MANUAL as 1,
    // matching the onSelect codes. Before the app is initialized the store is not read and 0 is
    // used. remember computes this value once, so later store changes do not update it while the
    // dialog stays composed.
    val mode = remember {
        mutableIntStateOf(
            if (FwApp.isAppInitialized())
                when (CMStore.currentScope().persistence.postProcessingState.currentValue) {
                    CMPostProcessingSource.AUTO -> 0
                    CMPostProcessingSource.MANUAL -> 1
                }
            else 0
        )
    }
    // Modifier order matters here. clip comes before background, so the white fill takes the 16dp
    // rounded corners. The paddings come after background, so they add space inside the white area
    // rather than outside it.
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = Color.White)
            .padding(horizontal = 24.dp)
            .padding(top = 17.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        /*标题*/
        LibTextBlack16("重要提醒!")
        Spacer(modifier = Modifier.height(16.dp))
        // 注意事项
        Text(
            buildAnnotatedString {
                // Three spans of the same 14sp size form one sentence. Only the middle phrase
                // about the manual retoucher is drawn in black, while the text on either side uses
                // the other color.
                withStyle(SpanStyle(color = Color(0xFF686C78), fontSize = 14.sp)) {
                    append("该相册存在")
                }
                withStyle(SpanStyle(color = Color.Black, fontSize = 14.sp)) {
                    append("「人工修图师」")
                }
                withStyle(SpanStyle(color = Color(0xFF686C78), fontSize = 14.sp)) {
                    append("，请确认你需要的修图模式？")
                }
            }, textAlign = TextAlign.Start
        )
        Spacer(Modifier.height(24.dp))
        Spacer(modifier = Modifier.height(24.dp))
        /*底部操作区*/
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The left button has a light fill and black text, and selecting it reports 0, the
            // same code as AUTO. Both buttons use weight(1f), so they split the width left after
            // the 20dp spacer equally.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        Color(0xFFF4F6F8),
                        RoundedCornerShape(8.dp)
                    )
                    .padding(vertical = 11.dp)
                    .libClickable {
                        onSelect(0)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.svg_fix_auto),
                    contentDescription = null
                )
                Text(
                    "滤镜修图", color = Color.Black,
                    fontSize = 16.sp, textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
            // The right button has a colored fill and white text, and selecting it reports 1, the
            // code that MANUAL maps to.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        Color(0xFF367DF7),
                        RoundedCornerShape(8.dp)
                    )
                    .padding(vertical = 11.dp)
                    .libClickable {
                        onSelect(1)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.svg_fix_manual),
                    contentDescription = null
                )
                Text(
                    "人工修图", color = Color.White,
                    fontSize = 16.sp, textAlign = TextAlign.Center
                )
            }
        }

        Spacer(Modifier.height(24.dp))
    }
}

/**
 * This public entry point adds nothing to the content composable and passes both callbacks through
 * unchanged.
 */
@Composable
fun OrderFixDialog(onDismiss: () -> Unit, onSelect: (selectedOption: Int) -> Unit) {
    OrderFixDialogContent(onDismiss, onSelect)
}
