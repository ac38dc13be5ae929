package us.renbenix.pat360.obverio.jsbridgecore

/** Settings shared by the JS bridge. */
object Bridge {
    /** When true, BridgeLog writes the bridge's traffic to the log. */
    @Volatile
    var DEBUG: Boolean = false
}
