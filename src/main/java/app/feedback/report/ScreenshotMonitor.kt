/*
 * Shows a floating report button over an activity whenever a state source emits a file path, and
 * opens an error-report dialog for that path when the button is tapped. startScreenshotMonitor
 * casts the host to a FragmentActivity, builds one ComposeView button and collects the
 * Koin-resolved ComponentStateSource flow in the activity's lifecycle scope. Each emission stores
 * the path in filePath, which onReportClick later reads, so the dialog gets the latest emitted
 * path. The button hides itself after five seconds or when tapped.
 */
package app.feedback.report

import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import di.DependencyLocator
import errorlog.ErrorLogger
import componentstate.ComponentStateSource
import componentstate.ReportHost
import com.valravia.featureerrorreport.ui.ErrorReportDialogFragment
import errorreport.ErrorReportButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class ScreenshotMonitor(private val component: ReportHost) : KoinComponent {
    private val logger: ErrorLogger? by DependencyLocator.resolve(ErrorLogger::class.java)

    /**
     * Empty until the first emission; a null emission also resets it to empty, which makes a tap
     * log and return without a dialog.
     */
    private var filePath: String = ""

    // Resolved from the owner's own scope when it has one, otherwise from the root scope.
    @OptIn(KoinInternalApi::class)
    private val viewModel: ComponentStateSource by lazy(KoinPlatformTools.defaultLazyMode()) {
        val owner: KoinComponent = this
        (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope)
            .get(ComponentStateSource::class, null, null)
    }

    fun startScreenshotMonitor() {
        // Only a FragmentActivity supplies the content view, lifecycle scope and fragment manager
        // used below; any other host logs and starts nothing.
        val activity = component as? FragmentActivity
        if (activity == null) {
            logger?.log("ErrorReportUI", "Component is not a FragmentActivity, cannot start screenshot monitor.")
            return
        }

        val contentView = activity.findViewById<FrameLayout>(android.R.id.content)
        val newComposeView = ComposeView(activity)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        newComposeView.layoutParams = params
        newComposeView.setContent {
            ErrorReportButton { onReportClick(contentView, newComposeView, activity) }
        }

        viewModel
            .observe(component)
            .onEach { path ->
                filePath = path.orEmpty()
                // A view that already has a parent would make addView throw, so emissions while
                // the button is showing only update the path and do not restart the five-second
                // timer.
                if (newComposeView.parent == null) {
                    contentView.addView(newComposeView)
                    activity.lifecycleScope.launch {
                        delay(5000L)
                        // The tap handler may have removed the button already.
                        if (contentView.indexOfChild(newComposeView) != -1) {
                            contentView.removeView(newComposeView)
                        }
                    }
                }
            }.launchIn(activity.lifecycleScope)
    }

    private fun onReportClick(contentView: FrameLayout, composeView: ComposeView, activity: FragmentActivity) {
        if (contentView.indexOfChild(composeView) != -1) {
            contentView.removeView(composeView)
        }

        // The tag lookup keeps a second dialog from stacking when one is already showing; in that
        // case the tap only hides the button.
        val dialog =
            activity.supportFragmentManager.findFragmentByTag(ErrorReportDialogFragment::class.simpleName)
        if (dialog == null) {
            if (filePath.isEmpty()) {
                logger?.log("ErrorReportUI", "File path is empty, cannot report error.")
                return
            }
            ErrorReportDialogFragment.newInstance(filePath)
                .show(
                    activity.supportFragmentManager,
                    ErrorReportDialogFragment::class.simpleName
                )
        }
    }
}
