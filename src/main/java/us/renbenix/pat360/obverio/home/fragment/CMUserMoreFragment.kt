/*
 * Settings-style screen, reachable by the router path on the class, that wires each row of its
 * layout to a click handler. Most rows open an external page in the browser, or the system
 * app-details settings, through CMRouter. The bottom button opens a logoff dialog. Confirming it
 * dispatches a cancel action to CMStore and, on a true scalar result, exits login, finishes the
 * activity, runs a hybrid questionnaire page and navigates onward. Tapping an unselected privacy
 * box raises a dialog that either re-checks the box or logs out and leaves the activity in a
 * similar way.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import app.home.binding.UserMoreBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.android.AndroidExtensions.popBackStack
import unnamed.ICMPageHybridDi
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCancel
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.action.debug.CMExitLogin
import us.renbenix.pat360.obverio.redux.collectBlocking

@Router(path = "/v7/home/more")
class CMUserMoreFragment : FWFragment<UserMoreViewModel, UserMoreBinding>() {

    /**
     * Built on first access with attachToParent false, so the inflated root is not added to
     * container here.
     */
    override val binding by lazy {
        UserMoreBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Only registers listeners, so none of the handlers below runs until the user taps the
     * matching view.
     */
    override fun bindView(vm: UserMoreViewModel, vb: UserMoreBinding) {
        // Closing pops this fragment through the popBackStack view extension, using the tapped
        // view.
        vb.titleBar.setCloseClickListener { v ->
            v.popBackStack(this)
        }

        vb.agreementItem.setOnClickListener {
            openUserAgreement()
        }
        vb.shareItem.setOnClickListener {
            openPersonalInfo()
        }
        vb.storeItem.setOnClickListener {
            openAccountManagement()
        }
        vb.personalItem.setOnClickListener {
            openPersonalInfoSharing()
        }
        vb.privacyItem.setOnClickListener {
            openPrivacyStatement()
        }
        vb.jurisdictionItem.setOnClickListener {
            openTermsOfUse()
        }
        // The binding is passed along so the dialog callback can set the box back to checked.
        vb.privacyCheckBox.setOnClickListener {
            onPrivacyCheckClick(vb, it)
        }
        vb.bottomButton.setOnClickListener {
            showLogoffDialog()
        }
    }

    /**
     * Returns the lazy binding, so a first call here triggers inflation.
     */
    fun provideBinding(): UserMoreBinding = binding

    // 用户协议
    private fun openUserAgreement() {
        CMRouter.openUrlInBrowser(requireContext(), "https://www.docs-site.example/ypjc_yhxy.html?version=2.0")
    }

    // 注销账号
    private fun showLogoffDialog() {
        val factory = CMLogoffDialog.Factory()
        factory.setOnConfirm {
            logoffAccount()
        }
        val dialog = factory.newInstance()
        // logoffAccount runs only from the dialog's confirm callback, and the tag names the dialog
        // within parentFragmentManager.
        dialog.show(parentFragmentManager, "log_off_dialog")
    }

    private fun logoffAccount() {
        // Collection runs in the fragment's lifecycle scope, so it stops if that lifecycle is
        // destroyed before a result arrives.
        lifecycleScope.launch {
            CMStore.dispatch(CMActionCancel())
                .collect {
                    // Only a successful result whose scalar is exactly true goes on; a failure, a
                    // null value or a false scalar is ignored without feedback.
                    if (it.getOrNull()?.scalar == true) {
                        lifecycleScope.launch {
                            // The exit-login dispatch runs in its own coroutine under
                            // NonCancellable, so it can finish even though the activity is
                            // finished on the next line.
                            withContext(NonCancellable) { CMStore.dispatch(CMExitLogin()).collect() }
                        }
                        activity?.finish()
                        // 启动问卷调查
                        CMActionHybrid(requireContext(), ICMPageHybridDi.questionnaireUrl).collectBlocking()
                        CMRouter.showToast("注销账号成功")
                        CMRouter.navigateDemoOrder()
                    }
                }
        }
    }

    // 个人相关信息
    private fun openPersonalInfo() {
        CMRouter.openUrlInBrowser(requireContext(), "https://www.docs-site.example/ypjc_grgx.html")
    }

    // 账号管理
    private fun openAccountManagement() {
        CMRouter.openAppDetailsSettings(requireContext())
    }

    // 个人信息分享清单
    private fun openPersonalInfoSharing() {
        CMRouter.openUrlInBrowser(requireContext(), "https://www.docs-site.example/ypjc_grsy.html")
    }

    // 隐私声明
    private fun openPrivacyStatement() {
        CMRouter.openUrlInBrowser(requireContext(), "https://www.docs-site.example/ypjc_ystk.html?version=2.0")
    }

    // 使用须知
    private fun openTermsOfUse() {
        CMRouter.openUrlInBrowser(requireContext(), "https://www.docs-site.example/ypjc_xtsy.html")
    }

    private fun onPrivacyCheckClick(vb: UserMoreBinding, view: View) {
        // A tap on a selected box does nothing; only an unselected box leads to the confirmation
        // dialog.
        if (view.isSelected) {
            return
        }
        // 弹起对话框
        val dialog = CMUniversalDialog.newInstance(
            "如果您取消「隐私条款」的授权，软件将退出无法使用!",
            "确定",
            "取消",
            object : CMUniversalDialog.UniversalDialogListener {
                override fun leftClick() {
                    // The left button restores the checked state, keeping the privacy consent.
                    vb.privacyCheckBox.isChecked = true
                }

                // Follows the successful-logoff path without the questionnaire, and additionally
                // calls remoteSource.login(false) directly before finishing.
                override fun rightClick() {
                    lifecycleScope.launch {
                        withContext(NonCancellable) { CMStore.dispatch(CMExitLogin()).collect() }
                    }
                    CMStore.remoteSource.login(false)
                    activity?.finish()
                    CMRouter.navigateDemoOrder()
                }
            }
        )
        dialog.show(parentFragmentManager, "main_user_privacy_box")
    }
}
