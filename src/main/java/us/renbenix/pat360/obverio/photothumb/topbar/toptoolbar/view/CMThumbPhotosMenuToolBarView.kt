/*
 * Hosts the photo-thumbnail top toolbar's Compose content inside a classic Android view. Content()
 * hands composition to an inner ComposeView that is created lazily. Strings passed to
 * setCurrentShowPopup are posted to EventBus, and that bus's event flow is handed to the toolbar
 * composable as showPopup. In layout preview, a static toolbar is shown instead.
 */
package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.flow.SharedFlow
import us.renbenix.pat360.obverio.setting.EventBus

class CMThumbPhotosMenuToolBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        composeView.Content()
    }

    private val popupStore = EventBus
    /**
     * This lazy delegate builds the inner view on first access, which happens in Content(), so it
     * is not built during construction.
     */
    private val composeViewDelegate = lazy { createComposeView(context, this) }
    private val composeView: ComposeView by composeViewDelegate
    val showPopup: SharedFlow<String>
        get() = this.popupStore.getEventFlow()
    /**
     * The post goes to the EventBus object, not to this view, and reaches whatever collects its
     * event flow, including the showPopup flow given to the toolbar.
     */
    fun setCurrentShowPopup(str: String) {
        popupStore.post(str)
    }

    private fun createComposeView(
        context: Context,
        view: CMThumbPhotosMenuToolBarView
    ): ComposeView {
        return ComposeView(context).also {
            it.setContent {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // Layout preview gets a static toolbar without the popup flow
                    if (it.isInEditMode) {
                        PreCMThumbPhotoMenuToolBar()
                    } else {
                        CMThumbPhotoMenuToolBar(searchText = view.showPopup)
                    }
                }
            }
        }
    }
}
