/*
 * Routed login and registration screen that inflates its binding lazily and does no view model
 * binding.
 */
package us.renbenix.pat360.obverio.usercenter.loginregister

import com.didi.drouter.annotation.Router
import databinding.ActivityLoginRegisterBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity

@Router(path = "/v7/loginRegister")
class LoginRegisterActivity : FWActivity<LoginRegisterViewModel, ActivityLoginRegisterBinding>() {

  override val binding by lazy {
    // Passing true attaches the inflated layout to contentView.
    ActivityLoginRegisterBinding.inflate(layoutInflater, contentView, true)
  }

  fun getViewBinding(): ActivityLoginRegisterBinding = binding

  override fun bindViewModel(vm: LoginRegisterViewModel, vb: ActivityLoginRegisterBinding) {}
}
