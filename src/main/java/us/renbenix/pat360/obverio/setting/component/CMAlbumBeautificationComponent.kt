/*
 * Wraps the AlbumBeautificationComponent composable in a view so it can sit in a view-based
 * layout. A lazily built ComposeView holds that content, and Content() renders it.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView

class CMAlbumBeautificationComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs), CMComponentEventHandler {
    private val composeView: ComposeView by lazy { ComposeView(context).apply { setContent { AlbumBeautificationComponent() } } }

    @Composable
    override fun Content() {
        composeView.Content()
    }
}
