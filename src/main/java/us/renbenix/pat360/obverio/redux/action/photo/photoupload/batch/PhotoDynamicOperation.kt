/*
 * Lists the four batch actions the batch operation class branches on.
 */
package us.renbenix.pat360.obverio.redux.action.photo.photoupload.batch

enum class PhotoDynamicOperation {
    UPLOAD,
    REPLACE,
    RECALL,
    CANCEL,
}
