package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import us.renbenix.pat360.obverio.redux.collectIn

/**
 * Base of the photo page's binders: each one binds views to flows in the page's lifecycle scope,
 * so every collection ends with the page.
 */
open class LifecycleBinder(val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * Collects [flow] in [scope] (the binder's own scope unless given) and hands back its job.
     */
    fun <T> collectIn(flow: Flow<T>, scope: LifecycleCoroutineScope = lifecycleScope): Job = flow.collectIn(scope)
}
