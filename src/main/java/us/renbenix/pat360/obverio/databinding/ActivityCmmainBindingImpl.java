/*
 * Binds the main activity layout to up to six variables, a presenter, tab model, order model,
 * order presenter, charge presenter and view model, and keeps its views in step with the LiveData
 * those objects expose. A setter or LiveData change sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags, reads only the values whose bits are
 * set, re-registers observers on any LiveData it reads, and calls CMMainActivityKt adapters for
 * each view group whose mask matches. Sixteen click listeners are installed once, after
 * invalidateAll, and route every tap through _internalCallbackOnClick. That method reads the
 * current presenters at click time.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import us.renbenix.pat360.obverio.R;

/**
 * Implements the callback Listener so each OnClickListener built in the constructor can call back
 * into _internalCallbackOnClick with its own source id.
 */
public class ActivityCmmainBindingImpl extends ActivityCmmainBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single include in this layout: the progress widget layout placed inside the
     * root (index 0) and stored at slot 44 of the 68-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 68 is the length of the bindings array, slots 0 to 67; it must match the count passed to
        // mapBindings in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(68);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {44},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        // Views that carry an id but no binding expression; mapBindings stores each found view at
        // the slot given here (43 and 45 to 67), and the private constructor reads them back from
        // those slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_top_title_view, 43);
        sViewsWithIds.put(2131297372, 45);
        sViewsWithIds.put(2131297362, 46);
        sViewsWithIds.put(R.id.main_top_rl, 47);
        sViewsWithIds.put(R.id.title_text, 48);
        sViewsWithIds.put(R.id.main_photographer_information_main, 49);
        sViewsWithIds.put(R.id.main_user_info_avatar_ll, 50);
        sViewsWithIds.put(2131297375, 51);
        sViewsWithIds.put(2131297373, 52);
        sViewsWithIds.put(2131297374, 53);
        sViewsWithIds.put(R.id.null_order_cv, 54);
        sViewsWithIds.put(R.id.null_order_iv, 55);
        sViewsWithIds.put(R.id.cm_main_ripple_view, 56);
        sViewsWithIds.put(R.id.cm_main_image_view, 57);
        sViewsWithIds.put(R.id.cm_main_image_view_bg, 58);
        sViewsWithIds.put(R.id.cm_new_main_text_view, 59);
        sViewsWithIds.put(R.id.main_bottom_tab_ll, 60);
        sViewsWithIds.put(2131297447, 61);
        sViewsWithIds.put(R.id.mine_more_frg_layer, 62);
        sViewsWithIds.put(R.id.main_view, 63);
        sViewsWithIds.put(2131296484, 64);
        sViewsWithIds.put(2131296579, 65);
        sViewsWithIds.put(R.id.cm_create_order_ll, 66);
        sViewsWithIds.put(2131296606, 67);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each mboundView field holds a view the base class has no field for; the number in its name
     * is the bindings slot it is cast from in the private constructor, so a layout change that
     * shifts slots must update both.
     */
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView17;
    @NonNull
    private final android.widget.RelativeLayout mboundView18;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.view.View mboundView20;
    @NonNull
    private final android.widget.RelativeLayout mboundView21;
    @NonNull
    private final android.view.View mboundView23;
    @NonNull
    private final android.widget.RelativeLayout mboundView24;
    @NonNull
    private final android.view.View mboundView26;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView28;
    @NonNull
    private final android.widget.LinearLayout mboundView29;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView30;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView32;
    @NonNull
    private final android.widget.ImageView mboundView33;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.LinearLayout mboundView35;
    @NonNull
    private final android.widget.LinearLayout mboundView36;
    @NonNull
    private final android.widget.ImageView mboundView37;
    @NonNull
    private final android.widget.TextView mboundView38;
    @NonNull
    private final android.widget.LinearLayout mboundView39;
    @NonNull
    private final android.widget.ImageView mboundView40;
    @NonNull
    private final android.widget.TextView mboundView42;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    /**
     * Each callback field passes a fixed source id to _internalCallbackOnClick, equal to the
     * number in its name minus 51; for example, mCallback59 passes 8 and mCallback52 passes 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root view, using sIncludes and sViewsWithIds, and returns the
     * 68-slot array. The private constructor then casts each slot to its view or binding type.
     */
    public ActivityCmmainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * The base class constructor takes its views in a fixed positional order, so each cast below
     * must keep both its slot and its type, or a ClassCastException or a wrong view results.
     */
    private ActivityCmmainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable local field ids, 0 to 9, that onFieldChange dispatches on
        // and that updateLiveDataRegistration uses in executeBindings.
        super(bindingComponent, root, 10
            , (android.view.View) bindings[41]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.FrameLayout) bindings[67]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.RelativeLayout) bindings[58]
            , (us.renbenix.pat360.obverio.view.VpSwipeRefreshLayout) bindings[1]
            , (us.renbenix.pat360.obverio.view.RippleView) bindings[56]
            , (android.widget.TextView) bindings[59]
            , (com.google.android.material.appbar.AppBarLayout) bindings[46]
            , (us.renbenix.pat360.obverio.view.banner.MZBannerView) bindings[13]
            , (android.widget.LinearLayout) bindings[60]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (android.widget.LinearLayout) bindings[49]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.view.View) bindings[43]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[63]
            , (android.widget.Button) bindings[9]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.FrameLayout) bindings[62]
            , (androidx.cardview.widget.CardView) bindings[54]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[48]
            );
        // Clearing the tag removes the marker mapBindings used to find this view, so the view's
        // tag is free again after binding.
        this.bottomMineNewsView.setTag(null);
        this.cmMainRefreshLayout.setTag(null);
        this.mainBanner.setTag(null);
        // Registers the included progress binding as a child, so it shares this binding's rebind
        // and its changes reach onFieldChange as local field 3.
        setContainedBinding(this.mainProgressLayer);
        this.mainRecycler.setTag(null);
        this.mainTabLl.setTag(null);
        this.mainUserInfoAvatarBackground.setTag(null);
        this.mainUserName.setTag(null);
        this.mainWeixinRechargeBu.setTag(null);
        // Slot 0 is the root RelativeLayout of the layout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.RelativeLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.view.View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.RelativeLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (android.view.View) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.ImageView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.LinearLayout) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.ImageView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.LinearLayout) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.widget.ImageView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (android.widget.LinearLayout) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (android.widget.ImageView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView42 = (android.widget.TextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.serviceLl.setTag(null);
        this.tabAllTv.setTag(null);
        this.tabCloseTv.setTag(null);
        this.tabWaltTv.setTag(null);
        // Links the root view to this binding, so a later lookup of the binding from the root view
        // finds this instance.
        setRootTag(root);
        // listeners
        mCallback59 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 8);
        // Sixteen listeners with source ids 1 to 16, each used once; they are only attached to
        // views in executeBindings when bit 0x10000 is set.
        mCallback67 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 16);
        mCallback55 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 4);
        mCallback62 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 11);
        mCallback56 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 5);
        mCallback63 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 12);
        mCallback57 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 6);
        mCallback65 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 14);
        mCallback52 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        mCallback64 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 13);
        mCallback60 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 9);
        mCallback58 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 7);
        mCallback54 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 3);
        mCallback66 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 15);
        mCallback53 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        mCallback61 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 10);
        // Sets the all-dirty bit, so the first executeBindings runs every block, including the one
        // that attaches the click listeners.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and of the included progress layer.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, yet nothing is lost: 0x10000 is part of every mask
                // tested in executeBindings, so each block runs on the next pass regardless of any
                // earlier bits.
                mDirtyFlags = 0x10000L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately or
        // it would keep showing stale values.
        mainProgressLayer.invalidateAll();
        // Schedules executeBindings rather than running it now, so several changes in a row fold
        // into one pass.
        requestRebind();
    }

    /**
     * Reports pending work if either this binding's flags or the included progress binding still
     * need a pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and change handlers use to write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mainProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a numeric variable id to its typed setter: 27 to the presenter, 31 to the tab model,
     * 21 to the order model, 22 to the order presenter, 2 to the charge presenter and 34 to the
     * view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast throws ClassCastException if a caller passes an object of the wrong type for
        // the id.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMMainPresenter) variable);
        }
        else if (31 == variableId) {
            setTabModel((us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout) variable);
        }
        else if (21 == variableId) {
            setOrderModel((us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel) variable);
        }
        else if (22 == variableId) {
            setOrderPresenter((us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter) variable);
        }
        else if (2 == variableId) {
            setChargePresenter((us.renbenix.pat360.obverio.presenter.CMChargePresenterNew) variable);
        }
        else if (34 == variableId) {
            setViewmodel((us.renbenix.pat360.obverio.viewmodel.CMMainViewModel) variable);
        }
        else {
            // An id this layout does not declare is ignored, and false is returned so the caller
            // can tell.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets dirty bit 0x400, which is in the masks for refresh, bannerShow and userInfos, so those
     * three re-run on the next pass. The click listeners read mPresenter when tapped, so they need
     * no re-attaching.
     */
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMMainPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells any observer of this binding that variable 27 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Bit 0x800 appears only in the userInfos masks (0x1be87, 0x1bc86, 0x1bd76, 0x1bc06), so a new
     * tab model re-runs just that adapter on mainRecycler.
     */
    public void setTabModel(@Nullable us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout TabModel) {
        this.mTabModel = TabModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 is in every order-model mask, so a new order model makes executeBindings fetch
     * all four of its LiveData again. It moves each observer to the new object and re-runs the
     * tab, order list, new-order and userInfos adapters.
     */
    public void setOrderModel(@Nullable us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel OrderModel) {
        this.mOrderModel = OrderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 only re-runs userInfos. The three tab-click handlers read mOrderPresenter when
     * tapped, so a new order presenter takes effect on the next click with no rebind.
     */
    public void setOrderPresenter(@Nullable us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter OrderPresenter) {
        this.mOrderPresenter = OrderPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setChargePresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMChargePresenterNew ChargePresenter) {
        this.mChargePresenter = ChargePresenter;
    }
    /**
     * Bit 0x8000 is in every view-model mask, so a new view model makes executeBindings re-read
     * user info, banners, bottom tab position, news flag and order update, and move each LiveData
     * observer to the new object.
     */
    public void setViewmodel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMMainViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * LiveData is observed only while a lifecycle owner is set, and the included binding holds its
     * own owner, so both must receive it or the progress layer would stop following its LiveData.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mainProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each local field id to the observed object it stands for and to dirty bit 1 shifted
     * left by the id. For example, id 5, the bottom tab position, sets 0x20. Returning true asks
     * the base class to schedule a rebind; an id outside 0 to 9 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrderModelTabPositions((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeOrderModelOrderListModel((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder>>) object, fieldId);
            case 2 :
                return onChangeViewmodelUserInfo((androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMUser>) object, fieldId);
            case 3 :
                return onChangeMainProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
            case 4 :
                return onChangeViewmodelBannerList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMBanner>>) object, fieldId);
            case 5 :
                return onChangeViewmodelMBottomTabPosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewmodelNewsCheck((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeOrderModelMMainOrderClick((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewmodelOrderUpdate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeOrderModelMAllUiOrderList((androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder>>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 signals that the observed value changed as a whole; any other field id is ignored
     * and schedules nothing. The same rule holds for every handler below.
     */
    private boolean onChangeOrderModelTabPositions(androidx.lifecycle.MutableLiveData<java.lang.Integer> OrderModelTabPositions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in the userInfos and newOrderClick masks, because both adapters take the order
     * list value.
     */
    private boolean onChangeOrderModelOrderListModel(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder>> OrderModelOrderListModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the user-info group (mask 0x18004) and userInfos (mask 0x1bc06).
     */
    private boolean onChangeViewmodelUserInfo(androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMUser> ViewmodelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 marks a change reported by the included progress binding; executeBindingsOn at the
     * end of each pass refreshes that child.
     */
    private boolean onChangeMainProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding MainProgressLayer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-runs bannerShow on mainBanner.
     */
    private boolean onChangeViewmodelBannerList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMBanner>> ViewmodelBannerList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-runs refresh and the eight bottom tab icon and text adapters.
     */
    private boolean onChangeViewmodelMBottomTabPosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMBottomTabPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 re-runs mineNewsViewStare on bottomMineNewsView.
     */
    private boolean onChangeViewmodelNewsCheck(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelNewsCheck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-runs newOrderClick on mboundView28.
     */
    private boolean onChangeOrderModelMMainOrderClick(androidx.lifecycle.MutableLiveData<java.lang.Boolean> OrderModelMMainOrderClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 re-runs orderUpdateView on cmMainRefreshLayout.
     */
    private boolean onChangeViewmodelOrderUpdate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelOrderUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 re-runs orderData on mainTabLl and orderNullData on mboundView14.
     */
    private boolean onChangeOrderModelMAllUiOrderList(androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder>> OrderModelMAllUiOrderList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits: 0x1 to 0x200 are LiveData ids 0 to 9 from onFieldChange, 0x400 presenter, 0x800
     * tab model, 0x1000 order model, 0x2000 order presenter, 0x8000 view model, 0x10000
     * everything. Each adapter block runs when any bit of its mask is set, and each value is read
     * in an upper block whose mask covers every adapter that uses it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variable fields into locals, so the whole pass works on one consistent set of
        // values even if a setter runs meanwhile.
        us.renbenix.pat360.obverio.presenter.CMMainPresenter presenter = mPresenter;
        us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout tabModel = mTabModel;
        us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel orderModel = mOrderModel;
        us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter orderPresenter = mOrderPresenter;
        us.renbenix.pat360.obverio.viewmodel.CMMainViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> orderModelTabPositions = null;
        java.lang.Integer orderModelTabPositionsGetValue = null;
        int orderModelTabPositionsGetValueUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder>> orderModelOrderListModel = null;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder> orderModelOrderListModelGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> orderModelMMainOrderClick = null;
        java.lang.Boolean orderModelMMainOrderClickGetValue = null;
        boolean orderModelMMainOrderClickGetValueUnbox = false;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder>> orderModelMAllUiOrderList = null;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMOrder> orderModelMAllUiOrderListGetValue = null;
        androidx.lifecycle.MutableLiveData<us.renbenix.pat360.basemodule.bean.CMUser> viewmodelUserInfo = null;
        us.renbenix.pat360.basemodule.bean.CMUser viewmodelUserInfoGetValue = null;
        java.lang.String viewmodelUserInfoNickName = null;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMBanner>> viewmodelBannerList = null;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMBanner> viewmodelBannerListGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMBottomTabPosition = null;
        java.lang.Integer viewmodelMBottomTabPositionGetValue = null;
        int viewmodelMBottomTabPositionGetValueUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelNewsCheck = null;
        java.lang.Boolean viewmodelNewsCheckGetValue = null;
        boolean viewmodelNewsCheckGetValueUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelOrderUpdate = null;
        java.lang.Boolean viewmodelOrderUpdateGetValue = null;

        // Mask 0x1be87 joins every bit that needs an order-model value: its four LiveData, the
        // order model, and the inputs of userInfos, which also uses the order list.
        if ((dirtyFlags & 0x1be87L) != 0) {
            // Tab position feeds only the six tab adapters, whose mask is the same 0x11001.
            if ((dirtyFlags & 0x11001L) != 0) {

                    if (orderModel != null) {
                        // read OrderModel.tabPositions
                        orderModelTabPositions = orderModel.getTabPositions();
                    }
                    // Moves the observer for local field 0 to the LiveData just read; a null order
                    // model passes null and drops the observer.
                    updateLiveDataRegistration(0, orderModelTabPositions);


                    // With no order model or no value, the Integer stays null and safeUnbox yields
                    // 0. For example, a null tab position reaches all six tab adapters as 0.
                    if (orderModelTabPositions != null) {
                        // read OrderModel.tabPositions.getValue()
                        orderModelTabPositionsGetValue = orderModelTabPositions.getValue();
                    }


                    // read safeUnbox(OrderModel.tabPositions.getValue())
                    orderModelTabPositionsGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(orderModelTabPositionsGetValue);
            }
            // Mask 0x1bc86 is the union of the userInfos mask 0x1bc06 and the newOrderClick mask
            // 0x11082, because both adapters take this list.
            if ((dirtyFlags & 0x1bc86L) != 0) {

                    if (orderModel != null) {
                        // read OrderModel.orderListModel
                        orderModelOrderListModel = orderModel.getOrderListModel();
                    }
                    // Observer for local field 1; the list value itself may stay null and is
                    // passed on unchanged.
                    updateLiveDataRegistration(1, orderModelOrderListModel);


                    if (orderModelOrderListModel != null) {
                        // read OrderModel.orderListModel.getValue()
                        orderModelOrderListModelGetValue = orderModelOrderListModel.getValue();
                    }
            }
            // The click flag is needed only by newOrderClick, so this mask matches that adapter's
            // 0x11082. A missing value unboxes to false.
            if ((dirtyFlags & 0x11082L) != 0) {

                    if (orderModel != null) {
                        // read OrderModel.mMainOrderClick
                        orderModelMMainOrderClick = orderModel.getMMainOrderClick();
                    }
                    // Observer for local field 7.
                    updateLiveDataRegistration(7, orderModelMMainOrderClick);


                    if (orderModelMMainOrderClick != null) {
                        // read OrderModel.mMainOrderClick.getValue()
                        orderModelMMainOrderClickGetValue = orderModelMMainOrderClick.getValue();
                    }


                    // read safeUnbox(OrderModel.mMainOrderClick.getValue())
                    orderModelMMainOrderClickGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(orderModelMMainOrderClickGetValue);
            }
            // Needed only by orderData and orderNullData, which test the same mask 0x11200.
            if ((dirtyFlags & 0x11200L) != 0) {

                    if (orderModel != null) {
                        // read OrderModel.mAllUiOrderList
                        orderModelMAllUiOrderList = orderModel.getMAllUiOrderList();
                    }
                    // Observer for local field 9; the list is passed to both adapters as is,
                    // including null.
                    updateLiveDataRegistration(9, orderModelMAllUiOrderList);


                    if (orderModelMAllUiOrderList != null) {
                        // read OrderModel.mAllUiOrderList.getValue()
                        orderModelMAllUiOrderListGetValue = orderModelMAllUiOrderList.getValue();
                    }
            }
        }
        // Mask 0x1bd76 collects every bit that needs a view-model value, including the userInfos
        // inputs.
        if ((dirtyFlags & 0x1bd76L) != 0) {
            // User info is read whenever either userInfos (0x1bc06) or the user-info group
            // (0x18004) will run. The second mask is a subset of the first, so one read serves
            // both.
            if ((dirtyFlags & 0x1bc06L) != 0) {

                    if (viewmodel != null) {
                        // read Viewmodel.userInfo
                        viewmodelUserInfo = viewmodel.getUserInfo();
                    }
                    // Observer for local field 2.
                    updateLiveDataRegistration(2, viewmodelUserInfo);


                    if (viewmodelUserInfo != null) {
                        // read Viewmodel.userInfo.getValue()
                        viewmodelUserInfoGetValue = viewmodelUserInfo.getValue();
                    }
                    // The nickname is only needed by userName, so it is read under that adapter's
                    // narrower mask. A null user leaves it null.
                    if ((dirtyFlags & 0x18004L) != 0) {

                            if (viewmodelUserInfoGetValue != null) {
                                // read Viewmodel.userInfo.getValue().nickName
                                viewmodelUserInfoNickName = viewmodelUserInfoGetValue.getNickName();
                            }
                    }
            }
            // Banner list mask 0x18410 includes the presenter bit, because bannerShow also takes
            // the presenter.
            if ((dirtyFlags & 0x18410L) != 0) {

                    if (viewmodel != null) {
                        // read Viewmodel.bannerList
                        viewmodelBannerList = viewmodel.getBannerList();
                    }
                    // Observer for local field 4.
                    updateLiveDataRegistration(4, viewmodelBannerList);


                    if (viewmodelBannerList != null) {
                        // read Viewmodel.bannerList.getValue()
                        viewmodelBannerListGetValue = viewmodelBannerList.getValue();
                    }
            }
            // Mask 0x18420 covers refresh, which also takes the presenter. The icon group's mask
            // 0x18020 is a subset, so the value read here also serves those adapters.
            if ((dirtyFlags & 0x18420L) != 0) {

                    if (viewmodel != null) {
                        // read Viewmodel.mBottomTabPosition
                        viewmodelMBottomTabPosition = viewmodel.getMBottomTabPosition();
                    }
                    // Observer for local field 5; a null position unboxes to 0.
                    updateLiveDataRegistration(5, viewmodelMBottomTabPosition);


                    if (viewmodelMBottomTabPosition != null) {
                        // read Viewmodel.mBottomTabPosition.getValue()
                        viewmodelMBottomTabPositionGetValue = viewmodelMBottomTabPosition.getValue();
                    }


                    // read safeUnbox(Viewmodel.mBottomTabPosition.getValue())
                    viewmodelMBottomTabPositionGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMBottomTabPositionGetValue);
            }
            // A null news flag unboxes to false before reaching mineNewsViewStare.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewmodel != null) {
                        // read Viewmodel.newsCheck
                        viewmodelNewsCheck = viewmodel.getNewsCheck();
                    }
                    // Observer for local field 6.
                    updateLiveDataRegistration(6, viewmodelNewsCheck);


                    if (viewmodelNewsCheck != null) {
                        // read Viewmodel.newsCheck.getValue()
                        viewmodelNewsCheckGetValue = viewmodelNewsCheck.getValue();
                    }


                    // read safeUnbox(Viewmodel.newsCheck.getValue())
                    viewmodelNewsCheckGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelNewsCheckGetValue);
            }
            // Unlike the other flags, orderUpdate is passed boxed, so the adapter can receive
            // null.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewmodel != null) {
                        // read Viewmodel.orderUpdate
                        viewmodelOrderUpdate = viewmodel.getOrderUpdate();
                    }
                    // Observer for local field 8.
                    updateLiveDataRegistration(8, viewmodelOrderUpdate);


                    if (viewmodelOrderUpdate != null) {
                        // read Viewmodel.orderUpdate.getValue()
                        viewmodelOrderUpdateGetValue = viewmodelOrderUpdate.getValue();
                    }
            }
        }
        // Example: a change to newsCheck sets only 0x40. That misses 0x1be87, so no order-model
        // LiveData is read, but it hits 0x1bd76 and 0x18040, so only this adapter runs.
        if ((dirtyFlags & 0x18040L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mineNewsViewStare(this.bottomMineNewsView, viewmodelNewsCheckGetValueUnbox);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.orderUpdateView(this.cmMainRefreshLayout, viewmodelOrderUpdateGetValue);
        }
        // Runs on a presenter change as well as a tab position change, since 0x400 is in this mask
        // but not in the icon group's mask 0x18020.
        if ((dirtyFlags & 0x18420L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.refresh(this.cmMainRefreshLayout, presenter, viewmodelMBottomTabPositionGetValueUnbox);
        }
        if ((dirtyFlags & 0x18410L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.bannerShow(this.mainBanner, viewmodelBannerListGetValue, presenter);
        }
        // userInfos takes seven inputs, so any change to user info, tab model, presenter, order
        // model, order presenter, order list or view model re-runs it on mainRecycler.
        if ((dirtyFlags & 0x1bc06L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.userInfos(this.mainRecycler, viewmodelUserInfoGetValue, tabModel, presenter, orderModel, orderPresenter, orderModelOrderListModelGetValue, viewmodel);
        }
        // The same list drives both the tab row and the empty-order view, so the two calls always
        // see the same value.
        if ((dirtyFlags & 0x11200L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.orderData(this.mainTabLl, orderModelMAllUiOrderListGetValue);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.orderNullData(this.mboundView14, orderModelMAllUiOrderListGetValue);
        }
        // Driven by user info or the view model; a null user reaches every adapter here as null,
        // and the nickname as null.
        if ((dirtyFlags & 0x18004L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.loadPhotoUrl(this.mainUserInfoAvatarBackground, viewmodelUserInfoGetValue);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.userName(this.mainUserName, viewmodelUserInfoNickName);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.openVip(this.mboundView10, viewmodelUserInfoGetValue);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.recharge(this.mboundView11, viewmodelUserInfoGetValue);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.renew(this.mboundView12, viewmodelUserInfoGetValue);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.titleUserState(this.mboundView3, viewmodelUserInfoGetValue);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.userOrderNum(this.mboundView8, viewmodelUserInfoGetValue);
        }
        // Only set on a full invalidate, so the listeners are attached once, on the first pass
        // after the constructor's invalidateAll. Each one resolves the presenter at click time.
        if ((dirtyFlags & 0x10000L) != 0) {

            // Pairs each view with its callback, and so with the source id handled in
            // _internalCallbackOnClick. For example, mainWeixinRechargeBu gets mCallback54, id 3,
            // which calls userWeidian.
            this.mainWeixinRechargeBu.setOnClickListener(mCallback54);
            this.mboundView10.setOnClickListener(mCallback55);
            this.mboundView11.setOnClickListener(mCallback56);
            this.mboundView12.setOnClickListener(mCallback57);
            this.mboundView15.setOnClickListener(mCallback58);
            this.mboundView17.setOnClickListener(mCallback59);
            this.mboundView18.setOnClickListener(mCallback60);
            this.mboundView21.setOnClickListener(mCallback61);
            this.mboundView24.setOnClickListener(mCallback62);
            this.mboundView29.setOnClickListener(mCallback63);
            this.mboundView32.setOnClickListener(mCallback64);
            this.mboundView35.setOnClickListener(mCallback65);
            this.mboundView36.setOnClickListener(mCallback66);
            this.mboundView39.setOnClickListener(mCallback67);
            this.mboundView5.setOnClickListener(mCallback53);
            this.serviceLl.setOnClickListener(mCallback52);
        }
        // All three tab indicators and all three tab labels take the same unboxed position, so
        // they switch together.
        if ((dirtyFlags & 0x11001L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mainAllTab(this.mboundView20, orderModelTabPositionsGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mainWaltTab(this.mboundView23, orderModelTabPositionsGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mainCloseTab(this.mboundView26, orderModelTabPositionsGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mainAllTabColor(this.tabAllTv, orderModelTabPositionsGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mainCloseTabColor(this.tabCloseTv, orderModelTabPositionsGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mainWaltTabColor(this.tabWaltTv, orderModelTabPositionsGetValueUnbox);
        }
        // Also re-runs when the order list changes (0x2), since the adapter takes the list too.
        if ((dirtyFlags & 0x11082L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.newOrderClick(this.mboundView28, orderModelMMainOrderClickGetValueUnbox, orderModelOrderListModelGetValue);
        }
        // These eight adapters take only the position, so the mask leaves out the presenter bit
        // that refresh's mask includes.
        if ((dirtyFlags & 0x18020L) != 0) {

            us.renbenix.pat360.obverio.ui.CMMainActivityKt.bottomHomePageState(this.mboundView30, viewmodelMBottomTabPositionGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mainBottomTextColor(this.mboundView31, viewmodelMBottomTabPositionGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.bottomCase(this.mboundView33, viewmodelMBottomTabPositionGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.caseBottomTextColor(this.mboundView34, viewmodelMBottomTabPositionGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.bottomPurchase(this.mboundView37, viewmodelMBottomTabPositionGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.purchaseBottomTextColor(this.mboundView38, viewmodelMBottomTabPositionGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.bottomMineState(this.mboundView40, viewmodelMBottomTabPositionGetValueUnbox);
            us.renbenix.pat360.obverio.ui.CMMainActivityKt.mineBottomTextColor(this.mboundView42, viewmodelMBottomTabPositionGetValueUnbox);
        }
        // Runs the included progress binding's pending work at the end of every pass, whether or
        // not this binding had dirty bits for it.
        executeBindingsOn(mainProgressLayer);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        us.renbenix.pat360.obverio.presenter.CMMainPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // orderPresenter != null
        boolean orderPresenterJavaLangObjectNull = false;
        // orderPresenter
        us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter orderPresenter = mOrderPresenter;



        // Dispatches a tap by the source id fixed at construction. Ids 9, 10 and 11 go to the
        // order presenter; all others go to the main presenter. Each reads the field at click
        // time, and a tap is ignored while the needed presenter is null.
        switch(sourceId) {
            // Id 8 comes from mCallback59 on mboundView17; id 7 (mboundView15) calls the same
            // clickEnter.
            case 8: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickEnter()
                    presenter.clickEnter();
                }
                break;
            }
            // Id 15 comes from mCallback66 on mboundView36.
            case 15: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickPurchase()
                    presenter.clickPurchase();
                }
                break;
            }
            // Id 4 comes from mCallback55 on mboundView10.
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.userOpenVipClick()
                    presenter.userOpenVipClick();
                }
                break;
            }
            // Id 11 comes from mCallback62 on mboundView24, the third order tab row.
            case 11: {
                // orderPresenter != null
                orderPresenterJavaLangObjectNull = (orderPresenter) != (null);
                if (orderPresenterJavaLangObjectNull) {
                    // orderPresenter.mainTabCloseedClock()
                    orderPresenter.mainTabCloseedClock();
                }
                break;
            }
            // Id 5 comes from mCallback56 on mboundView11.
            case 5: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.userRechargeClick()
                    presenter.userRechargeClick();
                }
                break;
            }
            // Id 12 comes from mCallback63 on mboundView29, the first bottom tab.
            case 12: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.bottomHomePage()
                    presenter.bottomHomePage();
                }
                break;
            }
            // Id 6 comes from mCallback57 on mboundView12.
            case 6: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.userRenewClick()
                    presenter.userRenewClick();
                }
                break;
            }
            // Id 13 comes from mCallback64 on mboundView32.
            case 13: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickCase()
                    presenter.clickCase();
                }
                break;
            }
            // Id 7 comes from mCallback58 on mboundView15 and does the same as id 8.
            case 7: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickEnter()
                    presenter.clickEnter();
                }
                break;
            }
            // Id 1 comes from mCallback52 on serviceLl.
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickServiceLJZ()
                    presenter.clickServiceLJZ();
                }
                break;
            }
            // Id 16 comes from mCallback67 on mboundView39.
            case 16: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickSetString()
                    presenter.clickSetString();
                }
                break;
            }
            // Id 14 comes from mCallback65 on mboundView35.
            case 14: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickCreateOrder()
                    presenter.clickCreateOrder();
                }
                break;
            }
            // Id 10 comes from mCallback61 on mboundView21.
            case 10: {
                // orderPresenter != null
                orderPresenterJavaLangObjectNull = (orderPresenter) != (null);
                if (orderPresenterJavaLangObjectNull) {
                    // orderPresenter.mainTabWaitClock()
                    orderPresenter.mainTabWaitClock();
                }
                break;
            }
            // Id 9 comes from mCallback60 on mboundView18.
            case 9: {
                // orderPresenter != null
                orderPresenterJavaLangObjectNull = (orderPresenter) != (null);
                if (orderPresenterJavaLangObjectNull) {
                    // orderPresenter.mainTabAllClock()
                    orderPresenter.mainTabAllClock();
                }
                break;
            }
            // Id 2 comes from mCallback53 on mboundView5.
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.clickError()
                    presenter.clickError();
                }
                break;
            }
            // Id 3 comes from mCallback54 on mainWeixinRechargeBu.
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // presenter.userWeidian()
                    presenter.userWeidian();
                }
                break;
            }
        }
    }
}
