package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.hjq.shape.view.ShapeTextView
import us.renbenix.cm.wdiget.v7.R

/**
 * A button of the kit: the wrapper applies the CMButtonTheSecondMiddleRightIcon theme; only the XML two-argument
 * constructor is provided.
 */
class CMButtonTheSecondMiddleRightIcon constructor(
    context: Context, attrs: AttributeSet?
) : ShapeTextView(
    ContextThemeWrapper(
        context, R.style.CMButtonTheSecondMiddleRightIcon
    ), attrs
)
