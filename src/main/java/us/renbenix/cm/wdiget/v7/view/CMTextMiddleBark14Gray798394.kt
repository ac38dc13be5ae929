/*
 * Text view that wraps its context in a ContextThemeWrapper with
 * R.style.CMTextMiddleBark14Gray798394, so attributes unset in XML resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddleBark14Gray798394(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddleBark14Gray798394), attributeSet
)
