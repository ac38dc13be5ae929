/*
 * Builds the account page: bindView shows the version text and subscribes to user-store flows that
 * fill the info list, nickname, remaining counts and avatar. It also mirrors two store switch
 * states onto icon views. Clicks either open confirmation dialogs or start router routes, and each
 * route callback shows the returned fragment through showFragment. The binding is inflated lazily
 * on its first read. Logout clears the user scope in the store, marks the session logged out,
 * finishes the activity, then navigates onward.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.content.res.Resources
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.drouter.annotation.Router
import com.didi.drouter.router.Result
import app.home.binding.MineBinding
import decoration.SpaceItemDecoration
import app.ui.fragments.showFragment
import imageloader.loadHead
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tracking.PageExposureTracker
import app.tracking.element.ElementTracker
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.libtracking.base.LibBaseElement
import us.renbenix.libtracking.page.LibPageElement
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.action.exitlogin.CMActionClearUserScope
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import app.android.AndroidExtensions.setVisibleOrGone

@Router(path = "/v7/home/user")
class CMUserFragment : FWFragment<AccountViewModel, MineBinding>() {
    /**
     * Each open/show pair works the same way: the route starts with a method reference as its
     * callback, and the Result's fragment is shown in the hosting activity.
     */
    private fun openFirstRoute(view: View) {
        CMRouter.moreRoute().start(context, ::showFirstRoute)
    }

    private fun showFirstRoute(it: Result) {

        val fragment = it.fragment
        showFragment(fragment, activity)

    }


    private fun openOtherRoute(view: View) {
        CMRouter.recordNumberRoute().start(context, ::showOtherRoute)
    }

    private fun showOtherRoute(it: Result) {

        val fragment = it.fragment

        showFragment(fragment, activity)

    }

    /**
     * Only toggles the store value; the icon changes later through the collector started in
     * bindView, not here.
     */
    private fun onResetClick(view: View) {
        CMStore.remoteSource.aiFaceSwitch.toggle()
    }

    private fun onEmptyClick(view: View) {}
    /**
     * Left button does nothing, so cancelling only dismisses through the dialog's own handling.
     */
    private fun showLogoutDialog(view: View) {
        val dialog: CMDialogFragment = CMUniversalDialog.newInstance(
            "是否退出当前账户",
            "退出登录",
            "取消",
            object : CMUniversalDialog.UniversalDialogListener {
                override fun leftClick() {

                }

                override fun rightClick() {

                    // Steps run in order: the user scope is cleared, login is set to false, the
                    // current activity finishes, and only then does navigation start.
                    collectBlocking(
                        CMActionClearUserScope()
                    )
                    CMStore.remoteSource.login(false)
                    activity?.finish()
                    CMRouter.navigateDemoOrder()
                }
            }
        )
        dialog.show(parentFragmentManager, "main_universal_dia_log")
    }

    /**
     * The click is reported to tracking before the dialog appears, so it counts even if the user
     * cancels.
     */
    private fun showServiceDialog(view: View) {
        ElementTracker.reportElementClick(LibBaseElement.BUTTON_HELP_MY)
        val dialog = CMUniversalDialog.newInstance(
            "如有任何疑问，请咨询示例相机客服\n客服电话：400-000-0000", "拨打", "取消",
            object : CMUniversalDialog.UniversalDialogListener {
                override fun leftClick() {}
                override fun rightClick() {
                    CMRouter.dialCustomerService(context!!)
                }
            }
        )
        dialog.show(parentFragmentManager, "main_universal_dia_log")
    }

    private fun openQRoute(view: View) {
        CMRouter.newsNumberRoute().start(context, ::showQRoute)
    }

    private fun showQRoute(it: Result) {

        val fragment = it.fragment
        showFragment(fragment, activity)

    }

    private fun openDRoute(view: View) {
        CMRouter.changePasswordRoute().start(context, ::showDRoute)
    }

    private fun showDRoute(it: Result) {

        val fragment = it.fragment

        showFragment(fragment, activity)
    }

    private fun openSupportPage(view: View) {
        CMRouter.tencentTxcRoute("https://support.qq.com/product/YOUR_PRODUCT_ID")
            .start()
    }

    /**
     * lazy defers inflation until binding is first read, when layoutInflater and container are
     * usable; later reads return the same instance.
     */
    private val viewBindingLazy = lazy { createViewBinding() }

    private fun createViewBinding() = MineBinding.inflate(
        layoutInflater,
        container,
        false,
    )


    override val binding: MineBinding
        get() = viewBindingLazy.value


    /**
     * Registers its coroutines in lifecycleScope, so they stop when that scope is cancelled;
     * calling it twice would start duplicate collectors.
     */
    override fun bindView(vm: AccountViewModel, vb: MineBinding) {
        PageExposureTracker.trackShow(LibPageElement.PAGE_MY, null)
        vb.mineVersionStareTv.text =
            CMStore.remoteSource.versionName + " build-" +
                    CMStore.remoteSource.appVersion

        // Items stack vertically; at density 2.75 the 4dp gap is 11.0 plus 0.5, giving 11.5, which
        // truncates to 11 px.
        vb.infoFormatRv.layoutManager = LinearLayoutManager(activity)
        // 4dp spacing, converted to pixels
        vb.infoFormatRv.addItemDecoration(
            SpaceItemDecoration((4 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
        )
        val adapter = StringItemAdapter()
        lifecycleScope.launch {
            CMStore.userState.statusState.flow.collect { result ->
                val info = result.getOrNull()
                // A failed result, a null value or an empty list is ignored, so the adapter keeps
                // the last list it was given.
                if (info != null && !info.infoFormat.isEmpty()) {
                    adapter.submitList(info.infoFormat)
                }
            }
        }
        vb.infoFormatRv.adapter = adapter
        lifecycleScope.launch {
            // A failed result leaves the nickname, counts and avatar as they were.
            CMStore.userState.userInfoState.flow.collect { result ->
                result.getOrNull()?.let { summary ->
                    vb.mineNiceNameText.text = summary.nickName
                    // Counts are inserted as text into the markup, so num 3 and faceNum 5 show as
                    // 3 and 5 in the highlight colour between grey labels.
                    vb.mineSurplusText.text = Html.fromHtml(
                        "<b><font color='#333333'>剩余照片直播:</font><font color='#367DF7'>${summary.num}</font> " +
                                "<font color='#333333'>场, 人像精修 </font><font color='#367DF7'>${summary.faceNum}" +
                                "</font> <font color='#333333'>次</font> </b>"
                    )
                    // Shows the placeholder drawable for the avatar while summary.pic loads.
                    vb.mineHeadPortraitIv.loadHead(
                        R.drawable.icon_placeholder_head,
                        summary.pic
                    )
                }
            }
        }

        // Function references fit setOnClickListener because each handler takes a single View.
        vb.logOffBt.setOnClickListener(::showLogoutDialog)
        vb.mineStartService.setOnClickListener(::showServiceDialog)
        vb.mineNews.setOnClickListener(::openQRoute)
        vb.mineChangePwd.setOnClickListener(::openDRoute)
        vb.mineHelpItem.setOnClickListener(::openSupportPage)
        vb.mineMore.setOnClickListener(::openFirstRoute)
        vb.icpRecordNumber.setOnClickListener(::openOtherRoute)
        vb.mineFaceSwitch.setOnClickListener(::onResetClick)
        lifecycleScope.launch {
            // The icon is enabled only for CMSwitch.ENABLE, and any other value disables it.
            CMStore.remoteSource.aiFaceSwitch.collectBo { cms ->
                vb.icFaceSwitch.isEnabled = cms == CMSwitch.ENABLE
            }
        }

        vb.fentaRioSwitch.setOnClickListener(::onEmptyClick)
        // onEach with launchIn in lifecycleScope collects this flow the same way the
        // launch-and-collect blocks above do.
        CMStore.remoteSource.fentaRioFlow.getFlow().onEach { switches ->
            vb.icFentaRioSwitch.isEnabled = switches == CMSwitch.ENABLE
        }.launchIn(lifecycleScope)

        // The debug info view is always hidden here.
        vb.mineDebugInfo.setVisibleOrGone(false)
    }

}
