/*
 * Shows a settings row with the fix-face status of the current order, visible only when the
 * current scope's photo edit mode is PhotographerMode and gone otherwise. At construction it reads
 * the current order id, loads that order from the database on the IO dispatcher, then sets the
 * status text back on the main thread. The text is a colored span built from the order's expiry
 * text when fix face is open; otherwise it is one of two fixed labels, chosen by isFixEnd. The
 * load runs in the view's own MainScope, which is cancelled when the view leaves the window.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.photothumb.binding.ComponentPortraitAiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.isFixEnd
import us.renbenix.pat360.basemodule.bean.isFixFaceOpen
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import app.util.ColorHtmlBuilder

class CMFixFaceSettingComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), DoubtPopWindow, CoroutineScope by MainScope() {
    private val binding = ComponentPortraitAiBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Skipped in the layout editor preview, so the store and database are never touched there.
        if (!isInEditMode) {
            visibility = if (CMStore.currentScope().persistence.photoEditModeState.bo == CMThumbPhotoEditMode.PhotographerMode) View.VISIBLE else View.GONE
            // The order id is read once, before launching, so the query uses the id current at
            // construction.
            val c = CMStore.currentScope().orderId
            launch {
                // Load the order off the main thread, then show its fix-face status
                val order = withContext(Dispatchers.IO) {
                    CMDataBase.instance.orderDao().select(c)
                }
                val sequence: CharSequence = if (order.isFixFaceOpen()) {
                    // If the order is null, a fixed label replaces the expiry text.
                    ColorHtmlBuilder().toSpanned(arrayOf("", order?.faceExpireFormat ?: "无权限"), "#367DF7", arrayOf(1))
                } else {
                    if (order.isFixEnd()) {
                        "已结束"
                    } else {
                        "未开启"
                    }
                }
                binding.fixFaceStatusText.text = sequence
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops a pending load from writing into a detached view. A cancelled MainScope
        // cannot launch again, and the load is started only in init, so re-attaching this view
        // does not reload the status.
        cancel()
    }
}
