/*
 * Lets the user toggle two switches, one for thin-face plus enlarge-eye and one for skin beauty,
 * and re-renders the current order photo with those strengths. Each click writes the rates into
 * the photo's adjustParams and into FSPhotoFilterManager.param, then calls makePhoto. makePhoto
 * re-reads both switches, applies the filter on an IO thread, clears the cached image for the
 * photo and posts a PhotoPreviewChangeEvent on the main thread. The shared state is the photo from
 * FSOrderPhotoModel.instance and the static FSPhotoFilterManager.param, both changed in place.
 */
package us.renbenix.following_shot.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.following_shot.R
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.service.FSPhotoFilterManager
import us.renbenix.following_shot.event.PhotoPreviewChangeEvent
import us.renbenix.following_shot.ui.FSAbsTransferActivity
import us.renbenix.pat360.basemodule.otto.BusAny

class FSEditFragment : FSDialogBottomFragment() {

    /**
     * Holds the listener passed to setOnFilterRecyclerItemListener; a later call replaces the
     * earlier one.
     */
    private var mOnCloseFragmentListener: OnCloseFragmentListener? = null
    fun setOnFilterRecyclerItemListener(onCloseFragmentListener: OnCloseFragmentListener) {
        mOnCloseFragmentListener = onCloseFragmentListener
    }

    interface OnCloseFragmentListener {
        fun onCloseClick()
    }

    /**
     * Bitmap released in onDestroy, which recycles it only if it is not already recycled and then
     * clears the field.
     */
    private var mOrg: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.frament_edit, container, false)
    }

    /**
     * Strengths written when a switch is on; the setters are private, so only this class can
     * change them, and NONE_RATE (0) is written when a switch is off.
     */
    companion object {
        var SKIN_RATE = 40
            private set
        var THIN_FACE_RATE = 40
            private set
        var ENLARGE_EYE_RATE = 50
            private set
        val NONE_RATE = 0
    }

    /**
     * Builds the full set of adjust parameters from the current state of both switches, so the
     * result does not depend on which switch was clicked. For example, with the face switch on and
     * the beauty switch off, the photo gets thinFace 40, enlargeEye 50 and skin 0.
     */
    fun makePhoto() {
        val photo = FSOrderPhotoModel.instance.getPhoto()
        view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchView)
                .let { if (it.isChecked) {
                    photo.adjustParams.thinFace = THIN_FACE_RATE
                    photo.adjustParams.enlargeEye = ENLARGE_EYE_RATE
                }  else {
                    photo.adjustParams.thinFace =  NONE_RATE
                    photo.adjustParams.enlargeEye = NONE_RATE
                } }
        view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.beauty_switchView)
                .let { if (it.isChecked) {
                    photo.adjustParams.skin = SKIN_RATE
                } else {
                    photo.adjustParams.skin = NONE_RATE
                } }

        // Passes the photo's parameters to the global filter parameters so the filter manager
        // works from the same values.
        FSPhotoFilterManager.param.copy(photo.adjustParams)

        // The host must be an FSAbsTransferActivity; any other activity makes this cast throw
        // ClassCastException.
        val transferActivity = activity as FSAbsTransferActivity
        Observable.just(photo)
                .doOnSubscribe {
                    transferActivity.showLoadingDialog()
                }
                .observeOn(Schedulers.io())
                .map {
                    FSPhotoFilterManager.instance.changePreviewFilter(it)
                    ImagePool.clearCacheByPath(it)
                    photo
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    transferActivity.dismissLoadingDialog()
                    BusAny.getInstance().post(PhotoPreviewChangeEvent(it))
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CompoundButton toggles its checked state before calling the click listener, so isChecked
        // here reads the new state.
        view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.beauty_switchView)
                .setOnClickListener {
                    val photo = FSOrderPhotoModel.instance.getPhoto()
                    view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.beauty_switchView)
                            .let {
                                if (it.isChecked) {
                                    photo.adjustParams.skin = SKIN_RATE
                                    FSPhotoFilterManager.param.skin = SKIN_RATE
                                } else {
                                    photo.adjustParams.skin = NONE_RATE
                                    FSPhotoFilterManager.param.skin = NONE_RATE
                                }
                            }

                    makePhoto()
                }
        view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchView)
                .setOnClickListener {
                    val photo = FSOrderPhotoModel.instance.getPhoto()
                    view.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchView).let {
                        if (it.isChecked) {
                            photo.adjustParams.thinFace = THIN_FACE_RATE
                            photo.adjustParams.enlargeEye = ENLARGE_EYE_RATE
                            FSPhotoFilterManager.param.thinFace = THIN_FACE_RATE
                            FSPhotoFilterManager.param.enlargeEye = ENLARGE_EYE_RATE

                        } else {
                            // The literal 0 here equals NONE_RATE.
                            photo.adjustParams.thinFace = 0
                            photo.adjustParams.enlargeEye = 0
                            FSPhotoFilterManager.param.thinFace = 0
                            FSPhotoFilterManager.param.enlargeEye = 0
                        }
                    }
                    makePhoto()
                }


    }

    override fun onDestroy() {
        super.onDestroy()
        mOrg?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
            mOrg = null
        }
    }
}
