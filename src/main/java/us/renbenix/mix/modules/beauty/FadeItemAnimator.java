/*
 * Item animator that fades added rows from transparent to opaque over the add duration, with
 * removals reported finished at once.
 */
package us.renbenix.mix.modules.beauty;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.mix.toolkit.anim.BaseItemAnimator;

public class FadeItemAnimator extends BaseItemAnimator {

  @Override
  public boolean animateRemove(RecyclerView.ViewHolder holder) {
    // Reports the removal done straight away and returns true, without setting up a fade.
    dispatchRemoveFinished(holder);
    return true;
  }

  @Override
  protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
    ViewCompat.animate(holder.itemView)
        .alpha(1.0F)
        .setDuration(getAddDuration())
        .setListener(new DefaultAddVpaListener(holder))
        .start();
  }

  @Override
  protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
    ViewCompat.animate(holder.itemView)
        .alpha(0.0F)
        .setDuration(getRemoveDuration())
        .setListener(new DefaultRemoveVpaListener(holder))
        .start();
  }

  @Override
  protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    // Starts an added row fully transparent so that the fade in animateAddImpl begins from
    // invisible.
    ViewCompat.setAlpha(holder.itemView, 0.0F);
  }
}
