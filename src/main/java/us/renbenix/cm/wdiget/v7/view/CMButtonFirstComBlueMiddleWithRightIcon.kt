/*
 * Declares a text-view button styled by CMButtonFirstComBlueMiddleWithRightIcon. The style is
 * applied as a wrapped theme, so it supplies defaults that XML attributes override.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMButtonFirstComBlueMiddleWithRightIcon constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(
    ContextThemeWrapper(
        context, R.style.CMButtonFirstComBlueMiddleWithRightIcon
    ), attrs
)
