package anim;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing; subclasses override only the moments they need
 * (mostly the end).
 */
public class AnimationEndAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
