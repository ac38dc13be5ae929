/*
 * Supplies a ColorScheme with a fixed default for each color slot, each one replaceable through a
 * named constructor argument. Equality and hashing are written by hand. toString, hashCode and
 * equals all walk the same 28 colors in the same order, including the ten private ones that are
 * not overrides. As a result, two schemes that differ only in a private color are unequal. A color
 * added to the constructor but left out of equals makes different schemes compare equal. A color
 * left out of hashCode only weakens the hash.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * A plain class rather than a data class, so value equality comes only from the methods below.
 * Because Kotlin classes are final by default, equals can rely on a single is-check.
 */
class LightColorScheme(
    override val bg: Color = Color(0xFFFFFFFF),
    override val bgSecondary: Color = Color(0xFFF5F6F8),
    override val textButtonBg: Color = Color(0xFF367DF7),
    override val textButtonBgSecondary: Color = Color(0xFFF5F6F8),
    override val textButtonText: Color = Color(0xFFFFFFFF),
    override val textButtonTextSecondary: Color = Color(0xFF000000),
    override val body: Color = Color(0xFF000000),
    override val bodySecondary: Color = Color(0xFF777A85),
    override val bodyWarning: Color = Color(0xFFF56C6C),
    override val bodyBlue: Color = Color(0xFF367DF7),
    private val title: Color = Color(0xFF000000),
    override val colorStroke: Color = Color(0xFFE5E5E5),
    private val colorBrandPrimary: Color = Color(0xFF0C66F0),
    private val colorBrandSecondary: Color = Color(0xFF137BFD),
    override val colorFill1: Color = Color(0xFFFFFFFF),
    override val colorFill2: Color = Color(0xFFF7F7F9),
    private val colorFill3: Color = Color(0xFFEBEBEE),
    private val colorFill4: Color = Color(0xFFDBDBDB),
    override val colorTextAccent: Color = Color(0xFF1F2025),
    override val colorTextPrimary: Color = Color(0xFF686C78),
    override val colorTextSecondary: Color = Color(0xFF999EA8),
    private val colorTextDisable: Color = Color(0xFFADB1B9),
    override val colorTextPure: Color = Color(0xFFFFFFFF),
    override val colorLineStroke: Color = Color(0xFFD8D8DD),
    private val colorLineDivider: Color = Color(0xFFEEEEEE),
    private val colorFuncSuccess: Color = Color(0xFF52C41A),
    private val colorFuncWarning: Color = Color(0xFFEFB041),
    private val colorFuncError: Color = Color(0xFFEC5B56),
) : ColorScheme {
    // Lists every color, private ones included, as name=value pairs separated by a comma and a
    // space, with no separator after the last pair.
    override fun toString(): String {
        // The prefix is the literal YpjcLightColors, not the class name, so log output will not
        // show LightColorScheme.
        return "YpjcLightColors(" +
                "bg=$bg, " +
                "bgSecondary=$bgSecondary, " +
                "textButtonBg=$textButtonBg, " +
                "textButtonBgSecondary=$textButtonBgSecondary, " +
                "textButtonText=$textButtonText, " +
                "textButtonTextSecondary=$textButtonTextSecondary, " +
                "body=$body, " +
                "bodySecondary=$bodySecondary, " +
                "bodyWarning=$bodyWarning, " +
                "bodyBlue=$bodyBlue, " +
                "title=$title, " +
                "colorStroke=$colorStroke, " +
                "colorBrandPrimary=$colorBrandPrimary, " +
                "colorBrandSecondary=$colorBrandSecondary, " +
                "colorFill1=$colorFill1, " +
                "colorFill2=$colorFill2, " +
                "colorFill3=$colorFill3, " +
                "colorFill4=$colorFill4, " +
                "colorTextAccent=$colorTextAccent, " +
                "colorTextPrimary=$colorTextPrimary, " +
                "colorTextSecondary=$colorTextSecondary, " +
                "colorTextDisable=$colorTextDisable, " +
                "colorTextPure=$colorTextPure, " +
                "colorLineStroke=$colorLineStroke, " +
                "colorLineDivider=$colorLineDivider, " +
                "colorFuncSuccess=$colorFuncSuccess, " +
                "colorFuncWarning=$colorFuncWarning, " +
                "colorFuncError=$colorFuncError" +
                ")"
    }

    // Folds each color's hash into an accumulator that starts at 0 and is multiplied by 31 before
    // each addition. Field order therefore changes the result, and Int overflow simply wraps
    // around.
    override fun hashCode(): Int {
        var result = 0
        // After this line the result equals bg.hashCode(). After the next line it is 31 times that
        // plus bgSecondary.hashCode(); hashes 2 and 5, for example, give 31*2+5 = 67.
        result = 31 * result + bg.hashCode()
        result = 31 * result + bgSecondary.hashCode()
        result = 31 * result + textButtonBg.hashCode()
        result = 31 * result + textButtonBgSecondary.hashCode()
        result = 31 * result + textButtonText.hashCode()
        result = 31 * result + textButtonTextSecondary.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + bodySecondary.hashCode()
        result = 31 * result + bodyWarning.hashCode()
        result = 31 * result + bodyBlue.hashCode()
        // title is private and not an override, yet it still takes part in the hash, matching its
        // check in equals.
        result = 31 * result + title.hashCode()
        result = 31 * result + colorStroke.hashCode()
        // The brand colors are private, so outside code can set them only through the constructor,
        // yet they still affect the hash and equality.
        result = 31 * result + colorBrandPrimary.hashCode()
        result = 31 * result + colorBrandSecondary.hashCode()
        result = 31 * result + colorFill1.hashCode()
        result = 31 * result + colorFill2.hashCode()
        result = 31 * result + colorFill3.hashCode()
        result = 31 * result + colorFill4.hashCode()
        result = 31 * result + colorTextAccent.hashCode()
        result = 31 * result + colorTextPrimary.hashCode()
        result = 31 * result + colorTextSecondary.hashCode()
        result = 31 * result + colorTextDisable.hashCode()
        result = 31 * result + colorTextPure.hashCode()
        result = 31 * result + colorLineStroke.hashCode()
        result = 31 * result + colorLineDivider.hashCode()
        result = 31 * result + colorFuncSuccess.hashCode()
        result = 31 * result + colorFuncWarning.hashCode()
        // Two schemes with equal colors get equal results because this method uses the same 28
        // fields as equals.
        result = 31 * result + colorFuncError.hashCode()
        return result
    }

    // Compares the 28 colors one by one and returns false at the first mismatch, so later fields
    // are not checked.
    override fun equals(other: Any?): Boolean {
        // The same instance returns true without any field comparison.
        if (this === other) return true
        // Rejects null and every other type, including other ColorScheme implementations that hold
        // identical colors.
        if (other !is LightColorScheme) return false

        if (bg != other.bg) return false
        if (bgSecondary != other.bgSecondary) return false
        if (textButtonBg != other.textButtonBg) return false
        if (textButtonBgSecondary != other.textButtonBgSecondary) return false
        if (textButtonText != other.textButtonText) return false
        if (textButtonTextSecondary != other.textButtonTextSecondary) return false
        if (body != other.body) return false
        if (bodySecondary != other.bodySecondary) return false
        if (bodyWarning != other.bodyWarning) return false
        if (bodyBlue != other.bodyBlue) return false
        // The private fields of other can be read here because Kotlin private access is scoped to
        // the class, not to the instance.
        if (title != other.title) return false
        if (colorStroke != other.colorStroke) return false
        if (colorBrandPrimary != other.colorBrandPrimary) return false
        if (colorBrandSecondary != other.colorBrandSecondary) return false
        if (colorFill1 != other.colorFill1) return false
        if (colorFill2 != other.colorFill2) return false
        if (colorFill3 != other.colorFill3) return false
        if (colorFill4 != other.colorFill4) return false
        if (colorTextAccent != other.colorTextAccent) return false
        if (colorTextPrimary != other.colorTextPrimary) return false
        if (colorTextSecondary != other.colorTextSecondary) return false
        if (colorTextDisable != other.colorTextDisable) return false
        if (colorTextPure != other.colorTextPure) return false
        if (colorLineStroke != other.colorLineStroke) return false
        if (colorLineDivider != other.colorLineDivider) return false
        if (colorFuncSuccess != other.colorFuncSuccess) return false
        if (colorFuncWarning != other.colorFuncWarning) return false
        if (colorFuncError != other.colorFuncError) return false

        // Reached only when every pair of colors matched.
        return true
    }
}
