/*
 * Shows the photos of a connected remote camera in a grid next to a list of date groups, and lets
 * the user select and import them. initView wires the binding's widgets to the view model's camera
 * repository. The repository's LiveData for total count, pending photos, filtered photos and date
 * groups feed two RecyclerView adapters, which are built on the first emission and refreshed on
 * later ones. The repository's pending photo list is shared state: a single import can remove
 * entries from it, a date tap filters it by group, and resetListState reloads the grid from it. A
 * device listener is registered in onCreate and removed in onDestroy, and the repository's MTP
 * check state toggles a tip view.
 */
package us.renbenix.pat360.obverio.cameraimport

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.annotation.Router
import databinding.FragmentCmCameraBinding
import decoration.GridSpaceDecoration
import device.RemoteDeviceListener
import kotlinx.coroutines.flow.FlowCollector
import livedata.notifyChanged
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.photothumb.R
import viewext.popBack
import viewext.setVisible

/**
 * Opened through DRouter by this path; the fragment is typed on CMCameraViewModel and the
 * generated FragmentCmCameraBinding.
 */
@Router(path = "/photo/camera_import")
@SuppressLint("SetTextI18n")
class CMCameraFragment : FWFragment<CMCameraViewModel, FragmentCmCameraBinding>() {

    // Closes this page once the remote device goes away
    private val deviceListener = object : RemoteDeviceListener {
        // The work is posted to the UI thread, and isAdded is checked again inside the posted
        // block because the fragment can be detached between posting and running.
        override fun onDisconnected() {
            if (activity != null) {
                activity?.runOnUiThread {
                    if (isAdded) {
                        parentFragmentManager.beginTransaction().q(this@CMCameraFragment).j()
                    }
                }
            }
        }
    }

