/*
 * Declares a text-view button styled by CMButtonFirstComBlueLargeR4. The style is given through a
 * ContextThemeWrapper theme, so XML attributes take precedence over it.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMButtonFirstComBlueLargeR4 constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(
    ContextThemeWrapper(
        context, R.style.CMButtonFirstComBlueLargeR4
    ), attrs
)
