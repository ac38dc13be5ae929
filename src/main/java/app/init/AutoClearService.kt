/*
 * Starts, on every startup and in every process, a background IO coroutine that calls a cleanup
 * query on the app database's photo DAO.
 */
package app.init

import android.app.Application
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.ScopeFactory
import us.renbenix.pat360.basemodule.CMDataBase

@Service(function = [Initializer::class], priority = 7)
class AutoClearService : Initializer {

    /**
     * 任务名称
     */
    override val name: String
        get() = "CMAutoClearObjectHandler"

    /**
     * 标准初始化
     */
    override fun init(app: Application, req: StartupRequest) {
        // The DAO call runs on the IO scope rather than on the calling thread, so init returns
        // before the database work starts.
        CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.io())) {
            // Any exception thrown here is handled by the launcher and scope, not by init.
            CMDataBase.getInstance().photoDao().clearHandlerThan120Hours()
        }
    }
}
