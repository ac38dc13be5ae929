/*
 * Collects a username, password and confirmation and, on submit, dispatches a complete-info action
 * to the store from the fragment's lifecycle scope, passing a callback that forwards the loading
 * flag to the view model. Results let through by collectSuccesses reach the nested collector,
 * which calls back into the fragment to open the main page and finish the host activity. The back
 * button only pops the parent back stack.
 */
package us.renbenix.pat360.obverio.usercenter.loginregister

import android.view.View
import androidx.lifecycle.lifecycleScope
import databinding.CompleteInformationBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectSuccesses
import us.renbenix.pat360.obverio.redux.action.CMActionCompleteInfo
import viewmodel.CompleteInformationViewModel

class CMCompleteInformationFragment : FWFragment<CompleteInformationViewModel, CompleteInformationBinding>() {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Inflated on the first read of binding into this fragment's container without attaching. The
     * lazy is never reset, so later reads return the same instance.
     */
    private val bindingLazy = lazy { CompleteInformationBinding.inflate(layoutInflater, container, false) }
    override val binding: CompleteInformationBinding get() = bindingLazy.value


    override fun bindView(vm: CompleteInformationViewModel, vb: CompleteInformationBinding) {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener(::onBackClick)
        binding.submitButton.setOnClickListener(::onSubmitClick)
    }

    private fun onBackClick(v: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onSubmitClick(v: View) {

        // All three fields are read on the main thread before the coroutine starts, so later edits
        // do not change what is sent.
        val username = binding.usernameInput.text.toString()

        val password = binding.passwordInput.text.toString()

        val confirmPassword = binding.confirmPasswordInput.text.toString()

        // Launched in the fragment's lifecycle scope, so the dispatch and collection are cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch {
            CMStore.dispatch(
                CMActionCompleteInfo(username, password, confirmPassword)
            ) { viewModel.showLoading(it) }.collectSuccesses(
                SubmitResultCollector(this@CMCompleteInformationFragment)
            )
        }
    }

    private fun onSubmitResult() {
        exitAndFinish()
    }

    private fun exitAndFinish() {
        // The main page is opened before the activity finishes, so the new page is requested while
        // this activity still exists.
        CMRouter.openMainPage()
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Ignores the emitted value. Every emission it receives calls onSubmitResult, so a second
     * emission would route and finish again.
     */
    class SubmitResultCollector(
        private val fragment: CMCompleteInformationFragment
    ) : FlowCollector<CMResult<Any>> {
        override suspend fun emit(value: CMResult<Any>) {
            fragment.onSubmitResult()
        }
    }

}
