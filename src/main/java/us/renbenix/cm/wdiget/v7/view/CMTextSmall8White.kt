/*
 * A text view built on a context themed with CMTextSmall8White; any attribute given in the layout
 * XML overrides the value that style supplies.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextSmall8White(context:Context, attrs: AttributeSet?):AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextSmall8White), attrs)
