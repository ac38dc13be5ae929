/*
 * Stores a view and its padding flag for ViewSizeResolver. Equality and the 31-based hash both use
 * the view and the flag, so resolvers for the same view and flag compare equal.
 */
package app.size

import android.view.View

import app.size.ViewSizeResolver

public class ViewSizeResolverImpl<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolverImpl<*> && view == other.view && subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int = 31 * view.hashCode() + subtractPadding.hashCode()
}
