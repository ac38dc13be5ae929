/*
 * Renders one settings row with a label, a help icon and a "去设置" hint. Tapping anywhere on the row
 * routes to the order settings screen, and the route's fragment is then shown on the current
 * activity. Tapping the help icon toggles a tooltip popup. Two float states hold the icon's
 * position, refreshed on each layout pass, and the popup offset is computed from them. One boolean
 * state controls visibility and is shared by the toggle, the dismiss callback and the check made
 * during composition.
 */
package us.renbenix.pat360.obverio.setting.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.fragment.app.FragmentActivity

import app.ui.fragments.showFragment

import us.renbenix.cm.wdiget.v7.R
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack12
import us.renbenix.cm.wdiget.v7.compose.LibTextBlack14
import us.renbenix.cm.wdiget.v7.compose.LibTextGray12
import us.renbenix.cm.wdiget.v7.compose.LibWhiteBgTheme
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.applib.router.CMRouter

/**
 * 相册美化
 */
@Composable
private fun AlbumBeautification() {

    // The `as?` cast gives null when the composition's context is not a FragmentActivity, and that
    // null is passed on to the router as is.
    val context = LocalContext.current as? FragmentActivity
    val showDialog = remember { mutableStateOf(false) }
    // Holds the icon's left edge (X) and bottom edge (Y) in root pixels. Both start at 0 until the
    // first layout pass writes them.
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }

    val density = LocalDensity.current

    // Keyed on context, so the same lambda instance is kept across recompositions until the
    // activity changes.
    val clickGoBeautification: () -> Unit = remember(context) {
        { navigateToBeautification(context) }
    }
    Row(
        modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color.White)
                .libClickable(clickGoBeautification),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(16.dp))
        LibTextBlack14(text = "相册美化")
        Spacer(Modifier.width(7.dp))
        // Each tap flips the state, so a second tap on the icon hides a popup that is already
        // open.
        val onClickDoubt: () -> Unit = { togglePopupVisible(showDialog) }
        // The position callback runs on every layout pass, so the stored anchor follows the icon
        // if the row moves.
        Image(
            painter = painterResource(R.drawable.icon_doubt),
            contentDescription = null,
            modifier = Modifier.onGloballyPositioned { coordinates ->
                    updateAnchorOffset(offsetX, offsetY, coordinates)
                }.size(17.dp).libClickable(onClickDoubt))
        Spacer(modifier = Modifier.weight(1f))
        LibTextGray12(text = "去设置", color = Color(0xFF999EA8))
        Spacer(modifier = Modifier.width(10.dp))
        Image(
            painter = painterResource(R.drawable.svg_right_clickable),
            contentDescription = null,
        )
        // Reading the state here makes this scope recompose when it changes, which adds or removes
        // the Popup.
        if (isPopupVisible(showDialog)) {
            // Popup sits left of the icon and just below its bottom edge
            val offset: IntOffset = with(density) {
                val offsetY: Float = getOffsetY(offsetY)
                // Example: icon left at 200px, bottom at 400px and density 2 give IntOffset(200 -
                // 60, 400 + 10) = (140, 410). `toInt` drops any fraction.
                IntOffset(
                    (getOffsetX(offsetX) - 30.dp.toPx()).toInt(),
                    (offsetY + 5.dp.toPx()).toInt()
                )
            }

            // With focusable set, outside touches and back presses call onDismissRequest, which
            // clears the visibility state.
            Popup(
                offset = offset,
                onDismissRequest = { dismissPopup(showDialog) },
                properties = PopupProperties(focusable = true),
            ) {
                LibWhiteBgTheme {
                    // The fixed 250dp width bounds the tooltip, so the hint text wraps within it.
                    Box(
                        modifier = Modifier.width(250.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .background(
                                    color = Color(0xFFDCEAFE),
                                    shape = RoundedCornerShape(4.dp)
                                )
                        ) {
                            // Triangle comes first in the column, above the padded text row,
                            // inside the rounded blue background.
                            Triangle()
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 10.dp)
                            ) {
                                // Lines beyond three are not shown.
                                LibTextBlack12("精修后的照片会覆盖原图，您可以前往设置自动备份照片", maxLines = 3)
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.width(16.dp))
    }
}


/**
 * Reads the stored bottom edge. It is read inside composition, so later layout writes cause the
 * popup offset to be recomputed.
 */
private fun getOffsetY(offsetY: MutableFloatState) = offsetY.floatValue

private fun setOffsetY(offsetY: MutableFloatState, value: Float) {
    offsetY.floatValue = value
}

/**
 * Stores the anchor's root position: left edge in [offsetX], bottom edge in [offsetY].
 */
private fun updateAnchorOffset(
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    coordinates: LayoutCoordinates,
) {
    // Mapping Offset.Zero gives the icon's top-left corner in root coordinates; only its x is
    // kept.
    setOffsetX(offsetX, coordinates.localToRoot(Offset.Zero).x)
    // Mapping (0, height) gives the bottom-left corner. For example, a top at 380px with height 34
    // gives y = 414.
    setOffsetY(offsetY, coordinates.localToRoot(Offset(.0f, coordinates.size.height.toFloat())).y)
}

private fun togglePopupVisible(showDialog: MutableState<Boolean>) {
    // Reads the current value, then writes its negation.
    setPopupVisible(showDialog, !isPopupVisible(showDialog))
}

private fun dismissPopup(showDialog: MutableState<Boolean>) {
    // Only ever writes false, so a dismiss on a hidden popup changes nothing.
    setPopupVisible(showDialog, false)
}

private fun isPopupVisible(showDialog: MutableState<Boolean>) = showDialog.value

private fun setPopupVisible(showDialog: MutableState<Boolean>, value: Boolean) {
    showDialog.value = value
}

private fun getOffsetX(offsetX: MutableFloatState) = offsetX.floatValue

private fun setOffsetX(offsetX: MutableFloatState, value: Float) {
    offsetX.floatValue = value
}


/**
 * Public entry point with no parameters; all state is created inside the private composable.
 */
@Composable
fun AlbumBeautificationComponent(
) {
    AlbumBeautification()
}

private fun navigateToBeautification(
    context: FragmentActivity?,
) {
    // The start callback gets the route result and shows its fragment on the same, possibly null,
    // activity.
    CMRouter.orderSettingsRoute().start(context) {
        it.fragment.showFragment(context)
    }
}
