/*
 * Shows the objects on a connected device's storage in a three-column grid and lets the user queue
 * any of them for import. onViewCreated reads the storage ids from the device manager and wires
 * two buttons that switch between the first two storages. It also wires a switch that hides photos
 * already recorded for the current order, sets up the grid, and then loads the first storage.
 * setSDData is the one place that lists a storage, and every control reloads through it using the
 * shared fields mStorageId, mIgnoreExitPhoto and mAllExitPhotos. Tapping a photo queues an import,
 * drops it from the grid and adds its handle to mAllExitPhotos.
 */
package us.renbenix.following_shot.ui.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.FSDatabase
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.service.FSPhotoSyncManager
import us.renbenix.following_shot.ui.adapter.GalleryAdapter
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean

/**
 * 相册页
 */
@Instrumented
class FSGalleryFragment : android.app.Fragment() {

    /**
     * Object handles of photos already recorded for the current order, plus any queued from this
     * screen; setSDData filters against it, so it must be filled before the first setSDData call.
     */
    private lateinit var mAllExitPhotos: MutableList<Int>
    /**
     * Mirrors the ignore-imported switch; true by default, so recorded photos start hidden.
     */
    private var mIgnoreExitPhoto = true
    /**
     * Storage currently shown; -1 until setSDData first runs, which stops the switch from
     * reloading before any storage has been listed.
     */
    private var mStorageId: Int = -1
    private lateinit var mGalleryAdapter: GalleryAdapter
    private lateinit var mStorageIds: IntArray
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gallery, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStorageIds = AbsDeviceManager.Singleton.getInstance().cmdGetStorageId()
        // With fewer than two storages the second button is hidden, so mStorageIds[1] can only be read
        // when there are at least two ids.
        if (mStorageIds.size < 2) {
            getView()!!.findViewById<Button>(R.id.sd_k_button2).visibility = View.GONE

        }
        view.findViewById<SwitchCompat>(R.id.camera_gallery_switch_ignore_imported).isChecked = mIgnoreExitPhoto

        // Toggling reloads the current storage so the new filter setting takes effect at once.
        view.findViewById<SwitchCompat>(R.id.camera_gallery_switch_ignore_imported).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            @Instrumented
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked)
                mIgnoreExitPhoto = isChecked
                if (mStorageId != -1) {
                    setSDData(mStorageId)
                }
            }
        })
        // The first storage starts selected, so its button starts highlighted; each storage button
        // highlights itself and dims the other.
        getView()!!.findViewById<Button>(R.id.sd_k_button1).setBackgroundColor(Color.parseColor("#ffffff"))
        getView()!!.findViewById<Button>(R.id.sd_k_button1).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                getView()!!.findViewById<Button>(R.id.sd_k_button1).setBackgroundColor(Color.parseColor("#ffffff"))
                getView()!!.findViewById<Button>(R.id.sd_k_button2).setBackgroundColor(Color.parseColor("#999999"))
                // Lets the button do nothing when the device reports no storage.
                if (mStorageIds.isNotEmpty()) {
                    setSDData(mStorageIds[0])
                }
            }
        })
        getView()!!.findViewById<Button>(R.id.sd_k_button2).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View?) {
                VdsAgent.onClick(this, v)
                getView()!!.findViewById<Button>(R.id.sd_k_button1).setBackgroundColor(Color.parseColor("#999999"))
                getView()!!.findViewById<Button>(R.id.sd_k_button2).setBackgroundColor(Color.parseColor("#ffffff"))
                setSDData(mStorageIds[1])
            }
        })

        // Three photos per row.
        val gridLayoutManager = GridLayoutManager(activity, 3)
        getView()!!.findViewById<RecyclerView>(R.id.gallery_photo_recycler).layoutManager = gridLayoutManager
        mGalleryAdapter = GalleryAdapter()
        mGalleryAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Precondition: the tapped item's objectInfo must be set by the time it is tapped;
                // a null one throws here instead of queueing an import.
                val info = mGalleryAdapter!!.data[position]
                val obj: RemoteObjectInfo? = info.objectInfo
                obj ?: throw NullPointerException()

                // The import task is keyed by the object handle widened to Long and carries the
                // photo's name; FSUtils.autoBuildPath is applied to it before it is queued.
                val sync = SyncFileBean(obj!!.objectHandle.toLong())
                sync.name = obj!!.name

                FSUtils.autoBuildPath(sync)

                FSPhotoSyncManager.instance.addImportTask(sync)
                // Removing the row and recording the handle keep the photo out of later reloads
                // while the ignore switch is on; with it off, the next setSDData lists it again.
                mGalleryAdapter!!.remove(position)
                mAllExitPhotos.add(obj!!.objectHandle)
            }
        })

        getView()!!.findViewById<RecyclerView>(R.id.gallery_photo_recycler).adapter = mGalleryAdapter

        getView()!!.findViewById<RecyclerView>(R.id.gallery_photo_recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Passes true to settingPhoto and refreshes every item once scrolling stops; while
                // dragging or settling it passes false, with no refresh.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mGalleryAdapter.settingPhoto(true)
                    mGalleryAdapter.notifyDataSetChanged()
                } else {
                    mGalleryAdapter.settingPhoto(false)
                }
            }
        })

        // Built from the database rows for the current order id; this must run before the initial
        // setSDData below, which reads it.
        mAllExitPhotos = FSDatabase.sInstance.listPhotoByOrderId(FSOrderPhotoModel.instance.mOrderId).map { it.objectId.toInt() }.toMutableList()

        if (mStorageIds.isNotEmpty()) {
            setSDData(mStorageIds[0])
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Lists every object on storageId and hands the result to the adapter, replacing what it
     * showed; it also records storageId as the current storage for later reloads.
     */
    fun setSDData(storageId: Int) {
        mStorageId = storageId

        // Each handle is wrapped with objectInfo left null, then the order is reversed: handles
        // [10, 11, 12] become [12, 11, 10].
        var list = AbsDeviceManager.Singleton.getInstance().cmdIndexAll(storageId).map {
                RemoteInfoWrapper().apply {
                    handler = it
                }
        }.reversed().toMutableList()

        if (mIgnoreExitPhoto) {
            // Copied into a set for membership checks; with 11 recorded, [12, 11, 10] filters to
            // [12, 10].
            val iterator = mAllExitPhotos.toMutableSet()
            list = list.filter {
                it.handler !in iterator
            }.toMutableList()
        }

        mGalleryAdapter!!.setHandles(list)
    }

    /**
     * One grid item: the object handle on the device, its info once set, and a new-photo flag;
     * setSDData sets only handler.
     */
    class RemoteInfoWrapper {
        var handler: Int = 0
        var objectInfo: RemoteObjectInfo? = null
        var isNewPhoto: Boolean = false
    }

}
