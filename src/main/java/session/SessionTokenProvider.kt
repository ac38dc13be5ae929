package session

import com.didi.drouter.annotation.Service
import us.renbenix.pat360.obverio.lib.api.TokenProvider

/**
 * The token CMApi's header interceptor sends with each request: the session's, as last set in
 * [SessionTokenHolder] (empty before a login).
 */
@Service(function = [TokenProvider::class])
class SessionTokenProvider : TokenProvider {
    override fun getToken(): String = SessionTokenHolder.token
}
