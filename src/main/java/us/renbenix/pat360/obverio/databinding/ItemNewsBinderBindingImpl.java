/*
 * Concrete binding for a news item: it maps four views, keeps a dirty-flag word, and turns a
 * DataItem into three texts. setDataItem or invalidateAll sets a bit and asks for a rebind.
 * executeBindings then takes the bits under a lock and, if the dataItem bit or the invalidate bit
 * is set, reads the item's title, content and update time and writes them to the title, content
 * and time views. The presenter is accepted and stored but never read during binding.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemNewsBinderBindingImpl extends ItemNewsBinderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;

  public ItemNewsBinderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers 4 views: slot 0 is the root ConstraintLayout, 1 the title, 2 the time
    // view, 3 the content; the constructor below depends on this order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemNewsBinderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 goes to the content parameter and slot 1 to the title, matching the order of the
    // parent constructor's parameters.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.newItemContent.setTag(null);
    this.newItemTitle.setTag(null);
    setRootTag(root);
    // Sets the invalidate bit and asks for a rebind, so the texts are written once even before any
    // item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the bit the mapping below lists as null; it lies within the 0x6 mask, so
        // executeBindings rewrites all three texts.
        mDirtyFlags = 0x4L;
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
    // 27: presenter, 7: dataItem
    if (27 == variableId) {
      setPresenter((us.renbenix.pat360.obverio.presenter.CMNewsPresenter) variable);
    }
    else if (7 == variableId) {
      setDataItem((us.renbenix.pat360.obverio.lib.api.bean.DataItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMNewsPresenter Presenter) {
    // Stores the presenter only; no bit is set, because executeBindings never reads it.
    this.mPresenter = Presenter;
  }
  public void setDataItem(@Nullable us.renbenix.pat360.obverio.lib.api.bean.DataItem DataItem) {
    // Sets the dataItem bit 0x2, notifies listeners of property 7, then asks for a rebind. A null
    // item is accepted and leads to null texts on the next pass.
    this.mDataItem = DataItem;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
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
        // pass sets bits for the next pass instead of losing them.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String dataItemContent = null;
    java.lang.String dataItemUpdatetime = null;
    us.renbenix.pat360.obverio.lib.api.bean.DataItem dataItem = mDataItem;
    java.lang.String dataItemTitle = null;

    // 0x6 is the dataItem bit 0x2 together with the invalidate bit 0x4; for example, after
    // setDataItem the flags are 0x2, and 0x2 & 0x6 is nonzero, so the item is read.
    if ((dirtyFlags & 0x6L) != 0) {



                // With a null item, all three strings stay null, and nulls are what get written
                // below.
                if (dataItem != null) {
                    // read dataItem.title
                    dataItemTitle = dataItem.getTitle();
                    // read dataItem.content
                    dataItemContent = dataItem.getContent();
                    // read dataItem.updatetime
                    dataItemUpdatetime = dataItem.getUpdatetime();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The update time is passed to showTime instead of a plain setText, so how the time is
        // shown is decided in that function.
        us.renbenix.pat360.obverio.binder.CMNewsItemBinderKt.showTime(this.mboundView2, dataItemUpdatetime);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newItemContent, dataItemContent);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newItemTitle, dataItemTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): dataItem
      flag 2 (0x4L): null
    flag mapping end*/
}
