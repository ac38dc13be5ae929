/*
 * Shows the signed-in user's "mine" page and routes its taps to other screens and account actions.
 * onCreateView copies profile values from the fragment arguments and the user manager, and
 * onViewCreated fills the layout and wires every click handler. Remaining face-retouch credit
 * comes from a LiveData that onViewCreated creates and onResume refreshes. Two confirm dialogs use
 * this fragment as their listener, and clickCMDialogPost tells them apart by the tag constants
 * below. The owning activity must call setMainActivity for the password, news and points callbacks
 * to reach it.
 */
package us.renbenix.pat360.obverio.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.tencent.bugly.beta.Beta

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.viewmodel.livedata.CMUserCreditLiveData
import us.renbenix.pat360.obverio.widget.CMAlertDialog

/**
 * Passed as the show() tag of each confirm dialog and compared again in clickCMDialogPost, so each
 * value must stay distinct.
 */
private const val MINE_FRAGMENT_LOG_OFF = "mine_fragment_log_off"
private const val MINE_FRAGMENT_MINE_LJZ = "mine_fragment_mine_ljz"

class CMMineFragment : Fragment(), CMAlertDialog.CMDialogClickListener {

    private var newsCheck:Boolean = false
    private var orderEndTime: Long = 0
    private var userPoints: Long = 0
    private var cmMainActivity: CMMainActivity? = null
    private lateinit var mUserName: String
    private lateinit var mUserPic: String
    private lateinit var mUserNum: String

    private var userFace: String = "0"

    /**
     * Created fresh in each onViewCreated and refreshed in onResume; onViewCreated always runs
     * before onResume, so the lateinit is set by then.
     */
    private lateinit var creditLiveData: CMUserCreditLiveData
    private var userRemaintype: String = ""
    private var formatOne: String  = ""
    private var formats: String  = ""

    //订单详情是否已展开
    private var btClick = false

