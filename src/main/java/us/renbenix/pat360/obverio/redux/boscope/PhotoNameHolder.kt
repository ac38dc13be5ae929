package us.renbenix.pat360.obverio.redux.boscope

/**
 * Both fields start as empty strings and are set by the caller.
 */
class PhotoNameHolder {
    var photoName: String = ""
    var photoPath: String = ""
}
