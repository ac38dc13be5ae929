// Stand-in for com.hjq.shape.builder.ShapeDrawableBuilder (ShapeView library, not served): builds
// the rounded, solid-filled background of a shape view. Only the members the project calls.
package com.hjq.shape.builder

import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeDrawableBuilder(private val view: View) {
    private var radius = 0f
    private var solidColor = 0

    fun setRadius(radius: Float): ShapeDrawableBuilder = apply { this.radius = radius }

    fun setSolidColor(color: Int): ShapeDrawableBuilder = apply { solidColor = color }

    fun intoBackground() {
        view.background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(solidColor)
        }
    }
}
