/*
 * Throwable subclass whose four constructors pass their arguments straight to Throwable's. It
 * extends Throwable directly, so a catch block for Exception does not catch it.
 */
package us.renbenix.pat360.obverio.dev.exceptions

class CMRemoteServiceException : Throwable {
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
    constructor(
        message: String?,
        cause: Throwable?,
        enableSuppression: Boolean,
        writableStackTrace: Boolean
    ) : super(message, cause, enableSuppression, writableStackTrace)
}
