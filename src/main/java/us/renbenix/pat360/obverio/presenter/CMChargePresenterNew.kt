/*
 * Drives a charge screen: it owns the WeChat API handle, reads colours and a drawable from
 * resources, measures a header height lazily, and routes buy and service taps. create must run
 * before colorBlack, colorWhite or drawableWhite are read, since they are filled there, along with
 * the list load and app registration. The newer buy path fetches prepay parameters from the server
 * on the IO scheduler, copies them into a PayReq and hands it to the WeChat API, while the older
 * path opens a web page for a Price when the network is up.
 */
package us.renbenix.pat360.obverio.presenter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

import us.renbenix.pat360.basemodule.bean.CMChargeContent
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.PrePayWx
import us.renbenix.pat360.obverio.lib.api.bean.Price
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMChargeViewModelNew
import us.renbenix.pat360.obverio.widget.CMAlertDialog

class CMChargePresenterNew: CMBasePresenter<CMChargeViewModelNew, FragmentActivity>,
    CMAlertDialog.CMDialogClickListener {
    private val weiXin = CMWeiXin()
    /**
     * Created in the constructor with a null app id and registered later in create.
     */
    val wxApi: IWXAPI

    lateinit var drawableWhite: Drawable
    private var imgHeight: Int = 0
    var colorBlack: Int = 0
    var colorWhite: Int = 0

    constructor(viewModel: CMChargeViewModelNew, activity: FragmentActivity) : super(
        viewModel,
        activity
    ) {
        wxApi = WXAPIFactory.createWXAPI(activity, null)
    }

    // Measured once the top bar has been laid out, then cached
    fun getImgHeight(): Int {
        // Zero means not measured yet, and a top bar still 0 high has not been laid out, so
        // nothing is cached; an image 600 px tall over a 120 px bar caches 480, while a difference
        // of exactly 0 is measured again on the next call.
        if (imgHeight == 0 && activity.findViewById<RelativeLayout>(R.id.charge_top_rl).height != 0) {
            imgHeight = activity.findViewById<ImageView>(R.id.charge_top_img_iv).height -
                    activity.findViewById<RelativeLayout>(R.id.charge_top_rl).height
        }
        return imgHeight
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        if (weiXin.isWeixinAvilible(activity)) {
            weiXin.create(activity)
        }
        drawableWhite = ContextCompat.getDrawable(activity, R.color.color_white)!!
        colorBlack = ContextCompat.getColor(activity, R.color.color_black)
        colorWhite = ContextCompat.getColor(activity, R.color.color_white)
        viewModel.loadListContent()
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun clickCMDialogPost(tag: String?) {
        CMLaunchManager.toDialIntent(activity)
    }

    fun clickService() {
        val dialog = CMAlertDialog.newInstance("如有任何疑问，请咨询一拍即传客服\n人工客服：400-000-0000", "拨打", "取消",
            object : CMAlertDialog.CMDialogClickListener {
                override fun clickCMDialogPost(tag: String?) {
                    CMLaunchManager.toDialIntent(activity)
                }
            })
        dialog.show(activity.supportFragmentManager, "dialog_kefu")
    }

    fun clickBuyBtn(price: Price?) {
        // With no network the tap does nothing, and a null price is ignored as well.
        if (!(CMUtils.isNetworkConnected(activity))) {
            return
        }
        if (price != null)
            CMLaunchManager.toWebActivity(activity, price.url)
    }

    fun newClickBuyBtn(cmContent: CMChargeContent) {
        // rxSingle runs the suspend request only when subscribed, and subscribeOn moves both the
        // request and the map below onto the IO scheduler.
        val api = rxSingle { CMApi.api.mealPayWx(CMUserManager.getInstance().user.token, "1") }
        api.subscribeOn(Schedulers.io())
            .map {
                val pay = PayReq()
                val sdk = it.datas!!.sdk
                pay.appId = sdk.appId
                pay.partnerId = sdk.partnerId
                pay.prepayId = sdk.prepayId
                pay.packageValue = sdk.packageName
                pay.nonceStr = sdk.nonceStr
                // PayReq takes the timestamp as a string, so the server value is converted here.
                pay.timeStamp = sdk.timestamp.toString()
                pay.sign = sdk.sign
                // The map yields whatever sendReq returns, and the subscriber below only logs it.
                wxApi.sendReq(pay)
            }.subscribe {
                BSLog.`is`("pppppppppppp, $it")
            }
    }

    override fun start() {
        super.start()
    }

    override fun stop() {
        super.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
