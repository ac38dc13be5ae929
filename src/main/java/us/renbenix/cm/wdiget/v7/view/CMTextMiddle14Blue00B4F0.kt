/*
 * Text view whose context carries the R.style.CMTextMiddle14Blue00B4F0 theme, so attributes unset
 * in XML fall back to it.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddle14Blue00B4F0(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddle14Blue00B4F0), attributeSet
)
