/*
 * An AppCompat check box whose look comes from the CMCheckBoxCircleBlue style, applied by wrapping
 * the given context as a theme.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatCheckBox
import us.renbenix.cm.wdiget.v7.R

class CMCheckBoxCircleBlue(context: Context, attrs: AttributeSet?): AppCompatCheckBox(
    ContextThemeWrapper(context, R.style.CMCheckBoxCircleBlue),
    attrs
)
