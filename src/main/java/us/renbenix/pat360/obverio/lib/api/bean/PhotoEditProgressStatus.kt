/*
 * Progress states of photo editing. PhotoEditProgressResponse upper-cases its status text to match
 * these names.
 */
package us.renbenix.pat360.obverio.lib.api.bean

enum class PhotoEditProgressStatus {
    INIT,
    PROCESSING,
    PAUSED,
    SETTLED,
    ALL_CONSUMED
}
