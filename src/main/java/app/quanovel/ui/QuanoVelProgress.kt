/*
 * Shows a dark rounded card for a photo export in progress. A circular indicator has the count
 * drawn as current/total at its center. Below it, two fixed lines of text tell the user the export
 * is running and that they must wait.
 */
package app.quanovel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.progress.circleProgress
import shape.RoundedShape
import widget.black50

@Composable
fun QuanoVelProgress(current: Int, total: Int) {

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(
                Color.black50(),
                RoundedShape(24.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(40.dp))
        // The Box centers the count text over the ring, stacking it on top of the indicator.
        Box(contentAlignment = Alignment.Center) {
            circleProgress(
                radius = 40.dp / 2,
                strokeWidth = 5.dp,
                percentage = current.toFloat() / total.toFloat()
            )
            Text(
                text = "$current/$total",
                color = Color.White,
                fontSize = 16.sp

            )
        }
        Spacer(Modifier.height(24.dp))
        Text(
            text = "正在导出照片",
            color = Color.White,
            fontSize = 16.sp
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "导出中不能离开，请耐心等待",
            color = Color(0xffa9a9a9),
            fontSize = 14.sp
        )
        Spacer(Modifier.height(40.dp))
    }
}
