/*
 * Binds the photo screen's layout to a CMPhotoViewModel and a CMPhotoPresenter, with the work
 * split across these methods. It maps the inflated view tree into slots, keeps one dirty bit per
 * watched source, and redraws only the parts whose inputs changed. Setting either variable, or a
 * change in one of the view model's observed LiveData values, sets a bit and requests a rebind.
 * executeBindings then clears the bits under the lock, re-reads the affected values and passes
 * them to the static helpers in CMPhotoActivityKt. Four click listeners call back into
 * _internalCallbackOnClick, which forwards each click to a presenter method. The two included bar
 * and progress bindings are invalidated, checked and executed along with this one.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;

/**
 * Implements the callback listener interface so that each of the four click listeners built in the
 * constructor can route its click, tagged with its source id, back into _internalCallbackOnClick.
 */
public class ActivityCmphotoBindingImpl extends ActivityCmphotoBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    /**
     * Holds the two included layouts, keyed by the slot of the container that holds them, so that
     * mapBindings can create their child bindings and place them in slots 13 and 14.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that are found by id and not by a binding tag; the
     * key is the view id and the value is the slot index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to 94, the same slot count passed to mapBindings, so every slot index used in this
        // class (0 to 93) fits.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(94);
        // Slot 1 is the RelativeLayout that contains both includes; the parallel arrays pair each
        // include's layout name with its target slot and its layout resource, in the same order.
        sIncludes.setIncludes(1,
        new String[]{"widget_cm_top_bar_dark", "widget_cm_progress_view"}
        , new int[]{13, 14}
        , new int[]{R.layout.widget_cm_top_bar_dark, R.layout.widget_cm_progress_view});
        // Slots 11, 12 and 15 to 93 come from this table; slots 0 to 10 and the include slots 13
        // and 14 are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photo_top_title_view, 11);
        // Some keys are plain integers and others are R field references; both are used the same
        // way, as the id mapBindings looks for when it fills that slot.
        sViewsWithIds.put(2131297750, 12);
        sViewsWithIds.put(2131297715, 15);
        sViewsWithIds.put(2131297724, 16);
        sViewsWithIds.put(2131297738, 17);
        sViewsWithIds.put(2131297748, 18);
        sViewsWithIds.put(R.id.photo_connect_status_lay, 19);
        sViewsWithIds.put(2131297703, 20);
        sViewsWithIds.put(R.id.img_photo_connect_success, 21);
        sViewsWithIds.put(R.id.txt_photo_connect_success_tips, 22);
        sViewsWithIds.put(2131297701, 23);
        sViewsWithIds.put(R.id.img_photo_connect_error, 24);
        sViewsWithIds.put(R.id.txt_photo_connect_error_tips, 25);
        sViewsWithIds.put(2131298171, 26);
        sViewsWithIds.put(2131298174, 27);
        sViewsWithIds.put(2131297686, 28);
        sViewsWithIds.put(2131297687, 29);
        sViewsWithIds.put(R.id.photo_ai_check_txt, 30);
        sViewsWithIds.put(2131297737, 31);
        sViewsWithIds.put(2131297713, 32);
        sViewsWithIds.put(R.id.photo_empty_img, 33);
        sViewsWithIds.put(2131297714, 34);
        sViewsWithIds.put(R.id.main_top, 35);
        // These ids come from a different module's R class, so those views are matched by ids
        // declared outside this app module.
        sViewsWithIds.put(us.renbenix.lib.ptp.R.id.re_take, 36);
        sViewsWithIds.put(R.id.title_tv, 37);
        sViewsWithIds.put(R.id.mid_layout, 38);
        sViewsWithIds.put(R.id.undo, 39);
        sViewsWithIds.put(R.id.redo, 40);
        sViewsWithIds.put(R.id.img_filter_clear, 41);
        sViewsWithIds.put(R.id.imgSavePhoto, 42);
        sViewsWithIds.put(R.id.edit_menu_view, 43);
        sViewsWithIds.put(2131298145, 44);
        sViewsWithIds.put(2131297722, 45);
        sViewsWithIds.put(R.id.photo_filter_rl_name, 46);
        sViewsWithIds.put(R.id.photo_filter_icon, 47);
        sViewsWithIds.put(2131297710, 48);
        sViewsWithIds.put(R.id.photo_edit_rl_name, 49);
        sViewsWithIds.put(R.id.photo_edit_icon, 50);
        sViewsWithIds.put(2131297734, 51);
        sViewsWithIds.put(R.id.photo_light_name, 52);
        sViewsWithIds.put(R.id.photo_light_icon, 53);
        sViewsWithIds.put(2131297699, 54);
        sViewsWithIds.put(R.id.photo_colors_name, 55);
        sViewsWithIds.put(R.id.photo_colors_icon, 56);
        sViewsWithIds.put(2131297690, 57);
        sViewsWithIds.put(R.id.photo_beauty_name, 58);
        sViewsWithIds.put(R.id.photo_beauty_icon, 59);
        sViewsWithIds.put(2131297707, 60);
        sViewsWithIds.put(R.id.photo_crop_name, 61);
        sViewsWithIds.put(R.id.photo_crop_icon, 62);
        sViewsWithIds.put(2131297727, 63);
        sViewsWithIds.put(R.id.photo_history_name, 64);
        sViewsWithIds.put(R.id.photo_history_icon, 65);
        sViewsWithIds.put(2131297706, 66);
        sViewsWithIds.put(R.id.main_bottom_control, 67);
        sViewsWithIds.put(us.renbenix.lib.ptp.R.id.bottom_control, 68);
        sViewsWithIds.put(2131297691, 69);
        sViewsWithIds.put(2131296624, 70);
        sViewsWithIds.put(2131296625, 71);
        sViewsWithIds.put(2131297692, 72);
        sViewsWithIds.put(2131296725, 73);
        sViewsWithIds.put(R.id.src_img_new, 74);
        sViewsWithIds.put(R.id.crop_mask_new, 75);
        sViewsWithIds.put(R.id.photo_cancel_upload_lay, 76);
        sViewsWithIds.put(2131297811, 77);
        sViewsWithIds.put(2131297731, 78);
        sViewsWithIds.put(2131297730, 79);
        sViewsWithIds.put(R.id.cm_upoad_photo_click_ripple_view, 80);
        sViewsWithIds.put(R.id.cm_upoad_photo_click_image_view, 81);
        sViewsWithIds.put(R.id.cm_upoad_photo_click_image_view_bg, 82);
        sViewsWithIds.put(R.id.cm_new_main_text_view, 83);
        sViewsWithIds.put(2131296617, 84);
        sViewsWithIds.put(2131297743, 85);
        sViewsWithIds.put(2131297700, 86);
        sViewsWithIds.put(2131297744, 87);
        sViewsWithIds.put(2131297742, 88);
        sViewsWithIds.put(2131297741, 89);
        sViewsWithIds.put(2131297745, 90);
        sViewsWithIds.put(2131297763, 91);
        sViewsWithIds.put(2131297717, 92);
        sViewsWithIds.put(R.id.photo_filter_history_org, 93);
    }

    /**
     * These four views are kept only in this class because they are not handed to the superclass;
     * slot 10 gets a click listener and slot 8 is passed to the upload-state helper.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    /**
     * The click listeners are built once in the constructor and attached only in the
     * invalidate-all pass of executeBindings, so the same instances are reused for the whole life
     * of the binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point: mapBindings walks the root view, fills a 94-slot array using the id
     * table and the include table, and the private constructor then unpacks it.
     */
    public ActivityCmphotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 94, sIncludes, sViewsWithIds));
    }

    /**
     * The bindings array must come from mapBindings with the same 94 slots, because every cast
     * below reads a fixed index and would fail on a view of another type.
     */
    private ActivityCmphotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observed-field ids, 0 to 6, that onFieldChange and
        // updateLiveDataRegistration use; each cast hands one slot's view to the superclass as a
        // public field.
        super(bindingComponent, root, 7
                , (us.renbenix.old.mix.modules.beauty.view.TouchRelativeLayout) bindings[68]
                , (android.widget.TextView) bindings[83]
                , (android.widget.TextView) bindings[84]
                , (android.widget.ImageView) bindings[70]
                , (android.widget.ImageView) bindings[71]
                , (android.widget.ImageView) bindings[81]
                , (android.widget.RelativeLayout) bindings[82]
                , (us.renbenix.pat360.obverio.view.RippleView) bindings[80]
                , (us.renbenix.old.mix.modules.beauty.CropImageViewNew) bindings[73]
                , (us.renbenix.old.mix.modules.beauty.CropMaskNew) bindings[75]
                , (us.renbenix.old.mix.widget.PgTintImageView) bindings[43]
                , (us.renbenix.old.mix.widget.PgTintImageView) bindings[41]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.TextView) bindings[42]
                , (android.widget.RelativeLayout) bindings[67]
                , (us.renbenix.old.mix.modules.beauty.view.TouchRelativeLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[38]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
                , (android.widget.LinearLayout) bindings[28]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (android.widget.ImageView) bindings[59]
                , (android.widget.TextView) bindings[58]
                , (android.widget.RelativeLayout) bindings[57]
                , (android.widget.RelativeLayout) bindings[69]
                , (android.view.View) bindings[72]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[76]
                , (android.widget.ImageView) bindings[56]
                , (android.widget.TextView) bindings[55]
                , (android.widget.RelativeLayout) bindings[54]
                , (android.widget.TextView) bindings[86]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (android.widget.ImageView) bindings[62]
                , (android.widget.TextView) bindings[61]
                , (android.widget.LinearLayout) bindings[66]
                , (android.widget.RelativeLayout) bindings[60]
                , (android.widget.ImageView) bindings[50]
                , (android.widget.RelativeLayout) bindings[48]
                , (android.widget.TextView) bindings[49]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.widget.TextView) bindings[34]
                , (us.renbenix.old.mix.widget.PgTintImageView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.LinearLayout) bindings[92]
                , (android.widget.TextView) bindings[93]
                , (android.widget.ImageView) bindings[47]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[45]
                , (android.widget.TextView) bindings[46]
                , (us.renbenix.old.mix.modules.beauty.view.ComparePGGLSurfaceViewNew) bindings[16]
                , (android.widget.ImageView) bindings[65]
                , (android.widget.TextView) bindings[64]
                , (android.widget.RelativeLayout) bindings[63]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[79]
                , (android.widget.TextView) bindings[78]
                , (android.widget.ImageView) bindings[53]
                , (android.widget.TextView) bindings[52]
                , (android.widget.RelativeLayout) bindings[51]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[31])
                , (us.renbenix.pat360.obverio.view.CMMixScrollView) bindings[17]
                , (android.widget.TextView) bindings[89]
                , (android.widget.TextView) bindings[88]
                , (android.widget.LinearLayout) bindings[85]
                , (android.widget.LinearLayout) bindings[87]
                , (android.widget.TextView) bindings[90]
                , (android.widget.TextView) bindings[18]
                , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[14]
                , (android.view.View) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.ImageView) bindings[91]
                , (us.renbenix.pat360.obverio.databinding.WidgetCmTopBarDarkBinding) bindings[13]
                , (android.view.View) bindings[11]
                , (android.widget.LinearLayout) bindings[77]
                , (us.renbenix.old.mix.widget.PgTintImageView) bindings[36]
                , (us.renbenix.old.mix.widget.PgTintImageView) bindings[40]
                , (us.renbenix.old.mix.modules.beauty.ImageViewTouchNew) bindings[74]
                , (android.widget.TextView) bindings[37]
                , (android.widget.LinearLayout) bindings[44]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[22]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
                , (us.renbenix.old.mix.widget.PgTintImageView) bindings[39]
        );
        // Views that were found through binding tags have those tags cleared to null once they are
        // taken, so the tags are not left on the live views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.photoCancelRl.setTag(null);
        this.photoFilterHistoryList.setTag(null);
        this.photoFilterName.setTag(null);
        this.photoJpgBackstageIv.setTag(null);
        this.photoJpgIv.setTag(null);
        this.photoList.setTag(null);
        // The view stub is wrapped in a proxy that records this binding as its parent, so that
        // once the stub is inflated its own binding exists and executeBindings can run it.
        this.photoMixMorePopVs.setContainingBinding(this);
        // Registering the included bindings as contained ties them to this binding; a change in
        // their state comes back through onFieldChange with local id 0 for the top bar and 2 for
        // the progress layer.
        setContainedBinding(this.photoProgressLayer);
        this.photoTagListLy.setTag(null);
        setContainedBinding(this.photoTopBar);
        // Tagging the root with this binding lets the binding be looked up from the root view
        // later.
        setRootTag(root);
        // listeners
        mCallback88 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 3);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 is
        // mCallback86, 2 is mCallback87, 3 is mCallback88 and 4 is mCallback89.
        mCallback86 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        mCallback89 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 4);
        mCallback87 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        // Runs last, after all fields and listeners exist, so the first pass of executeBindings
        // finds the listeners ready to attach.
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 top bar, 0x2 tagList, 0x4 progress layer, 0x8 filterName, 0x10
     * newPhotoUploadClick, 0x20 historyFilterList, 0x40 photoList, 0x80 presenter, 0x100 viewModel
     * and 0x200 invalidate-all.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the flags rather than OR-ing them; 0x200 alone is enough because every
            // mask in executeBindings includes 0x200, so each block runs on the next pass.
            mDirtyFlags = 0x200L;
        }
        // The included bindings are invalidated as well, because their state is kept separately
        // and is not covered by this binding's flags.
        photoTopBar.invalidateAll();
        photoProgressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set by another thread is
        // seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, because executeBindings runs them
        // through executeBindingsOn.
        if (photoTopBar.hasPendingBindings()) {
            return true;
        }
        if (photoProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts variables only by id: 27 goes to setPresenter and 33 to setViewModel. Any other id
     * returns false without changing anything, and a value of the wrong type throws a
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMPhotoPresenter) variable);
        } else if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter, sets bit 0x80 and requests a rebind; on the next pass only the tag,
     * history filter and photo list blocks run, since those are the helpers that take the
     * presenter.
     */
    @Override
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMPhotoPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Fires the same id, 27, that setVariable accepts, so observers of this binding's
        // properties hear about the new presenter.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Sets bit 0x100, which is in every value-reading mask, so all five LiveData sources are
     * fetched again from the new view model and their observers are re-registered on it.
     */
    @Override
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Passing the owner down means the included bindings observe their LiveData with the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        photoTopBar.setLifecycleOwner(lifecycleOwner);
        photoProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot used at registration: 0 and 2 are the included bindings, and 1 and
     * 3 to 6 match the updateLiveDataRegistration calls in executeBindings. Returning true marks
     * the change as needing a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An id outside 0 to 6 falls through to return false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangePhotoTopBar((us.renbenix.pat360.obverio.databinding.WidgetCmTopBarDarkBinding) object, fieldId);
            case 1:
                return onChangeViewModelTagList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity>>) object, fieldId);
            case 2:
                return onChangePhotoProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
            case 3:
                return onChangeViewModelFilterName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelNewPhotoUploadClick((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelHistoryFilterList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMHistoryFilter>>) object, fieldId);
            case 6:
                return onChangeViewModelPhotoList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto>>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change to the object as a whole, sets a bit; a change to a single named
     * property of the top bar returns false and is ignored.
     */
    private boolean onChangePhotoTopBar(us.renbenix.pat360.obverio.databinding.WidgetCmTopBarDarkBinding photoTopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * For a LiveData source, fieldId 0 means its value changed; setting 0x2 makes the next pass
     * re-read tagList and call showTags.
     */
    private boolean onChangeViewModelTagList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity>> ViewModelTagList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhotoProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding photoProgressLayer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFilterName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFilterName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNewPhotoUploadClick(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNewPhotoUploadClick, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHistoryFilterList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMHistoryFilter>> ViewModelHistoryFilterList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhotoList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto>> ViewModelPhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are read and cleared together under the lock, so a change that arrives during this
     * pass sets a fresh bit for the next pass and is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Worked case: if only filterName changed, dirtyFlags is 0x8; 0x8 & 0x3fa is not zero, so
        // the outer block is entered, and only the 0x308 block reads its value before
        // showFilterName is called.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNewPhotoUploadClickGetValue = false;
        java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity> viewModelTagListGetValue = null;
        us.renbenix.pat360.obverio.presenter.CMPhotoPresenter presenter = mPresenter;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto> viewModelPhotoListGetValue = null;
        java.lang.String viewModelFilterNameGetValue = null;
        us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel viewModel = mViewModel;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMHistoryFilter> viewModelHistoryFilterListGetValue = null;
        // 0x3fa covers every bit except 0x1 and 0x4, the included-binding bits; those need no
        // values from the view model, so a change to an included binding alone skips all reads
        // here.
        if ((dirtyFlags & 0x3faL) != 0) {


            // 0x382 is tagList, presenter, viewModel and invalidate-all. The presenter bit is
            // included because showTags also takes the presenter, so a new presenter re-reads the
            // tags as well.
            if ((dirtyFlags & 0x382L) != 0) {

                    // read viewModel.tagList
                    androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity>> viewModelTagList = null;
                if (viewModel != null) {
                    // read viewModel.tagList
                    viewModelTagList = viewModel.getTagList();
                }
                // Moves the observer at local id 1 to the current LiveData; with a null view model
                // it is passed null, which drops the old observer, and the value stays null.
                updateLiveDataRegistration(1, viewModelTagList);


                if (viewModelTagList != null) {
                    // read viewModel.tagList.value
                    viewModelTagListGetValue = viewModelTagList.getValue();
                }
            }

            // 0x308 leaves out the presenter bit, because showFilterName does not take the
            // presenter, so a new presenter does not re-run it.
            if ((dirtyFlags & 0x308L) != 0) {

                    // read viewModel.filterName
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFilterName = null;
                if (viewModel != null) {
                    // read viewModel.filterName
                    viewModelFilterName = viewModel.getFilterName();
                }
                updateLiveDataRegistration(3, viewModelFilterName);


                if (viewModelFilterName != null) {
                    // read viewModel.filterName.value
                    viewModelFilterNameGetValue = viewModelFilterName.getValue();
                }
            }

            // 0x310 likewise leaves out the presenter, since photoUploadClick only takes the view
            // and the Boolean.
            if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel.newPhotoUploadClick
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNewPhotoUploadClick = null;
                if (viewModel != null) {
                    // read viewModel.newPhotoUploadClick
                    viewModelNewPhotoUploadClick = viewModel.getNewPhotoUploadClick();
                }
                updateLiveDataRegistration(4, viewModelNewPhotoUploadClick);


                // safeUnbox turns a null Boolean into false, so an unset value reaches
                // photoUploadClick as false.
                if (viewModelNewPhotoUploadClick != null) {
                    // read viewModel.newPhotoUploadClick.value
                    viewModelNewPhotoUploadClickGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewPhotoUploadClick.getValue());
                }
            }

            // 0x3a0 is historyFilterList together with presenter, viewModel and invalidate-all,
            // matching the inputs of loadHistoryFilter.
            if ((dirtyFlags & 0x3a0L) != 0) {

                    // read viewModel.historyFilterList
                    androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMHistoryFilter>> viewModelHistoryFilterList = null;
                if (viewModel != null) {
                    // read viewModel.historyFilterList
                    viewModelHistoryFilterList = viewModel.getHistoryFilterList();
                }
                updateLiveDataRegistration(5, viewModelHistoryFilterList);


                if (viewModelHistoryFilterList != null) {
                    // read viewModel.historyFilterList.value
                    viewModelHistoryFilterListGetValue = viewModelHistoryFilterList.getValue();
                }
            }

            // 0x3c0 is photoList together with presenter, viewModel and invalidate-all, matching
            // the inputs of photoLoad.
            if ((dirtyFlags & 0x3c0L) != 0) {

                    // read viewModel.photoList
                    androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMPhoto>> viewModelPhotoList = null;
                if (viewModel != null) {
                    // read viewModel.photoList
                    viewModelPhotoList = viewModel.getPhotoList();
                }
                updateLiveDataRegistration(6, viewModelPhotoList);


                if (viewModelPhotoList != null) {
                    // read viewModel.photoList.value
                    viewModelPhotoListGetValue = viewModelPhotoList.getValue();
                }
            }
        }
        // Only the invalidate-all bit attaches the click listeners; changes to the presenter or
        // view model do not reattach them, because the listeners read both fields again at click
        // time.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView10.setOnClickListener(mCallback89);
            this.photoCancelRl.setOnClickListener(mCallback86);
            this.photoJpgBackstageIv.setOnClickListener(mCallback87);
            this.photoJpgIv.setOnClickListener(mCallback88);
        }
        // Each helper call below uses the same mask as the block that read its value, so a helper
        // never runs with a value that was skipped and left at its default.
        if ((dirtyFlags & 0x310L) != 0) {

            us.renbenix.pat360.obverio.ui.CMPhotoActivityKt.photoUploadClick(this.mboundView8, viewModelNewPhotoUploadClickGetValue);
        }
        // Passes the history list as it was read, which is null when there is no view model or no
        // value yet.
        if ((dirtyFlags & 0x3a0L) != 0) {

            us.renbenix.pat360.obverio.ui.CMPhotoActivityKt.loadHistoryFilter(this.photoFilterHistoryList, viewModelHistoryFilterListGetValue, presenter);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            us.renbenix.pat360.obverio.ui.CMPhotoActivityKt.showFilterName(this.photoFilterName, viewModelFilterNameGetValue);
        }
        // Called with the current presenter even when it is null, as the same snapshot taken at
        // the top of this method is used.
        if ((dirtyFlags & 0x3c0L) != 0) {

            us.renbenix.pat360.obverio.ui.CMPhotoActivityKt.photoLoad(this.photoList, viewModelPhotoListGetValue, presenter);
        }
        if ((dirtyFlags & 0x382L) != 0) {

            us.renbenix.pat360.obverio.ui.CMPhotoActivityKt.showTags(this.photoTagListLy, viewModelTagListGetValue, presenter);
        }
        // Runs the included bindings on every pass, whether or not their dirty bits were set.
        executeBindingsOn(photoTopBar);
        executeBindingsOn(photoProgressLayer);
        // The stub's binding exists only after the stub has been inflated; before that, its pass
        // is skipped.
        if (photoMixMorePopVs.getBinding() != null) {
            executeBindingsOn(photoMixMorePopVs.getBinding());
        }
    }

    /**
     * Reads mPresenter and mViewModel once into locals, so that a setter running on another thread
     * cannot change them between the null checks and the calls below.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel viewModel = mViewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        us.renbenix.pat360.obverio.presenter.CMPhotoPresenter presenter = mPresenter;



        switch(sourceId) {
            // Source 1 is the cancel container. It needs both a view model and a presenter, and it
            // passes the current photo's value, which may itself be null.
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);




                if (viewModelJavaLangObjectNull) {




                    if (viewModelJavaLangObjectNull) {


                        // currentPhoto is read here at click time and not registered as an
                        // observed source, so a change to it does not cause a rebind.
                        if (presenterJavaLangObjectNull) {
                            // read viewModel.currentPhoto
                            androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMPhoto> viewModelCurrentPhoto = viewModel.getCurrentPhoto();
                            // Only the LiveData object is checked for null; its value is passed
                            // through as it is.
                            if (viewModelCurrentPhoto != null) {
                                // presenter.clickBtnCancelUpdate(...)
                                presenter.clickBtnCancelUpdate(
                                        // read viewModel.currentPhoto.value
                                        viewModelCurrentPhoto.getValue());
                            }
                        }
                    }
                }
                break;
            }
            // Source 2 is the backstage image; with the same checks as source 1, it passes the
            // current photo to clickBtnUploadJpgBackStage.
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);




                if (viewModelJavaLangObjectNull) {




                    if (viewModelJavaLangObjectNull) {


                        if (presenterJavaLangObjectNull) {
                            // read viewModel.currentPhoto
                            androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMPhoto> viewModelCurrentPhoto = viewModel.getCurrentPhoto();
                            if (viewModelCurrentPhoto != null) {
                                // presenter.clickBtnUploadJpgBackStage(...)
                                presenter.clickBtnUploadJpgBackStage(
                                        // read viewModel.currentPhoto.value
                                        viewModelCurrentPhoto.getValue());
                            }
                        }
                    }
                }
                break;
            }
            // Source 3 is the live image; it tests both objects in a single condition, then passes
            // the current photo to clickBtnUploadJpgLive.
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);




                if (presenterJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    // read viewModel.currentPhoto
                    androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMPhoto> viewModelCurrentPhoto = viewModel.getCurrentPhoto();
                    if (viewModelCurrentPhoto != null) {
                        // presenter.clickBtnUploadJpgLive(...)
                        presenter.clickBtnUploadJpgLive(
                                // read viewModel.currentPhoto.value
                                viewModelCurrentPhoto.getValue());
                    }
                }
                break;
            }
            // Source 4 is the slot-10 view; it needs only the presenter, because
            // clickHistoryNormal takes no arguments, and the view model is never read.
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);




                if (presenterJavaLangObjectNull) {


                    // presenter.clickHistoryNormal(...)
                    presenter.clickHistoryNormal();
                }
                break;
            }
        }
    }
}
