/*
 * Declares a text-view button styled by CMButton_f2f2f2_14sp_r8. The style is applied as the
 * wrapped context's theme, so XML attributes still override it.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMButtonF2F2F2 constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(
    ContextThemeWrapper(
        context, R.style.CMButton_f2f2f2_14sp_r8
    ), attrs
)
