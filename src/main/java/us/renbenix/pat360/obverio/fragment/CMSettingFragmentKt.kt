/*
 * Binding adapters for the startTextColor and endTextColor attributes. Each takes the same Boolean
 * and applies the same two colors in opposite roles, so for any value the start and end labels
 * always get different colors.
 */
@file:JvmName("CMSettingFragmentKt")

package us.renbenix.pat360.obverio.fragment

import android.graphics.Color
import android.widget.TextView

import androidx.databinding.BindingAdapter

@BindingAdapter("startTextColor")
fun startTextColor(textView: TextView,computer:Boolean){
    if (computer){
        textView.setTextColor(Color.parseColor("#000000"))
    } else {
        textView.setTextColor(Color.parseColor("#2A82E4"))
    }
}
@BindingAdapter("endTextColor")
fun endTextColor(textView: TextView,computer:Boolean){
    if (computer){
        textView.setTextColor(Color.parseColor("#2A82E4"))
    } else {
        textView.setTextColor(Color.parseColor("#000000"))
    }
}
