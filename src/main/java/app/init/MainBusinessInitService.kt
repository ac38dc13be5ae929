/*
 * Runs the main business startup: dynamic config is fetched in every process, while album entry,
 * the core, status bar and hybrid managers, and service launching happen only in the main process.
 */
package app.init

import android.app.Application
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service
import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig
import us.renbenix.pat360.obverio.manager.CMCoreManager
import us.renbenix.pat360.obverio.manager.CMHybridManager
import us.renbenix.pat360.obverio.manager.CMStatusBarDataManger
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbumById
import us.renbenix.pat360.obverio.redux.stateInMain
import us.renbenix.pat360.obverio.service.CMServiceLauncher

/**
 * 主业务初始化服务
 */
@Service(function = [Initializer::class], priority = 0)
class MainBusinessInitService : Initializer {

    /**
     * 任务名称
     */
    override val name: String
        get() = "主业务"

    /**
     * 标准初始化
     */
    override fun init(app: Application, req: StartupRequest) {
        // This is outside the main-process check, so secondary processes also fetch the dynamic
        // config.
        CMDynamicConfig.fetchConfig()
        if (req.isMainProcess) {
            // The album action is handed to stateInMain before any manager below is set up.
            stateInMain(CMActionEnterAlbumById())
            CMCoreManager.init()
            // 初始化状态栏管理器
            CMStatusBarDataManger.getInstance().create(app)
            CMHybridManager.init()
            // Service launching comes last, after the managers above have been set up.
            CMServiceLauncher.launcher(app)
        }
    }
}
