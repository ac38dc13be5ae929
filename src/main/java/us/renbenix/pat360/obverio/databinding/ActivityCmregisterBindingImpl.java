/*
 * Connects a registration screen's views to a view model's LiveData fields and sends clicks on its
 * buttons and checkboxes to a presenter. Setting either bound variable or a change in any observed
 * LiveData sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies and clears
 * those bits and refreshes only the views whose bits are set. Three text fields write typed text
 * back into the view model through inverse listeners, so user name and password values flow both
 * ways. Every click goes through one dispatcher keyed by a source id, which reads the presenter at
 * click time. An included progress layout is invalidated, given the lifecycle owner and rebound
 * along with this one.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements the callback listener interface so that each click callback built in the constructor
 * reports back to _internalCallbackOnClick with its own source id.
 */
public class ActivityCmregisterBindingImpl extends ActivityCmregisterBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    // Included layout (progressLayer)
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot in the bindings array, slots 22
     * through 38, so those views can be handed to the parent constructor by index.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 39 slots, indices 0 to 38; the progress layout included under the
        // root in slot 0 lands in slot 21 and is held as its own binding object rather than as a
        // plain view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {21},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.register_title, 22);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.rl_register_username, 23);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.register_img_name, 24);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.view_register_username, 25);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.rl_register_password, 26);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.register_img_pwd1, 27);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.view_register_pwd1, 28);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.rl_register_comfirm_pwd, 29);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.register_img_pwd2, 30);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.view_register_pwd2, 31);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.sign_up_shoot_property, 32);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.rl_register_shoot_identity, 33);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.register_img_shoot_identity, 34);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_identity_cl, 35);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_identity_select, 36);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_register_cl, 37);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_register_select, 38);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private InverseBindingListener registerUserNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of the user name field and copies the field's text into
        // viewModel.userName. It reads mViewModel at that moment, so a view model swapped in later
        // receives later edits.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.getValue()
            String diffms = TextViewBindingAdapter.getTextString(registerUserName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel viewModel = mViewModel;



            // A null view model means there is nothing to write into yet, for example before
            // setViewModel is first called, and the typed text is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getUserName() != null
                boolean viewModelGetUserNameJavaLangObjectNull = false;
                // viewModel.getUserName()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetUserName = viewModel.getUserName();

                // The view model may hand out a null LiveData; the text is then dropped in the
                // same way.
                viewModelGetUserNameJavaLangObjectNull = (viewModelGetUserName) != (null);
                if (viewModelGetUserNameJavaLangObjectNull) {


                    // LiveData.setValue must run on the main thread, which holds because text
                    // watchers fire on the UI thread; when this binding observes the LiveData, the
                    // new value comes back through onChangeViewModelUserName as bit 0x4.
                    viewModelGetUserName.setValue(diffms);
                }
            }
        }
    };
    /**
     * Same write-back as the user name listener, for the first password field into viewModel.pwd,
     * returning as bit 0x20 when observed.
     */
    private InverseBindingListener registerUserPwd1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pwd.getValue()
            String diffms = TextViewBindingAdapter.getTextString(registerUserPwd1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getPwd() != null
                boolean viewModelGetPwdJavaLangObjectNull = false;
                // viewModel.getPwd()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetPwd = viewModel.getPwd();

                viewModelGetPwdJavaLangObjectNull = (viewModelGetPwd) != (null);
                if (viewModelGetPwdJavaLangObjectNull) {


                    viewModelGetPwd.setValue(diffms);
                }
            }
        }
    };
    /**
     * Same write-back for the confirmation field into viewModel.confirmPwd, returning as bit 0x2
     * when observed.
     */
    private InverseBindingListener registerUserPwd2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPwd.getValue()
            String diffms = TextViewBindingAdapter.getTextString(registerUserPwd2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.getConfirmPwd() != null
                boolean viewModelGetConfirmPwdJavaLangObjectNull = false;
                // viewModel.getConfirmPwd()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetConfirmPwd = viewModel.getConfirmPwd();

                viewModelGetConfirmPwdJavaLangObjectNull = (viewModelGetConfirmPwd) != (null);
                if (viewModelGetConfirmPwdJavaLangObjectNull) {


                    viewModelGetConfirmPwd.setValue(diffms);
                }
            }
        }
    };

    /**
     * Finds every view under root and fills the 39-slot array by binding tag, by the id map and by
     * the include list, then hands the array to the private constructor.
     */
    public ActivityCmregisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityCmregisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed fields, local ids 0 to 6: the six LiveData slots used in
        // executeBindings plus the included progress binding. Each cast relies on its slot holding
        // the listed view type.
        super(bindingComponent, root, 7
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.widget.TextView) bindings[38]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.view.View) bindings[25]
            , (android.widget.ImageView) bindings[34]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[31]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            );
        // Tags on bound views carried only the mapping marker and are cleared once the views are
        // found; views reached only through the id map keep their tags.
        this.cmCompany.setTag(null);
        this.cmEnterpriseUser.setTag(null);
        this.cmIdentityObverio.setTag(null);
        this.cmManaging.setTag(null);
        this.cmRegisterBaidu.setTag(null);
        this.cmRegisterFriend.setTag(null);
        this.cmRegisterOffline.setTag(null);
        this.cmRegisterOther.setTag(null);
        this.cmRegisterOtherEt.setTag(null);
        this.cmRegisterStore.setTag(null);
        this.cmRegisterTaobao.setTag(null);
        this.cmRegisterWechat.setTag(null);
        this.cmRests.setTag(null);
        this.cmRetouch.setTag(null);
        // Slot 2 is a text view with no field in the parent type; it is kept here only so it can
        // get its click listener, which leads to clickBack.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the included progress binding to this one so its change notices reach
        // onFieldChange as local id 6.
        setContainedBinding(this.progressLayer);
        this.registerBackBtn.setTag(null);
        this.registerBtnRegister.setTag(null);
        this.registerRoot.setTag(null);
        this.registerUserName.setTag(null);
        this.registerUserPwd1.setTag(null);
        this.registerUserPwd2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback15 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 13);
        mCallback11 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 9);
        mCallback6 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 4);
        mCallback16 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 14);
        mCallback12 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 10);
        mCallback9 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 7);
        mCallback5 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 3);
        mCallback17 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 15);
        mCallback13 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 11);
        mCallback8 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 6);
        mCallback4 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        mCallback14 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 12);
        mCallback10 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 8);
        mCallback18 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 16);
        mCallback7 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 5);
        mCallback3 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        // Runs last so all callbacks exist before the first pass; it also replaces the all-ones
        // initial value of mDirtyFlags with the full-refresh bit alone.
        invalidateAll();
    }

    /**
     * Sets only bit 0x200, the full-refresh bit. Every mask in executeBindings includes it, so the
     * next pass re-reads all six LiveData fields and also attaches click listeners and text
     * watchers, which no other bit does. Assigning instead of OR-ing drops pending single-field
     * bits, which the full refresh covers anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Invalidates the included binding too, so one call refreshes both layouts.
        progressLayer.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding has any dirty bit set or the included progress binding still has
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Variable id 27 goes to the presenter and 33 to the view model; any other id returns false so
     * the caller can tell the variable does not belong to this layout. A value of the wrong type
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMRegisterPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 appears in no mask of executeBindings, so setting the presenter updates no view of
     * this layout. Clicks read mPresenter when they happen, so a new presenter takes effect from
     * the next click.
     */
    @Override
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMRegisterPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is part of all six per-field masks, so a new view model makes the next pass fetch
     * and re-register all six LiveData fields, replacing the observers on the old ones.
     */
    @Override
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Forwarding the owner lets the included binding observe its own LiveData under the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressLayer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId matches the slot given to updateLiveDataRegistration, 0 to 5, or the included
     * binding, 6. A true return asks for a rebind; false, including for an unknown id, ignores the
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOther((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIdentitySelect((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelSelect((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelPwd((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed, the only id a LiveData reports; bit 0x1 then
     * reruns the other block in executeBindings. The five handlers that follow use the same
     * pattern with bits 0x2 through 0x40.
     */
    private boolean onChangeViewModelOther(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOther, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdentitySelect(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIdentitySelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelect(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPwd(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is tested by no mask in executeBindings; the included layout's views are refreshed
     * by executeBindingsOn at the end of each pass.
     */
    private boolean onChangeProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding ProgressLayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the dirty bits under the lock, so a change arriving while views update
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what views receive when the view model or a LiveData is null: strings
        // stay null, the boolean false, the integers 0.
        java.lang.String viewModelConfirmPwdGetValue = null;
        boolean viewModelOtherGetValue = false;
        java.lang.Boolean viewModelOtherGetValueBoxed = null;
        java.lang.String viewModelUserNameGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue = 0;
        java.lang.Integer viewModelSelectGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPwd = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelOther = null;
        java.lang.String viewModelPwdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserName = null;
        us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel viewModel = mViewModel;
        us.renbenix.pat360.obverio.presenter.CMRegisterPresenter presenter = mPresenter;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPwd = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIdentitySelect = null;
        java.lang.Integer viewModelIdentitySelectGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelect = null;

        // 0x33f is bits 0 to 5 plus the view model bit 0x100 and the full-refresh bit 0x200; when
        // none is set, no LiveData is read in this pass.
        if ((dirtyFlags & 0x33fL) != 0) {


            // Each block tests its own LiveData bit together with 0x100 and 0x200. Example: after
            // setViewModel, dirtyFlags is 0x100, and 0x100 & 0x301 is nonzero, so this block runs;
            // after only a confirmPwd change, dirtyFlags is 0x2 and this block is skipped.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.other
                        viewModelOther = viewModel.getOther();
                    }
                    // Registering a null LiveData removes the observer in slot 0, so a cleared
                    // view model stops sending updates from its old LiveData.
                    updateLiveDataRegistration(0, viewModelOther);


                    if (viewModelOther != null) {
                        // read viewModel.other.getValue()
                        viewModelOtherGetValueBoxed = viewModelOther.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.other.getValue())
                    viewModelOtherGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOtherGetValueBoxed);
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPwd
                        viewModelConfirmPwd = viewModel.getConfirmPwd();
                    }
                    // Slot 1 here must match case 1 in onFieldChange; the same pairing holds for
                    // slots 2 to 5 below.
                    updateLiveDataRegistration(1, viewModelConfirmPwd);


                    if (viewModelConfirmPwd != null) {
                        // read viewModel.confirmPwd.getValue()
                        viewModelConfirmPwdGetValue = viewModelConfirmPwd.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    updateLiveDataRegistration(2, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.getValue()
                        viewModelUserNameGetValue = viewModelUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.identitySelect
                        viewModelIdentitySelect = viewModel.getIdentitySelect();
                    }
                    updateLiveDataRegistration(3, viewModelIdentitySelect);


                    if (viewModelIdentitySelect != null) {
                        // read viewModel.identitySelect.getValue()
                        viewModelIdentitySelectGetValue = viewModelIdentitySelect.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.identitySelect.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIdentitySelectGetValue);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.select
                        viewModelSelect = viewModel.getSelect();
                    }
                    updateLiveDataRegistration(4, viewModelSelect);


                    if (viewModelSelect != null) {
                        // read viewModel.select.getValue()
                        viewModelSelectGetValue = viewModelSelect.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.select.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectGetValue);
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pwd
                        viewModelPwd = viewModel.getPwd();
                    }
                    updateLiveDataRegistration(5, viewModelPwd);


                    if (viewModelPwd != null) {
                        // read viewModel.pwd.getValue()
                        viewModelPwdGetValue = viewModelPwd.getValue();
                    }
            }
        }
        // Every identity checkbox is passed the same integer, each adapter getting its own box and
        // the shared value.
        if ((dirtyFlags & 0x308L) != 0) {

            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showIdentityCompany(this.cmCompany, androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showIdentityEnterprise(this.cmEnterpriseUser, androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showIdentityObverio(this.cmIdentityObverio, androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showIdentityManaging(this.cmManaging, androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showIdentityRests(this.cmRests, androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showIdentityRetouch(this.cmRetouch, androidxDatabindingViewDataBindingSafeUnboxViewModelIdentitySelectGetValue);
        }
        // Click listeners and text watchers are attached only when bit 0x200 is set, which the
        // constructor's invalidateAll ensures for the first pass; later single-field passes leave
        // them in place.
        if ((dirtyFlags & 0x200L) != 0) {

            this.cmCompany.setOnClickListener(mCallback7);
            this.cmEnterpriseUser.setOnClickListener(mCallback6);
            this.cmIdentityObverio.setOnClickListener(mCallback5);
            this.cmManaging.setOnClickListener(mCallback8);
            this.cmRegisterBaidu.setOnClickListener(mCallback11);
            this.cmRegisterFriend.setOnClickListener(mCallback14);
            this.cmRegisterOffline.setOnClickListener(mCallback15);
            this.cmRegisterOther.setOnClickListener(mCallback17);
            this.cmRegisterStore.setOnClickListener(mCallback12);
            this.cmRegisterTaobao.setOnClickListener(mCallback13);
            this.cmRegisterWechat.setOnClickListener(mCallback16);
            this.cmRests.setOnClickListener(mCallback10);
            this.cmRetouch.setOnClickListener(mCallback9);
            this.mboundView2.setOnClickListener(mCallback4);
            this.registerBackBtn.setOnClickListener(mCallback3);
            this.registerBtnRegister.setOnClickListener(mCallback18);
            // Passing the inverse listener as the last argument makes each text change call back
            // into the view model; the other three text-change hooks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerUserNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUserPwd1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerUserPwd1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.registerUserPwd2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, registerUserPwd2androidTextAttrChanged);
        }
        // Every channel checkbox is passed the same unboxed select value, each adapter getting its
        // own box.
        if ((dirtyFlags & 0x310L) != 0) {

            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showBaiduSelect(this.cmRegisterBaidu, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showFriendSelect(this.cmRegisterFriend, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showOfflineSelect(this.cmRegisterOffline, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showOtherSelect(this.cmRegisterOther, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showStoreSelect(this.cmRegisterStore, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showTaoBaoSelect(this.cmRegisterTaobao, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue);
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.showWechatSelect(this.cmRegisterWechat, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The free-text channel field receives the unboxed other flag, false when the LiveData
            // holds null.
            us.renbenix.pat360.obverio.ui.CMRegisterActivityKt.otherEdit(this.cmRegisterOtherEt, viewModelOtherGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // setText compares the new value with the field's current text and skips the update
            // when they match, so a value the inverse listener just wrote back does not reset the
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registerUserName, viewModelUserNameGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registerUserPwd1, viewModelPwdGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.registerUserPwd2, viewModelConfirmPwdGetValue);
        }
        // Rebinds the included progress layout after this layout's views, in the same pass.
        executeBindingsOn(progressLayer);
    }
    // Listener Stub Implementations
    // callback impls
    private final android.view.View.OnClickListener mCallback15;
    /**
     * One click callback per clickable view, built once in the constructor and attached during a
     * full refresh.
     */
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Reads mPresenter once into a local so one click uses one presenter throughout; when it is
     * null the click does nothing. Identity boxes send sourceId minus 2 and channel boxes sourceId
     * minus 8; for example cmRegisterStore holds callback id 10 and sends clickRegisterChannel(2).
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        us.renbenix.pat360.obverio.presenter.CMRegisterPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // Ids 1 and 2 are the back button and the slot-2 text view, 3 to 8 the identity boxes, 9
        // to 15 the channel boxes and 16 the register button.
        switch(sourceId) {
            // Id 15 belongs to cmRegisterOther, so the free-text channel sends 7, the highest
            // channel number.
            case 15: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegisterChannel(7)
                    presenter.clickRegisterChannel(7);
                }
                break;
            }
            case 11: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegisterChannel(3)
                    presenter.clickRegisterChannel(3);
                }
                break;
            }
            case 6: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickIdentity(4)
                    presenter.clickIdentity(4);
                }
                break;
            }
            // Id 16 belongs to registerBtnRegister, the only callback that calls clickRegister.
            case 16: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegister()
                    presenter.clickRegister();
                }
                break;
            }
            case 12: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegisterChannel(4)
                    presenter.clickRegisterChannel(4);
                }
                break;
            }
            // Id 9 belongs to cmRegisterBaidu, the first channel box, sending 1.
            case 9: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegisterChannel(1)
                    presenter.clickRegisterChannel(1);
                }
                break;
            }
            case 5: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickIdentity(3)
                    presenter.clickIdentity(3);
                }
                break;
            }
            case 13: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegisterChannel(5)
                    presenter.clickRegisterChannel(5);
                }
                break;
            }
            case 8: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickIdentity(6)
                    presenter.clickIdentity(6);
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickIdentity(2)
                    presenter.clickIdentity(2);
                }
                break;
            }
            case 14: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegisterChannel(6)
                    presenter.clickRegisterChannel(6);
                }
                break;
            }
            case 10: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickRegisterChannel(2)
                    presenter.clickRegisterChannel(2);
                }
                break;
            }
            case 7: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickIdentity(5)
                    presenter.clickIdentity(5);
                }
                break;
            }
            // Id 3 belongs to cmIdentityObverio, the first identity box, sending 1.
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickIdentity(1)
                    presenter.clickIdentity(1);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickBack()
                    presenter.clickBack();
                }
                break;
            }
            // Id 1 belongs to registerBackBtn; id 2, the slot-2 text view, calls the same
            // clickBack.
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickBack()
                    presenter.clickBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.other
        flag 1 (0x2L): viewModel.confirmPwd
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel.identitySelect
        flag 4 (0x10L): viewModel.select
        flag 5 (0x20L): viewModel.pwd
        flag 6 (0x40L): progressLayer
        flag 7 (0x80L): presenter
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
