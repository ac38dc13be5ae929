// Stand-in for com.hjq.shape.layout.ShapeRadioGroup (ShapeView library, not served): a plain RadioGroup that layouts and
// bindings use as a view type.
package com.hjq.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

open class ShapeRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs)
