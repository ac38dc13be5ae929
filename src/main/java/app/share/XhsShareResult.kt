/*
 * Holds the outcome of one note share, keyed by the SDK session id; a failure keeps whichever
 * error codes the SDK reported, and the others stay null.
 */
package app.share

data class XhsShareResult(
    val isSuccess: Boolean,
    val sessionId: String,
    val newErrorCode: Int? = null,
    val oldErrorCode: Int? = null,
    val errorMessage: String? = null,
    val throwable: Throwable? = null
) {
    override fun toString(): String =
        "CMXHSShareResult(isSuccess=$isSuccess, sessionId=$sessionId, newErrorCode=$newErrorCode, oldErrorCode=$oldErrorCode, errorMessage=$errorMessage, throwable=$throwable)"
}
