package app.hybrid.service

import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2

/**
 * Exposes the hosted CMX5WebViewV2 together with a release hook for its owner.
 */
interface HybridWebHost {

    val webView: CMX5WebViewV2

    fun release()
}
