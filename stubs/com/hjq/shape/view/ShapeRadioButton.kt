// Stand-in for com.hjq.shape.view.ShapeRadioButton (ShapeView library, not served): a plain AppCompatRadioButton that layouts and
// bindings use as a view type.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

open class ShapeRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs)
