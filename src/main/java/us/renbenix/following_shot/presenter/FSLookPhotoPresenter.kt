/*
 * Presenter for the photo viewer. On create it reads the start position from the intent extra
 * "look_photo_position", which defaults to 0. It then copies the order's current photo list into a
 * new ArrayList and passes both to the view.
 */
package us.renbenix.following_shot.presenter

import android.os.Bundle

import us.renbenix.appframwork.mpv.FwPresenter
import us.renbenix.following_shot.model.FSLookPhotoModel
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.ui.FSAbsTransferActivity
import us.renbenix.following_shot.ui.FSLookPhotoActivity

class FSLookPhotoPresenter : FwPresenter<FSLookPhotoActivity, FSLookPhotoModel>() {

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        val position = mView.intent.getIntExtra("look_photo_position", 0)
        val photo = FSOrderPhotoModel.instance.listCurrentPhoto()
        val result = ArrayList<FSPhotoBean>();
        result.addAll(photo)
        mView.showAllPhoto(result, position);
    }

    override fun createModel(): FSLookPhotoModel {
        return FSLookPhotoModel()
    }

    /**
     * Views for this presenter extend the transfer activity and must show the list starting at the
     * given index.
     */
    abstract class FSLookPhotoView : FSAbsTransferActivity() {
        abstract fun showAllPhoto(photoList: ArrayList<FSPhotoBean>, index: Int)
    }

}
