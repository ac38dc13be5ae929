package graphics.vector

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.compose.ui.graphics.vector.PathParser
import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

/**
 * Wrapper class for accessing attributes from an XML-based vector graphic.
 *
 * Every attribute lookup merges the changing configurations of the used
 * [TypedArray] into [config]. Named lookups use the provided [XmlPullParser].
 */
data class AndroidVectorParser(val xmlParser: XmlPullParser, private var config: Int = 0) {

    /**
     * Declared in the body, not the constructor, so it is outside equals, hashCode and copy; a
     * copy starts with a new cache.
     */
    @JvmField
    val resourceCache: PathParser = PathParser()

    /**
     * Merges new configuration changes with the existing configuration.
     *
     * This function calculates the bitwise OR of the current `config` value and the provided `newConfig` value.
     * It updates the `config` property with the result, representing the combined configuration.
     *
     * @param newConfig An integer representing the new configuration values.
     */
    private fun mergeConfig(newConfig: Int) {
        // Bits only accumulate and are never cleared: 0x1 then 0x4 leaves 0x5. Because config is a
        // constructor property, each merge can change this instance's equals and hashCode.
        config = config or newConfig
    }

    /**
     * Retrieves a dimension attribute from the specified [TypedArray].
     *
     * @param typedArray The [TypedArray] containing the attributes.
     * @param index The index of the attribute in the typed array.
     * @param defValue The default value to return if the attribute is not defined.
     * @return The dimension value as a float.
     */
    fun getDimension(typedArray: TypedArray, index: Int, defValue: Float): Float {
        // The merge happens even when defValue is returned, so config covers every array queried,
        // not only attributes that were present.
        val dimension = typedArray.getDimension(index, defValue)
        mergeConfig(typedArray.changingConfigurations)
        return dimension
    }

    /**
     * Retrieves a float attribute from the specified [TypedArray].
     *
     * @param typedArray The [TypedArray] containing the attributes.
     * @param index The index of the attribute in the typed array.
     * @param defaultValue The default value to return if the attribute is not defined.
     * @return The float value of the attribute.
     */
    fun getFloat(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        val value = typedArray.getFloat(index, defaultValue)
        mergeConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * Retrieves an integer attribute from the specified [TypedArray].
     *
     * @param typedArray The [TypedArray] containing the attributes.
     * @param index The index of the attribute in the typed array.
     * @param defaultValue The default value to return if the attribute is not defined.
     * @return The integer value of the attribute.
     */
    fun getInt(typedArray: TypedArray, index: Int, defaultValue: Int): Int {
        val value = typedArray.getInt(index, defaultValue)
        mergeConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * Retrieves a named boolean attribute.
     *
     * @param attrName The name of the boolean attribute.
     * @param resId The resource ID of the attribute.
     * @param defaultValue The default value to return if the attribute is not defined.
     * @return The boolean value of the attribute.
     */
    fun getBoolean(typedArray: TypedArray, attrName: String, resId: Int, defaultValue: Boolean): Boolean {
        // Unlike the index getters, named lookups also take xmlParser and the attribute name; the
        // array's configurations are merged the same way.
        val value = TypedArrayUtils.getNamedBoolean(typedArray, xmlParser, attrName, resId, defaultValue)
        mergeConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * Retrieves a named [ColorStateList] attribute, using [theme] for resolution.
     *
     * @param theme The [Resources.Theme] for resolving theme attributes.
     * @param attrName The name of the attribute.
     * @param resId The resource ID of the attribute.
     * @return The [ColorStateList] for the attribute, or null.
     */
    fun getColorStateList(typedArray: TypedArray, theme: Resources.Theme?, attrName: String, resId: Int): ColorStateList? {
        // theme may be null and is passed through unchanged; the result may be null as well.
        val colorStateList = TypedArrayUtils.getNamedColorStateList(typedArray, xmlParser, theme, attrName, resId)
        mergeConfig(typedArray.changingConfigurations)
        return colorStateList
    }

    /**
     * Retrieves a named complex color attribute.
     *
     * @param theme The [Resources.Theme] for resolving theme attributes.
     * @param attrName The name of the attribute.
     * @param resId The resource ID of the attribute.
     * @param defaultValue The default value to return if the attribute is not defined.
     * @return The complex color represented as an [ComplexColorCompat].
     */
    fun getComplexColor(typedArray: TypedArray, theme: Resources.Theme?, attrName: String, resId: Int, defaultValue: Int): ComplexColorCompat? {
        val complexColor = TypedArrayUtils.getNamedComplexColor(typedArray, xmlParser, theme, attrName, resId, defaultValue)
        mergeConfig(typedArray.changingConfigurations)
        return complexColor
    }

    /**
     * Retrieves a named float attribute.
     *
     * @param attrName The name of the attribute.
     * @param resId The resource ID of the attribute.
     * @param defaultValue The default value to return if the attribute is not defined.
     * @return The float value of the attribute.
     */
    fun getNamedFloat(typedArray: TypedArray, attrName: String, resId: Int, defaultValue: Float): Float {
        val float = TypedArrayUtils.getNamedFloat(typedArray, xmlParser, attrName, resId, defaultValue)
        mergeConfig(typedArray.changingConfigurations)
        return float
    }

    /**
     * Retrieves a named integer attribute.
     *
     * @param attrName The name of the attribute.
     * @param resId The resource ID of the attribute.
     * @param defaultValue The default value to return if the attribute is not found.
     * @return The integer value of the attribute.
     */
    fun getNamedInt(typedArray: TypedArray, attrName: String, resId: Int, defaultValue: Int): Int {
        val int = TypedArrayUtils.getNamedInt(typedArray, xmlParser, attrName, resId, defaultValue)
        mergeConfig(typedArray.changingConfigurations)
        return int
    }

    /**
     * Retrieves a string attribute from the specified [TypedArray].
     *
     * @param typedArray The [TypedArray] containing the attributes.
     * @param index The index of the attribute in the typed array.
     * @return The string value of the attribute, or null if not found.
     */
    fun getString(typedArray: TypedArray, index: Int): String? {
        // A null result still merges the array's configurations.
        val value = typedArray.getString(index)
        mergeConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * Obtains the attribute array for [set] from the given resources and theme.
     *
     * @param set The attribute set to resolve.
     * @return A [TypedArray] containing the resolved attribute values.
     */
    fun getStyledAttributes(res: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray): TypedArray {
        // The configurations are merged as soon as the array is obtained, so config covers them
        // even if no getter is called on it.
        val attributes = TypedArrayUtils.obtainAttributes(res, theme, set, attrs)
        mergeConfig(attributes.changingConfigurations)
        return attributes
    }
}
