/*
 * Exception type that extends Throwable directly, so a catch of Exception does not catch it; each
 * constructor passes its arguments straight to the matching Throwable constructor.
 */
package us.renbenix.pat360.obverio.lib.api.exceptions

class C360HostUpdateFailedExcepton : Throwable {
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(message: String?) : super(message)
    constructor() : super()
    constructor(
        message: String?, cause: Throwable?, enableSuppression: Boolean,
        writableStackTrace: Boolean
    ) : super(message, cause, enableSuppression, writableStackTrace)
}
