/*
 * Runs a points purchase screen. It watches LiveData from CMCreditTaskPurchaseViewModel to fill
 * five rule rows, the points balance, the claim button's look and a paged list of pay records.
 * Loading goes through the presenter, which wraps the same view model, so the data it asks for
 * comes back through these observers. Scrolling to the end of the list calls presenter.loadMore,
 * and an isLoadingMore value of false clears the load-more state. Coming back from the purchase
 * screen with the expected request and result codes reloads the points status.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.silmood.bindapter.Bindapter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.PayRecord
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.ui.ui.CMBaseFragment
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditTaskPurchaseFragment :
    CMBaseFragment<CMBaseLifePresenter<out CMBaseViewModel>>() {


    companion object {
        fun newInstance() = CMCreditTaskPurchaseFragment()


    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment. The presenter and every
     * observer below therefore share one instance, which also lives through configuration changes.
     */
    override val viewModel: CMCreditTaskPurchaseViewModel by lazy {
        ViewModelProviders.of(this).get(CMCreditTaskPurchaseViewModel::class.java) as CMCreditTaskPurchaseViewModel
    }

    override val layoutId: Int = R.layout.cmcredit_task_purchase_fragment

    /**
     * The presenter is built lazily around the same viewModel, so whatever it loads reaches the
     * observers set up in onViewCreated.
     */
    override val presenter: CMCreditTaskPurchasePresenter by lazy {
        CMCreditTaskPurchasePresenter(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills five fixed rows from list entries 0 to 4. Each entry's name goes to a key label
        // and its points go to the matching purchase label.
        viewModel.pointsRulesList.observe(this, Observer {
            it?.let {
                requireView().findViewById<TextView>(R.id.credit_pay_key1).text = it[0].name
                requireView().findViewById<TextView>(R.id.credit_pay_key2).text = it[1].name
                requireView().findViewById<TextView>(R.id.credit_pay_key3).text = it[2].name
                requireView().findViewById<TextView>(R.id.credit_pay_key4).text = it[3].name
                requireView().findViewById<TextView>(R.id.credit_pay_key5).text = it[4].name
                requireView().findViewById<TextView>(R.id.credit_purchase_1).text = it[0].points
                requireView().findViewById<TextView>(R.id.credit_purchase_2).text = it[1].points
                requireView().findViewById<TextView>(R.id.credit_purchase_3).text = it[2].points
                requireView().findViewById<TextView>(R.id.credit_purchase_4).text = it[3].points
                requireView().findViewById<TextView>(R.id.credit_purchase_5).text = it[4].points
            }
        })
        // The empty placeholder becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        viewModel.isEmpty.observe(this, Observer {
            it?.let {
                requireView().findViewById<ConstraintLayout>(R.id.credit_pay_record_empty_lay).visibility =
                    if (it) View.VISIBLE else View.INVISIBLE
            }
        })
        // This observer and isEmpty both set the same placeholder, so the latest emission from
        // either decides whether it shows. A non-empty list also turns off overscroll and rebinds
        // the rows.
        viewModel.payRecordList.observe(this, Observer {
            it?.let {
                if (!it.isEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.credit_pay_record_empty_lay).visibility =
                        View.INVISIBLE
                    requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_pay_record_list)
                        .recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                    bindList(
                        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_pay_record_list)
                            .recyclerView,
                        it
                    )
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.credit_pay_record_empty_lay).visibility =
                        View.VISIBLE
                }
            }
        })


        viewModel.points.observe(this, Observer {
            it?.let {
                requireView().findViewById<TextView>(R.id.credit_purchase_points2)
                    .text = it.toString()
            }
        })
        // The button gets the active background and white text only when the finish flag is true
        // and points is not 0. With 0 points its look stays as it is.
        viewModel.isFinishListener.observe(this, Observer {
            if (it == true) {
                if (viewModel.points.value == 0) {
                } else {
                    requireView().findViewById<TextView>(R.id.credit_purchase_btn)
                        .background = CMApp.instance.getDrawable(R.drawable.credit_newer_task_btn_bg_on)
                    requireView().findViewById<TextView>(R.id.credit_purchase_btn)
                        .setTextColor(Color.parseColor("#FFFFFF"))
                }
            }
        })
        // Once isClicked is true, the button shows the claimed label with the done style. A later
        // false does not undo this.
        viewModel.isClicked.observe(this, Observer {
            if (it == true) {
                requireView().findViewById<TextView>(R.id.credit_purchase_btn).text = "已领取"
                requireView().findViewById<TextView>(R.id.credit_purchase_btn)
                    .background = CMApp.instance.getDrawable(R.drawable.credit_newer_task_btn_bg_done)
                requireView().findViewById<TextView>(R.id.credit_purchase_btn)
                    .setTextColor(Color.parseColor("#FF444872"))
            }
        })
        requireView().findViewById<TextView>(R.id.cmcredit_purchase_top_bar)
            .setOnClickListener {
                Navigation.findNavController(it)
                    .popBackStack()
            }
        requireView().findViewById<TextView>(R.id.credit_purchase_btn)
            .setOnClickListener {
                if (viewModel.isFinishListener.value == true) {
                    if (viewModel.points.value == 0) {
                    } else {
                        viewModel.receivePoints()
                    }

                }
            }
        // Pull-to-refresh is off and push-to-load is on, so only onLoadMore fires and the empty
        // onRefresh is never reached.
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_pay_record_list)
            .setPullRefreshEnable(false)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_pay_record_list)
            .setPushRefreshEnable(true)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_pay_record_list)
            .setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
                override fun onRefresh() {

                }

                override fun onLoadMore() {
                    presenter.loadMore()
                }

            })
        // Only false ends the load-more state. True is ignored, so the footer stays until the view
        // model reports that loading has finished.
        viewModel.isLoadingMore.observe(this, Observer {
            if (it == false) {
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.credit_pay_record_list)
                    .setPullLoadMoreCompleted()
            }

        })
        // Opens the purchase screen for a result. The reply arrives in onActivityResult.
        requireView().findViewById<TextView>(R.id.credit_buy_btn)
            .setOnClickListener {
                CMLaunchManager.toPurchaseForResult(this@CMCreditTaskPurchaseFragment)
            }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair reloads the points status. Any other result is
        // ignored.
        if (requestCode == 1001 &&
            resultCode == 2002
        ) {
            viewModel.getPointsStatus()
        }
    }

    /**
     * The first call creates the adapter and a vertical LinearLayoutManager. Later calls keep that
     * adapter and swap its items for the new list.
     */
    private fun bindList(
        recyclerView: RecyclerView,
        list: ArrayList<PayRecord>
    ) {
        if (recyclerView.adapter == null) {
            val bindapter = Bindapter<PayRecord>(
                R.layout.item_pay_record,
                24
            )

            //Here's the layoutManager
            val myLinearLayoutManager = LinearLayoutManager(recyclerView.context)
            myLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            myLinearLayoutManager.isSmoothScrollbarEnabled = true
            myLinearLayoutManager.isAutoMeasureEnabled = true

            bindapter.replaceItems(list)
            recyclerView.layoutManager = myLinearLayoutManager
            recyclerView.adapter = bindapter
            // setHasFixedSize tells RecyclerView that changes to its items never change the size
            // of the RecyclerView itself.
            recyclerView.setHasFixedSize(true)
        } else {
            val adapter: Bindapter<PayRecord> =
                recyclerView.adapter as Bindapter<PayRecord>
            // Reads Bindapter's private "items" list by reflection, then clears and refills it
            // before replaceItems. getDeclaredField throws NoSuchFieldException if that field is
            // absent.
            val field = adapter.javaClass.getDeclaredField("items")
            field.isAccessible = true
            val mDataList: MutableList<PayRecord> = field.get(adapter) as MutableList<PayRecord>
            mDataList.clear()
            mDataList.addAll(list)
            adapter.replaceItems(list)
        }
    }

}
