/*
 * Renders the photo retouching progress row from a PhotoEditProgressData. PhotoEditProgress takes
 * one of two paths: for INIT it shows a fixed row of static labels, and for any other status it
 * builds a row of an icon, a status text and a trailing arrow. The icon and the text colour come
 * from the status and, for PROCESSING and ALL_CONSUMED, from the ratio of used to total fixes. The
 * wording itself comes from buildProgressText.
 */
package us.renbenix.pat360.obverio.aiconfig

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import svg.SvgIcon

import app.theme2.AppTheme

import us.renbenix.cm.wdiget.v7.R
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus

/**
 * Fixed row for the not-yet-started state; it reads no progress data and always shows the same
 * labels.
 */
@Composable
fun InitPhotoEditProgress() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.bg,
                shape = AppTheme.shapes.roundLarge
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "人像精修",
            style = AppTheme.typography.title,
        )
        // The weighted spacer pushes the status label and arrow to the far end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "未开启",
            style = AppTheme.typography.subtitle,
        )
        Spacer(modifier = Modifier.size(12.dp))
        SvgIcon(R.drawable.svg_right_clickable)
    }
}

@Composable
fun PhotoEditProgress(
    editProgress: PhotoEditProgressData
) {
    if (editProgress.progressStatus == PhotoEditProgressStatus.INIT) {
        InitPhotoEditProgress()
        // Returning here means only the static INIT layout is composed for that status.
        return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.bg,
                shape = AppTheme.shapes.roundLarge
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PhotoEditProgressImage(editProgress)
        Spacer(modifier = Modifier.size(8.dp))
        PhotoEditProgressText(editProgress)
        Spacer(modifier = Modifier.weight(1f))
        SvgIcon(R.drawable.svg_right_clickable)
    }
}

@Composable
private fun PhotoEditProgressImage(
    editProgress: PhotoEditProgressData
) {
    // Each when here is used as a value with no else branch, so it must list every status; a new
    // status value needs a branch in each one.
    val imageId = when(editProgress.progressStatus) {
        PhotoEditProgressStatus.INIT -> R.drawable.svg_photo_wait_use
        PhotoEditProgressStatus.PROCESSING, PhotoEditProgressStatus.ALL_CONSUMED -> {
            // Equality is checked first, so a fully used quota, including 0 of 0, shows the stop
            // icon without any division. Otherwise 150 of 200 gives 0.75, which is below 0.8 and
            // picks the editing icon, while 160 of 200 gives exactly 0.8 and picks the warning
            // icon.
            if (editProgress.usedAiFixCount == editProgress.totalAiFixCount) {
                R.drawable.svg_photo_stop
            } else if (editProgress.usedAiFixCount.toFloat() / editProgress.totalAiFixCount < 0.8) {
                R.drawable.svg_photo_editing
            } else {
                R.drawable.svg_photo_warning
            }
        }
        PhotoEditProgressStatus.PAUSED -> R.drawable.svg_photo_pause
        PhotoEditProgressStatus.SETTLED -> R.drawable.svg_photo_ending
    }
    SvgIcon(imageId, Modifier.size(24.dp))
}

@Composable
private fun PhotoEditProgressText(
    editProgress: PhotoEditProgressData
) {
    val text = buildProgressText(editProgress)
    val color = when (editProgress.progressStatus) {
        PhotoEditProgressStatus.INIT, PhotoEditProgressStatus.PAUSED -> AppTheme.colors.colorTextSecondary
        PhotoEditProgressStatus.PROCESSING, PhotoEditProgressStatus.ALL_CONSUMED -> {
            // Only a ratio strictly above 0.8 takes the first colour: 170 of 200 (0.85) does and
            // 160 of 200 (0.8) does not. There is no separate full-quota case here, so 200 of 200
            // also takes the first colour.
            if (editProgress.usedAiFixCount.toFloat() / editProgress.totalAiFixCount > 0.8f) {
                Color(0xFFF2A33B)
            } else {
                Color(0xFF33C65B)
            }
        }
        PhotoEditProgressStatus.SETTLED -> Color(0xFF999EA8)
    }
    Text(
        text = text,
        style = AppTheme.typography.body.copy(color = color),
    )
}

/**
 * Preview of the SETTLED state, which shows the ending icon and only the used count.
 */
@Preview
@Composable
fun PreviewPhotoEditProgress() {
    PhotoEditProgress(
        PhotoEditProgressData(
            PhotoEditProgressStatus.SETTLED,
            200,
            200,
            10,
            null,
            0.0009f
        )
    )
}

/**
 * Builds the status line. A freePackCount above zero adds a package suffix to the INIT and stopped
 * texts.
 */
fun buildProgressText(
    editProgress: PhotoEditProgressData
) = with(editProgress) {
    val count = freePackCount
    when(progressStatus) {
        PhotoEditProgressStatus.INIT -> "待使用" + (if (count > 0) " · 畅修包 x${count}" else "")
        PhotoEditProgressStatus.PROCESSING, PhotoEditProgressStatus.ALL_CONSUMED -> {
            // PROCESSING and ALL_CONSUMED share this branch, so the counts decide the text. 200 of
            // 200 with a count of 0 gives the stopped text with 200 consumed. 150 of 200 gives the
            // in-progress text with 150/200.
            if (usedAiFixCount == totalAiFixCount) {
                "修图停止" + (if (count > 0) " · 已消耗 畅修包 x${count}、${usedAiFixCount}张" else " · 已消耗 ${usedAiFixCount}张")
            } else {
                "修图中 · 已消耗 ${usedAiFixCount}/${totalAiFixCount}张"
            }
        }
        PhotoEditProgressStatus.PAUSED -> "暂停中 · 已消耗 ${usedAiFixCount}/${totalAiFixCount}张"
        PhotoEditProgressStatus.SETTLED -> "已完成 ${usedAiFixCount}张"
    }
}
