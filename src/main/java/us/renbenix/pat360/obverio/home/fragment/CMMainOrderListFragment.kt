/*
 * Shows a home screen with an order list filtered by status tabs, a pull-to-refresh container, a
 * banner carousel and buttons that open search, hybrid pages or the browser. bindView sets
 * everything up once. It starts lifecycle-scoped coroutines that collect CMStore flows (photos for
 * the banner, result notices, paged orders) and hands them to collector and helper objects.
 * fetchOrders turns the view model's selected status into a StatusType and dispatches a fetch to
 * CMStore; the adapter calls it through a callback. The banner view is started, paused and
 * destroyed in step with the fragment lifecycle.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import banner.BannerViewHolder
import com.didi.drouter.annotation.Router
import app.home.binding.MainOrderListBinding
import app.photo.showDialogWithButtons
import imageloader.ImageLoader2
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.model.UrlImage
import tracking.PageExposureTracker
import app.tracking.element.ElementTracker
import unnamed.ICMPageHybridDi
import us.renbenix.libtracking.base.LibBaseElement
import us.renbenix.libtracking.page.LibPageElement
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionFetchOrder
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.action.StatusType
import us.renbenix.pat360.obverio.redux.dispatch

/**
 * 拍摄订单
 */
@Deprecated("修改为RN")
@Router(path = "/v7/home/main")
class CMMainOrderListFragment : FWFragment<StatusFilterViewModel, MainOrderListBinding>() {

    /**
     * Built on first access from layoutInflater and container, so the first read must come after
     * the base class has both available.
     */
    override val binding: MainOrderListBinding by lazy { MainOrderListBinding.inflate(layoutInflater, container, false) }

    /**
     * Gives code in the same module read access to the private adapter; reading it creates the
     * lazy adapter if it does not exist yet.
     */
    internal val adapterOf get() = adapter

    private val adapter by lazy {
        // The callback lets the list ask for a reload of the orders for the current tab without
        // knowing about the view model.
        CMMainOrderListAdapter(this, childFragmentManager) { fetchOrders() }
    }

