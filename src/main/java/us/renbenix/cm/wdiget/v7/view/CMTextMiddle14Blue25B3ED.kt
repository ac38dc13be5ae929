/*
 * Text view that wraps its context with R.style.CMTextMiddle14Blue25B3ED, so attributes absent
 * from the AttributeSet resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddle14Blue25B3ED(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddle14Blue25B3ED), attributeSet
)
