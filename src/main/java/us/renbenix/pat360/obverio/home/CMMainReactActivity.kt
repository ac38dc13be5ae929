/*
 * Hosts a React Native screen whose root view renders with Fabric and draws edge-to-edge behind
 * transparent status and navigation bars. onCreate makes the bars transparent, strips padding and
 * fitsSystemWindows from the content view, and starts collecting the store's uploading flow to
 * show or hide a download progress cover. onPostCreate repeats the bar and padding work after the
 * superclass has finished, and onResume reapplies only the bars. The nested delegate supplies the
 * Fabric-enabled root view.
 */
package us.renbenix.pat360.obverio.home

import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import app.cover.addCover
import app.cover.removeCover
import kotlinx.coroutines.launch
import us.renbenix.domaincoreui.fentario.CMAIToningDownloadProcessorView
import us.renbenix.pat360.obverio.redux.CMStore

@Router(path = "/reactNativePage/pageMainRn")
class CMMainReactActivity : Hilt_CMMainReactActivity() {
  /**
   * Built on first use and then reused, so addCover and removeCover always receive the same
   * instance.
   */
  private val toningView by lazy { CMAIToningDownloadProcessorView(this@CMMainReactActivity) }

  /** 根据状态显示或移除 AI 调修下载进度视图。 */
  private fun observeToningState() {
    // Collection is tied to the activity lifecycle scope, so it ends when the activity is
    // destroyed; each emitted Boolean adds or removes the cover.
    lifecycleScope.launch {
      CMStore.userState.uploadingFlow.collect { visible ->
        if (visible) this@CMMainReactActivity.addCover(toningView)
        else this@CMMainReactActivity.removeCover(toningView)
      }
    }
  }

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      FabricReactDelegate(this, mainComponentName)

  /** RN 页面：状态栏 + 底部导航栏透明，内容绘制到导航栏下方。 */
  private fun setTransparentBars() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = android.graphics.Color.TRANSPARENT
    window.navigationBarColor = android.graphics.Color.TRANSPARENT
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
      // API 28+：内容延伸到短边刘海区域。
      val lp = window.attributes
      lp.layoutInDisplayCutoutMode =
          android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
      // Assigning the attributes back is what applies the changed cutout mode to the window.
      window.attributes = lp
    }
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      // Stops the system drawing a contrast scrim behind the transparent navigation bar.
      window.isNavigationBarContrastEnforced = false
    }
  }

  /** 清除 content 视图及其直接子视图的 padding 和 fitsSystemWindows。幂等操作，可安全多次调用。 */
  private fun clearContentPadding() {
    val content = findViewById<android.view.View>(android.R.id.content)
    content.setPadding(0, 0, 0, 0)
    // The cast throws if content is not a ViewGroup, and only direct children are cleared, not
    // deeper descendants.
    val group = content as android.view.ViewGroup
    for (i in 0 until group.childCount) {
      val child = group.getChildAt(i)
      child.fitsSystemWindows = false
      child.setPadding(0, 0, 0, 0)
    }
  }

  /**
   * Must match the component name registered on the JavaScript side, or no React component is
   * mounted.
   */
  override fun getMainComponentName(): String = "yipai"

  /** 始终以 null 调用 super.onCreate，不恢复已保存的状态。 */
  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(null)
    setTransparentBars()
    clearContentPadding()
    observeToningState()
  }

  /** super.onPostCreate 之后再次设置透明系统栏并清除 content 的 padding。 */
  override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
    super.onPostCreate(savedInstanceState)
    setTransparentBars()
    clearContentPadding()
  }

  override fun onResume() {
    super.onResume()
    // Only the bars are reapplied here; content padding is not cleared again on resume.
    setTransparentBars()
  }

  /** 根视图启用 Fabric 渲染。 */
  class FabricReactDelegate(activity: ReactActivity, mainComponentName: String) :
      ReactActivityDelegate(activity, mainComponentName) {
    override fun createRootView(): com.facebook.react.ReactRootView {
      return com.facebook.react.ReactRootView(context).apply { setIsFabric(true) }
    }
  }
}
