package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import aisettings.AiSettingsPresenter;
import aisettings.AiSettingsViewModel;
import us.renbenix.pat360.obverio.BR;
import us.renbenix.pat360.obverio.cloudai.R;

/**
 * Data binding of layout/activity_ai_settings.xml (the AI retouch settings page, CMAiActivity), in the form the data
 * binding compiler writes: the page's variables and its two included panels, the tool panel (widget_ai_settings)
 * and the second panel (secondary_panel), each with its own binding. The page looks its other views up by id.
 */
public class ActivityAiSettingsBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"widget_ai_settings", "secondary_panel"},
        new int[] {1, 2},
        new int[] {R.layout.widget_ai_settings, R.layout.secondary_panel});
  }

  @NonNull
  public final WidgetAiSettingsBinding toolPanel;

  @NonNull
  public final SecondaryPanelBinding secondaryPanel;

  @Nullable
  protected AiSettingsViewModel mViewModel;

  @Nullable
  protected AiSettingsPresenter mPresenter;

  public ActivityAiSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
  }

  private ActivityAiSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolPanel = (WidgetAiSettingsBinding) bindings[1];
    this.secondaryPanel = (SecondaryPanelBinding) bindings[2];
    ((View) bindings[0]).setTag(null);
    setContainedBinding(this.toolPanel);
    setContainedBinding(this.secondaryPanel);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    toolPanel.invalidateAll();
    secondaryPanel.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return toolPanel.hasPendingBindings() || secondaryPanel.hasPendingBindings();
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

  @Nullable
  public AiSettingsViewModel getViewModel() {
    return mViewModel;
  }

  public void setPresenter(@Nullable AiSettingsPresenter Presenter) {
    this.mPresenter = Presenter;
  }

  @Nullable
  public AiSettingsPresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolPanel.setLifecycleOwner(lifecycleOwner);
    secondaryPanel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    executeBindingsOn(toolPanel);
    executeBindingsOn(secondaryPanel);
  }
}
