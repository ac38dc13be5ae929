/*
 * A ShapeTextView whose context is wrapped with the CMUniversalBtnTextView style, giving defaults
 * that attributes written in layout XML can still override.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.hjq.shape.view.ShapeTextView
import us.renbenix.cm.wdiget.v7.R

class CMUniversalBtnTextView(context:Context, attrs: AttributeSet?): ShapeTextView(
    ContextThemeWrapper(context, R.style.CMUniversalBtnTextView), attrs)
