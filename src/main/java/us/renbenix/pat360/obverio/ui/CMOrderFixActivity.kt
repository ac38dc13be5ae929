/*
 * Runs one screen for managing the OrderFix entries of a single order, along with the data binding
 * adapters that fill its lists. The activity moves between three panels (a tips panel, the current
 * fix list and an add/search panel) only by toggling view visibility. Both onClick and
 * onBackPressed choose what to do by reading which panel is visible. List data flows from
 * CMOrderFixViewModel through the layout's binding expressions into the top-level BindingAdapter
 * functions, which build a Bindapter on first use and refill it on later calls. Every exit passes
 * through the overridden finish, which returns key_is_fix_set with result code 200.
 */
package us.renbenix.pat360.obverio.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.silmood.bindapter.Bindapter
import java.util.ArrayList

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityOrderFixBinding
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix
import us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter
import us.renbenix.pat360.obverio.view.CircleImageView
import us.renbenix.pat360.obverio.viewmodel.CMOrderFixViewModel
import us.renbenix.pat360.obverio.widget.CMProgressViewModel

/**
 * The current step is not stored in a field; each handler reads it back from panel visibility, so
 * any new panel must also be handled in onClick and onBackPressed.
 */
class CMOrderFixActivity : CMBaseActivity(), View.OnClickListener {
    /**
     * Returned to the caller as key_is_fix_set by finish and by the top bar handler; it stays
     * false unless something outside this class sets it.
     */
    var isFixSet = false
    /**
     * Loaded from CMPref for orderId in onCreate before initView reads it to choose the starting
     * panel.
     */
    var orderFixSet = false
    val viewModel: CMOrderFixViewModel by lazy {
        ViewModelProviders.of(this).get(CMOrderFixViewModel::class.java)
    }
    /**
     * Assigned in onCreate only after the orderId checks pass; the early exits never reach code
     * that reads it.
     */
    lateinit var presenter: CMOrderFixPresenter
    /**
     * Stays empty until onCreate copies the extra; every CMPref lookup in this class is keyed by
     * it.
     */
    var orderId = ""
    val progressViewModel: CMProgressViewModel by lazy {
        ViewModelProviders.of(this).get(CMProgressViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(android.R.style.Theme_Light_NoTitleBar)
        // Each guard ends the screen when there is no orderId extra; because finish is overridden,
        // even these exits return result 200 with key_is_fix_set false.
        if (intent == null) {
            finish()
            return
        }
        val bundle = intent?.extras
        if (bundle == null) {
            finish()
            return
        }
        if (!bundle.containsKey("orderId")) {
            finish()
            return
        }
        orderId = intent.getStringExtra("orderId")
        orderFixSet = CMPref.getOrderFixSet(orderId)
        // The presenter must exist before the binding so it can be handed to the layout; setting
        // lifecycleOwner lets the viewModel's LiveData drive the binding expressions, including
        // the list adapters below.
        presenter = CMOrderFixPresenter(viewModel, this)
        val binding = DataBindingUtil.setContentView<ActivityOrderFixBinding>(this, R.layout.activity_order_fix)
        binding.viewModel = viewModel
        binding.presenter = presenter
        binding.lifecycleOwner = this
        binding.orderFixProgressLayer.setViewModel(progressViewModel)
        // presenter.create runs before initView picks the panel and before the search observer is
        // attached.
        presenter.create(savedInstanceState)
        initView()
        // The cancel icon is shown only while there is search text: null is ignored, an empty
        // value hides it, and any non-empty text such as "ab" shows it.
        viewModel.searchValue.observe(this, Observer {
            if (it == null) return@Observer
            if (it.isEmpty()) {
                findViewById<ImageView>(R.id.fix_search_cancel_btn).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.fix_search_cancel_btn).visibility = View.VISIBLE
            }
        })
    }

