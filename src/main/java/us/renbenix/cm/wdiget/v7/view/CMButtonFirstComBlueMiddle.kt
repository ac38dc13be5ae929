/*
 * Declares a text-view button styled by CMButtonFirstComBlueMiddle. The style is passed in as a
 * wrapped theme, so it acts only as a default beneath XML attributes.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMButtonFirstComBlueMiddle constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(
    ContextThemeWrapper(
        context, R.style.CMButtonFirstComBlueMiddle
    ), attrs
)
