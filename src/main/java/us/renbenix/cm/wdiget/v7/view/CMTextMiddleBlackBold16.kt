/*
 * Text view whose context is wrapped with R.style.CMTextMiddleBlackBold16, so attributes left
 * unset in XML resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddleBlackBold16(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddleBlackBold16), attributeSet
)