    /**
     * All values are read from arguments with !!, so creating this fragment without an arguments
     * bundle throws here; absent keys fall back to the given defaults, so a missing
     * "mine_user_num" shows a count of 0.
     */
    override fun onCreateView( inflater: LayoutInflater,
                     container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        mUserName = arguments!!.getString("mine_user_name", "摄影大神")
        mUserPic = arguments!!.getString("mine_user_pic")
        mUserNum = arguments!!.getString("mine_user_num", "0")
        orderEndTime = arguments!!.getLong("mine_user_order_end_time", 0)
        userPoints = CMUserManager.getInstance().user.points
        userFace = CMUserManager.getInstance().user.faceNum
        userRemaintype = arguments!!.getString("mine_remaintype","")
        newsCheck = arguments!!.getBoolean("mine_news_check")
        formatOne = arguments!!.getString("mine_info_format_one", "")
        formats = arguments!!.getString("mine_info_formats", "")

        return inflater.inflate(R.layout.fragemnt_cmmine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RelativeLayout>(R.id.mine_help_item_rl).setOnClickListener {
            CMLaunchManager.toWebActivity(activity!!, CMLaunchManager.FSGuideUrl.MAIN.url)
        }
        creditLiveData = CMUserCreditLiveData()
        // Observed with the fragment as owner, so the face-credit label only updates while the
        // fragment is at least started; null emissions leave the old text.
        creditLiveData.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.cmmine_face_text).text = "剩余人脸精修次数 " + it.faceNum + "次"
            }
        })
        requireView().findViewById<TextView>(R.id.cmmine_nice_name_text).text = mUserName
        ImagePool.loadImg(FwApp.sApp, requireView().findViewById<ImageView>(R.id.cmmine_title_photo_iv), mUserPic)
        requireView().findViewById<TextView>(R.id.cmmine_order_num_text).text = "剩余专业版相册 " + mUserNum + " 个"
          // Html.fromHtml renders the argument as HTML markup rather than plain text.
          if (formatOne.length>0){
              requireView().findViewById<TextView>(R.id.order_info_format_one).text=Html.fromHtml(formatOne)
          }
        // The expand button is shown only when there is detail text to expand.
        if(formats.length==0){
            requireView().findViewById<Button>(R.id.button).visibility = View.GONE
        }else{
            requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
        }
        // Toggles the order-details panel; on expand the text is set only when formats is
        // non-empty, though btClick flips either way.
        requireView().findViewById<Button>(R.id.button).setOnClickListener(View.OnClickListener {
            if (btClick){
                btClick = false;
                requireView().findViewById<LinearLayout>(R.id.order_info_formats_ll).visibility = View.GONE
            }else{
               btClick = true;
                if(formats.length>0) {
                    requireView().findViewById<LinearLayout>(R.id.order_info_formats_ll).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.order_info_formats).text = Html.fromHtml(formats)
                }
            }
        })
        requireView().findViewById<TextView>(R.id.mine_version_stare_tv).text = "V6.0.1-release"
        // The dialog is shown with the log-off tag, so its confirm lands in clickCMDialogPost's
        // first branch.
        requireView().findViewById<Button>(R.id.mine_log_off_button).setOnClickListener{
            CMAlertDialog.newInstance("是否退出当前账户", "退出", "取消", this).show(activity!!.supportFragmentManager,
                    MINE_FRAGMENT_LOG_OFF)
        }

        requireView().findViewById<RelativeLayout>(R.id.mine_start_service_rl).setOnClickListener{
            CMAlertDialog.newInstance("如有任何疑问，请咨询示例相机客服\n客服电话：400-0000-000", "拨打", "取消", this)
                    .show(activity!!.supportFragmentManager, MINE_FRAGMENT_MINE_LJZ)
        }
        // Casts activity directly rather than using cmMainActivity, so it throws if the host is
        // not a CMMainActivity.
        requireView().findViewById<RelativeLayout>(R.id.mine_more).setOnClickListener{
            (activity as CMMainActivity).showMineMore()
        }
        // Captured once per view; the label here and the click target below both follow this isPwd
        // value until the view is rebuilt.
        val user = CMUserManager.getInstance().user
        if(user.isPwd) {
            requireView().findViewById<TextView>(R.id.change_pwd_text).text = getText(R.string.change_pwd)
        }else {
            requireView().findViewById<TextView>(R.id.change_pwd_text).text = getText(R.string.set_pwd)
        }

        if (newsCheck) {
            requireView().findViewById<View>(R.id.mine_news_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.mine_news_view).visibility = View.GONE
        }

        requireView().findViewById<RelativeLayout>(R.id.mine_change_pwd_rl).setOnClickListener {
            // Does nothing if setMainActivity was never called.
            if(cmMainActivity != null) {
                if (user.isPwd) {
                    CMLaunchManager.toCheckCodeActivity(cmMainActivity!!, user.mobile, 0)
                } else {
                    CMLaunchManager.toSetPwdActivity(cmMainActivity!!, 0, "", "")
                }
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.mine_update_ll).setOnClickListener {
            // Beta.checkUpgrade (Bugly upgrade check) runs only when CMUtils.isFastClick returns
            // true.
            if (CMUtils.isFastClick()) {
                Beta.checkUpgrade()
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.mine_news_ll).setOnClickListener {
            CMLaunchManager.newsActivity(activity!!)
            // The unread marker is cleared only once, locally and through the activity, so later
            // taps just open the news screen.
            if (newsCheck) {
                newsCheck = false
                requireView().findViewById<View>(R.id.mine_news_view).visibility = View.GONE
                cmMainActivity?.hideNews()
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.mine_vip_ll).setOnClickListener {
            CMLaunchManager.vipActivity(activity!!)
        }

        // Long-pressing the title flips the stored debug flag, logs the user out and restarts the
        // app; returning true consumes the long click so no ordinary click follows.
        requireView().findViewById<TextView>(R.id.cmmine_title_text).setOnLongClickListener {
            CMAlertDialog.newInstance("普通用户请勿使用此功能，造成意外损失概不负责！当前环境, debug = " + CMPref.isDebug(),
                    "确定", "取消", object : CMAlertDialog.CMDialogClickListener{
                // This anonymous listener ignores the tag, since only this dialog uses it.
                override fun clickCMDialogPost(tag: String?) {
                    CMPref.setDebug(!CMPref.isDebug())
                    CMUserManager.getInstance().logOut()
                    CMLaunchManager.restartApplication(context!!)
                }

            }).show(fragmentManager!!, "")

            true
        }

        super.onViewCreated(view, savedInstanceState)
    }

    fun setMainActivity(mainActivity: CMMainActivity) {
        cmMainActivity = mainActivity
    }

    /**
     * Handles confirm taps from the log-off and service dialogs: log-off clears the user and opens
     * login, the service tag opens the dialer; any other tag is ignored, and nothing is launched
     * if the fragment has lost its activity.
     */
    override fun clickCMDialogPost(tag: String?) {
        if (tag == MINE_FRAGMENT_LOG_OFF) {
            CMUserManager.getInstance().logOut()
            activity?.let {
                CMLaunchManager.login(it)
            }
        } else if (tag == MINE_FRAGMENT_MINE_LJZ) {
            activity?.let {
                CMLaunchManager.toDialIntent(it)
            }
        }
    }

    /**
     * Re-reads the face credit each time the page returns to the foreground, for example after the
     * user comes back from another screen.
     */
    override fun onResume() {
        super.onResume()
        creditLiveData.refresh()
    }

    // 领取点数
    fun receivePoints() {
        CMApi.getApi().receivePoints(CMUserManager.getInstance().user.token, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                    override fun onSuccess(response: CMBaseResponse<Boolean>) {
                        // On success the activity's presenter reloads user info; with no main
                        // activity set, neither the result nor the error is shown.
                        cmMainActivity?.presenter?.updateInfo()
                    }

                    override fun onError(msg: String, status: Int) {
                        cmMainActivity?.showMsg("领取失败：" + msg + " status: " + status)
                    }

                })
    }
}
