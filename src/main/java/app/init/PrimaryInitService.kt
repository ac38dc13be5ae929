/*
 * Registers the activity tracker with the application, and names the task after this class's fully
 * qualified name.
 */
package app.init

import android.app.Application
import app.lifecycle.ActivityTracker
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service

/**
 * Activity 跟踪初始化服务
 */
@Service(function = [Initializer::class], priority = 0)
class PrimaryInitService : Initializer {

    /**
     * 任务名称
     */
    override val name: String
        get() = PrimaryInitService::class.java.name

    /**
     * 标准初始化
     */
    override fun init(app: Application, req: StartupRequest) {
        // Registration happens once per init call, in every process.
        ActivityTracker.register(app)
    }
}
