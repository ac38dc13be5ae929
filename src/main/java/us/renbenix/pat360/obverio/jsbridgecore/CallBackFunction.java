package us.renbenix.pat360.obverio.jsbridgecore;

/**
 * Answers one call from the page: the data string is handed back to the page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
