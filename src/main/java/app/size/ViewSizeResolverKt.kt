package app.size

import android.view.View

import app.size.ViewSizeResolver

/**
 * Create a [ViewSizeResolver] for the [view].
 *
 * @param view The view.
 * @param subtractPadding The value returned by [ViewSizeResolver.subtractPadding].
 */
@JvmOverloads
@JvmName("create")
public fun <T : View> ViewSizeResolver(
    view: T,
    subtractPadding: Boolean = true
): ViewSizeResolver<T> = ViewSizeResolverImpl(view, subtractPadding)
