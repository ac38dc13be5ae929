/*
 * Animator listener for CMPhotoThumbActivity that hides the connect-success layout when the
 * animation ends, so the layout goes away once the animation has played. The other callbacks do
 * nothing and leave the layout as it is.
 */
package us.renbenix.pat360.obverio.ui

import android.animation.Animator
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import us.renbenix.pat360.obverio.R

class CMPhotoThumbConnectStateListener(private val activity : CMPhotoThumbActivity) : Animator.AnimatorListener{
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        activity.findViewById<ConstraintLayout>(R.id.photo_thumb_connect_success_lay).visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }
}
