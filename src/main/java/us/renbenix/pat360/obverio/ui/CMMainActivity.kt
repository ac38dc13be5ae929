/*
 * Hosts the home screen for a logged-in user. It wires view models and presenters into the
 * data-bound layout, switches between the bottom-tab sections, and polls the server after a
 * payment. onCreate builds the view models first, then the presenters that read them, then binds
 * all of them, so every later method relies on those lateinit fields already being set. Results
 * from the login screen and the purchase screen come back through onActivityResult, which either
 * refreshes user state or starts a payment poll. Both poll methods drive the progress overlay
 * through progressViewModel, and the tab methods map positions 0 to 3 onto four containers in the
 * layout.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMBanner
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMMainAdapter
import us.renbenix.pat360.obverio.databinding.ActivityCmmainBinding
import us.renbenix.pat360.obverio.dialog.CMAIFixTipsFragment
import us.renbenix.pat360.obverio.dialog.CMBottomTitleDialog
import us.renbenix.pat360.obverio.dialog.CMOrderUpgradeFragment
import us.renbenix.pat360.obverio.fragment.CMDemoOrderFragment
import us.renbenix.pat360.obverio.fragment.CMMineFragment
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.MineInfo
import us.renbenix.pat360.obverio.lib.api.bean.OrderPayCheck
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.presenter.CMMainPresenter
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter
import us.renbenix.pat360.obverio.ui.more.CMMineMoreFragment
import us.renbenix.pat360.obverio.view.VpSwipeRefreshLayout
import us.renbenix.pat360.obverio.view.banner.MZBannerView
import us.renbenix.pat360.obverio.view.banner.holder.MZViewHolder
import us.renbenix.pat360.obverio.viewmodel.CMMainViewModel
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

class CMMainActivity : CMBaseActivity() {
    /**
     * The demo order and charge fragments are created on first show and are then only hidden or
     * shown, so each keeps its state between tab switches. The mine fragment is instead rebuilt
     * every time it is shown.
     */
    private var purchaseFragment: CMPurchaseFragment? = null
    private var cmDemoOrderFragment: CMDemoOrderFragment? = null
    private var cmMineFragment: CMMineFragment? = null
    lateinit var presenter: CMMainPresenter
    internal lateinit var viewModel: CMMainViewModel
    private lateinit var orderModel: CMMainOrderModel
    private lateinit var orderPresenter: CMMainOrderPresenter
    private lateinit var tabModel: CMTabLayout
    var adapter: CMMainAdapter? = null
    /**
     * This is lazy, so the view model is fetched from the activity's provider only on first use.
     * The layout's progress layer and both payment polls post to the same showProcess value, so
     * any one of them can hide an overlay that another one showed.
     */
    val progressViewModel by lazy{ ViewModelProviders.of(this).get(CMProgressViewModel::class.java)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mBinding = DataBindingUtil.setContentView<ActivityCmmainBinding>(this, R.layout.activity_cmmain)
        // The view models come before the presenters because CMMainPresenter and
        // CMMainOrderPresenter take them in their constructors, and the adapter in turn takes both
        // presenters.
        viewModel = ViewModelProviders.of(this).get(CMMainViewModel::class.java)
        orderModel = ViewModelProviders.of(this).get(CMMainOrderModel::class.java)
        orderPresenter = CMMainOrderPresenter(orderModel, this)
        presenter = CMMainPresenter(this.viewModel, orderModel, this)
        adapter = CMMainAdapter(presenter, orderPresenter, viewModel)
        initPresenter(presenter)
        // Without a login, only the login screen is started and presenter.create is skipped. The
        // REQUEST_LOGIN branch of onActivityResult then fills in the user state or finishes the
        // activity. When CMUtils.toStorage returns false, the presenter still starts, but a
        // message asks the user to open the storage permission in settings.
        if (!CMUserManager.getInstance().isLogin()) {
            CMLaunchManager.login(this)
        } else if (!CMUtils.toStorage(presenter, this)) {
            presenter.create(savedInstanceState)
            showMsg("请在设置中打开存储权限")
        } else {
            presenter.create(savedInstanceState)
        }
        // The tab state is reset to the first position on every creation, the same reset the
        // login-success path performs.
        tabModel = ViewModelProviders.of(this).get(CMTabLayout::class.java)
        tabModel.initTab()
        orderModel.mTabPosition.value = 0
        orderModel.tabPositions.value = 0
        mBinding.orderPresenter = orderPresenter
        mBinding.orderModel = orderModel
        mBinding.tabModel = tabModel
        mBinding.viewmodel = viewModel
        mBinding.presenter = presenter
        // Setting the lifecycle owner lets the layout's LiveData bindings update the views;
        // without it, bound values would not refresh.
        mBinding.lifecycleOwner = this
        mBinding.mainProgressLayer.viewModel = progressViewModel
        // Copies the main view model's loading flag into the progress overlay, so presenter work
        // and the payment polls share one indicator.
        viewModel.loading.observe(this, Observer {
            mBinding.mainProgressLayer.viewModel?.showProcess?.value = it
        })
        val appBar = findViewById<AppBarLayout>(R.id.main_app_bar_layout)
        // AppBarLayout reports 0 when fully expanded and negative offsets as it collapses.
        // Pull-to-refresh therefore works only while the bar is fully open: an offset of -40, for
        // example, disables it, so a refresh swipe doesn't compete with the collapsing scroll.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _: AppBarLayout, verticalOffset: Int ->
            findViewById<VpSwipeRefreshLayout>(R.id.cm_main_refresh_layout).isEnabled = verticalOffset >= 0
        })
        CMGrowingIOHelper.trackEnterApp()
        findViewById<AppCompatTextView>(R.id.main_enter_readme).setOnClickListener {
            CMLaunchManager.toCaseBrowser(this, CMApi.useFirstKnow)
        }
        findViewById<AppCompatTextView>(R.id.main_enter_connection).setOnClickListener {
            CMLaunchManager.toCaseBrowser(this, CMApi.cameraConnect)

        }
        findViewById<AppCompatTextView>(R.id.main_enter_issues).setOnClickListener {
            CMLaunchManager.toCaseBrowser(this, CMApi.qa)
        }
        // The main service starts only for a logged-in user for whom CMUtils.toStorage also
        // passes; the SDK below needs the login alone.
        if (CMUserManager.getInstance().isLogin() && CMUtils.toStorage(presenter, this)) {
            CMApp.getInstance().toMainService()
        }
        if (CMUserManager.getInstance().isLogin()) {
            CMApp.getInstance().toInitSdk()//初始化
        }
        // Works as a one-shot trigger: a true value is cleared back to false before the order list
        // is reloaded, so each posted true causes one reload. postValue applies the reset later on
        // the main thread, not at once. While CMUtils.toStorage fails, true is left in place and
        // nothing reloads.
        orderModel.mBaseData.observe(this, Observer {
            if (it && CMUtils.toStorage(presenter, presenter.activity)) {
                orderModel.mBaseData.postValue(false)
                presenter.renewOrderListDao()//重新获取订单数据
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // On login success, the tab state, token, user info and banner height are refreshed in
            // place rather than by recreating the activity. Any other result closes the home
            // screen, since it is not used without a login.
            CMLaunchManager.REQUEST_LOGIN -> {
                if (resultCode == CMLaunchManager.RESULT_LOGIN_SUCCESS) {
                    orderModel.mTabPosition.value = 0
                    orderModel.tabPositions.value = 0
                    presenter.updateUserToken()
                    presenter.updateInfo()
                    presenter.onUserLogin()
                    viewModel.userInfo.value = CMUserManager.getInstance().getUser()
                    setBannerHeight()
                    viewModel.mBottomTabPosition.value = 0
                } else {
                    finish()
                }
            }
            // 1001 is the request code orderUpgrade uses to open CMPurchaseActivity. After result
            // 2002, the credit data is refreshed and the pay id from the result starts a poll. If
            // no order is parked in upgradeOrder, the payment is checked by getPayStatus;
            // otherwise updateOrderStatus checks that order. Both polls use a one-second delay. A
            // missing key_pay_id extra throws at the !!.
            1001 -> {
                if (resultCode == 2002) {
                    showMsg("支付成功")
                    viewModel.creditLiveData.refresh()
                    data?.let {
                        val payId = data.getStringExtra("key_pay_id")
                        if(viewModel.upgradeOrder.value==null){
                            getPayStatus(payId!!,1)
                        }else{
                            viewModel.upgradeOrder.value?.let {
                                updateOrderStatus(it,payId!!,1)
                            }
                        }
                    }
                } else {
                    // Any other result code only shows that code to the user; no poll is started.
                    showMsg("支付失败，错误码：$resultCode" )
                }
            }
        }

    }
    
    /**
     * Marks the order with type 2 in the local database at once, on the calling thread, and then
     * polls the pay status of payId up to five times. A reply with status 201 passes the order to
     * viewModel.orderRevise and hides the overlay. An error shows its code and message and also
     * hides it. doOnComplete hides the overlay once more when the loop ends, whatever the outcome.
     */
    private fun updateOrderStatus(cmOrder: CMOrder,payId:String,delayTime:Long){
        BSLog.`is`("pppp payId: $payId")
        CMDataBase.getInstance().orderDao().updateOrderType(cmOrder.orderId,2)
        progressViewModel.showProcess.postValue(true)
        var count=0
        var success=false
        // repeatUntil resubscribes to just(0).delay(...) after each pass, so every pass waits the
        // full delay again; with delayTime 1, the five passes are spaced about one second apart.
        // delay emits on RxJava's computation scheduler by default, so doOnNext runs off the main
        // thread, and the overlay is updated with postValue.
        Observable.just(0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(delayTime, TimeUnit.SECONDS)
                .doOnNext {
                    // count and success are captured locals shared by the request callbacks and
                    // the repeatUntil check; only a status-201 reply sets success.
                    count+=1
                    CMApi.api.getOrderPayStatus(CMUserManager.getInstance().getUser().token,payId).subscribe(object : CMBObserver<CMBaseResponse<OrderPayCheck>, OrderPayCheck>() {
                        override fun onSuccess(cmBaseResponse: CMBaseResponse<OrderPayCheck>) {
                            if (cmBaseResponse.datas.status == 201) {
                                //支付成功
                                success=true
                                viewModel.orderRevise(this@CMMainActivity,cmOrder)
                                progressViewModel.showProcess.postValue(false)
                            }
                        }

                        override fun onError(errorMessage: String, errorCode: Int) {
                            showMsg("错误码：" + errorCode + ", msg: " + errorMessage)
                            progressViewModel.showProcess.postValue(false)
                        }
                    })
                }.repeatUntil {
                    // Stops after the fifth pass, or at the first check made after a status-201
                    // reply has set success.
                    success||count>=5
                }.doOnComplete {
                    progressViewModel.showProcess.postValue(false)
                }.subscribe()
    }


    /**
     * Polls a purchase that has no order attached, using the same loop shape as updateOrderStatus:
     * up to five passes, each delayed by delayTime seconds, stopping once a status-201 reply sets
     * success. The endpoint depends on CMPref.getPurchaseGoodsType(): 0 checks the order pay
     * status, and any other value checks the face status. showOpenAIFixDialog selects the latter
     * by storing 1 before opening its payment.
     */
    fun getPayStatus(payId: String,delayTime:Long) {
        progressViewModel.showProcess.postValue(true)
        var count=0
        var success=false
        Observable.just(0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(delayTime, TimeUnit.SECONDS)
                .doOnNext {
                    count+=1
                    if (CMPref.getPurchaseGoodsType() == 0) {
                        // The request's result also passes through delay after observeOn, which
                        // moves it back onto the computation scheduler. The callbacks therefore
                        // run off the main thread, and the success path wraps the presenter call
                        // in runOnUiThread. This inner delay also adds delayTime seconds before
                        // each reply is handled.
                        CMApi.api.getOrderPayStatus(CMUserManager.getInstance().getUser().token, payId).observeOn(AndroidSchedulers.mainThread())
                                .delay(delayTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .subscribe(object : CMBObserver<CMBaseResponse<OrderPayCheck>, OrderPayCheck>() {
                                    override fun onSuccess(cmBaseResponse: CMBaseResponse<OrderPayCheck>) {
                                        if (cmBaseResponse.datas.status == 201) {
                                            success=true
                                            // 支付成功
                                            runOnUiThread {
                                                progressViewModel.showProcess.postValue(false)
                                                presenter.updateAll()
                                            }
                                        }
                                    }

                                    override fun onError(errorMessage: String, errorCode: Int) {
                                        showMsg("错误码：" + errorCode + ", msg: " + errorMessage)
                                        progressViewModel.showProcess.postValue(false)
                                    }
                                })
                    } else {
                        CMApi.api.getOrderFaceStatus(CMUserManager.getInstance().getUser().token, payId)
                                .observeOn(AndroidSchedulers.mainThread()).delay(delayTime, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .subscribe(object : CMBObserver<CMBaseResponse<OrderPayCheck>, OrderPayCheck>() {
                                    // A success here ends the polling loop and refreshes the screen.
                                    override fun onSuccess(cmBaseResponse: CMBaseResponse<OrderPayCheck>) {
                                        if (cmBaseResponse.datas.status == 201) {
                                            success=true
                                            runOnUiThread {
                                                progressViewModel.showProcess.postValue(false)
                                                presenter.updateAll()
                                            }
                                        }
                                    }

                                    override fun onError(errorMessage: String, errorCode: Int) {
                                        showMsg("错误码：" + errorCode + ", msg: " + errorMessage)
                                        progressViewModel.showProcess.postValue(false)
                                    }
                                })
                    }
                }.repeatUntil {
                    // Same stop rule as updateOrderStatus: five passes, or the first check after
                    // success was set.
                    count>=5||success
                }.doOnComplete {
                    progressViewModel.showProcess.postValue(false)
                }.subscribe()
    }

    /**
     * The confirm callback acts only when the tag it receives matches the tag passed to show
     * below; it then has the presenter start location. Cancel does nothing here.
     */
    fun showLocationDialog() {
        val dialog = CMAlertDialog.newInstance("一拍即传将使用您的位置信息帮您更好的统计浏览数据。", "去设置", "取消",
                object : CMAlertDialog.CMDialogClickListener {
                    override fun clickCMDialogPost(tag: String?) {
                        if (tag == "main_location_dialog") {
                            presenter.initLocation()
                        }
                    }
                })
        dialog.show(supportFragmentManager, "main_location_dialog")
    }

    /**
     * newsCheck is copied into the mine fragment's arguments, so clearing it takes effect the next
     * time that tab is built.
     */
    fun hideNews() {
        viewModel.newsCheck.value = false

    }

    /**
     * The banner is started here, paused in onPause and destroyed in onDestroy, so its playback
     * runs only while the screen is visible. The !! throws if the layout has no main_banner.
     */
    public override fun onStart() {
        findViewById<MZBannerView<CMBanner>>(R.id.main_banner)!!.start()
        super.onStart()
    }

    public override fun onResume() {
        super.onResume()
    }


    /**
     * Positions follow showFragmentView: 0 is the main coordinator, 1 the demo order list, 2 the
     * charge section and 3 the mine section. The container is made visible first, and then the
     * fragment for it is added or shown. Position 0 has no fragment and only changes visibility.
     */
    fun showFragment(bottomClickPosition: Int) {
        showFragmentView(bottomClickPosition)
        when (bottomClickPosition){
            1->{
                showDemoOrderFragment()
            }
            2->{//充币
                showPurchaseFragment()
            }
            3->{//我的
                showMineFragment()
            }
        }

    }

    /**
     * Hides the container for the position and, for positions 1 and 2, hides the kept fragment as
     * well. Positions 0 and 3 only change visibility, so the mine fragment stays in place until
     * the next showMineFragment replaces it.
     */
    fun closeFragment(closeFragmentPosition: Int) {
        closeFragmentView(closeFragmentPosition)
        when (closeFragmentPosition){
            1->{
                removeDemoOrderFragment()
            }
            2->{//充币
                removePurchaseFragment()
            }
        }
    }


    /**
     * The transaction is added to the back stack, so the back button removes this page and
     * restores the previous fragment state.
     */
    fun showMineMore() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.mine_more_frg_layer, CMMineMoreFragment()).addToBackStack("CMMineMoreFragment_back").commit()
    }


    /**
     * Reuses a dialog already registered under the tag and shows it again only if it is not
     * visible, so repeated taps don't stack copies. The flag passed in is true only when the
     * user's fixFace is 1. Confirming stores purchase goods type 1, which makes getPayStatus query
     * getOrderFaceStatus once the payment returns.
     */
    fun showOpenAIFixDialog(orderId:String) {
        val fixFace = CMUserManager.getInstance().getUser().fixFace
        val isFixFace = fixFace == 1
        val fragmentByTag = supportFragmentManager.findFragmentByTag("open_ai_fix_fragment")
        if (fragmentByTag == null) {
            val fragment = CMAIFixTipsFragment(isFixFace, object : CMAIFixTipsFragment.OnConfirmListener {
                override fun goPay() {
                    CMPref.setPurchaseGoodsType(1)
                    CMLaunchManager.payOrderFaceWx(this@CMMainActivity,orderId)
                }
            })
            fragment.show(supportFragmentManager, "open_ai_fix_fragment")
        } else {
            if (!fragmentByTag.isVisible) {
                val cmaiFixTipsFragment = fragmentByTag as CMAIFixTipsFragment
                cmaiFixTipsFragment.show(supportFragmentManager, "open_ai_fix_fragment")
            }
        }
    }

    /**
     * Does nothing until userInfo is set. When mineInfo has not arrived, a fallback is built from
     * values stored in CMPref. A new fragment replaces the old one on each call, with arguments
     * copied from the view model and prefs at that moment. newsCheck and userInfo must be
     * non-null, or the !! throws.
     */
    private fun showMineFragment() {
        if (viewModel.userInfo.value == null) {
            return
        }
        if (viewModel.mineInfo.value == null) {
            val info = MineInfo()
            info.num = CMPref.getMineNumData()
            info.vipOrders = CMPref.getVipOrders()
            info.freeOrders = CMPref.getFreeOrders()
            info.photoNum = CMPref.getPhotoNum()
            viewModel.mineInfo.value = info
        }
        cmMineFragment = CMMineFragment()
        cmMineFragment?.setMainActivity(this)
        val bundle = Bundle()
        bundle.putBoolean("mine_news_check", viewModel.newsCheck.value!!)
        bundle.putString("mine_user_name", viewModel.userInfo.value?.nickName)
        bundle.putString("mine_user_pic", viewModel.userInfo.value?.pic)
        bundle.putString("mine_user_num", CMPref.getMineNumData())
        bundle.putLong("mine_user_order_end_time", CMPref.getOrderEndTime())
        bundle.putLong("mine_user_points", viewModel.userInfo.value!!.points)
        bundle.putString("mine_remaintype", CMPref.getRemainType())
        bundle.putString("mine_info_format_one", CMPref.getInfoFormatOne())
        bundle.putString("mine_info_formats", CMPref.getInfoFormats())
        cmMineFragment?.arguments = bundle
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, though the change may then be lost if that state is restored.
        transaction.replace(R.id.mine_fragment_rl, cmMineFragment!!).commitAllowingStateLoss()

    }

    /**
     * The charge tab needs the price list. While listPrice is null, only a no-network message is
     * shown, and the container already made visible by showFragment stays empty.
     */
    private fun showPurchaseFragment() {
        if (viewModel.listPrice.value == null) {
            val s = getString(R.string.no_network)
            showMsg(s)
            return
        }
        // The first call adds the fragment into charge_fragment_rl; later calls show that same
        // instance again.
        if (purchaseFragment == null) {
            purchaseFragment = CMPurchaseFragment()
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(R.id.charge_fragment_rl, purchaseFragment!!).commit()
        } else {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.show(purchaseFragment!!).commit()
        }
    }

    /**
     * Hides rather than removes, so the next showPurchaseFragment shows the same instance. Before
     * the first show, this does nothing.
     */
    private fun removePurchaseFragment() {
        if (purchaseFragment != null) {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.hide(purchaseFragment!!).commit()
        }
    }

    /**
     * Uses the same add-once-then-show pattern as the charge tab, into the demo order container.
     */
    private fun showDemoOrderFragment() {
        if (cmDemoOrderFragment == null) {
            cmDemoOrderFragment = CMDemoOrderFragment()
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(R.id.cm_demo_order_ll, cmDemoOrderFragment!!).commit()
        } else {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.show(cmDemoOrderFragment!!).commit()
        }
    }

    private fun removeDemoOrderFragment() {
        if (cmDemoOrderFragment != null) {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.hide(cmDemoOrderFragment!!).commit()
        }
    }

    /**
     * Applies the banner height stored in CMPref. The layout params are assigned back so the view
     * lays itself out again with the new height.
     */
    fun setBannerHeight() {
        val layoutParams = findViewById<MZBannerView<CMBanner>>(R.id.main_banner).layoutParams
        layoutParams.height=CMPref.getBannerHeight()
        findViewById<MZBannerView<CMBanner>>(R.id.main_banner).layoutParams = layoutParams

    }

    fun showVipFragment() {
        CMLaunchManager.vipActivity(this)
    }





    /**
     * Binds banner pages: createView inflates the item and keeps its image view, and onBind loads
     * banner.images into it with Glide, center-cropped, showing the default banner image as
     * placeholder and on error. createView must run before onBind, because onBind dereferences the
     * image view with !!.
     */
    class BannerViewHolder : MZViewHolder<CMBanner> {
        private var mImageView: ImageView? = null
        override fun onBind(context: Context, position: Int, banner: CMBanner) {
            val options = RequestOptions()
            options.centerCrop()
            options.error(R.drawable.main_banner_img)
            options.placeholder(R.drawable.main_banner_img)
            options.skipMemoryCache(false)
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            Glide.with(mImageView!!.context).applyDefaultRequestOptions(options)
                    .load(banner.images).into(mImageView!!)
        }

        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.main_banner_item, null)
            mImageView = view.findViewById(R.id.main_banner_image)
            return view
        }
    }

    /**
     * Uses the same position mapping as showFragmentView; any position outside 0 to 3 changes
     * nothing.
     */
    private fun closeFragmentView(closeFragmentPosition: Int) {
        when (closeFragmentPosition) {
            0 -> {
                findViewById<CoordinatorLayout>(R.id.main_coordinator_layout).visibility = View.GONE
            }
            1 -> {
                findViewById<LinearLayout>(R.id.cm_demo_order_ll).visibility = View.GONE
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.charge_fragment_rl).visibility = View.GONE
            }
            3 -> {
                findViewById<RelativeLayout>(R.id.mine_fragment_rl).visibility = View.GONE
            }
        }

    }

    private fun showFragmentView(showFragmentPosition: Int) {
        when (showFragmentPosition) {
            0 -> {
                findViewById<CoordinatorLayout>(R.id.main_coordinator_layout).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<LinearLayout>(R.id.cm_demo_order_ll).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.charge_fragment_rl).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<RelativeLayout>(R.id.mine_fragment_rl).visibility = View.VISIBLE
            }
        }


    }

    /**
     * On each touch-down anywhere on the screen, a pending first-order click flag is consumed: it
     * is reset to false, tracked, and stored as done for the current user id, so the tracking
     * happens once. The event is always passed on to super, so touches still reach the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (orderModel.mMainOrderClick.value != null && orderModel.mMainOrderClick.value!!) {

                orderModel.mMainOrderClick.value = false
                CMGrowingIOHelper.trackEnterFirstOrder()//一拍即传，第一个订单点击
                CMPref.setNewMainOrderClick(false, CMUserManager.getInstance().getUser().uid)//第一次点击结束
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    public override fun onPause() {
        findViewById<MZBannerView<CMBanner>>(R.id.main_banner)!!.pause()
        super.onPause()
    }

    /**
     * The presenter is released first, then the banner, both before super.onDestroy runs.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        findViewById<MZBannerView<CMBanner>>(R.id.main_banner)!!.destroy()
        super.onDestroy()
    }

    /**
     * Users without a uid are skipped. initUserPref runs before the counter is read, so the
     * counter is kept per user. The dialog appears while the counter is 2 or less and the user has
     * no password, and each showing raises the counter by one. Starting from 0, it shows on three
     * calls (0, 1 and 2) and stays hidden once 3 is stored.
     */
    fun showPwdDialog() {
        val user = CMUserManager.getInstance().getUser()
        if (user.uid.isEmpty()) {
            return
        }
        CMPref.initUserPref(user.uid)
        val tipsPwdSet = CMPref.getTipsPwdSet() //3 不弹窗
        if (2 >= tipsPwdSet && !user.isPwd) {
            CMPref.setTipsPwdSet(tipsPwdSet + 1)
            val dialog = CMBottomTitleDialog.newInstance("新增密码登录", "告别收不到验证码的尴尬场景，请及时设置你的密码", "取消", "去设置",
                    object : CMBottomTitleDialog.DialogBtnCallBack {
                        override fun onPosition() {
                            CMLaunchManager.toSetPwdActivity(this@CMMainActivity, 0, user.mobile, "")
                        }
                    })
            dialog.show(supportFragmentManager, "pwd_set_dialog")
        }
    }

    /**
     * Reads CMPref.getMineNumData() as an Int; toInt throws NumberFormatException if the stored
     * text is not a number. Confirming with a positive value revises the order directly. With 0 or
     * less, the order is parked in upgradeOrder and the purchase screen opens with request code
     * 1001, whose result starts updateOrderStatus for it. A dialog already under the tag is reused
     * and shown again only when not visible.
     */
    fun orderUpgrade(order: CMOrder) {
        val parseInt = CMPref.getMineNumData().toInt()
        val fragmentByTag = supportFragmentManager.findFragmentByTag("order_update_fragment")
        if (fragmentByTag == null) {
           val fragment= CMOrderUpgradeFragment(true,parseInt, object :CMOrderUpgradeFragment.OnConfirmListener{
               override fun clickOk() {
                   if(parseInt>0){
                       viewModel.orderRevise(this@CMMainActivity,order)
                   }else{
                       viewModel.upgradeOrder.value=order
                       val intent = Intent(this@CMMainActivity, CMPurchaseActivity::class.java)
                       startActivityForResult(intent, 1001)
                   }
               }

               override fun clickCancel() {
               }
           })
            fragment.show(supportFragmentManager, "order_update_fragment")
        }else {
            val fragment = fragmentByTag as CMOrderUpgradeFragment
            if (!fragment.isVisible) {
                fragment.show(supportFragmentManager, "order_update_fragment")
            }
        }
    }

}
