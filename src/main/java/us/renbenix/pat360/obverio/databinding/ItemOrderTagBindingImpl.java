/*
 * Concrete binding for an order tag item: it maps two views, keeps a dirty-flag word, and writes
 * the tag's name into the text view. setOrderTag or invalidateAll sets a bit and asks for a
 * rebind. executeBindings then takes and clears the bits under a lock and, if either bit is set,
 * reads the name from the current tag and writes it to the text view.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemOrderTagBindingImpl extends ItemOrderTagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public ItemOrderTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 views are mapped: slot 0 is the root RelativeLayout and slot 1 the text. The root is kept
    // in the public photoTagLy field, so no separate root field exists.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemOrderTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.photoTagLy.setTag(null);
    this.photoTagTxt.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate bit; it lies within the 0x3 mask, so the name is read and written
        // again even when no tag has changed.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 23: orderTag
    if (23 == variableId) {
      setOrderTag((us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOrderTag(@Nullable us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity OrderTag) {
    // Sets bit 0x1, notifies listeners of property 23, then asks for a rebind. A null tag is
    // accepted and makes the next pass write a null name.
    this.mOrderTag = OrderTag;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes a copy of the flags and clears them under the lock, so a setter called during the
        // pass sets bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String orderTagName = null;
    us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity orderTag = mOrderTag;

    // 0x3 combines the orderTag bit 0x1 and the invalidate bit 0x2; for example, flags of 0x1 give
    // 0x1 & 0x3 = 1, so the name is read.
    if ((dirtyFlags & 0x3L) != 0) {



                // If the tag is null, orderTagName stays null and the text view is given null.
                if (orderTag != null) {
                    // read orderTag.name
                    orderTagName = orderTag.getName();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.photoTagTxt, orderTagName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): orderTag
      flag 1 (0x2L): null
    flag mapping end*/
}
