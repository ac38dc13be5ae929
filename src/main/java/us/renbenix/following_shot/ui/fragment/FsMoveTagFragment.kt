/*
 * Shows a bottom-anchored dialog where the user picks a target tag and moves the selected photos
 * of an order to it. The move button checks whether any selected photo is uploaded: if so, it
 * sends their joined keys to the server and updates the local model only on status 200; if not, it
 * moves them in the local model directly. Results reach the host through mListener.onChanged, and
 * dismissal through mListener.onDismiss. Tags, photos and order id arrive only through the
 * secondary constructor, so a recreated instance closes itself.
 */
package us.renbenix.following_shot.ui.fragment

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.network.FSApi
import us.renbenix.following_shot.network.Utils
import us.renbenix.following_shot.ui.adapter.DialogAdapter

/**
 * 移动照片标签弹框
 */
@SuppressLint("ValidFragment")
class FsMoveTagFragment() : DialogFragment() {

    /**
     * These three keep their empty defaults when the platform builds the fragment through the
     * no-argument constructor.
     */
    private var tagList: List<TagEntity> = emptyList()
    private var selectedPhoto: MutableList<FSPhotoBean> = mutableListOf()
    private var orderId: String = ""

    /**
     * The host's constructor; the photo list is kept as given, and a successful move passes that
     * same list to the model.
     */
    constructor(tagList: List<TagEntity>, selectedPhoto: MutableList<FSPhotoBean>, orderId: String) : this() {
        this.tagList = tagList
        this.selectedPhoto = selectedPhoto
        this.orderId = orderId
    }

    /**
     * Must be assigned before any button tap reaches it.
     */
    var mListener: OnClickListener? = null
    /**
     * Holds tagList without its first entry; adapter positions and mPosition index this list, not
     * tagList.
     */
    private val mTagList = ArrayList<TagEntity>()
    /**
     * -1 means no tag picked yet, which makes the move button show a hint instead of moving.
     */
    private var mPosition: Int = -1

    interface OnClickListener {
        fun onChanged(success: Boolean, movedTagId: String)
        fun onDismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_order, container, false)
    }

    /**
     * Applied on each start: the window sits at the bottom, spans the full width and wraps its
     * content height.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog.window
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.regard_container_bkg)))
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the fragment manager recreates has lost its tags, photos and listener; it
        // closes instead of offering a move it cannot make. The platform dialog fragment still
        // needs its dialog until it has started, so the close waits for the view to be attached.
        if (mListener == null) {
            view.post { dismissAllowingStateLoss() }
            return
        }
        // Requires tagList to hold at least one entry; for tags [A, B, C] the list shown is [B,
        // C], so position 0 means B.
        mTagList.addAll(tagList.subList(1, tagList.size))//第一个标签不显示,不让用户选
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        val dialog = dialog
        val window = dialog.window
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
        // The label counts all selected photos, uploaded or not; three photos give "选择(3)".
        view.findViewById<Button>(R.id.dialog_move_button).text = "选择(${selectedPhoto.size})"
        view.findViewById<RecyclerView>(R.id.move_recycler).setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.move_recycler).layoutManager = layoutManager
        view.findViewById<Button>(R.id.dialog_cancel_button).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.dialog_move_button).setOnClickListener {
            if (mPosition == -1) {
                FWToast.show(msg = activity.resources.getString(R.string.tips_choose_tag))
            } else {
                // A non-empty key string means at least one selected photo has upload state ok,
                // which picks the server path.
                if (makeRequestParam().isNotEmpty()) {
                    moveUploadPhoto()
                } else {
                    moveLocalPhoto()
                }

            }
        }
        val adapter = DialogAdapter(mTagList)
        adapter.setOnRecyclerTagItemListener(object : DialogAdapter.OnRecyclerTagItemListener {
            override fun onTagClick(position: Int) {
                // Kept for the move methods, which read the tag id at this index when the button
                // is tapped.
                mPosition = position
                adapter.setDefSelect(mPosition)
                adapter.notifyDataSetChanged()

            }
        })
        view.findViewById<RecyclerView>(R.id.move_recycler).adapter = adapter

    }

    /**
     * 移动已上传的照片
     */

    private fun moveUploadPhoto() {
        // The tag id is read once so the request, the model update and the listener all use the
        // same tag.
        val id = mTagList[mPosition].id
        // Taken now: a dialog closed while the move runs has no activity when the result arrives.
        val res = activity.resources
        // The keys are rebuilt on the io thread, sent with the tag and order id, and the status is
        // mapped to a success flag.
        Observable.just(selectedPhoto)
                .map { makeRequestParam() }
                .flatMap { FSApi.mService.batchFag(it, id, orderId) }
                .map {
                    return@map when (it.status) {
                        200 -> {
                            // On success the whole selected list is moved, including photos that
                            // were not part of the request.
                            FSOrderPhotoModel.instance.move2tag(selectedPhoto, id)
                            true
                        }
                        else -> false
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { FWToast.show(msg = res.getString(R.string.tips_tag_edit_fail)) }
                .subscribe({
                    if (it) {
                        FWToast.show(msg = res.getString(R.string.tips_tag_edit_success))
                        dismiss()
                    } else {
                        FWToast.show(msg = res.getString(R.string.tips_tag_edit_fail))
                    }
                    // Called on success and on a non-200 status; a thrown error only shows the
                    // toast and reaches the empty error handler, so the listener is not told.
                    mListener?.onChanged(it, id)
                }, { })
    }

    /**
     * 移动未上传的照片
     */
    private fun moveLocalPhoto() {
        val id = mTagList[mPosition].id
        // Taken now: a dialog closed while the move runs has no activity when the result arrives.
        val res = activity.resources
        // Only the model move runs here; any completion counts as success, and an error shows the
        // failure toast without notifying the listener.
        Observable.just(selectedPhoto)
                .map { FSOrderPhotoModel.instance.move2tag(it, id) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    FWToast.show(msg = res.getString(R.string.tips_tag_edit_fail))
                }
                .subscribe({
                    FWToast.show(msg = res.getString(R.string.tips_tag_edit_success))
                    dismiss()
                    mListener?.onChanged(true, id)
                }, { })


    }

    /**
     * Joins the keys of uploaded photos with commas, with no leading comma: photos [ok a, pending
     * b, ok c] give "key(a),key(c)". No uploaded photo gives an empty string.
     */
    private fun makeRequestParam(): String {
        var params = ""
        selectedPhoto.indices.filter { selectedPhoto[it].uploadState == UploadState.ok }.forEachIndexed { index, it ->
            params += if (index == 0) Utils.getQETAG(selectedPhoto[it].dstEffectPath) else ",${Utils.getQETAG(selectedPhoto[it].dstEffectPath)}"
        }
        return params
    }

    /**
     * Runs on every dismissal, including the cancel button and a successful move, so the host
     * hears onDismiss after onChanged.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }


}
