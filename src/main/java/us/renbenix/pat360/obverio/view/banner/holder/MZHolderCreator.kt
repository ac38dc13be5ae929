package us.renbenix.pat360.obverio.view.banner.holder

/**
 * Makes a new page holder for each page a banner builds.
 */
fun interface MZHolderCreator<VH : MZViewHolder<*>> {
    fun createViewHolder(): VH
}
