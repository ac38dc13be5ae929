/*
 * Implements the progress binding by driving three views from three LiveData values on a
 * TopBarViewModel. visibleData sets the root's visibility, textData sets mboundView1's text, and
 * enabledData sets mboundView1's visibility. Each LiveData is registered in its own slot, 0 to 2,
 * and each change sets bit 0x1, 0x2 or 0x4. A new model sets 0x8 and a full refresh sets 0x10.
 * executeBindings() runs only the blocks whose mask meets a set bit. For example, a text change
 * sets 0x2, which passes only the 0x1a tests, so only setText runs.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.wang.avi.AVLoadingIndicatorView;

import binding.BR;


import us.renbenix.pat360.widget.R;

import app.ui.TopBarViewModel;

public class ProgressViewBindingImpl extends ProgressViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the loading view has an id. The text view at index 1 is mapped through its binding tag.
    sViewsWithIds.put(R.id.cm_progress, 2);
  }

  @NonNull
  private final TextView mboundView1;

  /**
   * Starts fully set until invalidateAll() in the constructor narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;

  public ProgressViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the text view at 1 and the loading view at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ProgressViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 3, one for each LiveData slot registered in executeBindings().
    super(bindingComponent, root, 3
        , (RelativeLayout) bindings[0]
        , (AVLoadingIndicatorView) bindings[2]
        );
    this.rootLayout.setTag(null);
    // Assigned after super() because it is a field of this class and not of the base.
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Nonzero means at least one of bits 0x1 to 0x10 is still waiting for a pass.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x10 is the full-refresh bit and sits in all three masks of executeBindings(), so every view is
        // rewritten.
        mDirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Case numbers must match the first argument of the updateLiveDataRegistration() calls in executeBindings(). A mismatch would set the
    // wrong dirty bit for a change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelRootVisible((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelTextVisible((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * A root visibility change sets 0x1. That bit is in only the 0x19 mask, so the root visibility
   * alone is rewritten.
   */
  private boolean onChangeViewModelRootVisible(MutableLiveData<Boolean> ViewModelRootVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 sits in only the 0x1a mask, so a text change updates the text and nothing else.
   */
  private boolean onChangeViewModelText(MutableLiveData<String> ViewModelText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 sits in only the 0x1c mask, so only mboundView1's visibility is rewritten.
   */
  private boolean onChangeViewModelTextVisible(MutableLiveData<Boolean> ViewModelTextVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable TopBarViewModel Viewmodel) {
    // Null is accepted. The next pass then registers null in all three slots and hides both views.
    this.mViewModel = Viewmodel;
    synchronized(this) {
      // Bit 0x8 is also in all three masks. It is set before requestRebind(), so the next pass rereads every
      // value from the new model.
      mDirtyFlags |= 0x8L;
    }
    // Notifies observers of this binding that the viewModel property changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a LiveData change during the pass leaves its bit
    // set for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTextGetValue = null;

    LiveData<Boolean> ViewModelRootVisible = null;
    LiveData<String> ViewModelText = null;
    LiveData<Boolean> ViewModelTextVisible = null;
    TopBarViewModel viewModel = this.mViewModel;
    Boolean viewModelRootVisibleDataGetValue = null;
    int viewModelRootVisibleDataViewInvisible = 0;
    Boolean viewModelTextVisibleDataGetValue = null;
    int viewModelTextVisibleDataViewInvisible = 0;

            // 0x19 is 0x10, 0x8 and 0x1: a full refresh, a new model, or a change in visibleData.
            if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visibleData
                            ViewModelRootVisible = viewModel.getVisibleData();
                        }
                        // Re-registering on every pass moves the observer to the current model's
                        // LiveData. A null value drops the earlier observation in slot 0.
                        updateLiveDataRegistration(0, ViewModelRootVisible);


                        if (ViewModelRootVisible != null) {
                            // read viewModel.visibleData.getValue()
                            viewModelRootVisibleDataGetValue = ViewModelRootVisible.getValue();
                        }

                        // safeUnbox turns null into false, so a missing model, LiveData or value
                        // hides the root.
                        boolean rootVisible = safeUnbox(viewModelRootVisibleDataGetValue);
                        // Sets 0x40 for visible and 0x20 for hidden. Only the local copy changes,
                        // so mDirtyFlags is unaffected.
                        dirtyFlags |= rootVisible ? 0x40L : 0x20L;

                        // read rootVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                        viewModelRootVisibleDataViewInvisible = rootVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // 0x1a is 0x10, 0x8 and 0x2, so only textData changes and the two refresh bits reach
            // this block.
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.textData
                            ViewModelText = viewModel.getTextData();
                        }
                        // Slot 1 matches case 1 in onFieldChange(), so later text changes set 0x2.
                        updateLiveDataRegistration(1, ViewModelText);


                        if (ViewModelText != null) {
                            // read viewModel.textData.getValue()
                            viewModelTextGetValue = ViewModelText.getValue();
                        }
            }
            // 0x1c is 0x10, 0x8 and 0x4, covering enabledData changes and both refresh bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.enabledData
                            ViewModelTextVisible = viewModel.getEnabledData();
                        }
                        updateLiveDataRegistration(2, ViewModelTextVisible);


                        if (ViewModelTextVisible != null) {
                            // read viewModel.enabledData.getValue()
                            viewModelTextVisibleDataGetValue = ViewModelTextVisible.getValue();
                        }

                        // A null enabledData value unboxes to false, so mboundView1 becomes
                        // INVISIBLE.
                        boolean textVisible = safeUnbox(viewModelTextVisibleDataGetValue);
                        dirtyFlags |= textVisible ? 0x100L : 0x80L;

                        // read textVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                        viewModelTextVisibleDataViewInvisible = textVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            // Uses the same mask as the read block, so the value applied is the one computed
            // above.
            if ((dirtyFlags & 0x19L) != 0) {
                this.rootLayout.setVisibility(viewModelRootVisibleDataViewInvisible);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                this.mboundView1.setVisibility(viewModelTextVisibleDataViewInvisible);
            }
            // A null textData value leaves viewModelTextGetValue null, which the adapter shows as
            // empty text.
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTextGetValue);
            }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted, and the cast throws if the value is not a
        // TopBarViewModel. Any other id returns false without a change.
        if (BR.viewModel == variableId) {
            setViewModel((app.ui.TopBarViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }
}
