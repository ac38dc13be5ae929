package us.renbenix.pat360.obverio.ui.aigc

/** Default content type of the category entries: none. */
private object CategoryTabNoKey : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so all category entries share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
