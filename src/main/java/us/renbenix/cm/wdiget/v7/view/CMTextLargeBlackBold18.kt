/*
 * Text view whose context is wrapped with the R.style.CMTextLargeBlackBold18 theme, so attributes
 * missing from XML resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextLargeBlackBold18(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextLargeBlackBold18), attributeSet
)
