package us.renbenix.pat360.obverio

import com.didi.drouter.annotation.Service
import us.renbenix.pat360.obverio.lib.api.TokenProvider
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The API's auth headers take the logged-in user's token from the store.
 */
@Service(function = [TokenProvider::class])
class CMTokenProviderImpl : TokenProvider {
    override fun getToken(): String = CMStore.userState.login.token
}
