/*
 * Animator listener for CMPhotoThumbActivity: when the animation ends, it hides the AI-fix count
 * tip layout and then has the activity's presenter fetch the AI-fix count. The other three
 * callbacks do nothing.
 */
package us.renbenix.pat360.obverio.ui

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import us.renbenix.pat360.obverio.R

class CMPhotoThumbAiFixCountTipsListener(private val activity : CMPhotoThumbActivity) : Animator.AnimatorListener {




    override fun onAnimationEnd(animation: Animator?) {
        activity.findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).visibility = View.GONE
        activity.presenter.getAIFixCount()
    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }
}
