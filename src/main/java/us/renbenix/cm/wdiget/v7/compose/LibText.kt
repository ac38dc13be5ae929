package us.renbenix.cm.wdiget.v7.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The kit's text styles for Compose: each names its colour and size; callers may override
 * colour, size, alignment and line count.
 */
@Composable
private fun LibText(
    text: String,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    textAlign: TextAlign?,
    maxLines: Int,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

private val Black = Color(0xFF333333)
private val Gray = Color(0xFF686C78)

@Composable
fun LibTextBlack16(text: String, modifier: Modifier = Modifier, color: Color = Black, fontSize: TextUnit = 16.sp,
                   textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, FontWeight.Medium, textAlign, maxLines)

@Composable
fun LibTextBlack14(text: String, modifier: Modifier = Modifier, color: Color = Black, fontSize: TextUnit = 14.sp,
                   textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, null, textAlign, maxLines)

@Composable
fun LibTextBlack12(text: String, modifier: Modifier = Modifier, color: Color = Black, fontSize: TextUnit = 12.sp,
                   textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, null, textAlign, maxLines)

@Composable
fun LibTextGray14(text: String, modifier: Modifier = Modifier, color: Color = Gray, fontSize: TextUnit = 14.sp,
                  textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, null, textAlign, maxLines)

@Composable
fun LibTextGray12(text: String, modifier: Modifier = Modifier, color: Color = Gray, fontSize: TextUnit = 12.sp,
                  textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, null, textAlign, maxLines)

@Composable
fun LibTextTitle(text: String, modifier: Modifier = Modifier, color: Color = Black, fontSize: TextUnit = 18.sp,
                 textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, FontWeight.Bold, textAlign, maxLines)

@Composable
fun LibTextBody(text: String, modifier: Modifier = Modifier, color: Color = Black, fontSize: TextUnit = 14.sp,
                textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, null, textAlign, maxLines)

@Composable
fun LibTextCaption(text: String, modifier: Modifier = Modifier, color: Color = Gray, fontSize: TextUnit = 12.sp,
                   textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, null, textAlign, maxLines)

@Composable
fun LibTextSmall(text: String, modifier: Modifier = Modifier, color: Color = Gray, fontSize: TextUnit = 10.sp,
                 textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) =
    LibText(text, modifier, color, fontSize, null, textAlign, maxLines)
