/*
 * showTime puts the result of CMUtils.getTimeString for a time string into a TextView.
 */
@file:JvmName("CMNewsItemBinderKt")

package us.renbenix.pat360.obverio.binder

import android.widget.TextView

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.obverio.CMUtils

@BindingAdapter("showTime")
fun showTime(textView: TextView, time: String) {
    // An empty string returns early, so the view keeps whatever text it already had.
    if (time.length == 0) {
        return
    }
    textView.text=CMUtils.getTimeString(time)
}
