// Stand-in for com.hjq.shape.view.ShapeImageView (ShapeView library, not served): a plain AppCompatImageView that layouts and
// bindings use as a view type.
package com.hjq.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class ShapeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
