/*
 * Turns a bridge argument holding a path string into a java.io.File, declaring a string type to
 * the native layer and a non-nullable result; both input forms wrap the string as-is.
 */
package app.argument.converters

import com.facebook.react.bridge.Dynamic
import config.AppConfig
import converter.ArgumentConverter
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType
import java.io.File

class FileArgumentConverter(
    isOptional: Boolean,
) : ArgumentConverter<File>(isOptional) {

    override fun expectedType(): ExpectedType {
        return ExpectedType(CppType.STRING)
    }

    override val isNullable: Boolean
        get() = false

    override fun convertValue(
        value: Any,
        context: AppConfig?,
    ): File {
        // A value that is not a String makes this cast throw ClassCastException.
        val path = value as String
        return File(path)
    }

    override fun convertDynamic(
        value: Dynamic,
        context: AppConfig?,
    ): File {
        val path = value.asString()
        return File(path)
    }
}
