package pageflow

import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.AppLogger

/**
 * Follows one page through its lifecycle: once started, each step (created, shown, hidden,
 * closed) is logged under the page's name.
 */
class PageFlowHelper(private val page: LifecycleOwner) {

    fun start() {
        page.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            AppLogger.info("PageFlow", "${page.javaClass.simpleName}: $event")
        })
    }
}
