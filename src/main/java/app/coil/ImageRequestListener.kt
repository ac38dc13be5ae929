package app.coil

import coil3.l_2

/**
 * Every callback has an empty default, so an implementer overrides only the ones it needs.
 */
internal interface ImageRequestListener {
    fun onError(error: l_2) {}

    fun onSuccess(result: l_2) {}

    fun onPlaceholder(placeholder: l_2) {}
}
