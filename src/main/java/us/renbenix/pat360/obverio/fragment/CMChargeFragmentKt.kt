/*
 * Provides a binding adapter that fills the charge list and fades the header as the list scrolls.
 * Data binding calls loadDataNew whenever a bound value changes. Nothing happens until the price
 * list is non-null; after that, each call builds a fresh single-column adapter. The scroll
 * listener is stored as a tag under charge_top_rl, so a later call removes the previous listener
 * before adding its own. The listener tracks the total vertical offset and sets alpha, colors and
 * an icon on views found through the presenter's activity.
 */
@file:JvmName("CMChargeFragmentKt")

package us.renbenix.pat360.obverio.fragment

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMChargeContent
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMChargeAdapterNew
import us.renbenix.pat360.obverio.lib.api.bean.Price
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew

/**
 * The attribute names map in order to listPrice, listContent and presenter.
 */
@BindingAdapter(
    "loadPriceNew", "loadContentNew", "clickCenterNew"
)
fun loadDataNew(
    recyclerView: RecyclerView,
    listPrice: List<Price>?,
    listContent: List<CMChargeContent>?,
    presenter: CMChargePresenterNew
) {
    if (listPrice == null) return
    val chargeAdapter =
        CMChargeAdapterNew(
            presenter
        )
    val layoutManager = GridLayoutManager(FwApp.sApp, 1)
    chargeAdapter.setSpanCount(1)
    layoutManager.spanSizeLookup = chargeAdapter.spanSizeLookup
    recyclerView.layoutManager = layoutManager
    // These calls fix the row order: top image first, then any content rows, then bottom text.
    chargeAdapter.addTopImg()
    listContent?.let { chargeAdapter.addContent(it) }
    chargeAdapter.addBottomText()
    recyclerView.setHasFixedSize(true)
    recyclerView.adapter = chargeAdapter
    // These counters are captured only by the new listener, so each rebinding starts tracking from
    // zero offset.
    var dsy = 0
    var isBlack = false
    var dsyHeight = true
    (recyclerView.getTag(R.id.charge_top_rl) as? RecyclerView.OnScrollListener)
        ?.let { recyclerView.removeOnScrollListener(it) }
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Upward scrolls give negative dy, so dsy falls back as the list returns toward the
            // top.
            dsy += dy

            // Past the image height, the title and top bar become fully opaque; isBlack makes this
            // happen once per crossing.
            if (dsy > presenter.getImgHeight()) {
                if (!isBlack) {
                    isBlack = true
                    presenter.activity.findViewById<TextView>(R.id.charge_title_text).alpha = 1.0f

                    presenter.activity.findViewById<RelativeLayout>(R.id.charge_top_rl).alpha =
                        1.0f

                }

            } else {
                if (dsy == 0) {
                    presenter.activity.findViewById<RelativeLayout>(R.id.charge_top_rl).alpha =
                        0.0f

                } else {
                    // With an image height of 400 and dsy 100, the top bar alpha is 0.25.
                    val scale = dsy.toFloat() / presenter.getImgHeight().toFloat()
                    presenter.activity.findViewById<RelativeLayout>(R.id.charge_top_rl).alpha =
                        scale

                }
                if (isBlack) {
                    isBlack = false
                }
            }

            // This scale is measured against twice the image height. With height 400 and dsy 300
            // it is 0.375, so the title alpha below is (0.375 - 0.25) * 4 = 0.5.
            val scale = dsy.toFloat() / (presenter.getImgHeight() * 2).toFloat()

            // The color and alpha changes below run only once the presenter reports a non-zero
            // image height.
            if (presenter.getImgHeight() != 0) {

                //设置标题透明度过渡和标题字颜色
                if (dsy > presenter.getImgHeight() / 2) {
                    // dsyHeight true means white styling is showing; this swaps to black text and
                    // the dark icon once per crossing of half the image height.
                    if (dsyHeight) {
                        dsyHeight = false
                        presenter.activity.findViewById<TextView>(R.id.charge_title_text)
                            .setTextColor(presenter.colorBlack)

                        presenter.activity.findViewById<ImageView>(R.id.charge_service_img_iv)
                            .setImageResource(R.drawable.main_service_icon)

                        presenter.activity.findViewById<TextView>(R.id.charge_service_tv)
                            .setTextColor(presenter.colorBlack)

                    }

                    presenter.activity.findViewById<TextView>(R.id.charge_title_text).alpha =
                        ((scale - 0.25) * 4).toFloat()

                    presenter.activity.findViewById<ImageView>(R.id.charge_service_img_iv).alpha =
                        ((scale - 0.25) * 4).toFloat()

                    presenter.activity.findViewById<TextView>(R.id.charge_service_tv).alpha =
                        ((scale - 0.25) * 4).toFloat()
                } else {
                    // At dsy 100 with height 400, the scale is 0.125 and alpha is 1 - 0.5 = 0.5.
                    // Both formulas give 0 at exactly half the height, so the fade is continuous.
                    if (!dsyHeight) {
                        dsyHeight = true
                        presenter.activity.findViewById<TextView>(R.id.charge_title_text)
                            .setTextColor(presenter.colorWhite)

                        presenter.activity.findViewById<ImageView>(R.id.charge_service_img_iv)
                            .setImageResource(R.drawable.main_service_white)

                        presenter.activity.findViewById<TextView>(R.id.charge_service_tv)
                            .setTextColor(presenter.colorWhite)

                    }

                    presenter.activity.findViewById<TextView>(R.id.charge_title_text).alpha =
                        (1 - scale * 4).toFloat()

                    presenter.activity.findViewById<TextView>(R.id.charge_service_tv).alpha =
                        (1 - scale * 4).toFloat()

                    presenter.activity.findViewById<ImageView>(R.id.charge_service_img_iv).alpha =
                        (1 - scale * 4).toFloat()

                }

            }

        }
    }.also { recyclerView.setTag(R.id.charge_top_rl, it) })
}
