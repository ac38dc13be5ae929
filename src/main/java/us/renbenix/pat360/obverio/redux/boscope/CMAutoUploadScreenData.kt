/*
 * Four upload-exclusion flags, all true by default, stored as a setting value that serializes
 * itself to JSON.
 */
package us.renbenix.pat360.obverio.redux.boscope

import com.google.gson.Gson
import us.renbenix.pat360.obverio.redux.state.setting.SettingValue

/**
 * 自动上传屏闪
 */
data class CMAutoUploadScreenData(
  /**表情不理想*/
  val notUploadExpression: Boolean = true,
  /**未曝光*/
  val notUploadExposure: Boolean = true,
  /**偏色*/
  val notUploadColorTemp: Boolean = true,
  /**模糊*/
  val notUploadBlurry: Boolean = true
) : SettingValue {
  
  /**
   * A new Gson serializes all four flags on every read; nothing is cached.
   */
  override val data: String get() = Gson().toJson(this)
}
