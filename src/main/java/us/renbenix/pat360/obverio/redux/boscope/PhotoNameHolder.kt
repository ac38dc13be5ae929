package us.renbenix.pat360.obverio.redux.boscope

/**
 * Both fields start as empty strings and are set by the caller.
 */
class PhotoNameHolder {
    var photoName: String = ""
    var photoPath: String = ""

    /** The phone and code that the change-password step checked; CMActionChangePwd sends them on. */
    var phone: String = ""
    var lastCode: String = ""

    fun setMobile(mobile: String) {
        phone = mobile
    }

    fun setCode(code: String) {
        lastCode = code
    }
}
