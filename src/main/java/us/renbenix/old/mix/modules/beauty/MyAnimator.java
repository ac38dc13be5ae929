/*
 * Item animator that fades RecyclerView items: added views start fully transparent and animate to
 * opaque over the add duration, while removals that go through animateRemove report completion
 * immediately instead of animating.
 */
package us.renbenix.old.mix.modules.beauty;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.mix.toolkit.anim.BaseItemAnimator;

public class MyAnimator extends BaseItemAnimator {
    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .alpha(0)
                .setDuration(getRemoveDuration())
                .setListener(new DefaultRemoveVpaListener(holder))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Setting alpha to 0 before the add starts is what gives animateAddImpl a visible fade
        // from 0 to 1.
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView)
                .alpha(1)
                .setDuration(getAddDuration())
                .setListener(new DefaultAddVpaListener(holder))
                .start();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Removals finish at once, without animation
        dispatchRemoveFinished(holder);
        return true;
    }
}
