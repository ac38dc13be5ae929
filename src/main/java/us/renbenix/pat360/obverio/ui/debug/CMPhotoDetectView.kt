/*
 * A Compose-hosting view for the debug screen. Its JvmOverloads constructors let layout XML
 * inflate it, and its content is whatever renderBody composes.
 */
package us.renbenix.pat360.obverio.ui.debug

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import detect.renderBody
import kotlin.jvm.JvmOverloads

class CMPhotoDetectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        renderBody()
    }
}
