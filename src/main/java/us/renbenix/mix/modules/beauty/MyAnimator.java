/*
 * Fades RecyclerView items: an added view is set to alpha 0 by preAnimateAddImpl, then animates to
 * 1 over the add duration. animateRemoveImpl defines a fade to 0, but animateRemove reports each
 * removal finished at once.
 */
package us.renbenix.mix.modules.beauty;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.mix.toolkit.anim.BaseItemAnimator;

public class MyAnimator extends BaseItemAnimator {

	@Override
	protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
		ViewCompat.animate(holder.itemView).alpha(0.0f).setDuration(getRemoveDuration()).setListener(new DefaultRemoveVpaListener(holder)).start();
	}

	@Override
	protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
		ViewCompat.setAlpha(holder.itemView, 0.0f);
	}

	@Override
	protected void animateAddImpl(RecyclerView.ViewHolder holder) {
		ViewCompat.animate(holder.itemView).alpha(1.0f).setDuration(getAddDuration()).setListener(new DefaultAddVpaListener(holder)).start();
	}

	@Override
	public boolean animateRemove(RecyclerView.ViewHolder holder) {
		// Reports the removal finished right away instead of queueing a fade, so the view is
		// handed back at once.
		dispatchRemoveFinished(holder);
		return true;
	}
}
