/*
 * A text view whose context is wrapped with the CMTextSmall12Black333333 style, so attributes set
 * in layout XML still override that style's values.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextSmall12Black333333(context:Context, attrs: AttributeSet?): AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextSmall12Black333333), attrs)
