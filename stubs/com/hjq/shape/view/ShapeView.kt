// Stand-in for com.hjq.shape.view.ShapeView (ShapeView library, not served): a plain View that layouts and
// bindings use as a view type.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