    /**
     * Routes every clickable view to onClick and then decides which panel is visible first.
     */
    private fun initView() {
        findViewById<TextView>(R.id.order_top_bar).setOnClickListener(this)
        findViewById<TextView>(R.id.order_set_fix_process).setOnClickListener(this)
        findViewById<TextView>(R.id.order_set_fix_add).setOnClickListener(this)
        findViewById<TextView>(R.id.order_set_process_set_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.fix_search_search_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.fix_search_cancel_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.order_set_process_2_link).setOnClickListener(this)
        // The keyboard's search action starts the same presenter search as the search icon;
        // returning false reports the action as not handled.
        findViewById<EditText>(R.id.fix_edit).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.clickSearchFix()
            }
            false
        }
        // The tips panel is skipped when a fix is already set for this order or CMPref already
        // holds the process flag for it; in that case the fix list opens directly with the add and
        // empty views hidden.
        if (orderFixSet || CMPref.hasOrderFixProcessShow(orderId)) {
            val tipsLay = findViewById<View>(R.id.order_set_fix_tips_lay)
            tipsLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tipsLay, View.GONE)
            val addLay = findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay)
            addLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(addLay, View.GONE)
            val fixLay = findViewById<ConstraintLayout>(R.id.order_set_fix_lay)
            fixLay.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(fixLay, View.VISIBLE)
            val emptyLay = findViewById<ConstraintLayout>(R.id.fix_search_empty_lay)
            emptyLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(emptyLay, View.GONE)
        } else {
            val tipsLay = findViewById<View>(R.id.order_set_fix_tips_lay)
            tipsLay.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(tipsLay, View.VISIBLE)
            val fixLay = findViewById<ConstraintLayout>(R.id.order_set_fix_lay)
            fixLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(fixLay, View.GONE)
            // Only this branch records the order through CMPref, right after the tips panel is
            // shown.
            CMPref.setOrderFixProcess(orderId)
        }
    }

    /**
     * The two checks are not exclusive, but the add panel is never visible together with the tips
     * or fix panels. So a back press either leaves the screen from tips or the list, or returns
     * from the add panel to the fix list and restores the title.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.order_set_fix_tips_lay).visibility == View.VISIBLE ||
                findViewById<ConstraintLayout>(R.id.order_set_fix_lay).visibility == View.VISIBLE) {
            super.onBackPressed()
        }
        if (findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay).visibility == View.VISIBLE) {
            findViewById<TextView>(R.id.order_top_bar).text = "修图师设置"
            val tipsLay = findViewById<View>(R.id.order_set_fix_tips_lay)
            tipsLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tipsLay, View.GONE)
            val fixLay = findViewById<ConstraintLayout>(R.id.order_set_fix_lay)
            fixLay.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(fixLay, View.VISIBLE)
            val addLay = findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay)
            addLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(addLay, View.GONE)
        }

    }

    /**
     * Every exit passes through here, including the early exits in onCreate and the default back
     * handling, so the result always carries key_is_fix_set with code 200.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("key_is_fix_set", isFixSet)
        setResult(200, intent)
        super.finish()
    }

    /**
     * Each branch compares the clicked view with a fresh findViewById lookup; the panel branches
     * repeat the same three visibility changes used by onBackPressed.
     */
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // The top bar acts as a back button: it finishes from the tips or list panel and steps
        // back from the add panel.
        if (v == findViewById<TextView>(R.id.order_top_bar)) {
            if (findViewById<View>(R.id.order_set_fix_tips_lay).visibility == View.VISIBLE ||
                    findViewById<ConstraintLayout>(R.id.order_set_fix_lay).visibility == View.VISIBLE) {
                val intent = Intent()
                intent.putExtra("key_is_fix_set", isFixSet)
                setResult(200, intent)
                finish()
            }
            if (findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.order_top_bar).text = "修图师设置"
                val tipsLay = findViewById<View>(R.id.order_set_fix_tips_lay)
                tipsLay.visibility = View.GONE
                VdsAgent.onSetViewVisibility(tipsLay, View.GONE)
                val fixLay = findViewById<ConstraintLayout>(R.id.order_set_fix_lay)
                fixLay.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(fixLay, View.VISIBLE)
                val addLay = findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay)
                addLay.visibility = View.GONE
                VdsAgent.onSetViewVisibility(addLay, View.GONE)
            }
        } else if (v == findViewById<TextView>(R.id.order_set_fix_add)) {
            // Opening the add panel changes the title, hides the search divider and makes the
            // search field focusable.
            findViewById<TextView>(R.id.order_top_bar).text = "添加新修图师"
            val tipsLay = findViewById<View>(R.id.order_set_fix_tips_lay)
            tipsLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tipsLay, View.GONE)
            val fixLay = findViewById<ConstraintLayout>(R.id.order_set_fix_lay)
            fixLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(fixLay, View.GONE)
            val searchLine = findViewById<View>(R.id.fix_search_line)
            searchLine.visibility = View.GONE
            VdsAgent.onSetViewVisibility(searchLine, View.GONE)
            val addLay = findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay)
            addLay.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(addLay, View.VISIBLE)
            findViewById<EditText>(R.id.fix_edit).isFocusable = true
        } else if (v == findViewById<TextView>(R.id.order_set_process_set_btn)) {
            val tipsLay = findViewById<View>(R.id.order_set_fix_tips_lay)
            tipsLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tipsLay, View.GONE)
            val fixLay = findViewById<ConstraintLayout>(R.id.order_set_fix_lay)
            fixLay.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(fixLay, View.VISIBLE)
            val addLay = findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay)
            addLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(addLay, View.GONE)
        } else if (v == findViewById<TextView>(R.id.order_set_fix_process)) {
            val tipsLay = findViewById<View>(R.id.order_set_fix_tips_lay)
            tipsLay.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(tipsLay, View.VISIBLE)
            val fixLay = findViewById<ConstraintLayout>(R.id.order_set_fix_lay)
            fixLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(fixLay, View.GONE)
            val addLay = findViewById<ConstraintLayout>(R.id.order_set_fix_add_lay)
            addLay.visibility = View.GONE
            VdsAgent.onSetViewVisibility(addLay, View.GONE)
        } else if (v == findViewById<ImageView>(R.id.fix_search_search_btn)) {
            presenter.clickSearchFix()
        } else if (v == findViewById<ImageView>(R.id.fix_search_cancel_btn)) {
            // Clearing the value also hides the cancel icon through the searchValue observer
            // registered in onCreate.
            viewModel.searchValue.value = ""
        } else if (v == findViewById<TextView>(R.id.order_set_process_2_link)) {
            presenter.showCopyFixAddress()
        }
    }
}

