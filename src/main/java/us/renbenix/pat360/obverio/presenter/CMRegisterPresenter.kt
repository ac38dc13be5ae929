/*
 * Drives the registration screen. Click handlers write the user's choices into the view model's
 * live data. clickRegister runs a fixed chain of input checks, and each check shows one message
 * and stops at the first failure. Only when every check passes does it turn the chosen channel
 * into a source label. onRegister then checks connectivity and either starts the view model's
 * register call with the channel tag and banner height, or records an error log entry.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.ui.CMRegisterActivity
import us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel

class CMRegisterPresenter(viewModel: CMRegisterViewModel, activity: CMRegisterActivity) :
        CMBasePresenter<CMRegisterViewModel, CMRegisterActivity>(viewModel, activity) {

    /**
     * Read once in create from the launching intent, defaulting to 518 when the extra is absent,
     * and passed unchanged to the view model's register call.
     */
    private var bannerHeight: Int = 0

    companion object {
        /**
         * Channel tag written into the view model just before each register request.
         */
        private const val chan = "app_android"
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        bannerHeight = activity.intent.getIntExtra("bannerHeight", 518)
    }

    override fun start() {
        super.start()
    }

    override fun stop() {
        super.stop()
    }

    fun clickBack() {
        activity.finish()
    }

    fun clickIdentity(index: Int) {
        // postValue delivers asynchronously on the main thread, so reading identitySelect right
        // after this call may still return the old index.
        viewModel.identitySelect.postValue(index)
    }

    fun clickRegisterChannel(index: Int) {
        viewModel.select.postValue(index)
        // other is set synchronously while select is only posted, so other can change before
        // select does; other is true only for the OTHER index.
        viewModel.other.value = index == CMRegisterActivity.OTHER
    }

    fun clickRegister() {

        // The empty checks come first, so the later emoji and length checks can use !! on userName
        // and pwd without meeting a null value.
        if (TextUtils.isEmpty(viewModel.userName.value)) {
            activity.showMsg(activity.getString(R.string.tips_user_name_null))
            return
        }

        if (TextUtils.isEmpty(viewModel.pwd.value)) {
            activity.showMsg(activity.getString(R.string.tips_pwd))
            return
        }

        if (TextUtils.isEmpty(viewModel.confirmPwd.value)) {
            activity.showMsg("请再次输入密码")
            return
        }

        if (TextUtils.isEmpty(viewModel.city.value)) {
            activity.showMsg(activity.getString(R.string.tips_user_check_city))
            return
        }

        // 0 means no channel has been chosen yet
        if (viewModel.select.value == 0) {
            activity.showMsg(activity.getString(R.string.tips_user_check_select))
            return
        }

        // 0 means no identity has been chosen yet
        if (viewModel.identitySelect.value == 0) {
            activity.showMsg("请选择身份信息")
            return
        }

        if (CMUtils.containsEmoji(viewModel.userName.value!!)) {
            activity.showMsg("存在表情字符请重新输入")
            return
        }

        // Accepted lengths are 2 through 16 characters inclusive; a 1-character or 17-character
        // name stops here.
        if (viewModel.userName.value!!.length > 16 || viewModel.userName.value!!.length < 2) {
            activity.showMsg("请输入3-16位用户名")
            return
        }

        if (viewModel.pwd.value!!.length < 6) {
            activity.showMsg(activity.getString(R.string.tips_pwd))
            return
        }
        // The free-text field is read straight from the layout rather than from the view model,
        // and it only matters when the OTHER channel is chosen.
        if (viewModel.select.value == CMRegisterActivity.OTHER
                && activity.findViewById<EditText>(R.id.cm_register_other_et).text.isEmpty()) {
            activity.showMsg("请输入您是从哪里了解到一拍即传的")
            return
        }
        if (viewModel.pwd.value != viewModel.confirmPwd.value) {
            activity.showMsg("密码不一致")
            return
        }
        // source is set before onRegister so that the register request sees the label for the
        // chosen channel.
        viewModel.source.value = getSelectText()
        BSLog.i("register source  ===========  ${viewModel.source.value}")
        onRegister()
    }

    private fun getSelectText(): String {

        // Maps the channel index to a fixed label; OTHER appends the free-text field after a
        // prefix, and any unknown index, including 0, yields an empty string.
        return when (viewModel.select.value) {
            CMRegisterActivity.BAIDU -> {
                "百度搜索"
            }
            CMRegisterActivity.STORE -> {
                "应用商店搜索"
            }
            CMRegisterActivity.TAOBAO -> {
                "淘宝搜索"
            }
            CMRegisterActivity.FRIEND -> {
                "好友推荐"
            }
            CMRegisterActivity.OFFLINE -> {
                "线下活动"
            }
            CMRegisterActivity.WECHAT -> {
                "朋友圈"
            }
            CMRegisterActivity.OTHER -> {
                "其他:${activity.findViewById<EditText>(R.id.cm_register_other_et).text}"
            }
            else -> {
                ""
            }
        }
    }

    private fun onRegister() {
        // Without a network, no request is sent and loadWaiting is not called; only
        // CMErrorLog.signUP is overwritten with a register entry carrying the no-network text.
        val netState = CMHelper.isNetworkConnected(activity)
        if (netState) {
            activity.loadWaiting()
            viewModel.chan.value = chan
            viewModel.register(activity, bannerHeight)
        } else {
            //注册错误日志
            CMErrorLog.signUP = CMErrorLog.getLogInSendCodes(
                    "注册 :",
                    activity.resources.getString(R.string.no_network)
            )
        }
    }
}
