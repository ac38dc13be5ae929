/*
 * Holds the texts, drawable and action URLs for a connect-helper view, and its companion supplies
 * the data-binding adapters that apply them. buttonSubUrl wires a TextView to open a web page,
 * srcResId sets a drawable, and cmDisConnectText underlines one fixed label.
 */
package us.renbenix.pat360.obverio.binder

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

import us.renbenix.pat360.obverio.manager.CMLaunchManager

class CMConnectHelperBinder(
    @DrawableRes val restId: Int,
    val title: String,
    val summary: String = "",
    val button: String = "",
    val buttonAction: String = "",
    val subButton: String = "",
    val subButtonAction: String = ""
) {
    companion object {
        @BindingAdapter("buttonSubUrl")
        @JvmStatic
        fun buttonSubUrl(textView: TextView, url: String) {
            // An empty URL hides the text with INVISIBLE, so it keeps its space in the layout. It
            // also drops any earlier click listener so that an old URL can no longer be opened.
            if (TextUtils.isEmpty(url)) {
                textView.setVisibility(View.INVISIBLE)
                textView.setOnClickListener(null)
            } else {
                textView.setVisibility(View.VISIBLE)
                textView.setOnClickListener {
                    CMLaunchManager.toWebActivity(
                        textView.context, url
                    )
                }
            }
        }

        @BindingAdapter("srcResId")
        @JvmStatic
        fun loadImage(imageView: ImageView, @DrawableRes restId: Int) {
            imageView.setImageResource(restId)
        }

        @BindingAdapter("cmDisConnectText")
        @JvmStatic
        fun cmDisConnectText(textView: TextView, text: String) {
            // Only this exact label is rendered underlined through Html.fromHtml; any other text
            // is set as it is.
            if (text == "购买线材") {
                val text = Html.fromHtml("<u>购买线材</u>");
                textView.text = text
            } else {
                textView.text = text
            }

        }
    }
}
