/*
 * Data-binding adapter for the points text: negative values keep their minus sign and get one
 * color, while zero and positive values get a plus prefix and another color.
 */
@file:JvmName("CMCreditPointsDetailFragmentKt")

package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.graphics.Color
import android.widget.TextView

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.obverio.lib.api.bean.PayRecord

@BindingAdapter("showCreditPoints")
fun showCreditPoints(textView: TextView, payRecord: PayRecord) {
    if (payRecord.points < 0) {
        textView.setTextColor(Color.parseColor("#FFEC2634"))
        textView.text = payRecord.points.toString()
    } else {
        textView.setTextColor(Color.parseColor("#FF4A90E2"))
        textView.text = "+${payRecord.points}"
    }
}
