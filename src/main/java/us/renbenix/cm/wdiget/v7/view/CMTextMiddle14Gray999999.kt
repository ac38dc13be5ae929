/*
 * Text view whose context is wrapped with R.style.CMTextMiddle14Gray999999, so attributes missing
 * from the AttributeSet resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddle14Gray999999(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddle14Gray999999), attributeSet
)
