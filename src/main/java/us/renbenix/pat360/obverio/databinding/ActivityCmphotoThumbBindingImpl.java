/*
 * Connects the photo-thumbnail screen's view tree to a CMPhotoThumbViewModel and a
 * CMPhotoThumbPresenter. The constructor maps the inflated views into a 105-slot array. It hands
 * most slots to the superclass as named view fields and keeps six locally. It also builds
 * seventeen click listeners that send every tap back through _internalCallbackOnClick with a
 * numeric id. Setters and LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, re-reads just the LiveData whose
 * bits are set, renews their observers and calls the static helpers in CMPhotoThumbActivityKt for
 * the affected views. The two included layouts, the top bar and the progress view, are
 * invalidated, checked and executed together with this binding.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the OnClickListener.Listener interface. Each OnClickListener built with this instance
 * and an id passes a tap back to _internalCallbackOnClick with that same id.
 */
@SuppressWarnings("unchecked")
public class ActivityCmphotoThumbBindingImpl extends us.renbenix.pat360.obverio.databinding.ActivityCmphotoThumbBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    /**
     * Records which layout slots host included layouts and where each include's own binding goes
     * in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size, 105, must equal the bindings array length passed to mapBindings in the public
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(105);
        // Slot 0, the root RelativeLayout, includes the progress view layout. That binding lands
        // at index 30, which the private constructor casts to WidgetCmProgressViewBinding.
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {30},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        // Slot 1, passed to the superclass as the LinearLayout from bindings[1], includes the top
        // bar. Its binding lands at index 29.
        sIncludes.setIncludes(1, 
            new String[] {"widget_cm_top_bar"},
            new int[] {29},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_top_bar});
        // Maps each view id to its index in the bindings array for views that have an id but no
        // binding expression. These indices run from 31 through 104, one id per index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297779, 31);
        sViewsWithIds.put(2131297788, 32);
        sViewsWithIds.put(2131297766, 33);
        // Keys here are resource ids. The values must stay in step with the casts in the private
        // constructor, because a view is cast by index, not by id.
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_size, 34);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_line, 35);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_translate_type_tv, 36);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_translate_type_iv, 37);
        sViewsWithIds.put(2131297771, 38);
        sViewsWithIds.put(2131297769, 39);
        sViewsWithIds.put(2131297770, 40);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_upload_type, 41);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_fix_type, 42);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_line_2, 43);
        sViewsWithIds.put(2131297778, 44);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_size_iv, 45);
        sViewsWithIds.put(2131297794, 46);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_upload_type_iv, 47);
        sViewsWithIds.put(2131297783, 48);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_fix_type_iv, 49);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_state_line_3, 50);
        sViewsWithIds.put(2131297784, 51);
        sViewsWithIds.put(2131297801, 52);
        sViewsWithIds.put(2131297179, 53);
        sViewsWithIds.put(2131297760, 54);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.img_thumb_connect_success, 55);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.txt_thumb_connect_success_tips, 56);
        sViewsWithIds.put(2131297759, 57);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.img_thumb_connect_error, 58);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.txt_thumb_connect_error_tips, 59);
        sViewsWithIds.put(2131298179, 60);
        sViewsWithIds.put(2131298182, 61);
        sViewsWithIds.put(2131297756, 62);
        sViewsWithIds.put(2131297757, 63);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_ai_check_txt, 64);
        sViewsWithIds.put(2131296308, 65);
        sViewsWithIds.put(2131296312, 66);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_tab_uploading_txt, 67);
        sViewsWithIds.put(2131297799, 68);
        sViewsWithIds.put(2131296309, 69);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_tab_unupload_txt, 70);
        sViewsWithIds.put(2131297795, 71);
        sViewsWithIds.put(2131296311, 72);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.photo_thumb_tab_uploaded_txt, 73);
        sViewsWithIds.put(2131297797, 74);
        sViewsWithIds.put(2131297765, 75);
        sViewsWithIds.put(2131298244, 76);
        sViewsWithIds.put(2131298245, 77);
        sViewsWithIds.put(2131297810, 78);
        sViewsWithIds.put(2131298175, 79);
        sViewsWithIds.put(2131297774, 80);
        sViewsWithIds.put(2131296299, 81);
        sViewsWithIds.put(2131296300, 82);
        sViewsWithIds.put(2131297773, 83);
        sViewsWithIds.put(2131296303, 84);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_click_ripple_view, 85);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_click_image_view, 86);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_click_rl_bg, 87);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_click_text_view, 88);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_shift_to_ripple_view, 89);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_shift_to_image_view, 90);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_shift_to_rl_bg, 91);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.cm_photo_shift_to_text_view, 92);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.ac_photo_thumb_bottom_lay, 93);
        sViewsWithIds.put(2131296293, 94);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.img_ac_photo_thumb_all, 95);
        sViewsWithIds.put(2131297758, 96);
        sViewsWithIds.put(2131296310, 97);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.img_photo_thumb_uploading, 98);
        sViewsWithIds.put(2131297806, 99);
        sViewsWithIds.put(2131296307, 100);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.img_ac_photo_thumb_share, 101);
        sViewsWithIds.put(2131296298, 102);
        sViewsWithIds.put(2131296619, 103);
        sViewsWithIds.put(2131296685, 104);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bound but not exposed by the superclass. It gets its text from setNullPhotoText whenever
     * photoNullText, usbChanged, the viewmodel or the full-invalidate bit changes.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Receives the whole viewmodel through threeNewText. It is refreshed only when the viewmodel
     * is replaced or everything is invalidated.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    /**
     * Bound by orderSettingClick from newSettingClick, usbChanged and the current photo list.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView23;
    /**
     * Its text comes from setTextByManageTypeL. Taps go to mCallback39, id 16, which calls
     * clickBottomActionLeft.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView26;
    /**
     * Taps go to mCallback40, id 17, which calls clickBottomActionRight. It has no data binding
     * beyond that listener.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView27;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each callback field's number is its click id plus 23. For example, mCallback39 is built with
     * id 16, and mCallback24 with id 1. The pairing only needs the id passed at construction to
     * match a case in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback34;

    /**
     * mapBindings walks the root view once and fills a 105-slot array. It uses the tags on bound
     * views and the two static tables, then delegates to the private constructor.
     */
    public ActivityCmphotoThumbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 105, sIncludes, sViewsWithIds));
    }
    /**
     * Every view field is pulled from a fixed index in the bindings array. Moving a view's index
     * in sIncludes or sViewsWithIds without changing the matching cast here would give the wrong
     * view or a ClassCastException.
     */
    private ActivityCmphotoThumbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of observable local fields. It matches localFieldId 0 to 11 in
        // onFieldChange: the two includes plus ten viewmodel LiveData fields.
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[94]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[102]
            , (android.widget.RelativeLayout) bindings[81]
            , (us.renbenix.pat360.obverio.widget.X5WebView) bindings[82]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[84]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[97]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[72]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[66]
            , (android.widget.FrameLayout) bindings[103]
            , (android.widget.ImageView) bindings[86]
            , (us.renbenix.pat360.obverio.view.RippleView) bindings[85]
            , (android.widget.RelativeLayout) bindings[87]
            , (android.widget.TextView) bindings[88]
            , (android.widget.ImageView) bindings[90]
            , (us.renbenix.pat360.obverio.view.RippleView) bindings[89]
            , (android.widget.RelativeLayout) bindings[91]
            , (android.widget.TextView) bindings[92]
            , (android.widget.FrameLayout) bindings[104]
            , (us.renbenix.pat360.obverio.widget.CMFtpInfoView) bindings[53]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.ImageView) bindings[101]
            , (android.widget.ImageView) bindings[98]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (android.widget.LinearLayout) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (android.widget.TextView) bindings[96]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (android.widget.TextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[30]
            , (android.widget.RelativeLayout) bindings[83]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[80]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[48]
            , (android.widget.ImageView) bindings[51]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[50]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmTopBarBinding) bindings[29]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[78]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[76]
            , (android.view.View) bindings[77]
            );
        // Clearing the tag that mapBindings used to find each bound view leaves the view's tag
        // free for other code once the mapping is done.
        this.acPhotoThumbBottomActionBar.setTag(null);
        this.acPhotoThumbBottomRight.setTag(null);
        this.acPhotoThumbChangedRl.setTag(null);
        this.acPhotoThumbDefault.setTag(null);
        this.acPhotoThumbListRecycleView.setTag(null);
        this.acPhotoThumbLockScreenRl.setTag(null);
        this.acPhotoThumbRecycleView.setTag(null);
        // Slot 0 is the layout root. It is held here because the superclass takes no named field
        // for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.AppCompatTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.photoCancelUploadManager.setTag(null);
        this.photoThumbListManager.setTag(null);
        this.photoThumbMoveAll.setTag(null);
        this.photoThumbNewPhotoClick.setTag(null);
        this.photoThumbOrderTagList.setTag(null);
        // Registers the included progress view as a child binding, so its rebind requests are
        // handled through this parent binding.
        setContainedBinding(this.photoThumbProgressLayer);
        this.photoThumbSizeRl.setTag(null);
        this.photoThumbStateFixTypeRl.setTag(null);
        this.photoThumbStateTranslateType.setTag(null);
        // Registers the included top bar in the same way as the progress view above.
        setContainedBinding(this.photoThumbTopBar);
        this.photoThumbTopLl.setTag(null);
        this.photoThumbTranslateTypeRl.setTag(null);
        this.photoThumbUploadTypeRl.setTag(null);
        this.thumbPhotoShareLay.setTag(null);
        this.txtThumbPhotoModel.setTag(null);
        this.txtThumbPhotoSet.setTag(null);
        this.txtToolMileVo.setTag(null);
        this.txtToolPhotoManage.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 4);
        // Each listener wraps this binding and an id. Ids 8 and 9 both lead to clickImportPhoto,
        // so two different views trigger the same action.
        mCallback39 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 16);
        mCallback30 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 7);
        mCallback28 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 5);
        mCallback32 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 9);
        mCallback31 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 8);
        mCallback25 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        mCallback37 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 14);
        mCallback40 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 17);
        mCallback38 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 15);
        mCallback26 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 3);
        mCallback35 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 12);
        mCallback36 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 13);
        mCallback24 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        mCallback33 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 10);
        mCallback29 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 6);
        mCallback34 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 11);
        // The first call to executeBindings runs every block because of this call. That includes
        // attaching the click listeners, which happens only when the full-invalidate bit is set.
        invalidateAll();
    }

    /**
     * Sets only bit 14 (0x4000 = 16384). Every mask checked in executeBindings contains bit 14, so
     * one full invalidate re-reads all LiveData, reattaches all listeners and runs every adapter.
     * The two includes are invalidated the same way.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 16384L;
        }
        photoThumbTopBar.invalidateAll();
        photoThumbProgressLayer.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if either included binding still
     * has unexecuted changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (photoThumbTopBar.hasPendingBindings()) {
            return true;
        }
        if (photoThumbProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Id 27 selects the presenter and id 34 the viewmodel. These are the same ids the setters
     * below pass to notifyPropertyChanged. Any other id returns false so the caller knows it was
     * not handled. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter) variable);
        }
        else if (34 == variableId) {
            setViewmodel((us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 12 (0x1000). The masks that contain bit 12 re-run the photo list, select-mode and
     * tag adapters, because those helpers receive the presenter. Click listeners are not
     * reattached, since _internalCallbackOnClick reads mPresenter at tap time.
     */
    @Override
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Sets bit 13 (0x2000). Every read mask contains it, so a new viewmodel, or null, re-reads and
     * re-registers all ten LiveData fields. With null, each adapter gets the default false, 0 or
     * null.
     */
    @Override
    public void setViewmodel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Passes the owner down to both includes as well. The LiveData registrations made in
     * executeBindings observe through this owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        photoThumbTopBar.setLifecycleOwner(lifecycleOwner);
        photoThumbProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the index given at registration: 0 and 1 for the includes, 2 to 11 for the
     * updateLiveDataRegistration calls below. Each handler sets bit 1 << localFieldId, so
     * uploadState at 3 sets 0x8. A true result tells the superclass a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePhotoThumbTopBar((us.renbenix.pat360.obverio.databinding.WidgetCmTopBarBinding) object, fieldId);
            case 1 :
                return onChangePhotoThumbProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
            case 2 :
                return onChangeViewmodelNewSettingClick((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelUploadState((androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState>) object, fieldId);
            case 4 :
                return onChangeViewmodelPhotoList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto>>) object, fieldId);
            case 5 :
                return onChangeViewmodelSelectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelTagList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity>>) object, fieldId);
            case 7 :
                return onChangeViewmodelTagId((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewmodelPhotoNullText((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewmodelManageType((androidx.lifecycle.MutableLiveData<us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment.Menu>) object, fieldId);
            case 10 :
                return onChangeViewmodelNewPhotoClick((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewmodelUsbChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole object changed, is treated as a change. Other property ids
     * are ignored and return false.
     */
    private boolean onChangePhotoThumbTopBar(us.renbenix.pat360.obverio.databinding.WidgetCmTopBarBinding PhotoThumbTopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 does not appear in 0x7ffc, so this bit triggers no read or adapter block in
     * executeBindings. The include's own work runs through executeBindingsOn.
     */
    private boolean onChangePhotoThumbProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding PhotoThumbProgressLayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is part of 0x6814 and 0x7c1c. A change re-reads newSettingClick, usbChanged and the
     * photo list, then re-runs orderSettingClick.
     */
    private boolean onChangeViewmodelNewSettingClick(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelNewSettingClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in 0x7018 and 0x7c1c. It re-reads uploadState and the photo list, then refreshes
     * both recycler views.
     */
    private boolean onChangeViewmodelUploadState(androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState> ViewmodelUploadState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in 0x7018, 0x6814 and 0x6410. A new list reaches both recycler views,
     * orderSettingClick and photoClickStare.
     */
    private boolean onChangeViewmodelPhotoList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto>> ViewmodelPhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 appears only in 0x7020. It re-runs selectListMode and selectMode.
     */
    private boolean onChangeViewmodelSelectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelSelectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in 0x70c0, which reads both tagList and tagId and then re-runs showTags.
     */
    private boolean onChangeViewmodelTagList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity>> ViewmodelTagList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 shares mask 0x70c0 with tagList, so a tag id change also re-reads the tag list
     * before showTags.
     */
    private boolean onChangeViewmodelTagId(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTagId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is in 0x6900, 0x6100 and 0x6914. It refreshes the three empty-state views and
     * lockScreenChanged.
     */
    private boolean onChangeViewmodelPhotoNullText(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelPhotoNullText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is in 0x6200 only. It refreshes the bottom action bar and both side texts.
     */
    private boolean onChangeViewmodelManageType(androidx.lifecycle.MutableLiveData<us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment.Menu> ViewmodelManageType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 is in 0x6410 and 0x7c1c. It re-reads newPhotoClick and the photo list for
     * photoClickStare.
     */
    private boolean onChangeViewmodelNewPhotoClick(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelNewPhotoClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 is in 0x6914, 0x6900, 0x6814 and 0x7c1c. It affects the empty-state views and
     * orderSettingClick.
     */
    private boolean onChangeViewmodelUsbChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelUsbChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each read block's mask is the union of the masks of every adapter that uses its value. For
     * example, usbChanged is read under 0x6914 = 0x6900 | 0x6814. Whenever an adapter runs, every
     * input it takes has therefore just been read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the same lock the setters use. A change that
            // arrives during binding sets fresh bits and causes another pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are what the adapters receive when the viewmodel or a
        // LiveData is null. They are also kept for values whose block is skipped in this pass.
        us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState viewmodelUploadStateGetValue = null;
        us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel viewmodel = mViewmodel;
        us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter presenter = mPresenter;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto>> viewmodelPhotoList = null;
        java.lang.Boolean viewmodelUsbChangedGetValue = false;
        java.lang.Boolean viewmodelNewSettingClickGetValue = false;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto> viewmodelPhotoListGetValue = null;
        java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity> viewmodelTagListGetValue = null;
        java.lang.Boolean viewmodelPhotoListIsEmpty = false;
        androidx.lifecycle.MutableLiveData<us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment.Menu> viewmodelManageType = null;
        java.lang.Boolean viewmodelNewPhotoClickGetValue = false;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity>> viewmodelTagList = null;
        java.lang.String viewmodelTagIdGetValue = null;
        us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment.Menu viewmodelManageTypeGetValue = null;
        java.lang.Boolean viewmodelNewSettingClick = null;
        androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState> viewmodelUploadState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTagId = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelPhotoNullText = null;
        java.lang.Boolean viewmodelSelectMode = false;
        java.lang.Boolean viewmodelSelectModeGetValue = false;
        java.lang.Integer viewmodelPhotoNullTextGetValue = null;
        java.lang.Boolean viewmodelUsbChanged = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelSelectMode2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelNewSettingClick2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelNewPhotoClick = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelUsbChanged2 = null;
        java.lang.Integer viewmodelPhotoNullText1 = 0;

        // 0x7ffc covers bits 2 to 14, meaning everything except the two include bits. Include
        // changes need no reads here.
        if ((dirtyFlags & 0x7ffcL) != 0) {


            // Runs for newSettingClick (0x4), the photo list, usbChanged, a new viewmodel or a
            // full invalidate. These are exactly the inputs of orderSettingClick.
            if ((dirtyFlags & 0x6814L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.newSettingClick
                        viewmodelNewSettingClick2 = viewmodel.getNewSettingClick();
                    }
                    // The registration call runs even with null. Index 2 then drops any observer
                    // on a previous LiveData, so a replaced viewmodel stops triggering rebinds.
                    updateLiveDataRegistration(2, viewmodelNewSettingClick2);


                    // getValue may be null before any value is set. The safeUnbox that follows
                    // turns a null Boolean into false.
                    if (viewmodelNewSettingClick2 != null) {
                        // read viewmodel.newSettingClick.getValue()
                        viewmodelNewSettingClickGetValue = viewmodelNewSettingClick2.getValue();
                    }


                    // read safeUnbox(viewmodel.newSettingClick.getValue())
                    viewmodelNewSettingClick = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelNewSettingClickGetValue);
            }
            // uploadState is read only for the two list adapters under the same mask. A null value
            // is passed on as null.
            if ((dirtyFlags & 0x7018L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.uploadState
                        viewmodelUploadState = viewmodel.getUploadState();
                    }
                    updateLiveDataRegistration(3, viewmodelUploadState);


                    if (viewmodelUploadState != null) {
                        // read viewmodel.uploadState.getValue()
                        viewmodelUploadStateGetValue = viewmodelUploadState.getValue();
                    }
            }
            // 0x7c1c is the union of 0x7018, 0x6814 and 0x6410, which are all the adapters that
            // take the photo list.
            if ((dirtyFlags & 0x7c1cL) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.photoList
                        viewmodelPhotoList = viewmodel.getPhotoList();
                    }
                    // Index 4 matches the case in onFieldChange that sets bit 0x10 when this list
                    // changes.
                    updateLiveDataRegistration(4, viewmodelPhotoList);


                    if (viewmodelPhotoList != null) {
                        // read viewmodel.photoList.getValue()
                        viewmodelPhotoListGetValue = viewmodelPhotoList.getValue();
                    }
            }
            // With a null viewmodel or value, select mode unboxes to false.
            if ((dirtyFlags & 0x7020L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.selectMode
                        viewmodelSelectMode2 = viewmodel.getSelectMode();
                    }
                    updateLiveDataRegistration(5, viewmodelSelectMode2);


                    if (viewmodelSelectMode2 != null) {
                        // read viewmodel.selectMode.getValue()
                        viewmodelSelectModeGetValue = viewmodelSelectMode2.getValue();
                    }


                    // read safeUnbox(viewmodel.selectMode.getValue())
                    viewmodelSelectMode = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelSelectModeGetValue);
            }
            // showTags needs both tag values, so a change to either one reads and registers both.
            if ((dirtyFlags & 0x70c0L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.tagList
                        viewmodelTagList = viewmodel.getTagList();
                        // read viewmodel.tagId
                        viewmodelTagId = viewmodel.getTagId();
                    }
                    updateLiveDataRegistration(6, viewmodelTagList);
                    updateLiveDataRegistration(7, viewmodelTagId);


                    if (viewmodelTagList != null) {
                        // read viewmodel.tagList.getValue()
                        viewmodelTagListGetValue = viewmodelTagList.getValue();
                    }
                    if (viewmodelTagId != null) {
                        // read viewmodel.tagId.getValue()
                        viewmodelTagIdGetValue = viewmodelTagId.getValue();
                    }
            }
            // A null photoNullText value unboxes to 0, and 0 is then passed to four adapters.
            if ((dirtyFlags & 0x6900L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.photoNullText
                        viewmodelPhotoNullText = viewmodel.getPhotoNullText();
                    }
                    updateLiveDataRegistration(8, viewmodelPhotoNullText);


                    if (viewmodelPhotoNullText != null) {
                        // read viewmodel.photoNullText.getValue()
                        viewmodelPhotoNullTextGetValue = viewmodelPhotoNullText.getValue();
                    }


                    // read safeUnbox(viewmodel.photoNullText.getValue())
                    viewmodelPhotoNullText1 = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelPhotoNullTextGetValue);
            }
            // manageType is not unboxed, so the three manage-type adapters can receive null.
            if ((dirtyFlags & 0x6200L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.manageType
                        viewmodelManageType = viewmodel.getManageType();
                    }
                    updateLiveDataRegistration(9, viewmodelManageType);


                    if (viewmodelManageType != null) {
                        // read viewmodel.manageType.getValue()
                        viewmodelManageTypeGetValue = viewmodelManageType.getValue();
                    }
            }
            // The unboxed newPhotoClick value is stored in viewmodelPhotoListIsEmpty. It becomes
            // photoClickStare's second argument, while the third is the photo list.
            if ((dirtyFlags & 0x6410L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.newPhotoClick
                        viewmodelNewPhotoClick = viewmodel.getNewPhotoClick();
                    }
                    updateLiveDataRegistration(10, viewmodelNewPhotoClick);


                    if (viewmodelNewPhotoClick != null) {
                        // read viewmodel.newPhotoClick.getValue()
                        viewmodelNewPhotoClickGetValue = viewmodelNewPhotoClick.getValue();
                    }


                    // read safeUnbox(viewmodel.newPhotoClick.getValue())
                    viewmodelPhotoListIsEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelNewPhotoClickGetValue);
            }
            // Read whenever either of its users (0x6900 or 0x6814) may run. A null value becomes
            // false.
            if ((dirtyFlags & 0x6914L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.usbChanged
                        viewmodelUsbChanged2 = viewmodel.getUsbChanged();
                    }
                    // Index 11 is the last local field, matching the 12 given to the superclass.
                    updateLiveDataRegistration(11, viewmodelUsbChanged2);


                    if (viewmodelUsbChanged2 != null) {
                        // read viewmodel.usbChanged.getValue()
                        viewmodelUsbChangedGetValue = viewmodelUsbChanged2.getValue();
                    }


                    // read safeUnbox(viewmodel.usbChanged.getValue())
                    viewmodelUsbChanged = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelUsbChangedGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6200L) != 0) {

                // One manageType value drives the bottom bar and the right and left texts. The
                // left text goes to mboundView26.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.setPhotoThumbBottomActionBar(this.acPhotoThumbBottomActionBar, viewmodelManageTypeGetValue);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.setTextByManageTypeR(this.acPhotoThumbBottomRight, viewmodelManageTypeGetValue);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.setTextByManageTypeL(this.mboundView26, viewmodelManageTypeGetValue);
        }
        // Only bit 14, set by invalidateAll, reattaches listeners. The listener objects never
        // change, so data changes do not need to rebind them.
        if ((dirtyFlags & 0x4000L) != 0) {

            // The chain is view, callback field, id, presenter method. For example,
            // acPhotoThumbChangedRl uses mCallback36, id 13, which calls clickHowConnect.
            this.acPhotoThumbChangedRl.setOnClickListener(mCallback36);
            this.acPhotoThumbLockScreenRl.setOnClickListener(mCallback37);
            this.mboundView26.setOnClickListener(mCallback39);
            this.mboundView27.setOnClickListener(mCallback40);
            this.photoCancelUploadManager.setOnClickListener(mCallback33);
            this.photoThumbListManager.setOnClickListener(mCallback34);
            this.photoThumbMoveAll.setOnClickListener(mCallback35);
            this.photoThumbSizeRl.setOnClickListener(mCallback26);
            this.photoThumbStateFixTypeRl.setOnClickListener(mCallback28);
            this.photoThumbStateTranslateType.setOnClickListener(mCallback24);
            this.photoThumbTranslateTypeRl.setOnClickListener(mCallback25);
            this.photoThumbUploadTypeRl.setOnClickListener(mCallback27);
            this.thumbPhotoShareLay.setOnClickListener(mCallback38);
            this.txtThumbPhotoModel.setOnClickListener(mCallback29);
            this.txtThumbPhotoSet.setOnClickListener(mCallback30);
            // txtToolMileVo (id 9) and txtToolPhotoManage (id 8) both end in clickImportPhoto.
            this.txtToolMileVo.setOnClickListener(mCallback32);
            this.txtToolPhotoManage.setOnClickListener(mCallback31);
        }
        if ((dirtyFlags & 0x6900L) != 0) {

                // All three empty-state views take the same pair, photoNullText as an int and
                // usbChanged as a Boolean.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.uploadPhotoList(this.acPhotoThumbChangedRl, viewmodelPhotoNullText1, viewmodelUsbChanged);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.setNullPhotoImg(this.acPhotoThumbDefault, viewmodelPhotoNullText1, viewmodelUsbChanged);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.setNullPhotoText(this.mboundView16, viewmodelPhotoNullText1, viewmodelUsbChanged);
        }
        if ((dirtyFlags & 0x7018L) != 0) {

                // Both recycler views get the same list, presenter and upload state. A null list,
                // presenter or state is passed through unchanged.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.showPhotoListThumb(this.acPhotoThumbListRecycleView, viewmodelPhotoListGetValue, presenter, viewmodelUploadStateGetValue);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.showPhotoThumb(this.acPhotoThumbRecycleView, viewmodelPhotoListGetValue, presenter, viewmodelUploadStateGetValue);
        }
        if ((dirtyFlags & 0x7020L) != 0) {

                // Select mode is applied to both recycler views together, with the presenter
                // passed along.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.selectListMode(this.acPhotoThumbListRecycleView, viewmodelSelectMode, presenter);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.selectMode(this.acPhotoThumbRecycleView, viewmodelSelectMode, presenter);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

                // Its mask, 0x6100, leaves out usbChanged, because this adapter takes only
                // photoNullText.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.lockScreenChanged(this.acPhotoThumbLockScreenRl, viewmodelPhotoNullText1);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

                // Takes the whole viewmodel, so LiveData changes inside the viewmodel do not
                // re-run it. Only setViewmodel or invalidateAll does.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.threeNewText(this.mboundView22, viewmodel);
        }
        if ((dirtyFlags & 0x6814L) != 0) {

                // Runs on newSettingClick, usbChanged or photo list changes. The helper combines
                // all three for mboundView23.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.orderSettingClick(this.mboundView23, viewmodelNewSettingClick, viewmodelUsbChanged, viewmodelPhotoListGetValue);
        }
        if ((dirtyFlags & 0x6410L) != 0) {

                // Re-run when newPhotoClick or the photo list changes.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.photoClickStare(this.photoThumbNewPhotoClick, viewmodelPhotoListIsEmpty, viewmodelPhotoListGetValue);
        }
        if ((dirtyFlags & 0x70c0L) != 0) {

                // The tag list and the selected tag id are applied together with the presenter.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.showTags(this.photoThumbOrderTagList, viewmodelTagListGetValue, presenter, viewmodelTagIdGetValue);
        }
        // Runs the includes after this binding's own views. Each include decides from its own
        // dirty state whether there is work to do.
        executeBindingsOn(photoThumbTopBar);
        executeBindingsOn(photoThumbProgressLayer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter presenter = mPresenter;



        // A null presenter makes every tap a no-op. Example: a tap on photoThumbSizeRl goes to
        // mCallback26 with id 3, which calls clickPhotoSize.
        presenterJavaLangObjectNull = (presenter) != (null);
        // Ids 1 to 17 match the listeners built in the constructor. Any other id matches no case
        // and does nothing.
        switch(sourceId) {
            // Id 1 comes from mCallback24 on photoThumbStateTranslateType.
            case 1: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickTransferMode();
                }
                break;
            }
            // Id 2 comes from mCallback25 on photoThumbTranslateTypeRl.
            case 2: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickTranslateType();
                }
                break;
            }
            case 3: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickPhotoSize();
                }
                break;
            }
            // Id 4 comes from mCallback27 on photoThumbUploadTypeRl.
            case 4: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickUploadType();
                }
                break;
            }
            // Id 5 comes from mCallback28 on photoThumbStateFixTypeRl.
            case 5: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickStateFixType();
                }
                break;
            }
            // Id 6 comes from mCallback29 on txtThumbPhotoModel.
            case 6: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickOrderWechatSet();
                }
                break;
            }
            // Id 7 comes from mCallback30 on txtThumbPhotoSet.
            case 7: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickOrderSet();
                }
                break;
            }
            // Id 8 comes from mCallback31 on txtToolPhotoManage.
            case 8: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickImportPhoto();
                }
                break;
            }
            // Id 9 comes from mCallback32 on txtToolMileVo and calls the same method as id 8.
            case 9: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickImportPhoto();
                }
                break;
            }
            // Id 10 comes from mCallback33 on photoCancelUploadManager.
            case 10: {
                if (presenterJavaLangObjectNull) {
                    presenter.onClickBtnCancelUpload();
                }
                break;
            }
            // Id 11 comes from mCallback34 on photoThumbListManager.
            case 11: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickPhotoManager();
                }
                break;
            }
            // Id 12 comes from mCallback35 on photoThumbMoveAll.
            case 12: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickSelectAll();
                }
                break;
            }
            case 13: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickHowConnect();
                }
                break;
            }
            // Id 14 comes from mCallback37 on acPhotoThumbLockScreenRl.
            case 14: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickLockScreen();
                }
                break;
            }
            // Id 15 comes from mCallback38 on thumbPhotoShareLay.
            case 15: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickShare();
                }
                break;
            }
            // Id 16 comes from mCallback39 on mboundView26, the left bottom text.
            case 16: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickBottomActionLeft();
                }
                break;
            }
            // Id 17 comes from mCallback40 on mboundView27.
            case 17: {
                if (presenterJavaLangObjectNull) {
                    presenter.clickBottomActionRight();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photoThumbTopBar
        flag 1 (0x2L): photoThumbProgressLayer
        flag 2 (0x4L): viewmodel.newSettingClick
        flag 3 (0x8L): viewmodel.uploadState
        flag 4 (0x10L): viewmodel.photoList
        flag 5 (0x20L): viewmodel.selectMode
        flag 6 (0x40L): viewmodel.tagList
        flag 7 (0x80L): viewmodel.tagId
        flag 8 (0x100L): viewmodel.photoNullText
        flag 9 (0x200L): viewmodel.manageType
        flag 10 (0x400L): viewmodel.newPhotoClick
        flag 11 (0x800L): viewmodel.usbChanged
        flag 12 (0x1000L): presenter
        flag 13 (0x2000L): viewmodel
        flag 14 (0x4000L): null
    flag mapping end*/
}
