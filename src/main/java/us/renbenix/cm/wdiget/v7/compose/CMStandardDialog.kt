/*
 * Shows a modal confirmation dialog in a Compose window. CMDialog supplies the window and its
 * dismissal rules, then draws CMOperationConfirmationDialog inside a rounded Surface. The inner
 * layout stacks a title, centred body text and a row with a cancel button and a confirm button. A
 * button tap only runs its callback and does not close the window. The dialog stays visible for as
 * long as the caller keeps composing CMDialog.
 */
package us.renbenix.cm.wdiget.v7.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Back press and outside taps are off by default, so only the two buttons react until the caller
 * enables them.
 */
@Composable
fun CMDialog(
    title: String,
    content: String,
    cancelText: String? = null,
    confirmText: String? = null,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false
) {
    // When onDismiss is null, an empty lambda is used, so enabled back-press or outside-tap
    // requests do nothing and the dialog stays open.
    Dialog(
        onDismissRequest = onDismiss ?: {},
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // The Surface uses the same 16.dp corner shape as the Column's clip, so the white
        // background and the window outline match at the corners.
        Surface(modifier = Modifier.fillMaxWidth().wrapContentHeight(), shape = RoundedCornerShape(16.dp)) {
            // Arguments are positional, so onCancel maps to invokeOnCancel and onConfirm to
            // invokeOnConfirm; swapping the parameter order would swap the buttons.
            CMOperationConfirmationDialog(title, content, cancelText, confirmText, onCancel, onConfirm)
        }
    }
}

/**
 * 使用公共样式的操作确认对话框
 */
@Composable
fun CMOperationConfirmationDialog(
    title: String,
    content: String,
    cancelText: String? = null,
    confirmText: String? = null,
    invokeOnCancel: () -> Unit,
    invokeOnConfirm: () -> Unit
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .clip(RoundedCornerShape(16.dp))
        .background(Color.White)
        .padding(horizontal = 24.dp)
        .padding(top = 17.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    LibTextBlack16(title)
    Spacer(Modifier.height(16.dp))

    // Body text is centred, while the title keeps LibTextBlack16's own alignment inside the
    // centred column.
    LibTextGray14(content, textAlign = TextAlign.Center)
    Spacer(Modifier.height(24.dp))

    // Weights 3, 1 and 3 split the row into sevenths: with a 280.dp row, each button gets 120.dp
    // and the gap gets 40.dp.
    Row(
        Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // A null cancelText falls back to the built-in label, so callers pass only the labels they
        // want to change.
        Text(
            text = cancelText ?: "取消",
            modifier = Modifier
                .weight(3f)
                .background(
                    color = Color(0xFFF4F6F8),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(vertical = 11.dp)
                .libClickable { invokeOnCancel() },
            color = Color.Black,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
        // The weighted spacer keeps the gap proportional to the dialog width rather than fixed.
        Spacer(Modifier.weight(1f))

        // The confirm button uses a filled blue background with white text, so it stands out from
        // the grey cancel button.
        Text(
            text = confirmText ?: "确认",
            modifier = Modifier
                .weight(3f)
                .background(
                    color = Color(0xFF367DF7),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(vertical = 11.dp)
                .libClickable { invokeOnConfirm() },
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }

    // The Column pads only the top, so this spacer gives the buttons their bottom margin.
    Spacer(Modifier.height(24.dp))
}
