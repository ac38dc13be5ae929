package ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.o_2;

import u2.b_2;

import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity;

public class ItemOrderTagBindingImpl extends ItemOrderTagBinding {
  @Nullable
  private static final o_2.i_2 sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set. The u() call in the constructor narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemOrderTagBindingImpl(@Nullable f_2 bindingComponent, @NonNull View root) {
    // The 2 is the slot count read below: slot 0 is the root layout and slot 1 is the name text.
    this(bindingComponent, root, o_2.A(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemOrderTagBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so B() has nothing to route and always returns false.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    L(root);
    u();
  }

  @Override
  public boolean s() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void u() {
    synchronized (this) {
        // Bit 0x2 falls in the 0x3 mask of j(), so a full refresh always rewrites the name.
        mDirtyFlags = 2;
    }
    G();
  }

  @Override
  protected boolean B(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void j() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so bits raised while the views update are kept
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String entityName = null;
    OrderTagEntity entity = this.entity;

    if ((dirtyFlags & 0x3L) != 0) {
        if (entity != null) {
            entityName = entity.getName();
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {
        b_2.b(this.nameText, entityName);
    }
  }
}
