package us.renbenix.pat360.obverio.jsbridgecore;

/**
 * Receives the page's answer to a handler call made from native code.
 */
public interface OnBridgeCallback {
    void onCallBack(String data);
}
