/*
 * Text view that wraps its context with R.style.CMTextMiddleBlackBold14, so attributes missing
 * from the AttributeSet fall back to that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddleBlackBold14(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddleBlackBold14), attributeSet
)
