/*
 * Text view built on a ContextThemeWrapper with R.style.CMTextMiddle14Blue367DF7, so attributes
 * unset in XML fall back to that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddle14Blue367DF7(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddle14Blue367DF7), attributeSet
)
