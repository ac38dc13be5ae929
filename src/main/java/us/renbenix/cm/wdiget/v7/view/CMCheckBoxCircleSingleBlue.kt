/*
 * An AppCompatTextView styled by wrapping the given context with the CMCheckBoxCircleBlue style as
 * its theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import us.renbenix.cm.wdiget.v7.R

class CMCheckBoxCircleSingleBlue(context: Context, attrs: AttributeSet?): AppCompatTextView(
    ContextThemeWrapper(context, R.style.CMCheckBoxCircleBlue),
    attrs
)
