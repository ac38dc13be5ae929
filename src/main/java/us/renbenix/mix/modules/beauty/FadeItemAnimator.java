package us.renbenix.mix.modules.beauty;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import animator.BaseItemAnimator;

/**
 * Add and remove differ only in target value (1.0F vs 0.0F), duration getter and base-class
 * listener.
 */
public class FadeItemAnimator extends BaseItemAnimator {

  @Override
  public boolean E(RecyclerView.ViewHolder holder) {
    L(holder);
    return true;
  }

  @Override
  protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
    ViewCompat.e(holder.itemView)
        .b(1.0F)
        .e(l())
        .g(new BaseItemAnimator.AddFadeListener(holder))
        .k();
  }

  @Override
  protected void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
    ViewCompat.e(holder.itemView)
        .b(0.0F)
        .e(o())
        .g(new BaseItemAnimator.RemoveFadeListener(holder))
        .k();
  }

  @Override
  protected void prepareAddAnimation(RecyclerView.ViewHolder holder) {
    ViewCompat.u0(holder.itemView, 0.0F);
  }
}
