// Stand-in for com.hjq.shape.builder.TextColorBuilder (ShapeView library, not served): sets the
// text colour of a shape text view. Only the members the project calls.
package com.hjq.shape.builder

import android.widget.TextView

class TextColorBuilder(private val view: TextView) {
    private var textColor = 0

    fun setTextColor(color: Int): TextColorBuilder = apply { textColor = color }

    fun intoTextColor() {
        view.setTextColor(textColor)
    }
}
