/*
 * Binds the views of the photo thumbnail screen to flows of the current CMStore scope: the date
 * column, the top bar, the select bar and the bottom bar each follow album mode, selection and
 * photo counts. Every binder starts collectors in the caller's lifecycle scope and sets click
 * listeners that write back to the store or call dispatch. bindDate keeps a local CMState of
 * whether any date is chosen, which its close button, its date adapter and its label collector all
 * share. The small getters read the current selection by casting the adapters of the grid and the
 * date list.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import app.photothumb.binding.PhotoThumbBottomBinding
import com.simplecityapps.recyclerview_fastscroll.views.setFastScrollerOffset
import app.photothumb.binding.PhotoThumbCoreBinding
import app.photothumb.binding.PhotoThumbSelectBottomBinding
import app.photothumb.binding.PhotoThumbTopBarBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.photo.bindAdapterFlow
import app.views.expandTouchArea
import us.renbenix.pat360.adpater.CMPhotoThumbDateAdapter
import us.renbenix.pat360.basemodule.libRunOnUiThreadSafely
import us.renbenix.pat360.obverio.photothumb.CMPhotoPagingAdapter
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.dispatch
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import app.android.AndroidExtensions.setVisibleOrGone

/**
 * Photo count and date switch together decide the layout. With no photos all three date views are
 * hidden whatever the switch says; otherwise the date list and its close button replace the show
 * button while the switch is ENABLE.
 */
fun PhotoThumbCoreBinding.bindDate(
    lifecycleScope: LifecycleCoroutineScope,
    lifecycleOwner: LifecycleOwner,
    activity: FragmentActivity,
) {
    combine(
        CMStore.currentScope().persistence.dateEnableState.flow,
        CMStore.currentScope().photoCounts.flow.map { (it.getOrNull()?.allCount ?: 0) > 0 }.distinctUntilChanged(),
    ) { dateSwitch, hasPhoto ->
        if (!hasPhoto) {
            dateCloseButton.setVisibleOrGone(false)
            dateRecyclerView.setVisibleOrGone(false)
            dateShowButton.setVisibleOrGone(false)
        } else if (dateSwitch.getOrNull() == CMSwitch.ENABLE) {
            dateCloseButton.setVisibleOrGone(true)
            dateRecyclerView.setVisibleOrGone(true)
            dateShowButton.setVisibleOrGone(false)
        } else {
            dateCloseButton.setVisibleOrGone(false)
            dateRecyclerView.setVisibleOrGone(false)
            dateShowButton.setVisibleOrGone(true)
        }
        // the date column changes the usable width, so move the fast scroller and redraw the grid
        photoGridRecyclerView.libRunOnUiThreadSafely {
            // Integer division runs first: a grid 900 px wide at density 3 gives -(900/3*2) + (6 +
            // 0.5).toInt() = -600 + 6 = -594, and a width of 1000 gives -666 + 6 = -660.
            photoGridRecyclerView.setFastScrollerOffset(
                -photoGridRecyclerView.width / 3 * 2 + (2 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            )
            photoGridRecyclerView.adapter?.notifyDataSetChanged()
        }
    }.collectIn(lifecycleScope)
    // The show button only flips the persisted switch; the combine above reacts to the new value
    // and swaps the views.
    dateShowButton.setOnClickListener {
        CMStore.currentScope().persistence.dateEnableState.setEnabled(true)
    }
    // true while no date is selected in the date list
    val isSelectionEmpty = CMState { true }
    // mapNotNull drops empty values, so the label is first set only once both the selection flag
    // and a non-null photo count exist.
    combine(
        isSelectionEmpty.flow.mapNotNull { it.getOrNull() },
        CMStore.currentScope().photoCounts.flow.mapNotNull { it.getOrNull()?.allCount },
    ) { selectionEmpty, count ->
        if (count == 0) {
            dateCloseButton.visibility = View.GONE
            return@combine
        }
        if (selectionEmpty) {
            dateCloseButton.text = "收起"
            dateCloseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_date, 0, 0, 0)
        } else {
            dateCloseButton.text = "清除选择"
            dateCloseButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }.collectIn(lifecycleScope)
    // The adapter is null before bindAdapterFlow installs one; items is then null and the click
    // closes the date list.
    dateCloseButton.setOnClickListener {
        val adapter = dateRecyclerView.adapter as CMPhotoThumbDateAdapter?
        val items = adapter?.selectedItems()
        if (!items.isNullOrEmpty()) {
            // first click clears the date selection, only a click without selection closes the list
            adapter?.clearSelection()
            isSelectionEmpty.update(true)
            // Dispatching with no date ids clears the date filter on the grid.
            dispatch(CMActionShowPhoto())
            return@setOnClickListener
        }
        CMStore.currentScope().persistence.dateEnableState.setEnabled(false)
    }
    // Each time this lambda builds an adapter it resets the shared flag, so the label shows the
    // collapse text again.
    lifecycleOwner.bindAdapterFlow(CMStore.currentScope().photoGroups.flow, dateRecyclerView, {
        isSelectionEmpty.update(true)
        val adapter = CMPhotoThumbDateAdapter()
        adapter.setOnItemClickListener { itemData, _ ->
            isSelectionEmpty.update(adapter.selectedItems().isEmpty())
            dispatch(CMActionShowPhoto(dateIds = adapter.selectedItems().map { it.group }))
            adapter.notifyDataSetChanged()
        }
        adapter
    })
}

/**
 * Two collectors drive the select bar from album mode: the first runs while the fragment is at
 * least CREATED, the second only while started and also redraws the grid so its cells can follow
 * the mode.
 */
@SuppressLint("SetTextI18n")
fun Fragment.cmBindBottomBar(
    bb: PhotoThumbBottomBinding,
    cb: PhotoThumbCoreBinding,
    sbb: PhotoThumbSelectBottomBinding,
) {
    val scope = CMStore.currentScope()
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            scope.albumMode.flow.collect { selectMode ->
                sbb.root.visibility = if (selectMode.getOrNull() != CMAlbumMode.IDLE) View.VISIBLE else View.GONE
            }
        }
    }
    lifecycleScope.launchWhenStarted {
        // Only the selected ids set the visibility; the other three flows gate it, because combine
        // waits until every source has emitted a non-null value.
        combine(
            scope.selectedIds.flow.map { it.getOrNull().orEmpty() },
            scope.albumMode.flow.mapNotNull { it.getOrNull() },
            scope.persistence.postProcessingState.flow.mapNotNull { it.getOrNull() },
            CMStore.currentScope().photoCounts.flow.mapNotNull { it.getOrNull()?.allCount },
        ) { selectedIds, albumMode, postProcessingSource, photoCount ->
            bb.root.visibility = if (selectedIds.isEmpty()) View.GONE else View.VISIBLE
        }.collect()
    }
    lifecycleScope.launchWhenStarted {
        // Every album mode emission shows the select bar outside idle mode and redraws the whole grid.
        scope.albumMode.flow.collect { mode ->
            sbb.root.visibility = if (mode.getOrNull() != CMAlbumMode.IDLE) View.VISIBLE else View.GONE
            cb.photoGridRecyclerView.adapter?.notifyDataSetChanged()
        }
    }
}

