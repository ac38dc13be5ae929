/*
 * Concrete binding for the tab layout item: it holds the root LinearLayout, tracks pending work in
 * one dirty-flag word, and accepts the presenter and order model through typed setters or through
 * setVariable by numeric id. No view reads either variable, so a binding pass only clears the
 * flags. The constructor maps the single view, resets its tag, then calls invalidateAll so that a
 * first pass gets scheduled.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMainTabLayoutBindingImpl extends ItemMainTabLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMainTabLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers 1 view from the root into the array, and the private constructor reads
    // slot 0 of it as the LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemMainTabLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so a first pass happens even if no variable
    // is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings clears it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The flags are read under the same lock the writers use, so a value set on another thread
        // is seen here.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stays true only for the ids 27 and 21; any other id returns false to tell the caller this
    // layout has no such variable.
    boolean variableSet = true;
    // 27: presenter, 21: orderModel
    if (27 == variableId) {
      setPresenter((us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter) variable);
    }
    else if (21 == variableId) {
      setOrderModel((us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter Presenter) {
    // Only stores the reference: no dirty bit is set and no rebind is requested, unlike the
    // setters in the other bindings here.
    this.mPresenter = Presenter;
  }
  public void setOrderModel(@Nullable us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout OrderModel) {
    this.mOrderModel = OrderModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the parent is 0, so there are no observed fields whose
    // changes need handling.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass, because no view in this layout depends on either
        // variable.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
