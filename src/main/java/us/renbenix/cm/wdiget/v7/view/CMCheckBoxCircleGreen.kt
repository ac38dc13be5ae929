/*
 * An AppCompatImageView whose look comes from the CMCheckBoxCircleGreen style, applied by wrapping
 * the given context as a theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import us.renbenix.cm.wdiget.v7.R

class CMCheckBoxCircleGreen(context: Context, attrs: AttributeSet?): AppCompatImageView(
    ContextThemeWrapper(context, R.style.CMCheckBoxCircleGreen),
    attrs
)
