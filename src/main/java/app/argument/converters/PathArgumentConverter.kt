/*
 * Turns a bridge argument holding a path string into a java.nio.file.Path, declaring a string type
 * to the native layer and a non-nullable result; plain and Dynamic inputs both go through
 * Paths.get.
 */
package app.argument.converters

import com.facebook.react.bridge.Dynamic
import config.AppConfig
import converter.ArgumentConverter
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType
import java.nio.file.Path
import java.nio.file.Paths

class PathArgumentConverter(
    isOptional: Boolean,
) : ArgumentConverter<Path>(isOptional) {

    override fun expectedType(): ExpectedType {
        return ExpectedType(CppType.STRING)
    }

    override val isNullable: Boolean
        get() = false

    override fun convertValue(
        value: Any,
        context: AppConfig?,
    ): Path {
        // Paths.get throws InvalidPathException for a string the default file system rejects, but
        // the file need not exist.
        val path = Paths.get(value as String)
        return path
    }

    override fun convertDynamic(
        value: Dynamic,
        context: AppConfig?,
    ): Path {
        val path = Paths.get(value.asString())
        return path
    }
}