    override fun onPause() {
        super.onPause()
        binding.bannerView.pause()
    }
    override fun onResume() {
        // Banner autoplay runs only while the fragment is resumed; onPause pauses it and onDestroy
        // releases it.
        binding.bannerView.start()
        super.onResume()
    }
    override fun onDestroy() {
        binding.bannerView.destroy()
        super.onDestroy()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun bindView(vm: StatusFilterViewModel, vb: MainOrderListBinding) {

        PageExposureTracker.trackShow(LibPageElement.PAGE_HOME, null)
        vb.search.setOnClickListener {
            CMRouter.openSearchAlbum()
        }
        // launchWhenStarted suspends the collection below STARTED instead of cancelling it, so it
        // resumes where it left off.
        lifecycleScope.launchWhenStarted {
            collectTabState(vb)
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels openSupportFaq when the fragment drops below STARTED and
            // runs it again from the start each time STARTED is reached.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                openSupportFaq(this@CMMainOrderListFragment)
            }
        }

        lifecycleScope.launch {
            collectHome(vm, vb, this@CMMainOrderListFragment)
        }

        with(vb) {
            orderListTitleBar.setRightClickListener {
                ElementTracker.reportElementClick(LibBaseElement.BUTTON_CLEAN)
                activity?.showDialogWithButtons(
                    "开启储存权限以清理本app储存的照片，优化存储空间"
                ) { accept ->
                    if (accept) {
                        // Storage is cleared only after the user accepts the dialog; declining
                        // does nothing.
                        lifecycleScope.launch {
                            clearStorage()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            collectRefresh()
        }

        vb.orderSwipe.setOnRefreshListener {
            lifecycleScope.launch {
                // Each pull creates a new lambda bound to the current view model and binding and
                // runs it at once.
                FetchOrdersByStatusLambda(vm, vb)()
            }
        }
        // Failed results (getOrNull gives null) and empty lists are dropped, so the banner keeps
        // its previous pages. Each non-empty list replaces the pages and restarts autoplay.
        CMStore.userState.photoList
            .flow
            .mapNotNull {
                it.getOrNull()
            }
            .filter {
                it.isNotEmpty()
            }
            .onEach {
                // The listener captures this emission's list, so a click at position 2 opens the
                // url of the third item of the latest list.
                vb.bannerView.setBannerPageClickListener { myView, position ->
                    CMRouter.openUrlInBrowser(vb.root.context, it[position].url)
                }
                vb.bannerView.setIndicatorVisible(true)
                vb.bannerView.setPages(it) {
                    BannerHolder()
                }

                vb.bannerView.start()
            }.launchIn(lifecycleScope)

        // A vertical offset of 0 means the app bar is fully expanded. Any negative offset while it
        // collapses disables pull-to-refresh, so scrolling the app bar back does not start a
        // refresh.
        vb.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            vb.orderSwipe.isEnabled = verticalOffset >= 0
        }
        vb.homeCustomerServiceStaff.setOnClickListener {
            ElementTracker.reportElementClick(LibBaseElement.BUTTON_HELP_HOME)
            dispatch(CMActionHybrid(requireContext(), ICMPageHybridDi.customerServiceStaff))
        }
        // The `!!` throws if the view model has no status value at bind time.
        vb.orderTab.setTabOrderCount(vm.statusType.value!!)
        vb.orderTab.setTobClickListener(TabChangeListener(vm, this))
        vb.orderRecycler.layoutManager = LinearLayoutManager(activity)
        vb.orderRecycler.adapter = adapter
        // These three collectors start once the fragment is CREATED and are suspended while it is
        // below that state.
        lifecycleScope.launchWhenCreated {
            CMStore.userState.resultState
                .flow
                .collect(NoticeCollector(this@CMMainOrderListFragment))
        }
        lifecycleScope.launchWhenCreated {
            bindPlaceholder(adapter, vb, vm)
        }
        lifecycleScope.launchWhenCreated {
            CMStore.userState.pagedOrders
                .flow
                .collect(ResultCollector(this@CMMainOrderListFragment))
        }

        vb.homeTyroCourse.setOnClickListener {
            ElementTracker.reportElementClick(LibBaseElement.BUTTON_USER_GUIDE)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/product/100000"))
            startActivity(intent)
        }
        vb.homeAiIntroduce.setOnClickListener {
            ElementTracker.reportElementClick(LibBaseElement.BUTTON_EDIT_EXPERIENCE)
            dispatch(CMActionHybrid(requireContext(), ICMPageHybridDi.aiFaceFix))
        }
    }

    // Fetches the orders of the currently selected status tab; unknown values fall back to ALL.
    suspend fun fetchOrders() {
        val status = when (viewModel.statusType.value) {
            StatusType.PROCESSING.type -> StatusType.PROCESSING
            StatusType.COMPLETED.type -> StatusType.COMPLETED
            else -> StatusType.ALL
        }
        // collect() suspends until the action's flow completes, so the caller resumes only after
        // the fetch has finished.
        CMStore.dispatch(CMActionFetchOrder(status)).collect()
    }

    /**
     * Keeps the image view found in createView and loads into it in onBind; if onBind ran without
     * a prior createView, nothing would be loaded.
     */
    class BannerHolder : BannerViewHolder<UrlImage> {
        private var bannerImage: ImageView? = null

        override fun createView(
            context: Context,
            parent: ViewGroup,

        ): View {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.main_banner_item, parent, false)
            bannerImage = itemView.findViewById<View>(R.id.main_banner_image) as ImageView
            return itemView
        }

        override fun onBind(context: Context, position: Int, banner: UrlImage) {
            bannerImage?.let {
                // The loading drawable shows until the banner's image has loaded.
                ImageLoader2.loadImage(it, loadingImg = R.drawable.brvah_sample_footer_loading_progress,banner.image)
            }
        }
    }
}
