/*
 * Shows a paged list of YqRecord entries and an invitation share panel on the credit screen. The
 * presenter asks the view model for records on create, and again each time the list's load-more
 * gesture fires. The fragment observes pointsDetailList, isEmpty and isLoadingMore to rebind the
 * list, switch between the title and the empty layout, and end the loading indicator. Opening the
 * share panel fetches the avatar and userData url images on a background thread and sets them on
 * the UI thread. Sharing draws credit_yq_center into a bitmap and passes it to toSharePic through
 * the activity's mWeiXin.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.silmood.bindapter.Bindapter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMAppInitHelper
import us.renbenix.pat360.obverio.presenter.toSharePic
import us.renbenix.pat360.obverio.lib.api.bean.YqRecord
import us.renbenix.pat360.obverio.ui.CMCreditActivity

class CMCreditYqRecordFragment : CMCreditActivity.CMBaseCreditFragment() {
    /**
     * Each of these getters looks the view up again on every access through requireView(). They
     * work only while the fragment has a view and throw IllegalStateException otherwise.
     */
    private val credit_yq_share_close_btn: android.widget.TextView get() = requireView().findViewById(R.id.credit_yq_share_close_btn)
    private val credit_yq_share_lay: android.widget.FrameLayout get() = requireView().findViewById(R.id.credit_yq_share_lay)
    private val credit_yq_list_title: android.widget.TextView get() = requireView().findViewById(R.id.credit_yq_list_title)
    private val credit_points_detail_empty_lay: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.credit_points_detail_empty_lay)
    private val credit_points_detail_list: PullLoadMoreRecyclerView get() = requireView().findViewById(R.id.credit_points_detail_list)
    private val cmcredit_points_detail_top_bar: android.widget.TextView get() = requireView().findViewById(R.id.cmcredit_points_detail_top_bar)
    private val credit_points_detail_btn: android.widget.TextView get() = requireView().findViewById(R.id.credit_points_detail_btn)
    private val credit_yq_nike_name: android.widget.TextView get() = requireView().findViewById(R.id.credit_yq_nike_name)
    private val credit_yq_avatar: android.widget.ImageView get() = requireView().findViewById(R.id.credit_yq_avatar)
    private val credit_yq_code: android.widget.ImageView get() = requireView().findViewById(R.id.credit_yq_code)
    private val credit_yq_share_btn: android.widget.TextView get() = requireView().findViewById(R.id.credit_yq_share_btn)
    private val credit_yq_center: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.credit_yq_center)
    /**
     * Created on first use and scoped to this fragment.
     */
    override val viewModel: CMCreditYqRecordViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditYqRecordViewModel::class.java)
    }
    override val layoutId = R.layout.cmcredit_yq_record_fragment
    /**
     * Wraps the same viewModel instance, so requests the presenter makes and values this fragment
     * observes go through one object.
     */
    override val presenter: CMCreditYqRecordPresenter by lazy {
        CMCreditYqRecordPresenter(viewModel)
    }

    companion object {
        fun newInstance() = CMCreditYqRecordFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This only hides the panel; images already set on it stay until a later open replaces
        // them.
        credit_yq_share_close_btn.setOnClickListener {
            credit_yq_share_lay.visibility = View.GONE
        }
        val yqRecordList = ArrayList<YqRecord>()
        // A null value is ignored. True hides the list title and shows the empty layout; false
        // does the reverse.
        viewModel.isEmpty.observe(this, Observer {
            it ?: return@Observer

            if (it) {
                credit_yq_list_title.visibility = View.INVISIBLE
                credit_points_detail_empty_lay.visibility = View.VISIBLE
            } else {
                credit_yq_list_title.visibility = View.VISIBLE
                credit_points_detail_empty_lay.visibility = View.INVISIBLE
            }
        })
        // Only an explicit false ends the loading indicator; true and null leave it running.
        viewModel.isLoadingMore.observe(this, Observer {
            if (it == false) {
                credit_points_detail_list.setPullLoadMoreCompleted()
            }
        })
        credit_points_detail_list.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // Only the bottom load-more gesture is enabled, so onLoadMore is the only path that asks
        // the presenter for more records.
        credit_points_detail_list.setPushRefreshEnable(true)
        credit_points_detail_list.setPullRefreshEnable(false)
        credit_points_detail_list.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {
                presenter.loadMore()
            }
        })
        // A non-empty batch is handed to bindList. An empty batch leaves the adapter's items as
        // they were and only swaps the title for the empty layout.
        viewModel.pointsDetailList.observe(this, Observer {
            it ?: return@Observer

            if (it.isNotEmpty()) {
                yqRecordList.addAll(it)
                bindList(credit_points_detail_list.recyclerView, it)
                credit_yq_list_title.visibility = View.VISIBLE
                credit_points_detail_empty_lay.visibility = View.INVISIBLE
            } else {
                credit_yq_list_title.visibility = View.INVISIBLE
                credit_points_detail_empty_lay.visibility = View.VISIBLE
            }
        })
        cmcredit_points_detail_top_bar.setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }
        // The panel appears at once and the images fill in later. Nothing is fetched when userData
        // is null or its url is empty.
        credit_points_detail_btn.setOnClickListener {
            credit_yq_share_lay.visibility = View.VISIBLE
            val inviteData = presenter.commonViewModel.userData.value
            if (inviteData != null && inviteData.url.isNotEmpty()) {
                // Images are downloaded off the main thread, then shown on the UI thread
                Thread(Runnable {
                    // A blank userFigure falls back to a fixed default image. Both requests append
                    // the same query suffix to the URL.
                    val bitmap = if (inviteData.userFigure.isEmpty()) CMUtils.getBitmapFromURL("https://images.example/figure-default?imageView2/2/w/332") else CMUtils.getBitmapFromURL(inviteData.userFigure + "?imageView2/2/w/332")
                    val bitmapCode = if (inviteData.url.isEmpty()) CMUtils.getBitmapFromURL("https://images.example/5d4b830e02f04?imageView2/2/w/332") else CMUtils.getBitmapFromURL(inviteData.url + "?imageView2/2/w/332")

                    activity?.runOnUiThread {
                        // The fetch may finish after the view is destroyed. Returning here keeps
                        // the view getters from calling requireView() when there is no view.
                        if (getView() == null) return@runOnUiThread
                        // Fields whose value is empty or whose download returned null keep what
                        // they showed before.
                        if (inviteData.nickname.isNotEmpty()) {
                            credit_yq_nike_name.text = inviteData.nickname
                        }

                        if (bitmap != null) {
                            credit_yq_avatar.setImageBitmap(bitmap)
                        }

                        if (bitmapCode != null) {
                            credit_yq_code.setImageBitmap(bitmapCode)
                        }
                    }
                }).start()
            }
        }
        credit_yq_share_btn.setOnClickListener {
            // Repeated taps that isFastClick reports are dropped.
            if (MonkeyUtils.isFastClick()) {
                return@setOnClickListener
            }
            val mWeiXin = (activity as CMCreditActivity).mWeiXin
            // When isWeixinAvilible returns false, a tip message is posted through the view model
            // and the panel stays open.
            if (!mWeiXin.isWeixinAvilible(CMApp.getInstance().applicationContext)) {
                viewModel.tipMsg.postValue("没有安装微信")
                return@setOnClickListener
            }
            // The panel is hidden first, and only credit_yq_center is drawn into the cache.
            credit_yq_share_lay.visibility = View.GONE
            // Order matters here. The cache is enabled and built, and the bitmap is read and
            // passed to toSharePic. Only after that is the cache disabled and destroyed.
            credit_yq_center.isDrawingCacheEnabled = true
            credit_yq_center.buildDrawingCache(false)
            val bmp = credit_yq_center.getDrawingCache(false)
            (activity as CMCreditActivity).mWeiXin.toSharePic(CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline, bmp)
            credit_yq_center.isDrawingCacheEnabled = false
            credit_yq_center.destroyDrawingCache()
        }
    }

    /**
     * On the first call, this creates the adapter and a vertical LinearLayoutManager. Later calls
     * reuse the adapter already set on recyclerView.
     */
    private fun bindList(recyclerView: RecyclerView, recordList: ArrayList<YqRecord>) {
        val recordAdapter: Any? = recyclerView.adapter
        if (recordAdapter == null) {
            val adapter = Bindapter<YqRecord>(R.layout.item_yq_points_detail,
                    26
            )
            val layoutManager = LinearLayoutManager(recyclerView.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager.isSmoothScrollbarEnabled = true
            layoutManager.isAutoMeasureEnabled = true
            adapter.replaceItems(recordList)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        } else {
            // This cast is unchecked. It holds because the first branch of this method is what
            // sets the adapter.
            val adapter = recordAdapter as Bindapter<YqRecord>
            // The adapter's backing list is private, so it is reached by reflection
            val dataSets = adapter.javaClass.getDeclaredField("items")
            dataSets.isAccessible = true
            // The private list is emptied and refilled with recordList, then replaceItems receives
            // the same records.
            val oldData = dataSets.get(adapter) as MutableList<YqRecord>
            oldData.clear()
            oldData.addAll(recordList)
            adapter.replaceItems(recordList)
        }
    }
}
