/*
 * Shows a full-screen, transparent dialog of swipeable cards with connection tips. onViewCreated
 * builds the card list from the current remote device state and the phone's manufacturer string,
 * then hands it to a Bindapter. It also attaches an ItemTouchHelper driven by
 * CardItemTouchHelperCallback and CardLayoutManager. While a card is swiped, the close icon fades
 * with the swipe ratio; once the swipe completes, the top adapter item is removed and the icon
 * animates back to full opacity. Clearing all cards or tapping the close icon dismisses the dialog
 * with state loss allowed.
 */
package us.renbenix.pat360.obverio.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.silmood.bindapter.Bindapter

import java.util.Locale

import kotlin.math.abs

import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.binder.CMConnectHelperBinder
import us.renbenix.pat360.obverio.view.layoutmanager.CardItemTouchHelperCallback
import us.renbenix.pat360.obverio.view.layoutmanager.CardLayoutManager
import us.renbenix.pat360.obverio.view.layoutmanager.OnSwipeListener
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMConnectHelperFragment : CMDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_cmconnect_helper, container, false)

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Sizes the window to the whole display and gives it a transparent background, so only the
        // layout's own drawing shows. Outside taps do not cancel the dialog.
        dialog?.window?.setLayout(dm.widthPixels, dm.heightPixels)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 17 is the data-binding variable id used by the item layout
        val exposeBindAdapter = Bindapter<CMConnectHelperBinder>(
            R.layout.item_connect_helper,
            17
        )
        val recyclerView = view.findViewById<RecyclerView>(R.id.cm_connect_helper_rv).apply {
            adapter = exposeBindAdapter
        }
        val addList = mutableListOf<CMConnectHelperBinder>()
        // The first card, which carries two labelled links, is added only in the three listed
        // states; in any other state the list starts with the manufacturer cards.
        when (RemoteDeviceManager.currentDevice().getState()) {
            RemoteState.NO_CAMERA_FOUND, RemoteState.WAITING_INIT, RemoteState.DIS_CONNECT -> {
                addList.add(
                    CMConnectHelperBinder(
                        R.drawable.cm_connect_helper_main_ic,
                        "连接不上请查看教程",
                        "",
                        "查看教程",
                        "https://m.tb.cn/h.eV9BqpC?sm=40f411",
                        "购买线材",
                        "https://obverio.example/started.html?platform=miniPro"
                    )
                )
            }
            else -> {
            }
        }
        // A match against the lowercased Build.MANUFACTURER adds one card. The two when blocks are
        // independent, so a manufacturer listed in both gets both cards, with the OTG card first.
        when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
            "oppo", "vivo", "oneplus", "smartisan" -> {
                addList.add(
                    CMConnectHelperBinder(
                        R.drawable.cm_connect_helper_otg_setting_ic,
                        "OPPO/VIVO/锤子/一加手机请打开OTG开关",
                        "请在“设置-其他设置-OTG开关”中设置"
                    )
                )
            }
        }

        when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
            "huawei", "samsung", "oppo", "vivo", "honor" -> {
                addList.add(
                    CMConnectHelperBinder(
                        R.drawable.cm_connect_helper_access_ic,
                        "华为/三星/OPPO/VIVO，请不要选择图库/相册授权"
                    )
                )
            }
        }

        // This card is always appended, so the list holds between one and four cards.
        addList.add(
            CMConnectHelperBinder(
                R.drawable.cm_connect_helper_wifi_setting_ic,
                "佳能/尼康请关闭相机WIFI、FTP功能",
                "Sony相机请切换USB连接模式到MTP模式"
            )
        )
        // The adapter is filled first, and the swipe callback is then built from that adapter and
        // addList.
        exposeBindAdapter.replaceItems(addList)
        val callback = CardItemTouchHelperCallback(recyclerView.adapter!!, addList)
        val ir = ItemTouchHelper(callback)
        with(recyclerView) {
            // CardLayoutManager receives the ItemTouchHelper, which is then attached to the same
            // RecyclerView.
            layoutManager = CardLayoutManager(this, ir)
            ir.attachToRecyclerView(this)
        }

        callback.setOnSwipedListener(object :
            OnSwipeListener<CMConnectHelperBinder> {

            override fun onSwipedClear() {
                dismissAllowingStateLoss()
            }

            override fun onSwiping(
                viewHolder: RecyclerView.ViewHolder,
                ratio: Float,
                direction: Int,
            ) {
                // Clamps the swipe magnitude to at most 1, so the close icon's alpha of 1 - f runs
                // from 1 at rest to 0 at a full swipe. For example, ratio -0.3 gives alpha 0.7,
                // and ratio 1.5 clamps to 1 and gives 0.
                val f = if (abs(ratio) > 1f) 1f else abs(ratio)
                view.findViewById<AppCompatImageView>(R.id.cm_connect_helper_close).clearAnimation()
                view.findViewById<AppCompatImageView>(R.id.cm_connect_helper_close).alpha =
                    abs(1f - f)
            }

            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                t: CMConnectHelperBinder,
                direction: Int
            ) {
                // Always removes index 0, the top card, whichever viewHolder was reported. The
                // guard skips removal once the adapter is empty.
                if (exposeBindAdapter.itemCount > 0) {
                    exposeBindAdapter.removeItem(0)
                }
                view.findViewById<AppCompatImageView>(R.id.cm_connect_helper_close).clearAnimation()
                // Brings the close icon back to full opacity over 200 ms on an accelerating curve.
                // setListener(null) drops any listener set on this view's animator earlier.
                view.findViewById<AppCompatImageView>(R.id.cm_connect_helper_close).animate()
                    .setInterpolator(AccelerateInterpolator())
                    .setListener(null)
                    .setDuration(200)
                    .alpha(1f).start()
            }
        })
        // The close icon ends the dialog at any time, even with cards still left.
        view.findViewById<AppCompatImageView>(R.id.cm_connect_helper_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
