/*
 * Renders a vertical sidebar of photo date groups, with a fixed clear-selection button below it.
 * The caller owns the selection: it passes the checked group's key and receives taps through
 * onTimeGroupClick and onClearClick, so the view keeps no state of its own. Title groups are drawn
 * as plain headings and ignore taps. Ordinary groups show their text and photo count, in blue on
 * white when their key matches the checked key.
 */
package us.renbenix.pat360.obverio.importphoto.cameraphoto.newcamera.componet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack16
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.lib.ptp.camera.LibPhotoDateTimeGroup

/**
 * Highlighting changes only when the caller recomposes with a new checkedTimeGroupKey.
 */
@Composable
fun CMPhotoDateListView(
    timeList: List<LibPhotoDateTimeGroup>,
    checkedTimeGroupKey: Long? = null,
    onTimeGroupClick: (LibPhotoDateTimeGroup) -> Unit = {},
    onClearClick: () -> Unit = {}
) {
    // weight(1f) on the list gives it all the height left after the 48dp clear box, so the button
    // stays at the bottom however long the list is.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .wrapContentWidth(),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //cell 日期列表

        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .weight(1f)
                .wrapContentWidth()
                .background(color = Color(0xFFF5F6F8)),

            ) {

            // No key lambda is given, so rows are identified by position only.
            itemsIndexed(timeList) { _, timeGroup ->
                val checked = timeGroup.groupKey == checkedTimeGroupKey
                val titleColor = if (checked) Color(0xFF367DF7) else Color.Black
                // Unchecked rows reuse the list's own gray, so only the checked row stands out as
                // a white cell.
                val backgroundColor = if (checked) Color.White else Color(0xFFF5F6F8)

                Column(
                    modifier = Modifier
                        .width(64.dp)
                        .background(color = backgroundColor)
                        .padding(vertical = 8.dp)
                        .libClickable {
                            // title rows are not selectable
                            if (timeGroup.isTitle) return@libClickable
                            onTimeGroupClick.invoke(timeGroup)
                        },

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    // Title rows skip the count line and the checked colors, using the library's
                    // 16 text style shrunk to 12sp.
                    if (timeGroup.isTitle) {
                        LibTextBlack16(
                            text = timeGroup.text,
                            fontSize = 12.sp,

                            )
                    } else {
                        Text(
                            text = timeGroup.text,
                            color = titleColor,
                            fontSize = 14.sp,

                            )

                        // The count line turns the same blue when checked and gray otherwise, and
                        // shows the count followed by the 张 suffix.
                        Text(
                            text = "${timeGroup.count}张",

                            color = if (checked) {
                                Color(0xFF367DF7)
                            } else {
                                Color(0xFF666666)
                            },
                            fontSize = 10.sp,

                            )
                    }
                }
            }


        }


        //清空选择
        Box(
            modifier = Modifier
                .height(48.dp)
                .width(64.dp)
                .align(Alignment.CenterHorizontally)
                .background(color = Color.White)
                .libClickable {
                    // Clearing is left entirely to the caller, which must reset
                    // checkedTimeGroupKey for the highlight to go away.
                    onClearClick.invoke()
                }
        ) {

            LibTextBlack14(
                text = "清除选择",

                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center),

                fontSize = 12.sp,

                )
        }

    }
}
