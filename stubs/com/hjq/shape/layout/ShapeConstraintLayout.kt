// Stand-in for com.hjq.shape.layout.ShapeConstraintLayout (ShapeView library, not served): a plain ConstraintLayout
// that layouts and bindings use as a view type.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
