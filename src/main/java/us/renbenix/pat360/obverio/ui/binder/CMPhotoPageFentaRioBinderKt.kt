/*
 * Extension functions on CMPhotoActivity launch coroutines in its lifecycleScope through
 * launchWhenCreated; one feeds page state into a CMPhotoPageFentaRioCollector, the other ends at
 * once.
 */
package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.lifecycleScope
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * AI混色界面绑定
 */
fun CMPhotoActivity.observeFentaRioPage() = collectFentaRioState()

/**
 * 启动一个空协程
 */
fun CMPhotoActivity.observeFentaRioPlaceholder() = launchNoopCollector()

/**
 * AI混色界面绑定
 */
private fun CMPhotoActivity.collectFentaRioState() = lifecycleScope.launchWhenCreated {
    // The collector keeps this activity so it can reach its fragment manager and fentaRioFl.
    stateBinder.getStateHolder().collectBo(CMPhotoPageFentaRioCollector(this@collectFentaRioState))
}

/**
 * 启动一个空协程
 */
private fun CMPhotoActivity.launchNoopCollector() = lifecycleScope.launchWhenCreated {
    // 空协程，立即结束
}
