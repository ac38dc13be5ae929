/*
 * Image request callbacks for error, success and placeholder, each defaulting to a no-op.
 */
package app.coil

import coil3.Image

internal interface ImageRequestListener {
    fun onError(error: Image) {}

    fun onSuccess(result: Image) {}

    fun onPlaceholder(placeholder: Image) {}
}
