// Stand-in for com.hjq.shape.view.ShapeCheckBox (ShapeView library, not served): a plain AppCompatCheckBox that layouts and
// bindings use as a view type.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

open class ShapeCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs)
