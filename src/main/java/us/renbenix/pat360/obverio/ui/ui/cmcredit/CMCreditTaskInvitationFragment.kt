/*
 * Shows the invitation task screen: the user's name, avatar and invite-code image, five
 * points-rule rows, a claim button and a share button. Clicks are forwarded to the view model, and
 * LiveData observers registered on viewLifecycleOwner restyle or fill the views when values
 * change. The presenter is built lazily around the same view model, so the data it loads arrives
 * through these observers. Sharing snapshots the centre layout into a bitmap and hands it to the
 * host activity's WeChat helper, while the avatar and code images are downloaded on a separate
 * thread and applied back on the UI thread.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMAppInitHelper
import us.renbenix.pat360.obverio.presenter.toSharePic
import us.renbenix.pat360.obverio.ui.CMCreditActivity

/**
 * A simple [Fragment] subclass.
 *
 */
class CMCreditTaskInvitationFragment : CMCreditActivity.CMBaseCreditFragment() {
    /**
     * Resolved on first access and scoped to this fragment; the overriding getter returns this one
     * cached instance every time.
     */
    private val viewModelLazy: CMCreditTaskInvitationViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditTaskInvitationViewModel::class.java)
    }
    override val viewModel: CMCreditTaskInvitationViewModel get() {
        return viewModelLazy
    }

    /**
     * Receives the same view model instance as the fragment, so whatever the presenter requests is
     * shown by the observers below.
     */
    private val presenterLazy: CMCreditTaskInvitationPresenter by lazy {
        CMCreditTaskInvitationPresenter(viewModel)
    }
    override val presenter: CMCreditActivity.CMBaseCreditPresenter get() {
        return presenterLazy
    }

    companion object {
        fun newInstance() = CMCreditTaskInvitationFragment()
    }

    override val layoutId = R.layout.cmcredit_task_invitation_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 返回上一级页面
        requireView().findViewById<TextView>(R.id.cmcredit_invitation_top_bar).setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }

        // 领取积分
        requireView().findViewById<TextView>(R.id.credit_yq_btn).setOnClickListener {
            // A null isFinishListener or isClicked blocks the claim because of the explicit
            // true/false comparisons, but a null points value passes, since null != 0 is true.
            if (viewModel.isFinishListener.value == true && viewModel.points.value != 0 && viewModel.isClicked.value == false) {
                viewModel.receivePoints()
            }
        }

        // 查看邀请记录
        requireView().findViewById<TextView>(R.id.credit_yq_title_2).setOnClickListener {
            // Hands the current user data to the presenter's commonViewModel before navigating to
            // the invitation record screen.
            presenter.commonViewModel.userData.postValue(viewModel.userData.value)
            Navigation.findNavController(it).navigate(R.id.action_CMCreditTaskInvitationFragment_to_CMCreditYqRecordFragment)
        }

        // 点击分享
        requireView().findViewById<TextView>(R.id.credit_yq_share_btn).setOnClickListener handler@{
            // Repeated taps that isFastClick flags are dropped before any WeChat work starts.
            if (MonkeyUtils.isFastClick()) return@handler
            // The cast requires the host activity to be a CMCreditActivity; a different host would
            // throw ClassCastException.
            if (!(activity as CMCreditActivity).mWeiXin.isWeixinAvilible(CMApp.getInstance().applicationContext)) {
                viewModel.tipMsg.postValue("没有安装微信")
            } else {
                // The cache has to be enabled and built before getDrawingCache can return a bitmap
                // of the layout's current content; the two calls after sharing turn it off and
                // release it.
                requireView().findViewById<ConstraintLayout>(R.id.credit_yq_center).isDrawingCacheEnabled = true // 生成缓存
                requireView().findViewById<ConstraintLayout>(R.id.credit_yq_center).buildDrawingCache(false) // 生成缓存
                (activity as CMCreditActivity).mWeiXin.toSharePic(CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline, requireView().findViewById<ConstraintLayout>(R.id.credit_yq_center).getDrawingCache(false))
                requireView().findViewById<ConstraintLayout>(R.id.credit_yq_center).isDrawingCacheEnabled = false // 关闭缓存
                requireView().findViewById<ConstraintLayout>(R.id.credit_yq_center).destroyDrawingCache() // 关闭缓存
            }
        }

        // 监听加载
        viewModel.loading.observe(viewLifecycleOwner, Observer{loading ->
            loading?.let {
                // 显示加载动画
                requireView().findViewById<FrameLayout>(R.id.cm_common_process_layer).visibility =
                    if (loading) FrameLayout.VISIBLE else FrameLayout.INVISIBLE
            }
        })
        // 监听邀请任务完成
        viewModel.isFinishListener.observe(viewLifecycleOwner, Observer{isFinish ->
            // 更改领取积分样式
            isFinish?.let {
                // There is no else branch, so a false value or zero points leaves the button in
                // whatever style it already has.
                if (isFinish && viewModel.points.value != 0) {
                    requireView().findViewById<TextView>(R.id.credit_yq_btn).background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_on)
                    requireView().findViewById<TextView>(R.id.credit_yq_btn).setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        })
        // 监听是否领取
        viewModel.isClicked.observe(viewLifecycleOwner, Observer{isClicked ->
            // 更改已领取样式
            isClicked?.let {
                // Only a true value switches the button to the claimed text and colours; false
                // changes nothing.
                if (isClicked) {
                    requireView().findViewById<TextView>(R.id.credit_yq_btn).text = "已领取"
                    requireView().findViewById<TextView>(R.id.credit_yq_btn).background = CMApp.getInstance().getDrawable(R.drawable.credit_newer_task_btn_bg_done)
                    requireView().findViewById<TextView>(R.id.credit_yq_btn).setTextColor(Color.parseColor("#FF444872"))
                }
            }
        })
        // 监听用户信息(个人姓名、头像、邀请码)
        viewModel.userData.observe(viewLifecycleOwner, Observer{inviteData ->
            // 载入头像和邀请码
            inviteData?.let {
                // Images are fetched only when an invite url is present; with an empty url the
                // name, avatar and code views are left untouched.
                if (inviteData.url.isNotEmpty()) {
                    viewModel.loading.postValue(true)
                    // Both downloads run on a plain new Thread so they stay off the main thread;
                    // their results are applied through runOnUiThread.
                    Thread {
                        // 头像
                        val avatar = if (inviteData.userFigure.isEmpty())
                            // With no userFigure a fixed default image is fetched; both requests
                            // append the same width-332 resize query.
                            CMUtils.getBitmapFromURL("https://cdn.example/figure-default?imageView2/2/w/332")
                        else
                            CMUtils.getBitmapFromURL("${inviteData.userFigure}?imageView2/2/w/332")
                        // 邀请码
                        val code = if (inviteData.url.isEmpty())
                            CMUtils.getBitmapFromURL("https://cdn.example/5d4b830e02f04?imageView2/2/w/332")
                        else
                            CMUtils.getBitmapFromURL("${inviteData.url}?imageView2/2/w/332")
                        // If the fragment has been detached, activity is null and nothing is
                        // applied; getView()? also skips views destroyed while downloading.
                        activity?.runOnUiThread {
                            // 头像姓名
                            if (inviteData.nickname.isNotEmpty()) getView()?.findViewById<TextView>(R.id.credit_yq_name)?.text = inviteData.nickname
                            // 头像
                            if (avatar != null) getView()?.findViewById<ImageView>(R.id.credit_yq_avatar)?.setImageBitmap(avatar)
                            // 邀请码
                            if (code != null) getView()?.findViewById<ImageView>(R.id.credit_yq_code)?.setImageBitmap(code)
                            viewModel.loading.postValue(false)
                        }
                    }.start()
                }
            }
        })
        // 获取积分规则
        viewModel.pointsRulesList.observe(viewLifecycleOwner, Observer{rules ->
            rules?.let {
                // Expects at least five rules in order: rule i fills name row i+1 and points row
                // i+1, and a shorter list throws IndexOutOfBoundsException.
                requireView().findViewById<TextView>(R.id.credit_pay_key1).text = rules[0].name
                requireView().findViewById<TextView>(R.id.credit_pay_key2).text = rules[1].name
                requireView().findViewById<TextView>(R.id.credit_pay_key3).text = rules[2].name
                requireView().findViewById<TextView>(R.id.credit_pay_key4).text = rules[3].name
                requireView().findViewById<TextView>(R.id.credit_pay_key5).text = rules[4].name

                requireView().findViewById<TextView>(R.id.credit_purchase_1).text = rules[0].points
                requireView().findViewById<TextView>(R.id.credit_purchase_2).text = rules[1].points
                requireView().findViewById<TextView>(R.id.credit_purchase_3).text = rules[2].points
                requireView().findViewById<TextView>(R.id.credit_purchase_4).text = rules[3].points
                requireView().findViewById<TextView>(R.id.credit_purchase_5).text = rules[4].points
            }
        })
    }
}
