/*
 * Receives string values from an X5 WebView callback and discards them.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import com.tencent.smtt.sdk.ValueCallback

class HideWebViewBridge : ValueCallback<String> {
    override fun onReceiveValue(value: String) {

    }
}
