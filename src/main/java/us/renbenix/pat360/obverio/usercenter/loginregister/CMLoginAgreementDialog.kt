/*
 * A bottom sheet asks the user to accept or decline the agreements, with two links that open the
 * agreement pages through the router. Accepting reports true to the store's remote source,
 * dismisses the sheet and then runs the continuation. Declining reports false and dismisses
 * without running it.
 */
package us.renbenix.pat360.obverio.usercenter.loginregister

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.LoginAgreementBinding
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.usercenter.R

/**
 * newInstance assigns onContinue. A dialog the fragment manager recreates has lost it, so it
 * closes instead of accepting without going on.
 */
class CMLoginAgreementDialog() : BottomSheetDialogFragment() {
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    companion object {
        // This is the only place onContinue is set, so callers must use it rather than the
        // constructor.
        fun newInstance(continueBlock: () -> Unit): CMLoginAgreementDialog {
            val fragment = CMLoginAgreementDialog()
            fragment.onContinue = continueBlock
            return fragment
        }
    }

    /**
     * Set in onCreateView and used only through safe calls.
     */
    private var binding: LoginAgreementBinding? = null
    /**
     * Kept in a field, not in arguments; only a recreated dialog has it unset.
     */
    private var onContinue: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.TranslucentHalfBottomSheetFragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginAgreementBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after the dialog window exists, and makes a touch outside the sheet
        // cancel it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Int.MIN_VALUE))
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (onContinue == null) {
            dismissAllowingStateLoss()
            return
        }

        // Listeners are attached only after the guard above has passed, so every button works with
        // a non-null continuation.
        binding?.userAgreementView?.setOnClickListener(::openUserAgreement)
        binding?.privacyPolicyView?.setOnClickListener(::openPrivacyPolicy)
        binding?.declineButton?.setOnClickListener(::onDeclineClick)
        binding?.acceptButton?.setOnClickListener(::onAcceptClick)
    }

    private fun openUserAgreement(v: View) {
        CMRouter.openYhxyPage(v.context)
    }

    private fun openPrivacyPolicy(v: View) {
        CMRouter.openYstkPage(v.context)
    }

    /**
     * Decline reports false and closes the sheet. The continuation is left unused.
     */
    private fun onDeclineClick(v: View) {
        CMStore.remoteSource.login(false)
        dismiss()
    }

    private fun onAcceptClick(v: View) {
        CMStore.remoteSource.login(true)
        dismiss()
        // Runs after login(true) and dismiss() have been called. It is a safe call because the
        // field is nullable, though the guard in onViewCreated has already required it.
        onContinue?.invoke()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }
}
