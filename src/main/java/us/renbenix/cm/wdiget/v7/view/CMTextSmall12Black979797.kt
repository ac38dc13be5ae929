/*
 * Applies the CMTextSmall12Black979797 style as a theme wrapper around the context, giving
 * defaults that attributes written in layout XML can override.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMTextSmall12Black979797(context:Context, attrs: AttributeSet?): AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMTextSmall12Black979797), attrs)
