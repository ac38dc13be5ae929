/*
 * Holds typed references to the views of the activity_cmphoto layout, plus two bindable slots for
 * a CMPhotoViewModel and a CMPhotoPresenter, so screen code can reach each widget through a field
 * instead of looking it up by id. The static inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was already inflated
 * from it. Both paths pass a binding component, which falls back to
 * DataBindingUtil.getDefaultComponent() when the caller supplies none. The constructor stores each
 * view once into a final field, so those references never change for the life of the binding.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.old.mix.modules.beauty.CropImageViewNew;
import us.renbenix.old.mix.modules.beauty.CropMaskNew;
import us.renbenix.old.mix.modules.beauty.ImageViewTouchNew;
import us.renbenix.old.mix.modules.beauty.view.ComparePGGLSurfaceViewNew;
import us.renbenix.old.mix.modules.beauty.view.TouchRelativeLayout;
import us.renbenix.old.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMPhotoPresenter;
import us.renbenix.pat360.obverio.view.CMMixScrollView;
import us.renbenix.pat360.obverio.view.RippleView;
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel;

/**
 * The class is abstract and declares no public constructor, so callers get instances only from
 * inflate or bind. A concrete subclass must supply setViewModel and setPresenter.
 */
public abstract class ActivityCmphotoBinding extends ViewDataBinding {
    @NonNull
    public final TouchRelativeLayout bottomControl;

    @NonNull
    public final TextView cmNewMainTextView;

    @NonNull
    public final TextView cmNewPhotoTv;

    @NonNull
    public final ImageView cmPhotoCropLeft;

    @NonNull
    public final ImageView cmPhotoCropRight;

    @NonNull
    public final ImageView cmUpoadPhotoClickImageView;

    @NonNull
    public final RelativeLayout cmUpoadPhotoClickImageViewBg;

    @NonNull
    public final RippleView cmUpoadPhotoClickRippleView;

    @NonNull
    public final CropImageViewNew cmphotoCropPhotoNew;

    @NonNull
    public final CropMaskNew cropMaskNew;

    @NonNull
    public final PgTintImageView editMenuView;

    @NonNull
    public final PgTintImageView imgFilterClear;

    @NonNull
    public final ImageView imgPhotoConnectError;

    @NonNull
    public final ImageView imgPhotoConnectSuccess;

    @NonNull
    public final TextView imgSavePhoto;

    @NonNull
    public final RelativeLayout mainBottomControl;

    @NonNull
    public final TouchRelativeLayout mainTop;

    @NonNull
    public final LinearLayout midLayout;

    @NonNull
    public final AppCompatTextView photoAiCheckTxt;

    @NonNull
    public final LinearLayout photoAiFixCountTipLay;

    @NonNull
    public final AppCompatTextView photoAiFixTipsContent;

    @NonNull
    public final ImageView photoBeautyIcon;

    @NonNull
    public final TextView photoBeautyName;

    @NonNull
    public final RelativeLayout photoBeautyRl;

    @NonNull
    public final RelativeLayout photoBottomCropRl;

    @NonNull
    public final View photoBottomLoading;

    @NonNull
    public final RelativeLayout photoCancelRl;

    @NonNull
    public final LinearLayout photoCancelUploadLay;

    @NonNull
    public final ImageView photoColorsIcon;

    @NonNull
    public final TextView photoColorsName;

    @NonNull
    public final RelativeLayout photoColorsRl;

    @NonNull
    public final TextView photoCompareOrgRl;

    @NonNull
    public final ConstraintLayout photoConnectErrorLay;

    @NonNull
    public final LinearLayout photoConnectStatusLay;

    @NonNull
    public final ConstraintLayout photoConnectSuccessLay;

    @NonNull
    public final ImageView photoCropIcon;

    @NonNull
    public final TextView photoCropName;

    @NonNull
    public final LinearLayout photoCropPerchLl;

    @NonNull
    public final RelativeLayout photoCropRl;

