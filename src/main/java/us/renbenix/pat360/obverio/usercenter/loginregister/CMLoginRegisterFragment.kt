/*
 * A login screen that signs a user in either with a verification code or with a password,
 * depending on the mode held in the view model. Tapping login validates the inputs and then either
 * submits at once or, when the agreement box is unchecked, shows an agreement dialog whose
 * callback submits. Submitting dispatches an action for the current mode to CMStore, passes its
 * loading flag back to the view model, and routes each success by the isNewUser flag. A collector
 * on the mode flow reconfigures the secret field, and the switch button flips the mode.
 */
package us.renbenix.pat360.obverio.usercenter.loginregister

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import databinding.FragmentLoginRegisterBinding
import kotlinx.coroutines.launch
import app.ui.fragments.showFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectSuccesses
import us.renbenix.pat360.obverio.redux.action.CMActionUnionLogin
import us.renbenix.pat360.obverio.redux.action.user.CMActionPwdLogin
import us.renbenix.pat360.obverio.home.fragment.CMChangePasswordFragment

class CMLoginRegisterFragment : FWFragment<LoginRegisterViewModel, FragmentLoginRegisterBinding>() {
    /**
     * Inflated on the first read of binding, using the fragment's container, then cached for all
     * later reads.
     */
    private val bindingLazy = lazy {
        FragmentLoginRegisterBinding.inflate(layoutInflater, container, false)
    }

    override val binding: FragmentLoginRegisterBinding
        get() = bindingLazy.value

    override fun bindView(vm: LoginRegisterViewModel, vb: FragmentLoginRegisterBinding) {
        bindClickListeners()
        observeLoginMode()
    }

    /**
     * New users go to CMCompleteInformationFragment inside the current activity; returning users
     * open the main page, and the login activity is finished.
     */
    private fun navigateAfterLogin(isNewUser: Boolean) {
        if (isNewUser) {
            showFragment(CMCompleteInformationFragment(),requireActivity());
        } else {
            // 路由过去就行
            CMRouter.openMainPage()
            requireActivity().finish()
        }
    }

    private fun submitLogin() {
        // Loading is turned on before the coroutine starts; after that, the dispatch callback sets
        // it to whatever value the store passes in.
        viewModel.showLoading(true)
        val inputNumber = binding.mobile.vb.input.text.toString()
        val pwd = binding.pwdInput.text.toString()
        // The mode is read once, at tap time, so switching modes while a request is running does
        // not change which action is sent.
        val currentMode = viewModel.loginMode.value

        lifecycleScope.launch {
            when (currentMode) {
                LoginRegisterViewModel.LoginMode.CODE -> {
                    // In code mode the pwdInput text is the verification code, sent as the second
                    // argument.
                    CMStore.dispatch(CMActionUnionLogin(inputNumber, pwd)) {
                        viewModel.showLoading(it)
                    }.collectSuccesses { result ->
                        val isNewUser: Boolean = result.getOrNull()?.isNewUser ?: false
                        navigateAfterLogin(isNewUser)
                    }
                }

                LoginRegisterViewModel.LoginMode.PASSWORD -> {
                    CMStore.dispatch(CMActionPwdLogin(inputNumber, pwd)){
                        viewModel.showLoading(it)
                    }.collectSuccesses { result ->
                        val isNewUser: Boolean = result.getOrNull()?.isNewUser ?: false
                        navigateAfterLogin(isNewUser)
                    }
                }

                else -> {}
            }
        }
    }

    private fun bindClickListeners() {
        binding.loginBtn.setOnClickListener {
            // validateInputs has already shown its toast, so a failed check just stops here.
            if (!validateInputs()) return@setOnClickListener
            val checked = binding.agreementCheck.isChecked
            if (checked) {
                submitLogin()
            } else {
                // The dialog's callback runs the same submit path as the checked case.
                CMLoginAgreementDialog.newInstance {
                    submitLogin()
                }.show(parentFragmentManager, "")
            }

        }
        binding.mobile.vb.input.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Copies every edit of the phone field to sendVerCode, so a code request uses the
                // number currently typed.
                binding.sendVerCode.mobile = s.toString()
            }
        })

        binding.switchMode.setOnClickListener {
            // CODE becomes PASSWORD; every other value, PASSWORD included, becomes CODE.
            viewModel.setLoginMode(
                if (viewModel.loginMode.value == LoginRegisterViewModel.LoginMode.CODE) LoginRegisterViewModel.LoginMode.PASSWORD else LoginRegisterViewModel.LoginMode.CODE
            )
        }

        binding.userAgreement.setOnClickListener {
            CMRouter.openYhxyPage(it.context)
        }

        binding.privacyPolicy.setOnClickListener {
            CMRouter.openYstkPage(it.context)
        }

        binding.agreementCheck.setOnCheckedChangeListener { _, _ -> }

        binding.forgetPwd.setOnClickListener {
            showFragment(CMChangePasswordFragment(),requireActivity());
        }
    }

    /**
     * Checks only for empty fields, phone first. With both fields empty, only the phone toast
     * appears. The second toast's text depends on the mode, and an unknown mode fails with no
     * toast.
     */
    private fun validateInputs(): Boolean {
        val inputNumber = binding.mobile.vb.input.text.toString()
        val pwd = binding.pwdInput.text.toString()
        val currentMode = viewModel.loginMode.value

        return when {
            inputNumber.isEmpty() -> {
                FWToast.show("手机号不能为空"); false
            }

            pwd.isEmpty() -> {
                when (currentMode) {
                    LoginRegisterViewModel.LoginMode.CODE -> FWToast.show("请输入验证码")
                    LoginRegisterViewModel.LoginMode.PASSWORD -> FWToast.show("请输入密码")
                    else -> {}
                }
                false
            }
            else -> true
        }
    }

    // Switches the input field and links between code login and password login
    private fun observeLoginMode() {
        lifecycleScope.launch {
            // The collector runs for as long as lifecycleScope is active and reapplies the field
            // setup on each emitted mode, including the current one when collection starts.
            launch {
                viewModel.loginMode.collect {
                    when (it) {
                        LoginRegisterViewModel.LoginMode.CODE -> {
                            // Codes use plain text input. Clearing the field on each mode change
                            // means text typed for one mode is never sent as the other.
                            binding.pwdInput.inputType = InputType.TYPE_CLASS_TEXT
                            binding.pwdInput.hint = "请输入验证码"
                            binding.sendVerCode.visibility = android.view.View.VISIBLE
                            binding.pwdInput.setText("")
                            binding.switchMode.text = "使用账号密码登录"
                            binding.forgetPwd.visibility = android.view.View.GONE
                        }

                        LoginRegisterViewModel.LoginMode.PASSWORD -> {
                            // OR-ing the text class with the password variation makes the field
                            // mask the characters as they are typed.
                            binding.pwdInput.inputType =
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            binding.pwdInput.hint = "请输入密码"
                            binding.sendVerCode.visibility = android.view.View.GONE
                            binding.pwdInput.setText("")
                            binding.switchMode.text = "使用验证码登录"
                            binding.forgetPwd.visibility = android.view.View.VISIBLE
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Only calls super; this fragment adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
