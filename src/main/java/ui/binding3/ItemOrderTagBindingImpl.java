/*
 * Implements the order tag binding. It writes the entity's name into the name TextView. There are
 * no observed fields, so only invalidateAll() sets dirty bits. executeBindings() copies the flags
 * and clears them under the lock. Under the 0x3 mask it reads mEntity.getName() and passes the
 * result to the text adapter.
 */
package ui.binding3;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity;

public class ItemOrderTagBindingImpl extends ItemOrderTagBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because neither bound view is found by id. Both come from binding tags during
   * mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set. The invalidateAll() call in the constructor narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemOrderTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 is the root and index 1 is the name text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemOrderTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 0, so this binding registers no observables.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    // Clears the binding tag on the text view once it has been mapped, as is already done for the
    // root.
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Bit 0x2 falls in the 0x3 mask of executeBindings(), so a full refresh always rewrites the name.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is ever registered, so no change notifications arrive to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String entityName = null;
    OrderTagEntity entity = this.mEntity;

    // A null entity leaves entityName null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (entity != null) {
            entityName = entity.getName();
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {
        // The adapter shows a null name as empty text, so a missing entity clears the label rather
        // than keeping old text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, entityName);
    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
