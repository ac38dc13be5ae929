/*
 * Draws a thin tappable strip with an up or down arrow that toggles a persisted display flag,
 * shown only while the album mode is IDLE. The widget is an AbstractComposeView whose Content
 * renders the lambda set on a lazily built inner ComposeView, so the store reads and the strip
 * layout run in this widget's composition. The flag and the mode are read through state
 * collection, so the strip recomposes when either changes.
 */
package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlin.jvm.JvmOverloads
import us.renbenix.cm.wdiget.v7.compose.libClickable
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

class CMThumbGestureTipWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Built on the first Content call. The inner ComposeView is used only for its content lambda
     * and is not added as a child here.
     */
    private val composeView by lazy {
        createComposeView(context, this)
    }

    @Composable
    override fun Content() {

        // Runs the lambda given to the inner view's setContent inside this widget's composition.
        composeView.Content()
    }

    @Composable
    private fun MyImage(painter: Painter, onClick: () -> Unit) {
        // A 20dp full-width strip, and the whole box takes the click, not just the image.
        Box(
            modifier = Modifier
                .height(20.dp)
                .fillMaxWidth()
                .background(Color(0xFFF4F6F8))
                .libClickable(onClick = { onClick() }),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Center) here overrides the box's TopStart alignment. The null
            // contentDescription leaves the image unlabelled for accessibility.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }
    }

    private fun createComposeView(context: Context, widget: CMThumbGestureTipWidget): ComposeView {
        return ComposeView(context).apply {
            setContent {
                // Inside apply, this is the inner ComposeView. In edit mode it draws a fixed up
                // arrow with a no-op click instead of reading the store.
                if (this.isInEditMode) {
                    widget.MyImage(painterResource(R.drawable.svg_up)) {}
                } else {
                    val switchValueResult = CMStore.currentScope().persistence.displayInfoWidgetState.collectAsState().value
                    // A failed or empty result leaves switchValue false, the same as disabled.
                    val switchValueState = switchValueResult.getOrNull()
                    val switchValue = switchValueState?.isEnable ?: false

                    // True only for IDLE, so every other mode draws nothing.
                    val isAlbumModeActive = CMStore.currentScope().albumMode.collectBoAsState().value == CMAlbumMode.IDLE


                    // The tip is only shown while the album is idle
                    if (isAlbumModeActive) {
                        // For example, an enabled flag draws svg_up and a disabled one draws
                        // svg_down.
                        val painter = if (switchValue) {
                            painterResource(R.drawable.svg_up)
                        } else {
                            painterResource(R.drawable.svg_down)
                        }
                        widget.MyImage(painter) {
                            // Writes the inverse of the value read in this composition, so an
                            // enabled flag is set to false.
                            CMStore.currentScope().persistence.displayInfoWidgetState.setEnabled(switchValue.not())
                        }
                    }
                }
            }
        }
    }
}
