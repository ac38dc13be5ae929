/*
 * Hosts the AbnormalPhotoMark composable inside a classic Android view so XML layouts and view
 * code can place it. Four Boolean properties each write to their own Compose mutable state, and
 * the inner content lambda reads those properties, so setting one from code recomposes the mark
 * with the new flags. In the layout editor a static preview is drawn instead.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import composables.AbnormalPhotoMark
import composables.AbnormalPhotoMarkPreview

class LibBriviMexMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * All four flags start false, so the mark composable receives false for each until a setter
     * runs.
     */
    private val blurryState = mutableStateOf(false)
    private val colorTempState = mutableStateOf(false)
    private val exposureState = mutableStateOf(false)
    private val expressionState = mutableStateOf(false)

    /**
     * The nested ComposeView only holds the content lambda; Content below forwards to it, so this
     * view renders that lambda.
     */
    private val composeView = ComposeView(context).apply {
        setContent {
            // The layout editor gets a static placeholder.
            if (isInEditMode) AbnormalPhotoMarkPreview()
            else AbnormalPhotoMark(blurryVisible, colorTempVisible, exposureVisible, expressionVisible)
        }
    }

    @Composable
    override fun Content() = composeView.Content()

    var blurryVisible: Boolean
        get() = blurryState.value
        set(value) {
            blurryState.value = value
        }

    var colorTempVisible: Boolean
        get() = colorTempState.value
        set(value) {
            colorTempState.value = value
        }

    var exposureVisible: Boolean
        get() = exposureState.value
        set(value) {
            exposureState.value = value
        }

    var expressionVisible: Boolean
        get() = expressionState.value
        set(value) {
            expressionState.value = value
        }
}
