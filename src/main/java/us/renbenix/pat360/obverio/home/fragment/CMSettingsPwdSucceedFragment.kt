/*
 * Shows the page reached after a password change succeeds. Its close action pops the back stack,
 * and its bottom button logs out and opens a questionnaire page. The view binding is created
 * lazily and exposed through the binding override, and bindView wires both listeners.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.home.binding.SettingsPwdSucceedBinding
import kotlinx.coroutines.flow.collect
import app.android.AndroidExtensions.popBackStack
import unnamed.ICMPageHybridDi
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.action.debug.CMExitLogin
import us.renbenix.pat360.obverio.redux.collectBlocking

@Router(path = "/v7/login/sionIn/succeed/pwd")
class CMSettingsPwdSucceedFragment :
    FWFragment<FeedbackViewModel, SettingsPwdSucceedBinding>() {

    /**
     * Inflated on first read with the fragment's layoutInflater and container, without attaching
     * to the parent.
     */
    private val binding8 by lazy {
        createBinding()
    }

    override val binding: SettingsPwdSucceedBinding get() = binding8

    private fun createBinding(): SettingsPwdSucceedBinding {
        return SettingsPwdSucceedBinding.inflate(
            layoutInflater,
            container,
            false
        )
    }

    override fun bindView(vm: FeedbackViewModel, vb: SettingsPwdSucceedBinding) {
        vb.bottomButton.setOnClickListener(::onQuestionnaireClick)
        vb.titleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMSettingsPwdSucceedFragment)
            }
        })
    }

    /**
     * The logout dispatch only starts in a launched coroutine and is not awaited, so finishing the
     * activity and collecting the questionnaire action can happen before the logout flow
     * completes.
     */
    private fun onQuestionnaireClick(view: View) {
        lifecycleScope.launch {
            // Launched in lifecycleScope, but runs to completion even after this fragment is destroyed.
            withContext(NonCancellable) {
                CMStore.dispatch(CMExitLogin()).collect()
            }
        }
        activity?.finish()
        CMActionHybrid(
            requireContext(),
            ICMPageHybridDi.questionnaireUrl
        ).collectBlocking()
    }
}
