/*
 * Text view that wraps its context with R.style.CMTextLargeBlackBold24, so attributes the
 * AttributeSet leaves out resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextLargeBlackBold24(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextLargeBlackBold24), attributeSet
)
