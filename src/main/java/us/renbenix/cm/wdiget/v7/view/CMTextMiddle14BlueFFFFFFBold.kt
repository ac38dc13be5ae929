/*
 * Text view that wraps its context in a ContextThemeWrapper with
 * R.style.CMTextMiddle14BlueFFFFFFBold, so attributes unset in XML resolve from that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddle14BlueFFFFFFBold(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddle14BlueFFFFFFBold), attributeSet
)
