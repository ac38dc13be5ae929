/*
 * Converts string arguments into java.net.URI values for both the plain and the Dynamic paths,
 * using URI.create, which throws IllegalArgumentException on malformed syntax.
 */
package arguments

import com.facebook.react.bridge.Dynamic
import config.AppConfig
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType
import java.net.URI
import types.BaseArgumentType

class JavaUriArgumentType(isOptional: Boolean) : BaseArgumentType<URI>(isOptional) {
  override val expectedType: ExpectedType
    get() = ExpectedType(CppType.STRING)

  override fun isNullable(): Boolean = false

  /**
   * A non-String value fails the cast before URI.create is reached.
   */
  override fun convert(value: Any, context: AppConfig?): URI {
    return URI.create(value as String)
  }

  override fun convertFromDynamic(value: Dynamic, context: AppConfig?): URI {
    return URI.create(value.asString())
  }
}
