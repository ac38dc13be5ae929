package app.hybrid.service;

import us.renbenix.pat360.obverio.hybrid.ui.view.CMX5WebViewV2;

/**
 * Exposes the hosted CMX5WebViewV2 together with a release hook for its owner. Declared in Java so
 * implementers override getWebView() and Kotlin callers may also read it as webView.
 */
public interface HybridWebHost {

    CMX5WebViewV2 getWebView();

    void release();
}
