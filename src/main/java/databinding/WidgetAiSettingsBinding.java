package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import aisettings.AiSettingsPresenter;
import aisettings.AiSettingsViewModel;
import us.renbenix.pat360.obverio.BR;

/**
 * Data binding of layout/widget_ai_settings.xml (the AI settings page's tool panel), in the form the data binding
 * compiler writes: the page's view model and presenter; no view of it is looked up.
 */
public class WidgetAiSettingsBinding extends ViewDataBinding {
  @Nullable
  protected AiSettingsViewModel mViewModel;

  @Nullable
  protected AiSettingsPresenter mPresenter;

  public WidgetAiSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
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
    if (BR.viewModel == variableId) {
      setViewModel((AiSettingsViewModel) variable);
    } else if (BR.presenter == variableId) {
      setPresenter((AiSettingsPresenter) variable);
    } else {
      return false;
    }
    return true;
  }

  public void setViewModel(@Nullable AiSettingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  public void setPresenter(@Nullable AiSettingsPresenter Presenter) {
    this.mPresenter = Presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
