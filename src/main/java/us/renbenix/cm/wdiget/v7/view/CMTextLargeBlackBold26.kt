/*
 * Text view built on a ContextThemeWrapper with R.style.CMTextLargeBlackBold26, so attributes
 * unset in XML resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextLargeBlackBold26(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextLargeBlackBold26), attributeSet
)