/**
 * Binds the current fix list. A null or empty list shows the empty view, a non-empty one hides it.
 * For example, null shows it and returns, [] shows it and still binds, and three items hide it.
 * The adapter is created once per RecyclerView, so presenters passed on later calls are not used.
 */
@BindingAdapter("loadFixList", "fixClick")
fun loadFixList(recyclerView: RecyclerView, list: List<OrderFix>?, presenter: CMOrderFixPresenter) {
    if (list == null || list.isEmpty()) {
        presenter.showEmptyView()
    }
    if (list == null) return
    if (list.isNotEmpty()) {
        presenter.hideEmptyView()
    }
    // The first call sets up a vertical LinearLayoutManager and a Bindapter with the
    // item_fix_current layout and the presenter as click handler.
    if (recyclerView.adapter == null) {
        val itemBindingId = R.layout.item_fix_current
        // data binding variable ids for the item and its click handler
        val errorId = 20
        val itemErrorId = 27
        val bindaper: Bindapter<OrderFix> = Bindapter(itemBindingId, errorId, presenter, itemErrorId)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = bindaper
        recyclerView.setHasFixedSize(true)
    } else {
        // Later calls clear and refill the adapter's items list in place. No DiffUtil pass runs
        // here, unlike the history and search lists.
        val oldAdapter = recyclerView.adapter as Bindapter<OrderFix>
        // the adapter's backing list is private, so it is replaced through reflection
        val field = oldAdapter.javaClass.getDeclaredField("items")
        field.isAccessible = true
        val newList = field.get(oldAdapter) as MutableList<OrderFix>
        newList.clear()
        newList.addAll(list)
    }
    // replaceItems is called with the same list on both the first-use path and the refill path.
    val adapter = recyclerView.adapter as Bindapter<OrderFix>
    adapter.replaceItems(list)


}


/**
 * Binds the history list. A null list leaves the view unchanged, and there is no empty-view
 * handling. Later calls update the rows through DiffUtil instead of rebuilding the adapter.
 */
