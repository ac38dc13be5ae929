/*
 * Connects fragment_vip to its variables through four dirty bits: 0x1 for a new value in the view
 * model's vipImgUser LiveData, 0x2 for the presenter, 0x4 for the view model and 0x8 for a full
 * refresh. Setters and LiveData callbacks set bits and request a rebind. executeBindings later
 * takes and clears the bits under the instance lock and touches only the views those bits affect.
 * A click on the bound LinearLayout goes through mCallback68 into _internalCallbackOnClick, which
 * reads the presenter at click time.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;

public class FragmentVipBindingImpl extends FragmentVipBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views are found by id rather than by binding tag. Each value is the view's slot in the
    // array built by mapBindings, so slots 3 to 7 feed the superclass fields below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.vip_top_rl, 3);
    sViewsWithIds.put(R.id.vip_top_back, 4);
    sViewsWithIds.put(R.id.vip_title_text, 5);
    sViewsWithIds.put(R.id.vip_service_img_iv, 6);
    sViewsWithIds.put(R.id.vip_service_tv, 7);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView2;
  // listeners
  private final android.view.View.OnClickListener mCallback68;

  public FragmentVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the number of view slots, 0 to 7, that mapBindings fills before the private constructor
    // reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 declares one observable local field, the LiveData watched as field 0 in
    // executeBindings and onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Slots 0, 1 and 2 were located by their binding tags, and those tags are cleared once each
    // view is found.
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.vipCenterRv.setTag(null);
    setRootTag(root);
    // listeners
    mCallback68 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
    // Schedules the first pass, so the click listener and the list are applied even if no variable
    // is ever assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than adding to them. 0x8 lies inside both masks that
        // executeBindings tests, so every bound view is refreshed.
        mDirtyFlags = 0x8L;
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
    // These ids match the ones passed to notifyPropertyChanged in the two setters. Any other id
    // changes nothing and returns false.
    if (27 == variableId) {
      setPresenter((us.renbenix.pat360.obverio.presenter.CMVipPresenter) variable);
    }
    else if (33 == variableId) {
      setViewModel((us.renbenix.pat360.obverio.viewmodel.CMVipViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMVipPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Bit 0x2 lies outside both masks in executeBindings, so a presenter change alone rebinds no
      // view. The click handler picks up the new presenter directly.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }
  public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMVipViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 lies inside mask 0xd, so the next pass reads the new view model's vipImgUser and
      // moves the LiveData registration to it.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the LiveData registered in executeBindings; the cast relies on it being
        // the only registered field.
        return onChangeViewModelVipImgUser((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMVip>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelVipImgUser(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMVip>> ViewModelVipImgUser, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and returns true; other ids report no change and cause no
    // rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during this pass sets bits
      // for the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    us.renbenix.pat360.obverio.presenter.CMVipPresenter presenter = mPresenter;
    java.util.List<us.renbenix.pat360.basemodule.bean.CMVip> viewModelVipImgUserGetValue = null;
    androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMVip>> viewModelVipImgUser = null;
    us.renbenix.pat360.obverio.viewmodel.CMVipViewModel viewModel = mViewModel;

    // 0xd is 0x1 | 0x4 | 0x8, covering a new LiveData value, a new view model or a full refresh.
    // After only setPresenter the flags are 0x2, and 0x2 & 0xd = 0, so this block is skipped.
    if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.vipImgUser
                    viewModelVipImgUser = viewModel.getVipImgUser();
                }
                // Called with null as well as with a LiveData, so local field 0 always follows the
                // current view model.
                updateLiveDataRegistration(0, viewModelVipImgUser);


                if (viewModelVipImgUser != null) {
                    // read viewModel.vipImgUser.getValue()
                    viewModelVipImgUserGetValue = viewModelVipImgUser.getValue();
                }
    }
    if ((dirtyFlags & 0x8L) != 0) {

            // The listener is set only on a full refresh, because mCallback68 is the same object
            // for the life of this binding.
            this.mboundView2.setOnClickListener(mCallback68);
    }
    if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when there is no view model, no LiveData or no value yet.
            us.renbenix.pat360.obverio.fragment.CMVipFragmentKt.vipPresenter(this.vipCenterRv, viewModelVipImgUserGetValue);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // presenter
    us.renbenix.pat360.obverio.presenter.CMVipPresenter presenter = mPresenter;



    // With a null presenter the click does nothing rather than throw.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {


      presenter.clickService();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.vipImgUser
      flag 1 (0x2L): Presenter
      flag 2 (0x4L): ViewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
