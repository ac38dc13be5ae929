/*
 * Text view built on a ContextThemeWrapper with R.style.CMTextMiddleBlue14, so attributes absent
 * from the AttributeSet fall back to that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddleBlue14(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddleBlue14), attributeSet
)
