/*
 * Sets up the AI photo SDK in every process and, in the main process only, starts a background
 * coroutine that waits, runs two actions one after the other, and then registers two AI config
 * actions on the IO dispatcher.
 */
package app.init

import android.app.Application
import aiprocess.AiPhotoProcessor
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.DelayHelper
import coroutine.ScopeFactory
import us.renbenix.pat360.obverio.redux.awaitResult
import us.renbenix.pat360.obverio.redux.stateInDispatcher
import us.renbenix.pat360.obverio.redux.action.ai.CMActionFentaRioUpdate
import us.renbenix.pat360.obverio.redux.action.ai.CMAiFixMinFaceRateConfig
import us.renbenix.pat360.obverio.redux.action.ai.CMAiRecConfig
import us.renbenix.pat360.obverio.redux.action.compat.CMActionCheckFentaRioCompat

/**
 * AI SDK 初始化服务
 */
@Service(function = [Initializer::class], priority = 7)
class AiSdkInitService : Initializer {

    /**
     * 任务名称
     */
    override val name: String
        get() = "AI_SDK"

    /**
     * 标准初始化
     */
    override fun init(app: Application, req: StartupRequest) {
        // This runs before the process check, so the processor is set up in every process, not
        // just the main one.
        AiPhotoProcessor.instance.ensureInitialized()
        if (req.isMainProcess) {
            CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.io())) {
                // The pause happens inside the launched coroutine, so init itself returns at once
                // and only the action sequence is held back.
                DelayHelper.delay(1000)
                // The check is awaited first, so the update on the next line starts only after it
                // has produced a result.
                CMActionCheckFentaRioCompat(3).awaitResult()
                CMActionFentaRioUpdate().awaitResult()
                // Both config actions go to the IO dispatcher, and nothing waits for them before
                // the coroutine finishes.
                CMAiRecConfig().stateInDispatcher(CoroutineDispatchers.io())
                CMAiFixMinFaceRateConfig().stateInDispatcher(CoroutineDispatchers.io())
            }
        }
    }
}