    override fun initView(vm: CMCameraViewModel, vb: FragmentCmCameraBinding) {
        vb.titleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
            override fun onCloseClick(v: View) {
                v.popBack(this@CMCameraFragment)
            }
        })
        // Tapping the selection panel, which appears after a date is picked, reloads the full
        // pending list and hides the panel (see resetListState).
        vb.selectionPanel.setOnClickListener {
            resetListState()
        }
        vb.resetButton.setOnClickListener {
            toggleSelectAll()
        }
        // The repository observes the view's lifecycle, not the fragment's, and is registered
        // before the observers below start reading from it.
        viewLifecycleOwner.lifecycle.addObserver(vm.cameraRepository())

        vm.cameraRepository().totalCount().observe(viewLifecycleOwner) {
            // The imported figure is derived, not stored: with a total of 120 and 30 pending
            // photos it reads 90.
            vb.countText.text = "总数:${it}张 | 已导入: ${it - vm.cameraRepository().pendingPhotos().size}张"
        }
        // A null or empty emission leaves the grid as it is, and an emission that comes before the
        // adapter exists is dropped.
        vm.cameraRepository().filteredPhotos().observe(viewLifecycleOwner) { list ->
            if (list != null) {
                if (list.isEmpty()) {
                    return@observe
                }
            } else {
                return@observe
            }

            val adapter: PhotoAdapter? = vb.photoList.adapter as PhotoAdapter?
            if (adapter != null) {
                adapter.updatePhotos(list)
            }
        }
        // The first emission builds the grid's decoration and adapter, and later ones only refresh
        // the imported ids and items. The count text is recomputed here because the pending size
        // can change while the total stays the same.
        vm.cameraRepository().pendingPhotoList().observe(viewLifecycleOwner) { list ->
            vb.countText.text =
                "总数:${vm.cameraRepository().totalCount().value ?: 0}张 | 已导入: ${(vm.cameraRepository().totalCount().value ?: 0) - list.size}张"

            if (vb.photoList.adapter == null) {
                // Converts 1 dp to pixels, rounded to the nearest pixel, using the system display
                // metrics; at density 2.75 this gives 2.75 + 0.5 = 3.25, so 3 px.
                val dp1 = (1 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                vb.photoList.addItemDecoration(GridSpaceDecoration(dp1))
                vb.photoList.adapter = PhotoAdapter(list, vm.cameraRepository().importedIds()).apply {
                    setOnImportClickListener { position, item ->
                        vm.importPhoto(item) {
                            importedHandles().add(item.toLong())
                            if (vb.checkToggle.isChecked) {
                                // Imported photos are hidden, so drop it from the pending list
                                val removeItem = items()[position] as PhotoItem
                                // Iterates over a copy so that removing from pendingPhotos does
                                // not disturb the loop, and every entry with a matching photoId is
                                // removed.
                                val photos = vm.cameraRepository().pendingPhotos().toList()
                                for (index in photos.indices) {
                                    if (removeItem.photoId() == (photos[index] as PhotoItem).photoId()) {
                                        vm.cameraRepository().pendingPhotos().remove(photos[index])
                                    }
                                }
                                removePhoto(position)
                                // The date groups are rebuilt from the reduced pending list so the
                                // group counts match the grid.
                                vm.cameraRepository().groupPhotosWithDefaultFormat(
                                    vm.cameraRepository().pendingPhotos()
                                )
                                vm.cameraRepository().totalCount().o(vm.cameraRepository().totalCount().value ?: 0)
                            } else {
                                // With imported photos shown, the row stays in place and is only
                                // rebound to show its new state.
                                notifyItemChanged(position)
                            }
                        }
                    }
                    // Registered only once per view, because this branch runs only while the grid
                    // has no adapter.
                    selectedCount().observe(viewLifecycleOwner) {
                        updateImportButton(vb, it)
                    }
                }
            } else {
                val photoAdapter = (vb.photoList.adapter as PhotoAdapter)
                // The adapter receives a fresh HashSet copy of the repository's imported ids.
                photoAdapter.setImportedIds(vm.cameraRepository().importedIds().toHashSet())
                photoAdapter.updatePhotos(list)
            }
        }
        vm.cameraRepository().dateGroups().observe(viewLifecycleOwner) { list ->
            if (vb.dateList.adapter == null) {
                // Puts 2 dp above and below every date row and no side inset, so neighbouring rows
                // sit 4 dp apart.
                vb.dateList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    private val dp2 =
                        (2 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.bottom = dp2
                        outRect.top = dp2
                        outRect.left = 0
                        outRect.right = 0
                    }
                })

                vb.dateList.adapter = PhotoModels(list).apply {
                    setOnDateClickListener { vo, isRefresh ->
                        if (isRefresh) {
                            resetListState()
                        } else {
                            val photoAdapter = vb.photoList.adapter as PhotoAdapter?
                            if (photoAdapter == null) return@setOnDateClickListener
                            val selectedItemIds = vm.cameraRepository().pendingPhotos().toList()
                            // The scroll position is worked out against the full pending list
                            // before the group's items from getGroupItems are handed to
                            // filteredPhotos.
                            val pos = photoAdapter.positionOfGroup(vo.groupId(), selectedItemIds)
                            vm.cameraRepository().filteredPhotos().m(getGroupItems(vo.groupId()).toMutableList())
                            vb.selectionPanel.visibility = View.VISIBLE
                            // When the group has no position, selectedDate is also left unchanged,
                            // so the select-date button keeps its previous label.
                            if (pos == null) return@setOnDateClickListener
                            (vb.photoList.layoutManager as GridLayoutManager).scrollToPositionWithOffset(pos, 0)
                            // Stores the group id together with a label made of the date text and
                            // the photo count, which the selectedDate observer uses for the button
                            // text.
                            vm.selectedDate().o(Pair(vo.groupId(), "${vo.dateLabel()}-${vo.count()}张"))
                        }
                    }

                }
            } else {
                (vb.dateList.adapter as PhotoModels).updateDates(list)
            }
        }
        vb.importButton.setOnClickListener {
            // The click is ignored when MonkeyUtils reports a fast click.
            if (MonkeyUtils.isFastClick()) return@setOnClickListener
            val adapter: PhotoAdapter? = vb.photoList.adapter as PhotoAdapter?
            if (adapter != null) {
                // Nothing happens with an empty selection; otherwise the whole selection is
                // imported at once.
                if (adapter.selectedPhotos().isNotEmpty()) {
                    vm.importPhotos(adapter.selectedPhotos())
                    parentFragmentManager.c1()
                }
            }
        }

        vb.selectAllButton.setOnClickListener {

            if (MonkeyUtils.isFastClick()) return@setOnClickListener
            val adapter: PhotoAdapter? = vb.photoList.adapter as PhotoAdapter?
            adapter?.selectAll(false)
        }

        // Hide-imported starts checked; setHideImported is not called for this initial state, only
        // on later clicks.
        vb.checkToggle.isChecked = true
        vb.checkToggle.setOnClickListener {
            if (MonkeyUtils.isFastClick()) return@setOnClickListener
            vb.checkToggle.isChecked = !vb.checkToggle.isChecked
            // The resulting checked state goes to the view model, and the grid is then reloaded
            // from the pending list.
            vm.setHideImported(vb.checkToggle.isChecked)
            resetListState()
        }

        vb.selectDateButton.setOnClickListener {
            val k = vm.selectedDate().value
            // Without a chosen date group a toast asks the user to pick one, and no selection
            // changes.
            if (k?.first == null) {
                FWToast.show("请选择一个时间")
                return@setOnClickListener
            }
            val adapter: PhotoAdapter? = vb.photoList.adapter as PhotoAdapter?
            if (adapter != null) {
                if (adapter.isGroupSelected(k.first)) {
                    adapter.unselectGroup(k.first)
                } else {
                    adapter.selectGroup(k.first)
                }
                // selectedDate is notified after the change so that its observer reads
                // isGroupSelected again and relabels the button.
                vm.selectedDate().notifyChanged()
            }
        }

        // Chooses the cancel or select prefix for the stored label depending on whether the group
        // is selected; nothing happens before the grid adapter exists.
        vm.selectedDate().observe(viewLifecycleOwner) { k ->
            val adapter: PhotoAdapter? = vb.photoList.adapter as PhotoAdapter?
            if (adapter != null) {
                if (adapter.isGroupSelected(k.first)) {
                    vb.selectDateButton.text = "取消${k.second}"
                } else {
                    vb.selectDateButton.text = "选择${k.second}"
                }
            }

        }
    }

    /**
     * A positive count gives the solid background and anything else the translucent one. The count
     * shows in the text whenever it is zero or more: 3 gives a solid button with 3, 0 a
     * translucent button with 0, and a negative value drops the number.
     */
    private fun updateImportButton(vb: FragmentCmCameraBinding, it: Int) {
        vb.importButton.let { button ->
            button.background = if (it > 0) {
                w.b_2.d(vb.importButton.context, R.drawable.button_first_25b3ed_r16)
            } else {
                w.b_2.d(vb.importButton.context, R.drawable.button_first_alpha_25b3ed_r16)
            }
            if (it >= 0) {
                button.text = "导入（$it）"
            } else {
                button.text = "导入"
            }
        }
    }

    /**
     * Inflated on first access against fragmentContainer without attaching to it.
     */
    override val vb by lazy {
        FragmentCmCameraBinding.inflate(layoutInflater, fragmentContainer, false)
    }

    /**
     * Needs both adapters. When no date group is chosen, or the date list has no selected item,
     * every photo is selected through selectAll(true). Otherwise only the chosen group is
     * unselected and the button label refreshed, so this method never selects a single group.
     */
    fun toggleSelectAll() {
        val k = vm.selectedDate().value
        val photoAdapter: PhotoAdapter? = vb.photoList.adapter as PhotoAdapter?
        if (photoAdapter == null) {
            return
        }
        val photoModels = vb.dateList.adapter as PhotoModels?
        if (photoModels == null) {
            return
        }
        if (k?.first == null || photoModels.selectedItem() == null) {
            photoAdapter.selectAll(true)
            return
        }
        photoAdapter.unselectGroup(k.first)
        vm.selectedDate().notifyChanged()
    }

    /**
     * Needs both adapters. It restores the grid to all pending photos, clears the date selection
     * and hides the panel, but leaves selectedDate as it is.
     */
    fun resetListState() {
        val photoAdapter: PhotoAdapter? = vb.photoList.adapter as PhotoAdapter?
        val photoModels = vb.dateList.adapter as PhotoModels?
        if (photoModels == null) {
            return
        }
        if (photoAdapter == null) {
            return
        }
        photoAdapter.updatePhotos(vm.cameraRepository().pendingPhotos())
        photoModels.clearSelection()
        vb.selectionPanel.visibility = View.GONE
    }

    fun getGroupItems(itemId: Long): List<PhotoItem> {
        // Gives an empty list when nothing is pending; otherwise a linear scan keeps the pending
        // order of the matching items.
        if (vm.cameraRepository().pendingPhotos().size <= 0) {
            return emptyList()
        }
        val filter = ArrayList<PhotoItem>()
        for (index in 0 until vm.cameraRepository().pendingPhotos().size) {
            val item = vm.cameraRepository().pendingPhotos()[index] as PhotoItem
            if (item.groupId() == itemId) {
                filter.add(item)
            }
        }
        return filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener lives from onCreate to onDestroy, so a disconnect can arrive while the
        // fragment has no view.
        RemoteDeviceManager.addDeviceListener(deviceListener)

        lifecycleScope.j {
            // Each emitted Boolean shows or hides the MTP tip through updateMtpTip.
            vm.cameraRepository().mtpCheckState().collectState(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    updateMtpTip(value)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RemoteDeviceManager.removeDeviceListener(deviceListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Marked suspend only because it is called from the collector's emit; the tip's visibility
     * follows ready.
     */
    private suspend fun updateMtpTip(ready: Boolean) {
        vb.sonyMtpCheckTip.setVisible(ready)
    }
}
