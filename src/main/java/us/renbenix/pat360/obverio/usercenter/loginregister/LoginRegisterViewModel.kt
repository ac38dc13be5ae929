/*
 * Holds the login mode, which starts as CODE and is exposed read-only as a StateFlow, and shows
 * loading by delegating LoadingHost to LoadingHostImpl.
 */
package us.renbenix.pat360.obverio.usercenter.loginregister

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import loading.LoadingHost
import loading.LoadingHostImpl

class LoginRegisterViewModel(application: Application) : AndroidViewModel(application), LoadingHost by LoadingHostImpl() {

  enum class LoginMode {
    CODE,
    PASSWORD
  }

  private val _loginMode = MutableStateFlow(LoginMode.CODE)
  val loginMode: StateFlow<LoginMode> get() = _loginMode

  fun setLoginMode(mode: LoginMode) {
    _loginMode.value = mode
  }
}
