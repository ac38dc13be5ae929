/*
 * Wires the login layout to its presenter and view model. Three EditTexts show the mobile, code
 * and pwd LiveData values and write user edits back into them. A loading LiveData is passed with a
 * FrameLayout to CMMainActivityKt.show. Eight views forward clicks through numbered callback
 * wrappers to one presenter method each. A long of dirty bits records what changed. Setters and
 * LiveData observers OR bits in under a lock, and executeBindings takes and clears them, then
 * updates only the views whose masks match.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing the Listener interface lets a single method, _internalCallbackOnClick, receive the
 * clicks of all eight wrapper listeners, told apart by the source id each wrapper was built with.
 */
public class ActivityCmloginBindingImpl extends ActivityCmloginBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 32 is the number of binding slots. setIncludes on slot 0, the root, records that the
        // progress view layout is included there and occupies slot 12, which becomes
        // progressLayer.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {12},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        // Maps view ids to slots 13 through 31. These views are found by id while scanning, unlike
        // slots 0 to 11, which are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297348, 13);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.login_title, 14);
        sViewsWithIds.put(2131298233, 15);
        sViewsWithIds.put(2131298234, 16);
        sViewsWithIds.put(2131298235, 17);
        sViewsWithIds.put(2131298236, 18);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.user_login_linearLayout, 19);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.user_login_ly_mobile, 20);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.img_mobile, 21);
        sViewsWithIds.put(2131297349, 22);
        sViewsWithIds.put(2131298225, 23);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.user_img_pwd, 24);
        sViewsWithIds.put(2131297350, 25);
        sViewsWithIds.put(2131298223, 26);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.user_img_code, 27);
        sViewsWithIds.put(2131298220, 28);
        sViewsWithIds.put(2131298218, 29);
        sViewsWithIds.put(2131298229, 30);
        sViewsWithIds.put(2131298228, 31);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback42;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback44;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback41;
    /**
     * Writes the text of userLoginCode into viewModel.code whenever the field changes. If the view
     * model or its code LiveData is null, the edit is not stored anywhere.
     */
    private InverseBindingListener userLoginCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.value
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userLoginCode);
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode1 = null;
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCode1 = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode1) != (null);
                if (viewModelCodeJavaLangObjectNull) {

                    viewModelCode1.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back for the mobile field into viewModel.mobile, with the same null checks on the
     * view model and the LiveData.
     */
    private InverseBindingListener userLoginMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile.value
            //         is viewModel.mobile.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userLoginMobile);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mobile != null
            boolean viewModelMobileJavaLangObjectNull = false;
            // viewModel.mobile
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile1 = null;
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMobile1 = viewModel.getMobile();

                viewModelMobileJavaLangObjectNull = (viewModelMobile1) != (null);
                if (viewModelMobileJavaLangObjectNull) {

                    viewModelMobile1.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back for the password field into viewModel.pwd.
     */
    private InverseBindingListener userLoginPwdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pwd.value
            //         is viewModel.pwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userLoginPwd);
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel viewModel = mViewModel;
            // viewModel.pwd
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwd1 = null;
            // viewModel.pwd != null
            boolean viewModelPwdJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPwd1 = viewModel.getPwd();

                viewModelPwdJavaLangObjectNull = (viewModelPwd1) != (null);
                if (viewModelPwdJavaLangObjectNull) {

                    viewModelPwd1.setValue(callbackArg_0);
                }
            }
        }
    };

    /* dirty flag mapping
        flag 0 (0x1L): viewModel.mobile
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel.pwd
        flag 4 (0x10L): progressLayer
        flag 5 (0x20L): presenter
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 32-slot array, using tags for slots 0 to 11, the
     * include table for slot 12 and the id table for the rest. The private constructor then casts
     * each slot into its field.
     */
    public ActivityCmloginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to super is the number of observed fields, slots 0 to 4. They match the five
     * cases in onFieldChange and the indexes given to updateLiveDataRegistration.
     */
    private ActivityCmloginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[25]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[12]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.CheckBox) bindings[31]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            );
        // Clears the tags used to locate views while mapping, so they no longer take part once the
        // binding exists.
        this.loginRoot.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers the included progress binding as a child of this one.
        setContainedBinding(this.progressLayer);
        this.userLoginCannotGetCode.setTag(null);
        this.userLoginCode.setTag(null);
        this.userLoginForget.setTag(null);
        this.userLoginMobile.setTag(null);
        this.userLoginPwd.setTag(null);
        this.userLoginSendCode.setTag(null);
        this.userLoginSignInButton.setTag(null);
        this.userLoginSignUpButton.setTag(null);
        // Tags the root so a later bind on the same view can find this binding.
        setRootTag(root);
        // listeners
        mCallback47 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 7);
        mCallback43 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 3);
        mCallback42 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        mCallback48 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 8);
        mCallback44 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 4);
        mCallback45 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 5);
        mCallback46 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 6);
        mCallback41 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // Called last so that the first binding pass runs with the 0x80 bit set and installs
        // listeners and initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits rather than ORing them. 0x80 is contained in every
                // mask tested by executeBindings, so one pass updates all views and installs every
                // listener.
                mDirtyFlags = 0x80L;
        }
        // The included binding has its own dirty state, so it has to be invalidated separately.
        progressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or the included progress binding reports
        // pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 selects the presenter and 33 the view model, the same ids these setters pass to
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMLoginPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMLoginPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No mask tested in executeBindings includes 0x20. A new presenter therefore changes
            // no views and is only used by later clicks.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in all four LiveData masks. For example, with only 0x40 dirty, 0x40 & 0xc1
            // is non-zero, so mobile, code, loading and pwd are all read again from the new view
            // model, while the listener block guarded by 0x80 is skipped.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData values in bindings are only observed while a lifecycle owner is set. The owner
        // is also passed down so the included progress binding observes its own data.
        super.setLifecycleOwner(lifecycleOwner);
        progressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that the changed object was registered under by
        // updateLiveDataRegistration. Returning true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMobile, int fieldId) {
        // Only a change reported as BR._all marks the mobile bit. Any other fieldId returns false
        // and no rebind follows.
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwd, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding ProgressLayer, int fieldId) {
        if (fieldId == us.renbenix.pat360.obverio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the dirty bits and resets them to zero inside the lock. Changes that arrive during
        // the pass then set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // presenter
        us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;
        // viewModel.loading.value
        java.lang.Boolean viewModelLoadingValue = null;
        // viewModel
        us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel viewModel = mViewModel;
        // viewModel.code
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        // viewModel.code.value
        java.lang.String viewModelCodeValue = null;
        // viewModel.mobile
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;
        // viewModel.pwd
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwd = null;
        // viewModel.pwd.value
        java.lang.String viewModelPwdValue = null;
        // viewModel.loading
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        // viewModel.mobile.value
        java.lang.String viewModelMobileValue = null;

        // 0xcf is 0x80, 0x40 and the four LiveData bits 0x1, 0x2, 0x4 and 0x8. If none is set, the
        // LiveData reads are skipped entirely.
        if ((dirtyFlags & 0xcfL) != 0) {

            // 0xc1 means the mobile LiveData changed, the view model was replaced, or everything
            // was invalidated.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobile
                        viewModelMobile = viewModel.getMobile();
                    }
                    // Moves slot 0's observer to the current LiveData. When the LiveData is null,
                    // the slot is left unobserved.
                    updateLiveDataRegistration(0, viewModelMobile);

                    // read viewModel.mobile.value
                    viewModelMobileValue = null;
                    if (viewModelMobile != null) {
                        viewModelMobileValue = viewModelMobile.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    updateLiveDataRegistration(1, viewModelCode);

                    // read viewModel.code.value
                    viewModelCodeValue = null;
                    if (viewModelCode != null) {
                        viewModelCodeValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(2, viewModelLoading);

                    // read viewModel.loading.value
                    viewModelLoadingValue = null;
                    if (viewModelLoading != null) {
                        viewModelLoadingValue = viewModelLoading.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwd
                        viewModelPwd = viewModel.getPwd();
                    }
                    updateLiveDataRegistration(3, viewModelPwd);

                    // read viewModel.pwd.value
                    viewModelPwdValue = null;
                    if (viewModelPwd != null) {
                        viewModelPwdValue = viewModelPwd.getValue();
                    }
            }
        }
        // Only set by invalidateAll, so the click listeners and text watchers are installed on the
        // first pass and after a full invalidation, not on every change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.loginRoot.setOnClickListener(mCallback41);
            this.mboundView1.setOnClickListener(mCallback42);
            this.mboundView2.setOnClickListener(mCallback43);
            this.userLoginCannotGetCode.setOnClickListener(mCallback45);
                // Only the afterTextChanged hook is used, to call the inverse listener. That
                // listener copies the typed text into viewModel.code.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userLoginCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userLoginCodeandroidTextAttrChanged);
            this.userLoginForget.setOnClickListener(mCallback46);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userLoginMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userLoginMobileandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userLoginPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userLoginPwdandroidTextAttrChanged);
            this.userLoginSendCode.setOnClickListener(mCallback44);
            this.userLoginSignInButton.setOnClickListener(mCallback47);
            this.userLoginSignUpButton.setOnClickListener(mCallback48);
        }
        // The Boolean may be null, either before the view model is set or when the LiveData has no
        // value.
        if ((dirtyFlags & 0xc4L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.show(this.mboundView11, viewModelLoadingValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Typed text reaches the LiveData and comes back here. Through this adapter the field
            // is left alone when its text already matches, so the cursor is not reset on each
            // keystroke.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userLoginCode, viewModelCodeValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userLoginMobile, viewModelMobileValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userLoginPwd, viewModelPwdValue);
        }
        // Runs the included progress binding's pending work in the same pass.
        executeBindingsOn(progressLayer);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given when each wrapper was created. 1 is the root view, 2 and 3
        // are the two bound relative layouts, and 4 to 8 are send code, cannot get code, forget,
        // sign in and sign up.
        switch(sourceId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                // mPresenter is read at click time. While it is null the click does nothing.
                if (presenterJavaLangObjectNull) {

                    presenter.hideSoftInputFromWindow();
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.clickCodeLogin();
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.clickPwdLogin();
                }
                break;
            }
            case 4: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.clickSendCode();
                }
                break;
            }
            case 5: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.clickCannotGetCode();
                }
                break;
            }
            case 6: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.clickForgetPwd();
                }
                break;
            }
            case 7: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // Only invokes the presenter. The mobile, pwd and code values were already
                    // copied into the view model by the text watchers as the user typed.
                    presenter.clickLogin();
                }
                break;
            }
            case 8: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                us.renbenix.pat360.obverio.presenter.CMLoginPresenter presenter = mPresenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // Reached from the sign-up view through mCallback48, with the same null check
                    // on the presenter as every other case.
                    presenter.clickRegister();
                }
                break;
            }
        }
    }
}
