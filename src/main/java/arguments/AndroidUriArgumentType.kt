/*
 * Converts JavaScript string arguments into android.net.Uri values with Uri.parse, whether the
 * input comes as a plain value or as a React Native Dynamic read through asString.
 */
package arguments

import android.net.Uri
import com.facebook.react.bridge.Dynamic
import config.AppConfig
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType
import types.BaseArgumentType

class AndroidUriArgumentType(isOptional: Boolean) : BaseArgumentType<Uri>(isOptional) {
  override val expectedType: ExpectedType
    get() = ExpectedType(CppType.STRING)

  override fun isNullable(): Boolean {
    return false
  }

  /**
   * The value must be a String, and any other type fails the cast before parsing.
   */
  override fun convert(value: Any, context: AppConfig?): Uri {
    return Uri.parse(value as String)
  }

  override fun convertFromDynamic(value: Dynamic, context: AppConfig?): Uri {
    return Uri.parse(value.asString())
  }
}
