package us.renbenix.pat360.obverio.ui.aigc

/** Default content type of the material entries: none. */
private object MaterialNoKey : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so all material entries share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
