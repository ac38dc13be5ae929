package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import secondary.SecondaryViewModel;

/**
 * Data binding of layout/secondary_panel.xml (the AI settings page's second panel), in the form the data binding
 * compiler writes: its view model; no view of it is looked up.
 */
public class SecondaryPanelBinding extends ViewDataBinding {
  @Nullable
  protected SecondaryViewModel mSecondaryViewModel;

  public SecondaryPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    ((View) mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  public void setSecondaryViewModel(@Nullable SecondaryViewModel SecondaryViewModel) {
    this.mSecondaryViewModel = SecondaryViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