    @NonNull
    public final ImageView photoEditIcon;

    @NonNull
    public final RelativeLayout photoEditRl;

    @NonNull
    public final TextView photoEditRlName;

    @NonNull
    public final ImageView photoEmptyImg;

    @NonNull
    public final RelativeLayout photoEmptyLy;

    @NonNull
    public final TextView photoEmptyText;

    @NonNull
    public final PgTintImageView photoFilterClear;

    @NonNull
    public final RecyclerView photoFilterHistoryList;

    @NonNull
    public final LinearLayout photoFilterHistoryLy;

    @NonNull
    public final TextView photoFilterHistoryOrg;

    @NonNull
    public final ImageView photoFilterIcon;

    @NonNull
    public final TextView photoFilterName;

    @NonNull
    public final RelativeLayout photoFilterRl;

    @NonNull
    public final TextView photoFilterRlName;

    @NonNull
    public final ComparePGGLSurfaceViewNew photoGlTextureView;

    @NonNull
    public final ImageView photoHistoryIcon;

    @NonNull
    public final TextView photoHistoryName;

    @NonNull
    public final RelativeLayout photoHistoryRl;

    @NonNull
    public final RelativeLayout photoJpgBackstageIv;

    @NonNull
    public final RelativeLayout photoJpgIv;

    @NonNull
    public final TextView photoJpgTv;

    @NonNull
    public final TextView photoJpgUploadBackTv;

    @NonNull
    public final ImageView photoLightIcon;

    @NonNull
    public final TextView photoLightName;

    @NonNull
    public final RelativeLayout photoLightRl;

    @NonNull
    public final RecyclerView photoList;

    /**
     * This is a proxy for a ViewStub rather than the inflated view itself. The stub's content does
     * not exist until the stub is inflated, so code must go through the proxy before touching
     * anything inside that popup.
     */
    @NonNull
    public final ViewStubProxy photoMixMorePopVs;

    @NonNull
    public final CMMixScrollView photoMixScrollView;

    @NonNull
    public final TextView photoMoreApply;

    @NonNull
    public final TextView photoMoreCopy;

    @NonNull
    public final LinearLayout photoMoreFixLl;

    @NonNull
    public final LinearLayout photoMorePopLay;

    @NonNull
    public final TextView photoMoreSaveFilter;

    @NonNull
    public final TextView photoPosition;

    /**
     * This is a nested binding for an included layout, not a plain View. Widgets inside the
     * progress layer are reached through this object's own fields.
     */
    @NonNull
    public final WidgetCmProgressViewBinding photoProgressLayer;

    @NonNull
    public final View photoProgressLayout;

    @NonNull
    public final RecyclerView photoTagListLy;

    @NonNull
    public final ImageView photoThumbMoreImg;

    /**
     * This is a nested binding for the included dark top bar. Its widgets are reached through this
     * object, and it has its own lifetime separate from this binding's root.
     */
    @NonNull
    public final WidgetCmTopBarDarkBinding photoTopBar;

    @NonNull
    public final View photoTopTitleView;

    @NonNull
    public final LinearLayout photoUploadLay;

    @NonNull
    public final PgTintImageView reTake;

    @NonNull
    public final PgTintImageView redo;

    @NonNull
    public final ImageViewTouchNew srcImgNew;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final LinearLayout transferBottomBar;

    @NonNull
    public final TextView txtPhotoConnectErrorReason;

    @NonNull
    public final TextView txtPhotoConnectErrorTips;

    @NonNull
    public final TextView txtPhotoConnectSuccessTips;

    @NonNull
    public final AppCompatTextView txtPhotoConnectTry;

    @NonNull
    public final PgTintImageView undo;

    @Bindable
    protected CMPhotoViewModel mViewModel;

    @Bindable
    protected CMPhotoPresenter mPresenter;

