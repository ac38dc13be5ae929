/*
 * Converts string arguments into java.net.URL values by passing either a plain String or a
 * Dynamic's string to the URL constructor.
 */
package arguments

import com.facebook.react.bridge.Dynamic
import config.AppConfig
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType
import java.net.URL
import types.BaseArgumentType

class UrlArgumentType(isOptional: Boolean) : BaseArgumentType<URL>(isOptional) {
  override val expectedType: ExpectedType
    get() = ExpectedType(CppType.STRING)

  override fun isNullable(): Boolean = false

  /**
   * The URL constructor throws MalformedURLException when the text has no known protocol or cannot
   * be parsed.
   */
  override fun convert(value: Any, context: AppConfig?): URL {
    return URL(value as String)
  }

  override fun convertFromDynamic(value: Dynamic, context: AppConfig?): URL {
    return URL(value.asString())
  }
}
