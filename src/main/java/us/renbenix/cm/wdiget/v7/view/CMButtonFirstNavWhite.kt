package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

/**
 * A button of the kit: the wrapper applies the CMButtonFirstNavWhite theme; only the XML two-argument
 * constructor is provided.
 */
class CMButtonFirstNavWhite constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(
    ContextThemeWrapper(
        context, R.style.CMButtonFirstNavWhite
    ), attrs
)
