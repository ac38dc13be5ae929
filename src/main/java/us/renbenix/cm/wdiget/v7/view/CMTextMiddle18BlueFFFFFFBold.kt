/*
 * Text view built on a ContextThemeWrapper with R.style.CMTextMiddle18BlueFFFFFFBold, so
 * attributes left unset in XML fall back to that theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextMiddle18BlueFFFFFFBold(
    context: Context, attributeSet: AttributeSet?,
) : AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextMiddle18BlueFFFFFFBold), attributeSet
)
