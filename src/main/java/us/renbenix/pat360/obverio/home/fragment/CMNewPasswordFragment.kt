/*
 * Screen for entering a new password twice and submitting it through the store; when a result
 * reports success, it routes to the login-succeeded password page. The binding is inflated lazily
 * on first access. bindView then wires the title bar's close action and the submit button, and
 * each submit's outcome arrives through the flow returned by dispatch.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.android.AndroidExtensions.popBackStack
import app.home.binding.FragemtNewPasswordBinding
import app.ui.fragments.showFragment
import com.didi.drouter.annotation.Router
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionChangePwd

@Router(path = "/new/password")
class CMNewPasswordFragment :
    FWFragment<AppViewModel, FragemtNewPasswordBinding>() {
    /**
     * Inflated once, on the first read of binding, so layoutInflater and container must be usable
     * by that point.
     */
    private val bindingLazy: FragemtNewPasswordBinding by lazy { createBinding() }
    override val binding: FragemtNewPasswordBinding
        get() = bindingLazy


    override fun bindView(vm: AppViewModel, vb: FragemtNewPasswordBinding) {
        with(vb) {
            newPadTitleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
                override fun onCloseClick(v: View) {
                    // Closing only pops this fragment from the back stack; nothing is submitted.
                    v.popBackStack(this@CMNewPasswordFragment)
                }
            })
            newPasswordBottomBt.setOnClickListener {
                // Each tap launches its own coroutine in the fragment's lifecycle scope, so
                // repeated taps dispatch repeated change requests.
                lifecycleScope.launch {
                    // Both raw field texts are passed to the action as they are; this fragment
                    // does no matching or length check of its own.
                    CMStore.dispatch(
                        CMActionChangePwd(
                            passwordEt.text.toString(),
                            confirmPasswordEt.text.toString()
                        )
                    ).collect {
                        // Only a success result navigates; any other result is ignored here,
                        // leaving the user on this screen.
                        if(it.isSuccess){
                            CMRouter.loginSucceedPwdRoute().start(context){ fragment->
                                showFragment(fragment.fragment, this@CMNewPasswordFragment.activity)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun createBinding(): FragemtNewPasswordBinding {
        return FragemtNewPasswordBinding.inflate(layoutInflater, container, false)
    }

}
