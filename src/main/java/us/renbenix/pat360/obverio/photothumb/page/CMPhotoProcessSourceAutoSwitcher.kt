/*
 * Watches the current order's staff list and, when the album is in manual post-processing mode and
 * no retoucher remains, switches the processing source to automatic and shows a reminder dialog.
 * Staff lists pass through a null filter, then drop empty lists, then become a retoucher-present
 * boolean, and repeats are removed. The work runs in the passed activity's lifecycleScope, so it
 * stops when that lifecycle is destroyed.
 */
package us.renbenix.pat360.obverio.photothumb.page

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.valravia.uiwidget.dialog.ReminderDialogFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.lifecycle.ActivityTracker
import app.theme2.LightColorScheme
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionChangeProcessingSource
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMPhotoProcessSourceAutoSwitcher {

    /**
     * The passed activity only supplies the coroutine scope. The dialog is shown on whatever
     * FragmentActivity ActivityTracker reports as current, and is skipped if there is none.
     */
    fun startAutoSwitching(activity: FragmentActivity) {
        val staffFlow = NonEmptyStaffFlow(CMStore.currentScope().orderStore.getStaffFlow().filterNotNull())
        val retoucherPresenceFlow = RetoucherPresenceFlow(staffFlow)

        retoucherPresenceFlow
            .distinctUntilChanged()
            .onEach { hasRetoucher ->
                val currentMode = CMStore.currentScope().persistence.postProcessingState.currentValue
                // The mode is read when each change arrives. The switch fires only for MANUAL with
                // no retoucher; AUTO mode, or a retoucher still present, does nothing.
                if (currentMode == CMPostProcessingSource.MANUAL && !hasRetoucher) {
                    // 移除了修图师，切换为自动模式
                    collectBlocking(CMActionChangeProcessingSource(CMPostProcessingSource.AUTO))

                    (ActivityTracker.getCurrent()?.get() as? FragmentActivity)?.let {
                        val dialog = ReminderDialogFragment.newInstance(
                            "重要提醒",
                            buildAnnotatedString {
                                append("该相册「修图师」已被移除，将自动切换为")
                                // Only the phrase naming the new mode is styled, in blue with
                                // normal weight.
                                withStyle(
                                    SpanStyle(
                                        color = LightColorScheme().bodyBlue,
                                        fontWeight = FontWeight.Normal,
                                    )
                                ) {
                                    append("「滤镜修图」")
                                }
                                append("模式")
                            }
                        )
                        dialog.show(it.supportFragmentManager, ReminderDialogFragment::class.simpleName)
                    }

                }
            }
            .launchIn(activity.lifecycleScope)
    }


}
