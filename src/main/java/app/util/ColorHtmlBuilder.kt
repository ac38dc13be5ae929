/*
 * Builds an HTML snippet from text pieces. Each piece whose index is listed in colorIndex is
 * wrapped in a font tag with the given color, and the rest are appended as they are. toHtml
 * returns the markup as a string, while toSpanned parses the same markup through Html.fromHtml.
 * Both bodies must stay identical for the two outputs to match.
 */
package app.util

import android.text.Html
import android.text.Spanned

/**
 * 着色字符串拼接
 */
class ColorHtmlBuilder {

    private val builder: StringBuilder = StringBuilder()

    fun toSpanned(
        textArray: Array<String>,
        color: String,
        colorIndex: Array<Int>,
        topMargin: Int? = null
    ): Spanned {
        val build = StringBuilder()
        build.append("<span>")
        // Example: textArray ["a","b"] with colorIndex [1] yields <span>a<font
        // color=...>b</font></span>, and indices outside the array are ignored.
        textArray.forEachIndexed { index, text ->
            if (colorIndex.contains(index)) {
                build.append("<font")
                // color goes in unquoted, and text is appended unescaped, so any markup it
                // contains is interpreted.
                build.append(" color=").append(color).append(">")
                    .append(text)
                    .append("</font>")
            } else {
                build.append(text)
            }
        }
        build.append("</span>")
        return Html.fromHtml(build.toString())
    }

    fun toHtml(
        textArray: Array<String>,
        color: String,
        colorIndex: Array<Int>,
        topMargin: Int? = null
    ): String {
        val build = StringBuilder()
        build.append("<span>")
        textArray.forEachIndexed { index, text ->
            if (colorIndex.contains(index)) {
                build.append("<font")
                build.append(" color=").append(color).append(">")
                    .append(text)
                    .append("</font>")
            } else {
                build.append(text)
            }
        }
        build.append("</span>")
        return build.toString()
    }

}
