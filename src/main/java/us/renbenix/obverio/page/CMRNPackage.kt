/*
 * Supplies React Native with this app's native modules and view managers. It also keeps the most
 * recent ReactApplicationContext in the companion object so other code can reach it through
 * getReactContext.
 */
package us.renbenix.obverio.page

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import us.renbenix.obverio.page.manager.CMRNAlbumEditSceneManager
import us.renbenix.obverio.page.manager.CMRNAlbumImportSceneManager
import us.renbenix.obverio.page.manager.CMRNAlbumSceneManager
import us.renbenix.obverio.page.manager.CMRNBatchEditSceneManager
import us.renbenix.obverio.page.manager.CMRNDiskCleanSceneManager
import us.renbenix.obverio.page.manager.CMRNSearchSceneManager
import us.renbenix.obverio.page.manager.CMRNTutorialSceneManager
import us.renbenix.obverio.page.module.anative.CMRNAIToningModule
import us.renbenix.obverio.page.module.anative.CMRNAlbumListModule
import us.renbenix.obverio.page.module.anative.CMRNEnvConfigModule
import us.renbenix.obverio.page.module.anative.CMRNLogModule
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.obverio.page.module.anative.CMRNPayModule
import us.renbenix.obverio.page.module.anative.CMRNReportModule
import us.renbenix.obverio.page.module.anative.CMRNStatsModule
import us.renbenix.obverio.page.module.anative.CMRNUserInfoModule
import us.renbenix.obverio.page.module.anative.CMRNWechatModule

class CMRNPackage : ReactPackage {
    companion object {

        /**
         * Holds the context from the latest createNativeModules call. It is null until React
         * Native first calls that method, and each later call replaces it.
         */
        private var reactContext:ReactApplicationContext? = null

        /**
         * Callers must handle null here, because the context is only stored once React Native has
         * asked this package for its modules.
         */
        fun getReactContext(): ReactApplicationContext? {
            return reactContext
        }
    }

    /**
     * Each call builds ten new module instances that all share the given context. Nothing is
     * cached, so a reload of React Native yields fresh modules.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // The context is stored before the modules are built, so getReactContext already returns
        // the current context while they are being created.
        Companion.reactContext = reactContext
        val list = listOf(
                CMRNEnvConfigModule(reactContext),
                CMRNLogModule(reactContext),
                CMRNReportModule(reactContext),
                CMRNNavigationModule(reactContext),
                CMRNUserInfoModule(reactContext),
                CMRNAlbumListModule(reactContext),
                CMRNPayModule(reactContext),
                CMRNWechatModule(reactContext),
                CMRNAIToningModule(reactContext),
                CMRNStatsModule(reactContext)
        )
        return list
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // Each manager is registered under the string its getName returns. The JavaScript side
        // must use those exact names, and no two managers here share one.
        return listOf(
                // 相册主页面
                CMRNAlbumSceneManager(),
                // 单图编辑
                CMRNAlbumEditSceneManager(),
                // 相册导入页面
                CMRNAlbumImportSceneManager(),
                // 批量编辑页面
                CMRNBatchEditSceneManager(),
                // 存储空间页面
                CMRNDiskCleanSceneManager(),
                // 新手教程页
                CMRNTutorialSceneManager(),
                // 搜索页
                CMRNSearchSceneManager()
        )
    }
}
