/*
 * Implements a string ValueCallback whose onReceiveValue ignores the value it receives.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import com.tencent.smtt.sdk.ValueCallback

class ShowWebViewBridge : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
    }
}
