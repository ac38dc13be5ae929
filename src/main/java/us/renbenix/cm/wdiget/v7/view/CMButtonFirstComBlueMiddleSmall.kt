/*
 * Declares a text-view button styled by CMButtonFirstComBlueMiddleSmall. The style is applied via
 * a ContextThemeWrapper, so attributes set in layout XML override it.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMButtonFirstComBlueMiddleSmall constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(
    ContextThemeWrapper(
        context, R.style.CMButtonFirstComBlueMiddleSmall
    ), attrs
)