/**
 * Shows select-all only outside IDLE mode, hands the select row and the count label to their
 * collectors, and mirrors allSelected in the button's selected state.
 */
@SuppressLint("SetTextI18n")
fun Fragment.cmBindTopBar(vb: PhotoThumbTopBarBinding, cb: PhotoThumbCoreBinding) {
    // select-all is offered while the grid is in select mode
    var selectSwitchEnabled = CMStore.currentScope().albumMode.bo != CMAlbumMode.IDLE
    lifecycleScope.launchWhenStarted {
        CMStore.currentScope().albumMode.flow.collect { _ ->
            selectSwitchEnabled = CMStore.currentScope().albumMode.bo != CMAlbumMode.IDLE
            vb.selectAllPhotoTv.visibility = if (selectSwitchEnabled) View.VISIBLE else View.GONE
        }
    }
    // The select row takes the bar's place in select mode and counts the chosen photos.
    lifecycleScope.launch { AlbumModeFlow(CMStore.currentScope().albumMode.flow).collect(SelectModeCollector(vb, Ref.BooleanRef())) }
    lifecycleScope.launch { SelectedCountFlow(CMStore.currentScope().selectedCountState.flow).collect(SelectCountCollector(vb)) }
    lifecycleScope.launchWhenStarted {
        CMStore.currentScope().allSelected.collect { allSelected ->
            vb.selectAllPhotoTv.isSelected = allSelected
        }
    }
    // At density 2.75 this is (13.75 + 0.5).toInt() = 14 px of extra touch area.
    vb.selectAllPhotoTv.expandTouchArea((5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
    vb.selectAllPhotoTv.setOnClickListener {
        // runBlocking holds the click handler until selectAll returns; the grid adapter has to be
        // a CMPhotoPagingAdapter or the cast throws.
        runBlocking {
            (cb.photoGridRecyclerView.adapter as CMPhotoPagingAdapter).selectAll()
        }
    }
}

/**
 * Returns null when the list has no adapter, otherwise the group ids of the chosen dates, which
 * may be empty.
 */
fun RecyclerView.getSelectedDateIds(): List<Long>? {
    val adapter = adapter as CMPhotoThumbDateAdapter?
    return adapter?.selectedItems()?.map { it.group }
}

/**
 * Requires the grid adapter to be a CMPhotoPagingAdapter; a missing or other adapter makes the
 * cast throw.
 */
fun PhotoThumbCoreBinding.getPagingPhotoIds(): List<Long> {
    val adapter = photoGridRecyclerView.adapter as CMPhotoPagingAdapter
    return adapter.getSelectedIdList()
}

/**
 * The bottom bar: the buttons of the upload state the album shows, by album mode, post-processing
 * source and photo count ([BottomBarStateLambda]); the select bar's visibility and its actions
 * follow the album mode.
 */
fun bindBottomBar(
    fragment: Fragment,
    bottomBinding: PhotoThumbBottomBinding,
    coreBinding: PhotoThumbCoreBinding,
    bottomBarBinding: PhotoThumbSelectBottomBinding,
) {
    val scope = CMStore.currentScope()
    // One BottomBarStateLambda is built here and called with every combined value.
    val barState = BottomBarStateLambda(bottomBinding, fragment, coreBinding)
    fragment.lifecycleScope.launch {
        // Nothing reaches barState until all four sources have emitted, and counts without a value
        // are dropped.
        combine(
            UploadStatusFlow(scope.rootHolder.getStateFlow()),
            AlbumModeFlow(scope.albumMode.flow),
            PostProcessingSourceFlow(scope.persistence.postProcessingState.flow),
            scope.photoCounts.flow.mapNotNull { it.getOrNull()?.allCount },
        ) { uploadStatus, albumMode, source, count -> barState(uploadStatus, albumMode, source, count) }.collect()
    }
    // The mode observer and the action binder below run in separate coroutines of the same
    // lifecycle scope.
    fragment.lifecycleScope.launch { BottomBarModeObserver(scope, bottomBarBinding).observe() }
    fragment.lifecycleScope.launch {
        AlbumModeFlow(scope.albumMode.flow).collect(BottomActionBinder(bottomBarBinding, coreBinding, fragment))
    }
}
