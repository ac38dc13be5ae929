/*
 * Base type for bridge handlers: each gets a context, a data string and a reply callback.
 */
package us.renbenix.pat360.obverio.jsbridgecore;

import android.content.Context;

public abstract class BridgeHandler{
    public abstract void handler(Context context, String data, CallBackFunction function);
}
