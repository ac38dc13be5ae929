/*
 * Holds the outcome of registering with the Xhs share SDK; only a failure fills the error code,
 * message and exception.
 */
package app.share

data class XhsInitResult(
    val isSuccess: Boolean,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
    val exception: Exception? = null
) {
    override fun toString(): String =
        "CMXHSInitResult(isSuccess=$isSuccess, errorCode=$errorCode, errorMessage=$errorMessage, exception=$exception)"
}
