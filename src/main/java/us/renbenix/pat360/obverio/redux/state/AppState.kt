package us.renbenix.pat360.obverio.redux.state

import us.renbenix.pat360.obverio.domain.dynamiconfig.CMDynamicConfig

/**
 * App-wide state that the shell reads.
 */
class AppState {

    val coreService = CoreService()

    class CoreService {
        /**
         * The core service (CMService) is restarted on each resume while the remote config's switch
         * 8001 is on; it is on until the server stores another value.
         */
        val enabled: Boolean
            get() = CMDynamicConfig.isDefaultOnEnabled()
    }
}