@BindingAdapter("loadHistoryFixList", "fixClick")
fun loadHistoryFixList(recyclerView: RecyclerView, list: List<OrderFix>?, presenter: CMOrderFixPresenter) {
    if (list == null) return
    if (recyclerView.adapter == null) {
        val itemBindingId = R.layout.item_fix_history
        // data binding variable ids for the item and its click handler
        val errorId = 20
        val itemErrorId = 27
        val bindaper: Bindapter<OrderFix> = Bindapter(itemBindingId, errorId, presenter, itemErrorId)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = bindaper
        recyclerView.setHasFixedSize(true)
    } else {
        val oldAdapter = recyclerView.adapter as Bindapter<OrderFix>
        // the adapter's backing list is private, so it is replaced through reflection
        val field = oldAdapter.javaClass.getDeclaredField("items")
        field.isAccessible = true
        val newList = field.get(oldAdapter) as MutableList<OrderFix>
        // The copy must be taken before clear because newList is the adapter's live list. Without
        // it, oldData would already hold the new entries and the diff would find no changes.
        val oldData = ArrayList(newList)
        newList.clear()
        newList.addAll(list)
        // The diff runs after the live list is refilled, so the dispatched notifications match the
        // adapter's new item count; item comparison is done by OrderFixCallBack.
        val diffResult = DiffUtil.calculateDiff(OrderFixCallBack(oldData, list))
        diffResult.dispatchUpdatesTo(oldAdapter)
    }
    val adapter = recyclerView.adapter as Bindapter<OrderFix>
    adapter.replaceItems(list)
}


/**
 * Behaves like loadHistoryFixList, but rows use the item_fix_search layout.
 */
@BindingAdapter("loadSearchFixList", "fixClick")
fun loadSearchFixList(recyclerView: RecyclerView, list: List<OrderFix>?, presenter: CMOrderFixPresenter) {
    if (list == null) return
    if (recyclerView.adapter == null) {
        val itemBindingId = R.layout.item_fix_search
        // data binding variable ids for the item and its click handler
        val errorId = 20
        val itemErrorId = 27
        val bindaper: Bindapter<OrderFix> = Bindapter(itemBindingId, errorId, presenter, itemErrorId)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = bindaper
        recyclerView.setHasFixedSize(true)
    } else {
        val oldAdapter = recyclerView.adapter as Bindapter<OrderFix>
        // the adapter's backing list is private, so it is replaced through reflection
        val field = oldAdapter.javaClass.getDeclaredField("items")
        field.isAccessible = true
        val newList = field.get(oldAdapter) as MutableList<OrderFix>
        val oldData = ArrayList(newList)
        newList.clear()
        newList.addAll(list)
        val diffResult = DiffUtil.calculateDiff(OrderFixCallBack(oldData, list))
        diffResult.dispatchUpdatesTo(oldAdapter)
    }
    val adapter = recyclerView.adapter as Bindapter<OrderFix>
    adapter.replaceItems(list)
}

/**
 * Logs the entry and loads its avatar field through Glide into the circular image view.
 */
@BindingAdapter("showFixAvatar")
fun showFixAvatar(imageView: CircleImageView, orderFix: OrderFix) {
    BSLog.`is`("mixlc, photo sync photoItemLoad : $orderFix")
    Glide.with(imageView.context).load(orderFix.avatar).into(imageView)
}

/**
 * Shows the text only for entries whose isAdd is true; showAddView below applies the opposite
 * rule, so a row shows exactly one of the two.
 */
@BindingAdapter("showAddedView")
fun showAddedView(textView: TextView, orderFix: OrderFix) {
    if (orderFix.isAdd) {
        textView.visibility = View.VISIBLE
    } else {
        textView.visibility = View.GONE
    }
}

/**
 * Shows the text only for entries whose isAdd is false, the mirror of showAddedView.
 */
@BindingAdapter("showAddView")
fun showAddView(textView: TextView, orderFix: OrderFix) {
    if (orderFix.isAdd) {
        textView.visibility = View.GONE
    } else {
        textView.visibility = View.VISIBLE
    }
}
