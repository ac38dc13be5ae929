/*
 * Shows the photos of one order, passed in as the "orderId" extra, in a three-column grid that is
 * filled once from the network when the screen is created. onCreate reads the order id, wires the
 * bottom navigation and then calls fetchCloud, which needs that id to be set first. The fetched
 * list goes into PhotoUploadAdapter on the photo_thumb_rv_upload list, and the navigation listener
 * switches which of the two lists is visible.
 */
package us.renbenix.following_shot.ui

import android.os.Bundle
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.Toast

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.appframwork.mpv.FwViewActivity
import us.renbenix.following_shot.R
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.NetworkSubscriber
import us.renbenix.following_shot.network.response.PhotoEntityResponse
import us.renbenix.following_shot.ui.adapter.PhotoThumbAdapter
import us.renbenix.following_shot.ui.adapter.PhotoUploadAdapter

class FSPhotoUploadActivity : FwViewActivity() {
    
    private lateinit var mOrderId: String
    lateinit var mAdapter: PhotoThumbAdapter
    lateinit var mAdapterUpload: PhotoUploadAdapter

    /**
     * Home shows photo_thumb_rv and hides photo_thumb_rv_upload, and dashboard does the reverse;
     * INVISIBLE keeps each list's layout space. Returning true marks the item as selected, while
     * any id not listed returns false and leaves the selection unchanged.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                findViewById<RecyclerView>(R.id.photo_thumb_rv).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.photo_thumb_rv_upload).visibility = View.INVISIBLE
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_dashboard -> {
                findViewById<RecyclerView>(R.id.photo_thumb_rv).visibility = View.INVISIBLE
                findViewById<RecyclerView>(R.id.photo_thumb_rv_upload).visibility = View.VISIBLE
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_notifications -> {
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fsphoto_upload)

        mOrderId = intent.getStringExtra("orderId")

        findViewById<Button>(R.id.photo_thumb_update_btn).setOnClickListener {

        }

        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        fetchCloud()

    }

    private fun fetchCloud() {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // onSuccess and onError may touch views directly.
        FSApi.mService.GetPhotosByOrderId(mOrderId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkSubscriber<PhotoEntityResponse>() {

                    override fun onSuccess(t: PhotoEntityResponse) {
                        val mData = t.data.data
                        // A new adapter and layout manager are set on each success, replacing
                        // whatever the list held before.
                        mAdapterUpload = PhotoUploadAdapter(mData)
                        findViewById<RecyclerView>(R.id.photo_thumb_rv_upload).adapter = mAdapterUpload
                        findViewById<RecyclerView>(R.id.photo_thumb_rv_upload).layoutManager = GridLayoutManager(this@FSPhotoUploadActivity, 3)
                    }

                    override fun onError(msg: String, status: Int) {
                        Toast.makeText(this@FSPhotoUploadActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                })

    }

}
