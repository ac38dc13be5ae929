/*
 * Draws a photo's status icons and, beside them, a dismissible speech-bubble prompt that names the
 * photo's detected anomalies. The photo's anomaly and rating fields drive what is drawn, with
 * fixed default fields used when the photo or a field is null. Whether the bubble is visible comes
 * from PromptViewModel state, collected with lifecycle awareness. A LaunchedEffect asks the view
 * model to maybe show the prompt for each new photo. Clicking the anomaly icon group toggles the
 * bubble, and its close button hides it, both through small private helpers that forward to the
 * view model.
 */
package brivimex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.domaincoreui.R
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.basemodule.bean.CMPhotoRatingField
import us.renbenix.pat360.basemodule.bean.hasRating

@Composable
fun CMBriviMexPrompt(
    photo: CMPhoto?,
    promptViewModel: PromptViewModel? = null,
) {
    // Both fields fall back to fixed constructor values so the rest of the function never has to
    // null-check the photo.
    val photoAnomalyDetectionField = photo?.photoAnomalyDetectionField
        ?: CMPhotoAnomalyDetectionField(true, false, false, false, false)
    val photoRatingField = photo?.photoRatingField ?: CMPhotoRatingField(false, 0)

    // Only these three flags count as abnormal. They gate both the clickable icon group and the
    // bubble, so other flags on the field never surface here.
    val hasAbnormal = photoAnomalyDetectionField.run { isBlurred || isExposureAbnormal || isColorTemperatureAbnormal }

    // An injected view model takes priority, as in the preview. Otherwise viewModel() supplies one
    // scoped to the current owner, so the same instance survives recomposition.
    val currentViewModel = promptViewModel ?: viewModel(PromptViewModel::class)
    val promptState = currentViewModel.state.collectAsStateWithLifecycle()

    // Keyed on photo, so the effect restarts whenever a different photo is passed, not on every
    // recomposition.
    LaunchedEffect(photo) { currentViewModel.maybeShowPrompt() }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Icons
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The icons are grouped in one dark rounded panel that acts as a single click target
            // for toggling the bubble.
            if (hasAbnormal) {
                Column(
                    modifier = Modifier
                        .padding(top = 7.dp)
                        .background(Color(0x66000000), RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = 5.dp)
                        .libClickable { onTipClick(currentViewModel) },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon order matches the label order in the bubble text: exposure, color
                    // temperature, blur.
                    if (photoAnomalyDetectionField.isExposureAbnormal) {
                        Image(
                            painter = painterResource(R.drawable.svg_exposure_error),
                            contentDescription = "",
                            modifier = Modifier.padding(vertical = 5.dp),
                        )
                    }
                    if (photoAnomalyDetectionField.isColorTemperatureAbnormal) {
                        Image(
                            painter = painterResource(R.drawable.svg_color_temp_error),
                            contentDescription = "",
                            modifier = Modifier.padding(vertical = 5.dp),
                        )
                    }
                    if (photoAnomalyDetectionField.isBlurred) {
                        Image(
                            painter = painterResource(R.drawable.svg_photo_blurry),
                            contentDescription = "",
                            modifier = Modifier.padding(vertical = 5.dp),
                        )
                    }
                }
            }
            // Rating and lock icons sit outside the clickable panel, so tapping them does not
            // toggle the prompt.
            if (photoRatingField.hasRating()) {
                Image(
                    painter = painterResource(R.drawable.svg_rating_star),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .padding(vertical = 5.dp),
                )
            }
            if (photoRatingField.isLocked) {
                Image(
                    painter = painterResource(R.drawable.svg_locked),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .padding(vertical = 5.dp),
                )
            }
        }

        // The text is built on every recomposition even when the bubble is hidden. It is only
        // shown under the condition below.
        val text = buildAnnotatedString {
            append("原图可能存在 ")
            withStyle(style = SpanStyle(color = Color(0xff367df7))) {
                // cnt tracks how many labels were already appended, so a separator is written only
                // between labels. For example, with exposure and blur set and color temperature
                // not set, cnt is 1 when blur is reached, giving the first label, one separator,
                // then the blur label.
                var cnt = 0
                if (photoAnomalyDetectionField.isExposureAbnormal) {
                    append("曝光")
                    cnt++
                }
                if (photoAnomalyDetectionField.isColorTemperatureAbnormal) {
                    if (cnt != 0) {
                        append("、")
                    }
                    append("色温")
                    cnt++
                }
                if (photoAnomalyDetectionField.isBlurred) {
                    if (cnt != 0) {
                        append("、")
                    }
                    // cnt is not incremented here because no label follows blur.
                    append("对焦")
                }
            }
            append(" 异常!")

            // The follow-up suggestion line is added only for exposure or color temperature
            // problems. A photo that is only blurred gets just the first line.
            if (photoAnomalyDetectionField.isExposureAbnormal || photoAnomalyDetectionField.isColorTemperatureAbnormal) {
                append("\n建议使用：")
                withStyle(style = SpanStyle(color = Color(0xff367df7))) {
                    append("AI调色")
                }
            }
        }

        // Both conditions must hold: a showPrompt state left true from an earlier photo still
        // draws nothing when this photo has no abnormal flag.
        if (promptState.value.showPrompt && hasAbnormal) {
            Row(
                modifier = Modifier.padding(start = 10.dp, top = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(R.drawable.svg_triangle_left),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 10.dp),
                )
                // The negative x offset pulls the bubble over the triangle image so the two read
                // as one pointer shape.
                Box(
                    modifier = Modifier
                        .offset(x = (-2).dp)
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .heightIn(min = 40.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(start = 12.dp, end = 16.dp)
                            .padding(vertical = 10.dp),
                        style = TextStyle(lineHeight = 22.sp),
                    )
                }
                // The close button is shifted up and left to overlap the bubble's top edge. The
                // border is applied before the clip and background so the white ring sits around
                // the dark circle.
                Box(
                    modifier = Modifier
                        .offset(x = (-10).dp, y = (-7).dp)
                        .size(16.dp)
                        .border(1.dp, Color.White, RoundedCornerShape(100.dp))
                        .clip(RoundedCornerShape(100.dp))
                        .background(Color(0xcf000000), )
                        .padding(3.dp)
                        .libClickable {
                            // This always sets visibility to false, unlike the icon panel, which
                            // toggles.
                            hidePrompt(currentViewModel)
                        },
                ) {
                    Image(
                        painter = painterResource(R.drawable.pop_tip_ic_close),
                        contentDescription = "",
                    )
                }
            }
        }

    }
}

@Preview
@Composable
fun PreCMBriviMexPrompt() {
    Box(modifier = Modifier.background(Color.Gray)) {
        // Every anomaly flag is set to true so the preview renders all three icons, the full label
        // list and the suggestion line.
        val photo = CMPhoto().apply {
            photoAnomalyDetectionField = CMPhotoAnomalyDetectionField(true, true, true, true, true)
            photoRatingField = CMPhotoRatingField(true, 999)
        }
        // A PromptViewModel is constructed directly and passed in, so the preview does not go
        // through viewModel().
        CMBriviMexPrompt(photo, PromptViewModel())
    }
}

private fun hidePrompt(promptViewModel: PromptViewModel) {
    promptViewModel.setPromptVisible(false)
}

private fun onTipClick(promptViewModel: PromptViewModel) {
    promptViewModel.togglePrompt()
}
