/*
 * Connects the layout R.layout.activity_cmphoto_thumb to a typed reference for each of its views
 * and to two data objects, a CMPhotoThumbPresenter and a CMPhotoThumbViewModel. Every static
 * inflate and bind entry point ends in ViewDataBinding's inflateInternal or bind with that one
 * layout id. Each passes either the DataBindingUtil default component or one the caller supplies.
 * The protected constructor fills each final view field once, so callers read views straight from
 * the binding instead of looking them up by id. The presenter and view model sit in protected
 * fields behind plain getters, while their setters are abstract and left to a concrete subclass.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter;
import us.renbenix.pat360.obverio.view.RippleView;
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel;
import us.renbenix.pat360.obverio.widget.CMFtpInfoView;
import us.renbenix.pat360.obverio.widget.X5WebView;

/**
 * Abstract because setPresenter and setViewmodel have no body here; callers get instances only
 * through the static inflate and bind methods, whose results are cast to this type.
 */
public abstract class ActivityCmphotoThumbBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout acPhotoThumbAll;

  @NonNull
  public final ConstraintLayout acPhotoThumbBottomActionBar;

  @NonNull
  public final LinearLayout acPhotoThumbBottomLay;

  @NonNull
  public final TextView acPhotoThumbBottomRight;

  @NonNull
  public final TextView acPhotoThumbBottomRightNum;

  @NonNull
  public final RelativeLayout acPhotoThumbBrowParent;

  /**
   * Held under the project's own widget type, so callers reach the methods of X5WebView directly
   * without casting a looked-up view.
   */
  @NonNull
  public final X5WebView acPhotoThumbBrowView;

  @NonNull
  public final RelativeLayout acPhotoThumbChangedRl;

  @NonNull
  public final ImageView acPhotoThumbDefault;

  @NonNull
  public final LinearLayout acPhotoThumbEmptyView;

  @NonNull
  public final RecyclerView acPhotoThumbListRecycleView;

  @NonNull
  public final RelativeLayout acPhotoThumbLockScreenRl;

  /**
   * Typed as FastScrollRecyclerView from the recyclerview_fastscroll library, unlike the plain
   * RecyclerView fields acPhotoThumbListRecycleView and photoThumbOrderTagList, so only this list
   * exposes that library's fast-scroll API through the binding.
   */
  @NonNull
  public final FastScrollRecyclerView acPhotoThumbRecycleView;

  @NonNull
  public final ConstraintLayout acPhotoThumbShare;

  @NonNull
  public final LinearLayout acPhotoThumbTopUploadLay;

  @NonNull
  public final ConstraintLayout acPhotoThumbUnupload;

  @NonNull
  public final ConstraintLayout acPhotoThumbUploadList;

  @NonNull
  public final ConstraintLayout acPhotoThumbUploaded;

  @NonNull
  public final ConstraintLayout acPhotoThumbUploading;

  @NonNull
  public final FrameLayout cmPhotoAlbumPatterFragment;

  @NonNull
  public final ImageView cmPhotoClickImageView;

  /**
   * Typed as the project's RippleView, as is cmPhotoShiftToRippleView below, so that type's own
   * methods are available on both without casting.
   */
  @NonNull
  public final RippleView cmPhotoClickRippleView;

  @NonNull
  public final RelativeLayout cmPhotoClickRlBg;

  @NonNull
  public final TextView cmPhotoClickTextView;

  @NonNull
  public final ImageView cmPhotoShiftToImageView;

  @NonNull
  public final RippleView cmPhotoShiftToRippleView;

  @NonNull
  public final RelativeLayout cmPhotoShiftToRlBg;

  @NonNull
  public final TextView cmPhotoShiftToTextView;

  @NonNull
  public final FrameLayout cmSettingFragment;

  /**
   * Kept as the project's CMFtpInfoView type rather than a generic View, so its methods can be
   * called on it directly.
   */
  @NonNull
  public final CMFtpInfoView ftpInfoView;

  @NonNull
  public final ImageView imgAcPhotoThumbAll;

  @NonNull
  public final ImageView imgAcPhotoThumbShare;

  @NonNull
  public final ImageView imgPhotoThumbUploading;

  @NonNull
  public final ImageView imgThumbConnectError;

  @NonNull
  public final ImageView imgThumbConnectSuccess;

  @NonNull
  public final TextView photoCancelUploadManager;

  @NonNull
  public final AppCompatTextView photoThumbAiCheckTxt;

  @NonNull
  public final LinearLayout photoThumbAiFixCountTipLay;

  @NonNull
  public final AppCompatTextView photoThumbAiFixTipsContent;

  @NonNull
  public final TextView photoThumbAllNum;

  @NonNull
  public final ConstraintLayout photoThumbConnectErrorLay;

  @NonNull
  public final ConstraintLayout photoThumbConnectSuccessLay;

  @NonNull
  public final TextView photoThumbListManager;

  @NonNull
  public final AppCompatTextView photoThumbMoveAll;

  @NonNull
  public final ConstraintLayout photoThumbMoveLay;

  @NonNull
  public final TextView photoThumbNetwork;

  @NonNull
  public final ConstraintLayout photoThumbNewPhotoClick;

  @NonNull
  public final RecyclerView photoThumbOrderTagList;

  @NonNull
  public final TextView photoThumbPhotoAllNum;

  @NonNull
  public final TextView photoThumbPhotoUploadedNum;

  @NonNull
  public final TextView photoThumbPhotoUploadingNum;

  /**
   * Not a View but the binding of an included layout; its own fields reach the included views, and
   * its getRoot() returns the root view of that included part.
   */
  @NonNull
  public final WidgetCmProgressViewBinding photoThumbProgressLayer;

  @NonNull
  public final RelativeLayout photoThumbRefreshLayout;

  @NonNull
  public final ConstraintLayout photoThumbRl;

  @NonNull
  public final TextView photoThumbSize;

  @NonNull
  public final ImageView photoThumbSizeIv;

  @NonNull
  public final RelativeLayout photoThumbSizeRl;

  @NonNull
  public final TextView photoThumbSizeTv;

  @NonNull
  public final ConstraintLayout photoThumbStateCl;

  @NonNull
  public final TextView photoThumbStateFixType;

  @NonNull
  public final ImageView photoThumbStateFixTypeIv;

  @NonNull
  public final RelativeLayout photoThumbStateFixTypeRl;

  @NonNull
  public final TextView photoThumbStateFixTypeTv;

  @NonNull
  public final ImageView photoThumbStateImg;

  /**
   * Declared as plain View, as are photoThumbStateLine2, photoThumbStateLine3 and the two
   * view-prefixed fields at the end, so only general View operations such as visibility or
   * background changes are available without a cast.
   */
  @NonNull
  public final View photoThumbStateLine;

  @NonNull
  public final View photoThumbStateLine2;

  @NonNull
  public final View photoThumbStateLine3;

  @NonNull
  public final TextView photoThumbStateStorage;

  @NonNull
  public final TextView photoThumbStateTranslateType;

  @NonNull
  public final ImageView photoThumbStateTranslateTypeIv;

  @NonNull
  public final TextView photoThumbStateTranslateTypeTv;

  @NonNull
  public final TextView photoThumbStateUploadType;

  @NonNull
  public final ImageView photoThumbStateUploadTypeIv;

  @NonNull
  public final TextView photoThumbStateUploadTypeTv;

  @NonNull
  public final TextView photoThumbTabUnuploadNum;

  @NonNull
  public final TextView photoThumbTabUnuploadTxt;

  @NonNull
  public final TextView photoThumbTabUploadedNum;

  @NonNull
  public final TextView photoThumbTabUploadedTxt;

  @NonNull
  public final TextView photoThumbTabUploadingNum;

  @NonNull
  public final TextView photoThumbTabUploadingTxt;

  @NonNull
  public final ConstraintLayout photoThumbTitleLay;

  /**
   * Second nested binding field, holding the binding of an included layout; like
   * photoThumbProgressLayer it is handed to the constructor already built and stored as received.
   */
  @NonNull
  public final WidgetCmTopBarBinding photoThumbTopBar;

  @NonNull
  public final LinearLayout photoThumbTopLl;

  @NonNull
  public final RelativeLayout photoThumbTranslateTypeRl;

  @NonNull
  public final RelativeLayout photoThumbUploadTypeRl;

  @NonNull
  public final TextView photoThumbUploadingNum;

  @NonNull
  public final TextView photoUploadFailedTv;

  @NonNull
  public final RelativeLayout thumbPhotoShareLay;

  @NonNull
  public final TextView txtPhotoThumbAllUploadOrCancel;

  @NonNull
  public final TextView txtThumbConnectErrorReason;

  @NonNull
  public final TextView txtThumbConnectErrorTips;

  @NonNull
  public final TextView txtThumbConnectSuccessTips;

  @NonNull
  public final AppCompatTextView txtThumbConnectTry;

  @NonNull
  public final TextView txtThumbPhotoModel;

  @NonNull
  public final TextView txtThumbPhotoSet;

  @NonNull
  public final TextView txtToolMileVo;

  @NonNull
  public final TextView txtToolPhotoManage;

  @NonNull
  public final View viewPhotoThumbCancelUpload;

  @NonNull
  public final View viewPhotoThumbTagLine;

  @Bindable
  protected CMPhotoThumbPresenter mPresenter;

  /**
   * Same pattern as mPresenter: null until setViewmodel stores a value, and read back unchanged by
   * getViewmodel.
   */
  @Bindable
  protected CMPhotoThumbViewModel mViewmodel;

  /**
   * Takes every view positionally, in the same order as the fields are declared; many neighbouring
   * parameters share a type such as TextView or ConstraintLayout, so swapping two arguments still
   * compiles but silently points fields at the wrong views. _localFieldCount goes straight to
   * ViewDataBinding, which uses it to size its tracking of observable local fields.
   */
  protected ActivityCmphotoThumbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout acPhotoThumbAll, ConstraintLayout acPhotoThumbBottomActionBar,
      LinearLayout acPhotoThumbBottomLay, TextView acPhotoThumbBottomRight,
      TextView acPhotoThumbBottomRightNum, RelativeLayout acPhotoThumbBrowParent,
      X5WebView acPhotoThumbBrowView, RelativeLayout acPhotoThumbChangedRl,
      ImageView acPhotoThumbDefault, LinearLayout acPhotoThumbEmptyView,
      RecyclerView acPhotoThumbListRecycleView, RelativeLayout acPhotoThumbLockScreenRl,
      FastScrollRecyclerView acPhotoThumbRecycleView, ConstraintLayout acPhotoThumbShare,
      LinearLayout acPhotoThumbTopUploadLay, ConstraintLayout acPhotoThumbUnupload,
      ConstraintLayout acPhotoThumbUploadList, ConstraintLayout acPhotoThumbUploaded,
      ConstraintLayout acPhotoThumbUploading, FrameLayout cmPhotoAlbumPatterFragment,
      ImageView cmPhotoClickImageView, RippleView cmPhotoClickRippleView,
      RelativeLayout cmPhotoClickRlBg, TextView cmPhotoClickTextView,
      ImageView cmPhotoShiftToImageView, RippleView cmPhotoShiftToRippleView,
      RelativeLayout cmPhotoShiftToRlBg, TextView cmPhotoShiftToTextView,
      FrameLayout cmSettingFragment, CMFtpInfoView ftpInfoView, ImageView imgAcPhotoThumbAll,
      ImageView imgAcPhotoThumbShare, ImageView imgPhotoThumbUploading,
      ImageView imgThumbConnectError, ImageView imgThumbConnectSuccess,
      TextView photoCancelUploadManager, AppCompatTextView photoThumbAiCheckTxt,
      LinearLayout photoThumbAiFixCountTipLay, AppCompatTextView photoThumbAiFixTipsContent,
      TextView photoThumbAllNum, ConstraintLayout photoThumbConnectErrorLay,
      ConstraintLayout photoThumbConnectSuccessLay, TextView photoThumbListManager,
      AppCompatTextView photoThumbMoveAll, ConstraintLayout photoThumbMoveLay,
      TextView photoThumbNetwork, ConstraintLayout photoThumbNewPhotoClick,
      RecyclerView photoThumbOrderTagList, TextView photoThumbPhotoAllNum,
      TextView photoThumbPhotoUploadedNum, TextView photoThumbPhotoUploadingNum,
      WidgetCmProgressViewBinding photoThumbProgressLayer, RelativeLayout photoThumbRefreshLayout,
      ConstraintLayout photoThumbRl, TextView photoThumbSize, ImageView photoThumbSizeIv,
      RelativeLayout photoThumbSizeRl, TextView photoThumbSizeTv,
      ConstraintLayout photoThumbStateCl, TextView photoThumbStateFixType,
      ImageView photoThumbStateFixTypeIv, RelativeLayout photoThumbStateFixTypeRl,
      TextView photoThumbStateFixTypeTv, ImageView photoThumbStateImg, View photoThumbStateLine,
      View photoThumbStateLine2, View photoThumbStateLine3, TextView photoThumbStateStorage,
      TextView photoThumbStateTranslateType, ImageView photoThumbStateTranslateTypeIv,
      TextView photoThumbStateTranslateTypeTv, TextView photoThumbStateUploadType,
      ImageView photoThumbStateUploadTypeIv, TextView photoThumbStateUploadTypeTv,
      TextView photoThumbTabUnuploadNum, TextView photoThumbTabUnuploadTxt,
      TextView photoThumbTabUploadedNum, TextView photoThumbTabUploadedTxt,
      TextView photoThumbTabUploadingNum, TextView photoThumbTabUploadingTxt,
      ConstraintLayout photoThumbTitleLay, WidgetCmTopBarBinding photoThumbTopBar,
      LinearLayout photoThumbTopLl, RelativeLayout photoThumbTranslateTypeRl,
      RelativeLayout photoThumbUploadTypeRl, TextView photoThumbUploadingNum,
      TextView photoUploadFailedTv, RelativeLayout thumbPhotoShareLay,
      TextView txtPhotoThumbAllUploadOrCancel, TextView txtThumbConnectErrorReason,
      TextView txtThumbConnectErrorTips, TextView txtThumbConnectSuccessTips,
      AppCompatTextView txtThumbConnectTry, TextView txtThumbPhotoModel, TextView txtThumbPhotoSet,
      TextView txtToolMileVo, TextView txtToolPhotoManage, View viewPhotoThumbCancelUpload,
      View viewPhotoThumbTagLine) {
    // Must come first, as Java requires for a superclass constructor; ViewDataBinding records the
    // binding component and root view here before any field of this class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments below only copy references: no view is inspected or changed, so their order
    // carries no meaning and adding a field needs a matching parameter and assignment.
    this.acPhotoThumbAll = acPhotoThumbAll;
    this.acPhotoThumbBottomActionBar = acPhotoThumbBottomActionBar;
    this.acPhotoThumbBottomLay = acPhotoThumbBottomLay;
    this.acPhotoThumbBottomRight = acPhotoThumbBottomRight;
    this.acPhotoThumbBottomRightNum = acPhotoThumbBottomRightNum;
    this.acPhotoThumbBrowParent = acPhotoThumbBrowParent;
    this.acPhotoThumbBrowView = acPhotoThumbBrowView;
    this.acPhotoThumbChangedRl = acPhotoThumbChangedRl;
    this.acPhotoThumbDefault = acPhotoThumbDefault;
    this.acPhotoThumbEmptyView = acPhotoThumbEmptyView;
    this.acPhotoThumbListRecycleView = acPhotoThumbListRecycleView;
    this.acPhotoThumbLockScreenRl = acPhotoThumbLockScreenRl;
    this.acPhotoThumbRecycleView = acPhotoThumbRecycleView;
    this.acPhotoThumbShare = acPhotoThumbShare;
    this.acPhotoThumbTopUploadLay = acPhotoThumbTopUploadLay;
    this.acPhotoThumbUnupload = acPhotoThumbUnupload;
    this.acPhotoThumbUploadList = acPhotoThumbUploadList;
    this.acPhotoThumbUploaded = acPhotoThumbUploaded;
    this.acPhotoThumbUploading = acPhotoThumbUploading;
    this.cmPhotoAlbumPatterFragment = cmPhotoAlbumPatterFragment;
    this.cmPhotoClickImageView = cmPhotoClickImageView;
    this.cmPhotoClickRippleView = cmPhotoClickRippleView;
    this.cmPhotoClickRlBg = cmPhotoClickRlBg;
    this.cmPhotoClickTextView = cmPhotoClickTextView;
    this.cmPhotoShiftToImageView = cmPhotoShiftToImageView;
    this.cmPhotoShiftToRippleView = cmPhotoShiftToRippleView;
    this.cmPhotoShiftToRlBg = cmPhotoShiftToRlBg;
    this.cmPhotoShiftToTextView = cmPhotoShiftToTextView;
    this.cmSettingFragment = cmSettingFragment;
    this.ftpInfoView = ftpInfoView;
    this.imgAcPhotoThumbAll = imgAcPhotoThumbAll;
    this.imgAcPhotoThumbShare = imgAcPhotoThumbShare;
    this.imgPhotoThumbUploading = imgPhotoThumbUploading;
    this.imgThumbConnectError = imgThumbConnectError;
    this.imgThumbConnectSuccess = imgThumbConnectSuccess;
    this.photoCancelUploadManager = photoCancelUploadManager;
    this.photoThumbAiCheckTxt = photoThumbAiCheckTxt;
    this.photoThumbAiFixCountTipLay = photoThumbAiFixCountTipLay;
    this.photoThumbAiFixTipsContent = photoThumbAiFixTipsContent;
    this.photoThumbAllNum = photoThumbAllNum;
    this.photoThumbConnectErrorLay = photoThumbConnectErrorLay;
    this.photoThumbConnectSuccessLay = photoThumbConnectSuccessLay;
    this.photoThumbListManager = photoThumbListManager;
    this.photoThumbMoveAll = photoThumbMoveAll;
    this.photoThumbMoveLay = photoThumbMoveLay;
    this.photoThumbNetwork = photoThumbNetwork;
    this.photoThumbNewPhotoClick = photoThumbNewPhotoClick;
    this.photoThumbOrderTagList = photoThumbOrderTagList;
    this.photoThumbPhotoAllNum = photoThumbPhotoAllNum;
    this.photoThumbPhotoUploadedNum = photoThumbPhotoUploadedNum;
    this.photoThumbPhotoUploadingNum = photoThumbPhotoUploadingNum;
    this.photoThumbProgressLayer = photoThumbProgressLayer;
    this.photoThumbRefreshLayout = photoThumbRefreshLayout;
    this.photoThumbRl = photoThumbRl;
    this.photoThumbSize = photoThumbSize;
    this.photoThumbSizeIv = photoThumbSizeIv;
    this.photoThumbSizeRl = photoThumbSizeRl;
    this.photoThumbSizeTv = photoThumbSizeTv;
    this.photoThumbStateCl = photoThumbStateCl;
    this.photoThumbStateFixType = photoThumbStateFixType;
    this.photoThumbStateFixTypeIv = photoThumbStateFixTypeIv;
    this.photoThumbStateFixTypeRl = photoThumbStateFixTypeRl;
    this.photoThumbStateFixTypeTv = photoThumbStateFixTypeTv;
    this.photoThumbStateImg = photoThumbStateImg;
    this.photoThumbStateLine = photoThumbStateLine;
    this.photoThumbStateLine2 = photoThumbStateLine2;
    this.photoThumbStateLine3 = photoThumbStateLine3;
    this.photoThumbStateStorage = photoThumbStateStorage;
    this.photoThumbStateTranslateType = photoThumbStateTranslateType;
    this.photoThumbStateTranslateTypeIv = photoThumbStateTranslateTypeIv;
    this.photoThumbStateTranslateTypeTv = photoThumbStateTranslateTypeTv;
    this.photoThumbStateUploadType = photoThumbStateUploadType;
    this.photoThumbStateUploadTypeIv = photoThumbStateUploadTypeIv;
    this.photoThumbStateUploadTypeTv = photoThumbStateUploadTypeTv;
    this.photoThumbTabUnuploadNum = photoThumbTabUnuploadNum;
    this.photoThumbTabUnuploadTxt = photoThumbTabUnuploadTxt;
    this.photoThumbTabUploadedNum = photoThumbTabUploadedNum;
    this.photoThumbTabUploadedTxt = photoThumbTabUploadedTxt;
    this.photoThumbTabUploadingNum = photoThumbTabUploadingNum;
    this.photoThumbTabUploadingTxt = photoThumbTabUploadingTxt;
    this.photoThumbTitleLay = photoThumbTitleLay;
    this.photoThumbTopBar = photoThumbTopBar;
    this.photoThumbTopLl = photoThumbTopLl;
    this.photoThumbTranslateTypeRl = photoThumbTranslateTypeRl;
    this.photoThumbUploadTypeRl = photoThumbUploadTypeRl;
    this.photoThumbUploadingNum = photoThumbUploadingNum;
    this.photoUploadFailedTv = photoUploadFailedTv;
    this.thumbPhotoShareLay = thumbPhotoShareLay;
    this.txtPhotoThumbAllUploadOrCancel = txtPhotoThumbAllUploadOrCancel;
    this.txtThumbConnectErrorReason = txtThumbConnectErrorReason;
    this.txtThumbConnectErrorTips = txtThumbConnectErrorTips;
    this.txtThumbConnectSuccessTips = txtThumbConnectSuccessTips;
    this.txtThumbConnectTry = txtThumbConnectTry;
    this.txtThumbPhotoModel = txtThumbPhotoModel;
    this.txtThumbPhotoSet = txtThumbPhotoSet;
    this.txtToolMileVo = txtToolMileVo;
    this.txtToolPhotoManage = txtToolPhotoManage;
    this.viewPhotoThumbCancelUpload = viewPhotoThumbCancelUpload;
    this.viewPhotoThumbTagLine = viewPhotoThumbTagLine;
  }

  /**
   * Abstract here, so the behaviour lives in the concrete subclass; getPresenter reads mPresenter
   * directly, so it reflects a call to this setter only if the subclass writes that field. The
   * annotation permits passing null.
   */
  public abstract void setPresenter(@Nullable CMPhotoThumbPresenter presenter);

  @Nullable
  public CMPhotoThumbPresenter getPresenter() {
    // Returns null until a presenter has been set; the returned reference is the same object the
    // binding holds, not a copy, so changes made through it are visible to the binding.
    return mPresenter;
  }

  /**
   * Abstract like setPresenter; getViewmodel sees the new value only through mViewmodel, so a
   * subclass that skipped writing the field would leave the getter returning the old or null
   * value.
   */
  public abstract void setViewmodel(@Nullable CMPhotoThumbViewModel viewmodel);

  @Nullable
  public CMPhotoThumbViewModel getViewmodel() {
    // Null until setViewmodel has stored a view model; callers must check before use.
    return mViewmodel;
  }

  @NonNull
  public static ActivityCmphotoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called earlier. Following LayoutInflater rules,
    // attachToRoot true adds the inflated tree to root, while a null root means no parent supplies
    // layout parameters for the top element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCmphotoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_cmphoto_thumb through DataBindingUtil and returns
    // the binding the library maps to that id; the type argument casts it to this class, so the id
    // here must stay this class's own layout or the cast fails at runtime.
    return ViewDataBinding.<ActivityCmphotoThumbBinding>inflateInternal(inflater, R.layout.activity_cmphoto_thumb, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmphotoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the Object-component overload rather than the three-argument one, so the result
    // has no parent and is never attached; the caller must add getRoot() to a window or container
    // itself, for example through an activity's setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCmphotoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes root null and attachToRoot false, matching the one-argument inflate; layout
    // parameters on the root element of the layout are therefore not resolved against any parent
    // until the caller places the root somewhere.
    return ViewDataBinding.<ActivityCmphotoThumbBinding>inflateInternal(inflater, R.layout.activity_cmphoto_thumb, null, false, component);
  }

  public static ActivityCmphotoThumbBinding bind(@NonNull View view) {
    // Meant for a view already inflated from activity_cmphoto_thumb, such as an activity's content
    // view; it uses the same default component as the inflate methods, and unlike them it carries
    // no @NonNull on its return.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityCmphotoThumbBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the protected ViewDataBinding.bind with this class's layout id and casts its result
    // back to this type; the cast holds only because the id passed is this class's own layout, so
    // view should be the root of that layout.
    return (ActivityCmphotoThumbBinding)bind(component, view, R.layout.activity_cmphoto_thumb);
  }
}
