package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import us.renbenix.pat360.obverio.redux.CMStore

class CMAlbumDetailComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs), CMComponentEventHandler {
    private val composeView: ComposeView by lazy {
        ComposeView(context).apply {
            setContent {
                // Order and staff are collected only while the lifecycle is at least STARTED, and
                // each change recomposes body.
                val order by CMStore.currentScope().orderStore.getOrderState().collectAsStateWithLifecycle()
                val staffs by CMStore.currentScope().orderStore.getStaffState().collectAsStateWithLifecycle()
                Body(order, staffs) { closeAction?.invoke() }
            }
        }
    }

    private var closeAction: (() -> Unit)? = null

    @Composable
    override fun Content() {
        // Skipped in edit mode so the store is never read while the layout is previewed.
        if (!isInEditMode) {
            // A pending close request closes the detail automatically after a short delay
            if (CMStore.currentScope().persistence.showAlbumDetailState.isEnabled) {
                // The flag is cleared before scheduling, so a later recomposition does not start a
                // second delayed close.
                CMStore.currentScope().persistence.showAlbumDetailState.setEnabled(false)
                LaunchedEffect(Unit) {
                    delay(3_000)
                    // Does nothing if setClose was never called.
                    closeAction?.invoke()
                }
            }
        }

        composeView.Content()
    }

    fun setClose(close: () -> Unit) {
        closeAction = close
    }

}
