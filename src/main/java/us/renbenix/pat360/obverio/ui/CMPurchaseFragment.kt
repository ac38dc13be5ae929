/*
 * Shows the purchase screen with three tabs (pro album goods, face retouch goods and a USB cable),
 * a horizontal goods strip, a price panel and two pages of privileges. presenterF loads data into
 * the fragment-scoped CMPurchaseViewModel, and LiveData observers rebind the goods list and price
 * panel from it. A tab switch either asks the presenter for a list or rebinds the cached one.
 * Buying runs from the price button, which refreshes the user's balance, through CMGoodsDialog and
 * then CMPurchaseDialog, and ends in CMLaunchManager.payWx or presenterF.payAli. When the host is
 * CMPurchaseActivity, a posted payResult is returned to the caller together with the pay id, and
 * the activity finishes.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.silmood.bindapter.Bindapter

import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.binder.CMPurchaseGoodsItemBinder
import us.renbenix.pat360.obverio.binder.CMPurchasePrivilegeItemBinder
import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.GoodsItem
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.presenter.CMPurchasePresenter
import us.renbenix.pat360.obverio.view.banner.MZBannerView
import us.renbenix.pat360.obverio.view.banner.holder.MZViewHolder
import us.renbenix.pat360.obverio.viewmodel.CMPurchaseViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMGoodsDialog
import us.renbenix.pat360.obverio.widget.CMPurchaseDialog

/**
 * Argument keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class CMPurchaseFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * onButtonPressed forwards to this listener only while it is non-null, and onDetach clears it.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Scoped to this fragment, so it outlives view recreation. It holds the goods and face lists,
     * the selected goods, the pay result, the pay id and the tab position.
     */
    lateinit var viewmodel : CMPurchaseViewModel
    /**
     * Built from the view model and this fragment, and also bound into every goods item as a
     * data-binding variable in bindGoodsItem.
     */
    internal lateinit var presenterF : CMPurchasePresenter
    /**
     * Holds the binders of the list that is currently shown. bindSelectedItem reads them, so a
     * selection delivered before any list has been bound would find this unset.
     */
    private lateinit var goodsItemBinders: List<CMPurchaseGoodsItemBinder>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // The view model must exist before the presenter, because the presenter takes it in its
        // constructor.
        viewmodel = ViewModelProviders.of(this).get(CMPurchaseViewModel::class.java)
        presenterF = CMPurchasePresenter(viewmodel,this)
        // Registering the presenter as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        lifecycle.addObserver(presenterF)
        // onAttach has already run, so activity is set. Only a CMPurchaseActivity host has pay
        // results returned through setResult and finish; for other hosts the payResult observer
        // does nothing.
        presenterF.needSetResult = activity is CMPurchaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cmpurchase, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of the tabs matters: onTabSelect treats position 0 as the card goods, 1 as the
        // face goods and 2 as the USB panel.
        var list = ArrayList<CustomTabEntity>()
        list.add(object : CustomTabEntity{
            override fun getTabSelectedIcon(): Int {
                return R.drawable.ic_launcher
            }

            override fun getTabTitle(): String {
                return "专业版相册"
            }

            override fun getTabUnselectedIcon(): Int {
                return R.drawable.ic_launcher
            }
        })
        list.add(object : CustomTabEntity{
            override fun getTabSelectedIcon(): Int {
                return R.drawable.ic_launcher
            }

            override fun getTabTitle(): String {
                return "人脸精修"
            }

            override fun getTabUnselectedIcon(): Int {
                return R.drawable.ic_launcher
            }
        })
        list.add(object : CustomTabEntity{
            override fun getTabSelectedIcon(): Int {
                return R.drawable.ic_launcher
            }

            override fun getTabTitle(): String {
                return "数据线"
            }

            override fun getTabUnselectedIcon(): Int {
                return R.drawable.ic_launcher
            }
        })
        view.findViewById<CommonTabLayout>(R.id.cm_purchase_tab).apply {
            setTabData(list)
        }
        // The card and face lists both rebind the same RecyclerView, so whichever list is posted
        // last is the one shown.
        viewmodel.goodsList.observe(this, Observer { goodsItems ->
            if (goodsItems != null) {
                bindGoodsItem(goodsItems);
            }
        });

        viewmodel.faceList.observe(this, Observer { goodsItems ->
            if (goodsItems != null) {
                bindGoodsItem(goodsItems)
            }
        });

        // Each new selection redraws the price panel and the highlight in the goods strip.
        viewmodel.selectedGoods.observe(this, Observer { selectedItem ->
            if (selectedItem != null){
                bindSelectedItem(selectedItem)
            }

        })
        // A null value is ignored. A result is set only when the host asked for one through
        // needSetResult.
        viewmodel.payResult.observe(this, Observer { payResult ->
            if (payResult != null) {
                if (presenterF.needSetResult) {
                    // The result is set first with the bare code. If payId holds a value, it is
                    // set again with an Intent carrying it under key_pay_id, and the later call
                    // replaces the earlier one.
                    activity?.setResult(payResult!!)
                    viewmodel.payId.value?.let {
                        Intent().apply {
                                putExtra("key_pay_id",it)
                                activity?.setResult(payResult!!,this)
                        }
                        }
                    // Finishing here returns the result to whatever started the host activity.
                    activity?.finish()
                }
            }

        })

        val priceBtn = requireView().findViewById<TextView>(R.id.cm_purchase_price_btn)
        priceBtn.setOnClickListener {
            // The click goes on only when CMUtils.isFastClick() returns true.
            if (!CMUtils.isFastClick()){
                return@setOnClickListener
            }

            // With no selection yet, the user is told that the data failed to load and asked to
            // refresh and try again.
            if (viewmodel.selectedGoods.value == null){
                Toast.makeText(context,"数据获取失败，请刷新后重试",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }else{
                // The user info is fetched again before the goods dialog opens, so the dialog gets
                // the current balance. If the fetch fails, onError does nothing and no dialog
                // appears.
                viewmodel.selectedGoods.value?.let { selectedItem ->
                    rxSingle { CMApi.getApi()
                        .getUserInfo(CMUserManager.getInstance().getUser().token) as CMBaseResponse<LogInData> }.toObservable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(object : CMBObserver<CMBaseResponse<LogInData>, LogInData>() {
                            override fun onError(msg: String, status: Int) {
                            }

                            override fun onSuccess(it: CMBaseResponse<LogInData>) {
                                var user = CMUserManager.getInstance().getUser()
                                // The fresh points and balance are written into the stored user
                                // through userLogin, so other screens read the updated figures.
                                user.points = it.datas.points
                                user.amount = it.datas.amount
                                CMUserManager.getInstance().userLogin(user)
                                // The balance string must parse as a number, because toFloat
                                // throws on anything else.
                                val amountValue  = it.datas.amount.toFloat()
                                val priceValue  = selectedItem.price.toFloat()

                                // A zero or negative balance is passed as 0f. For example, "25.5"
                                // gives 25.5f, while "0" or "-3" gives 0f.
                                if (amountValue > 0) {
                                    showGoodsDialog(selectedItem, amountValue)
                                }else {
                                    showGoodsDialog(selectedItem, 0f)
                                }
                            }
                        })
                }
            }
        }

        val tab = requireView().findViewById<CommonTabLayout>(R.id.cm_purchase_tab)
        tab.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabReselect(position: Int) {

            }

            // The cached list is rebound at once, and the tab's remembered item is re-selected
            // through postValue. That value is delivered later on the main thread, after
            // bindGoodsItem has replaced goodsItemBinders, so the highlight lands on the new
            // binders.
            override fun onTabSelect(position: Int) {
                when(position){
                    0 -> {
                        // An empty cache fetches the "card" list through the presenter; the
                        // goodsList observer binds it when it arrives.
                        if (viewmodel.goodsList.value.isNullOrEmpty()) {
                            presenterF.getGoodsList("card")
                        } else {
                            bindGoodsItem(viewmodel.goodsList.value!!)
                            viewmodel.selectedGoods.postValue(viewmodel.goodsItemData.value)
                        }
                        // Records the active tab in the view model so that other code reading
                        // tabPosition sees 0 or 1.
                        viewmodel.tabPosition.postValue(0)
                        requireView().findViewById<Group>(R.id.cm_purchase_group_album).visibility = View.VISIBLE
                        requireView().findViewById<Group>(R.id.cm_purchase_group_usb).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.cm_purchase_album_gif).visibility = View.GONE

                        requireView().findViewById<ConstraintLayout>(R.id.cm_purchase_price_info).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.view_divide_bottom).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.cm_purchase_price_btn).visibility = View.VISIBLE
                    }
                    1 ->{
                        // Same as tab 0, but for the "face" list and its remembered item
                        // faceItemData.
                        if (viewmodel.faceList.value.isNullOrEmpty()) {
                            presenterF.getGoodsList("face")
                        } else {
                            bindGoodsItem(viewmodel.faceList.value!!)
                            viewmodel.selectedGoods.postValue(viewmodel.faceItemData.value)
                        }
                        viewmodel.tabPosition.postValue(1)
                        requireView().findViewById<Group>(R.id.cm_purchase_group_album).visibility = View.VISIBLE
                        requireView().findViewById<Group>(R.id.cm_purchase_group_usb).visibility = View.GONE

                        // Only the face tab shows the animated image, and it is loaded each time
                        // the tab is selected.
                        requireView().findViewById<ImageView>(R.id.cm_purchase_album_gif).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.cm_purchase_album_gif)
                            .also {
                                ImagePool.loadGif(it,R.drawable.cm_purchase_album)
                            }
                        requireView().findViewById<ConstraintLayout>(R.id.cm_purchase_price_info).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.view_divide_bottom).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.cm_purchase_price_btn).visibility = View.VISIBLE

                    }
                    // The USB tab makes no goods request. It swaps the album group for the USB
                    // group and hides the whole price area, including the buy button.
                    2 -> {
                        requireView().findViewById<Group>(R.id.cm_purchase_group_album).visibility = View.GONE
                        requireView().findViewById<Group>(R.id.cm_purchase_group_usb).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.cm_purchase_album_gif).visibility = View.GONE

                        requireView().findViewById<ConstraintLayout>(R.id.cm_purchase_price_info).visibility = View.GONE
                        requireView().findViewById<View>(R.id.view_divide_bottom).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.cm_purchase_price_btn).visibility = View.GONE

                    }
                }
            }
        })
        val tvPrivilege = requireView().findViewById<TextView>(R.id.cm_purchase_pro_title_more)
        // Both branches open the same privilege page; the second branch covers any other non-null
        // host and skips the call when the fragment has no activity.
        tvPrivilege.setOnClickListener {
            val activity = activity
            if (activity is CMPurchaseActivity) {
                CMLaunchManager.toCaseBrowser(activity, "https://app.example/permission/")
            }else{
                activity?.also {
                    CMLaunchManager.toCaseBrowser(it, "https://app.example/permission/")
                }
            }
        }

        // The privilege pager has two pages, and their indicators are kept in step by the listener
        // below.
        requireView().findViewById<ViewPager>(R.id.cm_purchase_pager_tq)
            .also {
                it.adapter = MyPagerAdapter()
            }

        // The pager starts on page 0, so the first indicator begins selected.
        requireView().findViewById<View>(R.id.cm_purchase_pager_indicator_1).isSelected = true

        requireView().findViewById<ViewPager>(R.id.cm_purchase_pager_tq)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Page 0 selects the first indicator and any other position selects the second,
                // which covers both pages of the adapter.
                override fun onPageSelected(position: Int) {
                    if (position == 0){
                        requireView().findViewById<View>(R.id.cm_purchase_pager_indicator_1).isSelected = true
                        requireView().findViewById<View>(R.id.cm_purchase_pager_indicator_2).isSelected = false
                    }else {
                        requireView().findViewById<View>(R.id.cm_purchase_pager_indicator_2).isSelected = true
                        requireView().findViewById<View>(R.id.cm_purchase_pager_indicator_1).isSelected = false
                    }
                }
            })


        val usbCallBtn = requireView().findViewById<Button>(R.id.cm_purchase_usb_call_btn)
        usbCallBtn.setOnClickListener {
            // A click is dropped while MonkeyUtils.isFastClick() reports a repeat.
            if (MonkeyUtils.isFastClick()) {
                return@setOnClickListener
            }
            // Confirming the dialog starts the dial intent through CMLaunchManager. The dialog's
            // labels are "call" and "cancel".
            val dialog = CMAlertDialog.newInstance("客服电话：400-0000-000", "拨打", "取消", object : CMAlertDialog.CMDialogClickListener {
                override fun clickCMDialogPost(tag: String?) {
                    CMLaunchManager.toDialIntent(activity!!)
                }
            })
            dialog.show(activity!!.supportFragmentManager, "")
        }

        // Opens the same phone dialog as the USB call button.
        val serviceTv = requireView().findViewById<TextView>(R.id.cm_purchase_service)
        serviceTv.setOnClickListener {
            val dialog = CMAlertDialog.newInstance("客服电话：400-0000-000", "拨打", "取消", object : CMAlertDialog.CMDialogClickListener {
                override fun clickCMDialogPost(tag: String?) {
                    CMLaunchManager.toDialIntent(activity!!)
                }
            })
            dialog.show(activity!!.supportFragmentManager, "")
        }

        // Opens the cable's store page in the in-app web activity. Fast repeat clicks are ignored.
        val usbPayBtn = requireView().findViewById<Button>(R.id.cm_purchase_usb_pay_btn)
        usbPayBtn.setOnClickListener {
            if (MonkeyUtils.isFastClick()) {
                return@setOnClickListener
            }
            CMLaunchManager.toWebActivity(activity!!, "https://item.taobao.com/item.htm?spm=a1z10.1-c-s.w5003-21641834123.3.129a14e3xoFXCl&id=586030188544&scene=taobao_shop")
        }

        val banner = view.findViewById<MZBannerView<Int>>(R.id.cm_purchase_price_usb)
        // Each page value is a drawable resource id, and every page gets its own UsbViewHolder to
        // display it.
        banner.setPages(mutableListOf(R.drawable.cm_purchase_usb_1, R.drawable.cm_purchase_usb_2)) { UsbViewHolder() }
        banner.setIndicatorVisible(true)
        // Called only after the pages and the indicator are set up.
        banner.start()
    }

    /**
     * Does nothing while listener is null.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Serves the two privilege pages. Each page is a RecyclerView in a 4-column grid, filled with
     * eight fixed entries, so it shows two rows.
     */
    private inner class MyPagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return 2
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity with the view is
         * enough here.
         */
        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view == o
        }

        /**
         * Page 0 gets the first set of eight privileges and every other position gets the second
         * set.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val recyclerView = inflater.inflate(R.layout.item_purchase_pager, container, false).findViewById(R.id.cm_purchase_rv_tq) as RecyclerView

            // 17 is the data-binding variable id of the item binder
            val binderAdapter = Bindapter<CMPurchasePrivilegeItemBinder>(R.layout.item_purchase_privilege, 17)
            if (position == 0) {
                bindPrivilegeData(binderAdapter)
            } else {
                bindPrivilegeData2(binderAdapter)
            }
            recyclerView.adapter = binderAdapter
            // Four columns over eight items give two full rows per page.
            recyclerView.layoutManager = GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false)
            // The view added here is the same object returned as the key, which destroyItem later
            // removes.
            container.addView(recyclerView)
            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        private fun bindPrivilegeData(binderAdapter: Bindapter<CMPurchasePrivilegeItemBinder>) {
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_zpsy, "照片水印"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_yyps, "预约拍摄"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_xcfm, "相册封面"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_dsp, "短视频"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_dbxc, "顶部宣传"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_grmp, "个人名片"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_jmpf, "精美皮肤"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_gzhxf, "公众号吸粉"))
        }

        private fun bindPrivilegeData2(binderAdapter: Bindapter<CMPurchasePrivilegeItemBinder>) {
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_twzb, "图文直播"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_zzzjb, "组织者嘉宾"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_jzt, "加载图"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_wxfx, "微信分享"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_zpds, "照片打赏"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_dbpp, "底部品牌"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_zskz, "展示控制"))
            binderAdapter.addItem(CMPurchasePrivilegeItemBinder(R.drawable.cm_purchase_tq_xq, "详情"))
        }
    }

    /**
     * Index 0 of the pay dialog goes to the WeChat launch path, and any other index goes to
     * presenterF.payAli. Both receive the balance truncated to an Int, so 25.9f becomes 25.
     */
    private fun showPay(goodsItem: GoodsItem,amountValue: Float){
        val dialog = CMPurchaseDialog.build(object:CMPurchaseDialog.OnPayClickListener {
            override fun clickPay(index: Int) {
                if (index == 0) {
                    // Despite its name, goodsIsCard is true for every goods type except "card".
                    // The saved preference is therefore 0 for card goods and 1 for all others.
                    val goodsIsCard = goodsItem.goodsType != "card"
                    CMPref.setPurchaseGoodsType(if (goodsIsCard) 1 else 0)
                    CMLaunchManager.payWx(activity!!,goodsItem,amountValue.toInt())
                } else {
                    presenterF.payAli(goodsItem, amountValue.toInt())
                }
            }
        })
        // The dialog is shown in the FragmentManager this fragment belongs to; the !! requires the
        // fragment to be attached.
        dialog.show(fragmentManager!!, "")
    }

    /**
     * The goods dialog reports three choices. Balance-only payment goes to the presenter, and
     * otherwise the user moves on to choose a pay channel.
     */
    private fun showGoodsDialog(goodsItem: GoodsItem, amountValue: Float) {
        val dialog = CMGoodsDialog.build(goodsItem, amountValue, object : CMGoodsDialog.OnPayClickListener {
            override fun clickPay(isCheckAIFace: Boolean, isCheckAmount: Boolean, isBalance: Boolean) {
                if (isBalance) {
                    presenterF.showPayWithAmount(goodsItem)
                } else {
                    // Unchecking the AI face option sets recommend to null on the same GoodsItem
                    // that is held in the lists and the selection, so later dialogs for that item
                    // also see it cleared.
                    if (!isCheckAIFace) {
                        goodsItem.recommend = null
                    }
                    // The balance is passed on only when the user chose to use it; otherwise 0f is
                    // sent, meaning none.
                    if (isCheckAmount) {
                        showPay(goodsItem, amountValue)
                    }else {
                        showPay(goodsItem, 0f)
                    }
                }
            }
        })
        dialog.show(fragmentManager!!, "goods_item")
    }

    companion object {
        /**
         * Creates a new instance of this fragment with the given parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of CMPurchaseFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): CMPurchaseFragment {
            // The arguments bundle survives recreation, and onCreate reads it back into param1 and
            // param2.
            val fragment = CMPurchaseFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Redraws the price panel for one item and moves the highlight to it in the goods strip.
     */
    private fun bindSelectedItem(selectedItem: GoodsItem) {
        // The prices are compared as floats, so "99" and "99.0" count as equal and the discount
        // row is hidden.
        if (selectedItem.oriPrice.toFloat() == selectedItem.price.toFloat()){
            requireView().findViewById<TextView>(R.id.cm_purchase_price_txt_discount_coupon_value).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.cm_purchase_price_txt_discount_coupon).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.cm_purchase_price_txt_discount_coupon_ic).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.cm_purchase_price_txt_total_value).text = selectedItem.price
        }else{
            requireView().findViewById<TextView>(R.id.cm_purchase_price_txt_discount_coupon_value).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.cm_purchase_price_txt_discount_coupon).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.cm_purchase_price_txt_discount_coupon_ic).visibility = View.VISIBLE
            // When the prices differ, the total shows the original price and the discount is the
            // whole-number difference. For example, oriPrice "99" and price "69" give a discount
            // of 30. toInt requires both strings to be whole numbers here.
            val discountValue = selectedItem.oriPrice.toInt() - selectedItem.price.toInt()
            requireView().findViewById<TextView>(R.id.cm_purchase_price_txt_total_value).text = selectedItem.oriPrice
            requireView().findViewById<TextView>(R.id.cm_purchase_price_txt_discount_coupon_value).text = discountValue.toString()
        }
        requireView().findViewById<TextView>(R.id.cm_purchase_album_summary).apply {
            // The intro is rendered as HTML, so tags in it become formatting rather than literal
            // text.
            text = Html.fromHtml(selectedItem.intro)
        }
        // Marks only the binder whose goods id matches the selection, and clears all the others.
        for( binder in goodsItemBinders){
            binder.selected = binder.goodsItem.id == selectedItem.id
        }
        // The strip's adapter must already be set by bindGoodsItem, because the !! throws
        // otherwise.
        requireView().findViewById<RecyclerView>(R.id.cm_purchase_album_banner).adapter!!.notifyDataSetChanged()
    }

    /**
     * A new adapter is built on every call instead of the old one being updated, so any selection
     * flags from the previous list are discarded.
     */
    private fun bindGoodsItem(goodsItem: List<GoodsItem>) {
        // 29 and 30 are the data-binding variable ids of the item binder and the presenter
        val mAdapter = Bindapter<CMPurchaseGoodsItemBinder>(R.layout.item_purchase_goods_item, 29, presenterF, 30)
        // These binders replace the field, so the next bindSelectedItem marks items of this list.
        val goodsItemBinders = goodsItem.map { CMPurchaseGoodsItemBinder(it) }
        this.goodsItemBinders = goodsItemBinders
        mAdapter.replaceItems(goodsItemBinders)
        requireView().findViewById<RecyclerView>(R.id.cm_purchase_album_banner).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.cm_purchase_album_banner).layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    }
    /**
     * Banner holder for the USB pages. Each holder owns one ImageView, created in createView and
     * reused in onBind.
     */
    private class UsbViewHolder : MZViewHolder<Int> {
        lateinit var imageView : ImageView

        override fun createView(context: Context): View {
            imageView = ImageView(context)
            return imageView
        }

        /**
         * data is a drawable resource id from the banner's page list, loaded into the view with
         * rounded corners.
         */
        override fun onBind(context: Context, position: Int, data: Int) {
            ImagePool.loadImgWithCorner(context,imageView,data)
        }

    }
}