    protected ActivityCmphotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TouchRelativeLayout bottomControl, TextView cmNewMainTextView, TextView cmNewPhotoTv,
        ImageView cmPhotoCropLeft, ImageView cmPhotoCropRight, ImageView cmUpoadPhotoClickImageView,
        RelativeLayout cmUpoadPhotoClickImageViewBg, RippleView cmUpoadPhotoClickRippleView,
        CropImageViewNew cmphotoCropPhotoNew, CropMaskNew cropMaskNew, PgTintImageView editMenuView,
        PgTintImageView imgFilterClear, ImageView imgPhotoConnectError, ImageView imgPhotoConnectSuccess,
        TextView imgSavePhoto, RelativeLayout mainBottomControl, TouchRelativeLayout mainTop, LinearLayout midLayout,
        AppCompatTextView photoAiCheckTxt, LinearLayout photoAiFixCountTipLay,
        AppCompatTextView photoAiFixTipsContent, ImageView photoBeautyIcon, TextView photoBeautyName,
        RelativeLayout photoBeautyRl, RelativeLayout photoBottomCropRl, View photoBottomLoading,
        RelativeLayout photoCancelRl, LinearLayout photoCancelUploadLay, ImageView photoColorsIcon,
        TextView photoColorsName, RelativeLayout photoColorsRl, TextView photoCompareOrgRl,
        ConstraintLayout photoConnectErrorLay, LinearLayout photoConnectStatusLay,
        ConstraintLayout photoConnectSuccessLay, ImageView photoCropIcon, TextView photoCropName,
        LinearLayout photoCropPerchLl, RelativeLayout photoCropRl, ImageView photoEditIcon,
        RelativeLayout photoEditRl, TextView photoEditRlName, ImageView photoEmptyImg,
        RelativeLayout photoEmptyLy, TextView photoEmptyText, PgTintImageView photoFilterClear,
        RecyclerView photoFilterHistoryList, LinearLayout photoFilterHistoryLy, TextView photoFilterHistoryOrg,
        ImageView photoFilterIcon, TextView photoFilterName, RelativeLayout photoFilterRl,
        TextView photoFilterRlName, ComparePGGLSurfaceViewNew photoGlTextureView, ImageView photoHistoryIcon,
        TextView photoHistoryName, RelativeLayout photoHistoryRl, RelativeLayout photoJpgBackstageIv,
        RelativeLayout photoJpgIv, TextView photoJpgTv, TextView photoJpgUploadBackTv, ImageView photoLightIcon,
        TextView photoLightName, RelativeLayout photoLightRl, RecyclerView photoList,
        ViewStubProxy photoMixMorePopVs, CMMixScrollView photoMixScrollView, TextView photoMoreApply,
        TextView photoMoreCopy, LinearLayout photoMoreFixLl, LinearLayout photoMorePopLay,
        TextView photoMoreSaveFilter, TextView photoPosition, WidgetCmProgressViewBinding photoProgressLayer,
        View photoProgressLayout, RecyclerView photoTagListLy, ImageView photoThumbMoreImg,
        WidgetCmTopBarDarkBinding photoTopBar, View photoTopTitleView, LinearLayout photoUploadLay,
        PgTintImageView reTake, PgTintImageView redo, ImageViewTouchNew srcImgNew, TextView titleTv,
        LinearLayout transferBottomBar, TextView txtPhotoConnectErrorReason, TextView txtPhotoConnectErrorTips,
        TextView txtPhotoConnectSuccessTips, AppCompatTextView txtPhotoConnectTry, PgTintImageView undo) {
        // Java requires the super call to run first. It hands the root view, the component and the
        // observable slot count to ViewDataBinding before any field is assigned, which is why no
        // field can be used inside the super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomControl = bottomControl;
        this.cmNewMainTextView = cmNewMainTextView;
        this.cmNewPhotoTv = cmNewPhotoTv;
        this.cmPhotoCropLeft = cmPhotoCropLeft;
        this.cmPhotoCropRight = cmPhotoCropRight;
        this.cmUpoadPhotoClickImageView = cmUpoadPhotoClickImageView;
        this.cmUpoadPhotoClickImageViewBg = cmUpoadPhotoClickImageViewBg;
        this.cmUpoadPhotoClickRippleView = cmUpoadPhotoClickRippleView;
        this.cmphotoCropPhotoNew = cmphotoCropPhotoNew;
        this.cropMaskNew = cropMaskNew;
        this.editMenuView = editMenuView;
        this.imgFilterClear = imgFilterClear;
        this.imgPhotoConnectError = imgPhotoConnectError;
        this.imgPhotoConnectSuccess = imgPhotoConnectSuccess;
        this.imgSavePhoto = imgSavePhoto;
        this.mainBottomControl = mainBottomControl;
        this.mainTop = mainTop;
        this.midLayout = midLayout;
        this.photoAiCheckTxt = photoAiCheckTxt;
        this.photoAiFixCountTipLay = photoAiFixCountTipLay;
        this.photoAiFixTipsContent = photoAiFixTipsContent;
        this.photoBeautyIcon = photoBeautyIcon;
        this.photoBeautyName = photoBeautyName;
        this.photoBeautyRl = photoBeautyRl;
        this.photoBottomCropRl = photoBottomCropRl;
        this.photoBottomLoading = photoBottomLoading;
        this.photoCancelRl = photoCancelRl;
        this.photoCancelUploadLay = photoCancelUploadLay;
        this.photoColorsIcon = photoColorsIcon;
        this.photoColorsName = photoColorsName;
        this.photoColorsRl = photoColorsRl;
        this.photoCompareOrgRl = photoCompareOrgRl;
        this.photoConnectErrorLay = photoConnectErrorLay;
        this.photoConnectStatusLay = photoConnectStatusLay;
        this.photoConnectSuccessLay = photoConnectSuccessLay;
        this.photoCropIcon = photoCropIcon;
        this.photoCropName = photoCropName;
        this.photoCropPerchLl = photoCropPerchLl;
        this.photoCropRl = photoCropRl;
        this.photoEditIcon = photoEditIcon;
        this.photoEditRl = photoEditRl;
        this.photoEditRlName = photoEditRlName;
        this.photoEmptyImg = photoEmptyImg;
        this.photoEmptyLy = photoEmptyLy;
        this.photoEmptyText = photoEmptyText;
        this.photoFilterClear = photoFilterClear;
        this.photoFilterHistoryList = photoFilterHistoryList;
        this.photoFilterHistoryLy = photoFilterHistoryLy;
        this.photoFilterHistoryOrg = photoFilterHistoryOrg;
        this.photoFilterIcon = photoFilterIcon;
        this.photoFilterName = photoFilterName;
        this.photoFilterRl = photoFilterRl;
        this.photoFilterRlName = photoFilterRlName;
        this.photoGlTextureView = photoGlTextureView;
        this.photoHistoryIcon = photoHistoryIcon;
        this.photoHistoryName = photoHistoryName;
        this.photoHistoryRl = photoHistoryRl;
        this.photoJpgBackstageIv = photoJpgBackstageIv;
        this.photoJpgIv = photoJpgIv;
        this.photoJpgTv = photoJpgTv;
        this.photoJpgUploadBackTv = photoJpgUploadBackTv;
        this.photoLightIcon = photoLightIcon;
        this.photoLightName = photoLightName;
        this.photoLightRl = photoLightRl;
        this.photoList = photoList;
        this.photoMixMorePopVs = photoMixMorePopVs;
        this.photoMixScrollView = photoMixScrollView;
        this.photoMoreApply = photoMoreApply;
        this.photoMoreCopy = photoMoreCopy;
        this.photoMoreFixLl = photoMoreFixLl;
        this.photoMorePopLay = photoMorePopLay;
        this.photoMoreSaveFilter = photoMoreSaveFilter;
        this.photoPosition = photoPosition;
        this.photoProgressLayer = photoProgressLayer;
        this.photoProgressLayout = photoProgressLayout;
        this.photoTagListLy = photoTagListLy;
        this.photoThumbMoreImg = photoThumbMoreImg;
        this.photoTopBar = photoTopBar;
        this.photoTopTitleView = photoTopTitleView;
        this.photoUploadLay = photoUploadLay;
        this.reTake = reTake;
        this.redo = redo;
        this.srcImgNew = srcImgNew;
        this.titleTv = titleTv;
        this.transferBottomBar = transferBottomBar;
        this.txtPhotoConnectErrorReason = txtPhotoConnectErrorReason;
        this.txtPhotoConnectErrorTips = txtPhotoConnectErrorTips;
        this.txtPhotoConnectSuccessTips = txtPhotoConnectSuccessTips;
        this.txtPhotoConnectTry = txtPhotoConnectTry;
        this.undo = undo;
    }

    /**
     * Abstract, so the behaviour on assignment, including whether bound expressions refresh, lives
     * in the implementing subclass. getViewModel only reflects what that implementation stores in
     * mViewModel.
     */
    public abstract void setViewModel(@Nullable CMPhotoViewModel viewModel);

    /**
     * Reads the field directly with no lazy creation. A null result means no model has been set
     * yet, or null was set explicitly.
     */
    @Nullable
    public CMPhotoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract like setViewModel. Passing null is allowed by the annotation, which leaves
     * getPresenter returning null afterwards.
     */
    public abstract void setPresenter(@Nullable CMPhotoPresenter presenter);

    /**
     * Returns whatever was last stored in mPresenter, or null if nothing has been stored.
     */
    @Nullable
    public CMPhotoPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Delegates to the four-argument overload with the default component. With attachToRoot true,
     * the inflated layout is added to root. With false, root only supplies layout parameters for
     * the new top-level view.
     */
    @NonNull
    public static ActivityCmphotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Using the default component keeps this path identical to the deprecated overload, apart
        // from the component choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets a caller pass an explicit binding component, which the framework then uses when
     * resolving binding adapters. It is marked deprecated, so new callers should use the overloads
     * without a component.
     */
    @NonNull
    @Deprecated
    public static ActivityCmphotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument makes inflateInternal return this binding type directly, so
        // no cast is needed. The layout id fixes which XML this binding may be inflated from.
        return ViewDataBinding.<ActivityCmphotoBinding>inflateInternal(inflater, R.layout.activity_cmphoto, root, attachToRoot, component);
    }

    /**
     * For callers with no parent view, such as an activity building its content view. The layout
     * is neither attached anywhere nor given parent-derived layout parameters.
     */
    @NonNull
    public static ActivityCmphotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains into the two-argument overload rather than straight to inflateInternal, so both
        // no-parent entry points share one body.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated no-parent variant with an explicit component. It is kept alongside the others so
     * the same inflation can run with a caller-chosen component.
     */
    @NonNull
    @Deprecated
    public static ActivityCmphotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root forces attachToRoot to false here. With LayoutInflater, layout parameters on
        // the layout's top element are then not turned into real parameters until the view is
        // later added to a parent.
        return ViewDataBinding.<ActivityCmphotoBinding>inflateInternal(inflater, R.layout.activity_cmphoto, null, false, component);
    }

    /**
     * Wraps a view that already exists instead of inflating a new one. The view is expected to be
     * the root of an activity_cmphoto inflation, because the binding looks up its child views
     * relative to it.
     */
    public static ActivityCmphotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated bind variant that accepts an explicit component, mirroring the deprecated inflate
     * overload.
     */
    @Deprecated
    public static ActivityCmphotoBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general ViewDataBinding for the given layout id, so the result
        // is cast to this type. Passing R.layout.activity_cmphoto ties the lookup to this layout.
        return (ActivityCmphotoBinding)bind(component, view, R.layout.activity_cmphoto);
    }
}
