/*
 * When the startup framework runs this Initializer, it registers one HybridLifecycleCallbacks on
 * the Application. From then on, that callback receives every activity lifecycle event.
 */
package app.hybrid.service

import android.app.Application
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service

@Service(
    function = [Initializer::class],
    priority = 0
)
class HybridLifecycleService : Initializer {

    override val name: String = "Hybrid"

    override fun init(app: Application, req: StartupRequest) {
        app.registerActivityLifecycleCallbacks(
            HybridLifecycleCallbacks()
        )
    }
}
