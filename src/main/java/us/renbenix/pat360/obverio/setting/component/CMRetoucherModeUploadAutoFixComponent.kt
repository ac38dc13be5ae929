/*
 * Shows an upload-mode picker for the retoucher-back edit mode, built with Compose inside a
 * classic View. Content collects the edit mode, the auto-fix setting and the AI fix progress from
 * the store and decides whether to show the panel. The internal composable draws the panel: a help
 * icon that toggles an explanatory popup, and two switches that act as a single either-or choice.
 * The switches never hold state of their own. They write to
 * CMStore.remoteSource.retoucherUploadAutoFix, and their checked state comes back through Content.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import image.ResImage
import toggle.LabeledSwitch
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.photothumb.R as PhotoThumbR
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager

class CMRetoucherModeUploadAutoFixComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr), CMComponentEventHandler {

    @Composable
    override fun Content() {

        // Each collectAsState recomposes this function whenever its flow emits, which keeps the
        // panel's visibility and switch state current.
        val currentEditMode by CMStore.currentScope().persistence.photoEditModeState.collectAsState()
        val autoFixEnable by CMStore.remoteSource.retoucherUploadAutoFix.collectAsState()
        val progressData by AiFixProgressManager.progressState.collectAsState()
        // Keying remember on both values rebuilds the derived state each time they change. This
        // matters because isRetoucherUploadReady is read as a plain call.
        val isAutoFixAvailable by remember(autoFixEnable, progressData) {
            derivedStateOf {
                CMStore.remoteSource.isRetoucherUploadReady()
            }
        }

        // A null progressData gives a null status, which is not INIT, so the panel still shows. It
        // hides only in another edit mode or while progress is INIT.
        if (currentEditMode.getOrNull() == CMThumbPhotoEditMode.RetoucherMode.RetoucherBack &&
            progressData?.progressStatus != PhotoEditProgressStatus.INIT
        ) {
            RetoucherModeUploadAutoFixComponent(isAutoFixEnable = isAutoFixAvailable)
        }

    }
}

@Composable
internal fun RetoucherModeUploadAutoFixComponent(isAutoFixEnable: Boolean) {

    // Both the icon click and the popup's dismiss request change this flag, and the popup exists
    // only while it is true.
    var expandPopup by remember {
        mutableStateOf(false)
    }

    // The icon's left edge and bottom edge in root pixels, updated on every layout pass.
    var iconOffsetX by remember {
        mutableFloatStateOf(0f)
    }

    var iconOffsetY by remember {
        mutableFloatStateOf(0f)
    }

    val density = LocalDensity.current

    if (expandPopup) {
        // Shown just below the help icon, shifted left so the arrow points at it
        Popup(
            offset = IntOffset(
                (iconOffsetX - with(density) {
                    30.dp.roundToPx()
                }).toInt(), ((iconOffsetY + with(density) {
                    5.dp.roundToPx()
                }).toInt())
            ),
            properties = PopupProperties(focusable = true),
            onDismissRequest = {
                expandPopup = false
            },
        ) {
            Column {
                Image(
                    painter = painterResource(PhotoThumbR.drawable.svg_trangle_up),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 30.dp)
                )
                Box(
                    modifier = Modifier
                        .background(
                            color = Color(0xB0000000),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = "智能精修：上传后自动精修；选图精修：选图后再精修",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp)
    ) {
        Text("上传模式")
        Spacer(modifier = Modifier.height(18.dp))
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFFF7F8F9))
                .clip(RoundedCornerShape(6.dp))
                .border(1.dp, Color(0xFFEDEDEF), RoundedCornerShape(6.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon measures itself so the popup can be anchored to it.
            ResImage(
                R.drawable.icon_doubt,
                Modifier
                    .onGloballyPositioned { layoutCoordinates ->
                        iconOffsetX = layoutCoordinates.localToRoot(Offset.Zero).x
                        // Mapping the point (0, height) gives the icon's bottom edge, so the popup
                        // opens below the icon rather than over it.
                        iconOffsetY = layoutCoordinates.localToRoot(
                            Offset(0f, layoutCoordinates.size.height.toFloat())
                        ).y
                    }
                    .libClickable {
                        // Toggling here lets a second tap on the icon close the popup.
                        expandPopup = !expandPopup
                    }
            )

            LibTextGray12("人像精修模式：")

            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier.weight(1f),
            ) {
                // The two switches are always opposite. Each callback ignores its argument and
                // sets a fixed value, so any tap selects that switch's option, and the visible
                // state changes only once the store's value flows back through Content.
                LabeledSwitch(
                    checked = isAutoFixEnable,
                    label = "智能精修",
                    onCheckedChange = { isAutoFix ->
                        CMStore.remoteSource.retoucherUploadAutoFix.setEnabled(true)
                    }
                )
                LabeledSwitch(
                    checked = !isAutoFixEnable,
                    label = "选图精修",
                    onCheckedChange = { isSelectedFix ->
                        CMStore.remoteSource.retoucherUploadAutoFix.setEnabled(false)
                    }
                )
            }
        }
    }

}
