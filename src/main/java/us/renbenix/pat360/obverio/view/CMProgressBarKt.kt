/*
 * Data-binding adapter that seeds a CMProgressBar from a photo's filter state. fixModel 0 reads
 * the live filter state and 1 reads the back filter state. It then attaches the photo so that
 * later upload events for that photo id update the bar.
 */
@file:JvmName("CMProgressBarKt")

package us.renbenix.pat360.obverio.view

import androidx.databinding.BindingAdapter

import us.renbenix.pat360.basemodule.bean.CMPhoto

@BindingAdapter(value = ["showPhotoProgress","showProgress"])
fun showPhotoProgress(progressBar: CMProgressBar, photo: CMPhoto?,fixModel:Int) {
    // A null photo leaves the bar untouched and unbound.
    photo ?: return
    when(fixModel){
        0 ->{
            when(photo.filterStateJpgLive){
                // PROCESSING gives 15 and OK gives 30, while FAILED and WAITING reset to 0. Any
                // other state, or any fixModel other than 0 or 1, keeps the previous mProgress.
                CMPhoto.FilterState.PROCESSING -> progressBar.mProgress = 15f
                CMPhoto.FilterState.OK -> progressBar.mProgress = 30f
                CMPhoto.FilterState.FAILED -> {
                    progressBar.mProgress = 0f
                }
                CMPhoto.FilterState.WAITING -> {
                    progressBar.mProgress = 0f
                }
                else -> {

                }
            }
        }
        1 ->{
            when(photo.filterStateJpbBack){
                CMPhoto.FilterState.PROCESSING -> progressBar.mProgress = 15f
                CMPhoto.FilterState.OK -> progressBar.mProgress = 30f
                CMPhoto.FilterState.FAILED -> {
                    progressBar.mProgress = 0f
                }
                CMPhoto.FilterState.WAITING -> {
                    progressBar.mProgress = 0f
                }
                else -> {

                }
            }
        }
        else ->{

        }
    }

    // Example: fixModel 1 with the back filter state OK stores 30 in photo.progress and sets the
    // bar to 30.
    photo.progress = progressBar.mProgress
    progressBar.photo = photo
    progressBar.progress = progressBar.mProgress.toInt()
}
