/*
 * Binds the activity_cm_photo screen layout, whose root must be a ConstraintLayout, into one
 * object holding its views. Most children are stored as found. Six included sections are instead
 * found as plain Views and passed straight to their own binding classes' bind, so those fields
 * hold nested bindings. inflate creates the root detached, optionally adds it to a parent and
 * calls bind. bind resolves children one at a time in a fixed order and throws with the first id
 * it cannot find, so a returned binding has every field set.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import progress.PhotoProgressLayoutBinding;

import ui.binding3.StatusBarBinding;

import us.renbenix.old.mix.modules.beauty.view.ComparePGGLSurfaceViewForPhoto;
import us.renbenix.pat360.obverio.photo.R;
import us.renbenix.pat360.obverio.ui.CMCameraConnectStatusBigPhotoView;
import us.renbenix.pat360.obverio.ui.SupplementPhotoEditView;
import us.renbenix.pat360.obverio.view.CMMixScrollView;
import us.renbenix.pat360.obverio.view.CMPhotoTopTitleBarWidget;
import us.renbenix.pat360.obverio.view.MagnifyingView;

public final class CmPhotoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the child with id bottom_status_bar, so this field's name does not match its id.
   */
  @NonNull
  public final WidgetPhotoStatusBarBinding bottomBar;

  @NonNull
  public final ImageView compareOrg;

  @NonNull
  public final CMCameraConnectStatusBigPhotoView connectStatus;

  /**
   * copyPauseLayer is the LinearLayout with id copy_pause_layer. widgetCopyPauseLayer is a nested
   * binding built from a different child, widget_copy_pause_layer.
   */
  @NonNull
  public final LinearLayout copyPauseLayer;

  /**
   * The ViewStub is stored as found. Once a ViewStub is inflated it replaces itself in the
   * hierarchy, so this reference then points at a view that is no longer attached.
   */
  @NonNull
  public final ViewStub emptyViewStub;

  @NonNull
  public final ShapeTextView filterBatApply;

  @NonNull
  public final ComparePGGLSurfaceViewForPhoto mixWidget;

  @NonNull
  public final FragmentContainerView photoBrokenContainer;

  @NonNull
  public final SupplementPhotoEditView photoEditView;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final CMMixScrollView photoMixScrollView;

  /**
   * Holds the nested binding built from the photo_progress_layout child rather than the child view
   * itself.
   */
  @NonNull
  public final PhotoProgressLayoutBinding photoProgressLayout;

  @NonNull
  public final MagnifyingView regionView;

  @NonNull
  public final ShapeTextView saveFilter;

  /**
   * Holds a StatusBarBinding built from the status_bar child. This is separate from bottomBar,
   * which comes from bottom_status_bar.
   */
  @NonNull
  public final StatusBarBinding statusBar;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final CMPhotoTopTitleBarWidget topBar;

  /**
   * A plain LinearLayout with id transfer_bottom_bar. It is not the same child as widgetBottomBar,
   * which is a nested binding.
   */
  @NonNull
  public final LinearLayout transferBottomBar;

  @NonNull
  public final WidgetBottomBarBinding widgetBottomBar;

  @NonNull
  public final WidgetCopyPauseLayerBinding widgetCopyPauseLayer;

  @NonNull
  public final WidgetPhotoUploadBinding widgetPhotoUpload;

  /**
   * Takes the already-built nested bindings, not their views; only bind calls it, after every
   * lookup has succeeded.
   */
  private CmPhotoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull WidgetPhotoStatusBarBinding bottomBar, @NonNull ImageView compareOrg, @NonNull CMCameraConnectStatusBigPhotoView connectStatus,
      @NonNull LinearLayout copyPauseLayer, @NonNull ViewStub emptyViewStub,
      @NonNull ShapeTextView filterBatApply,
      @NonNull ComparePGGLSurfaceViewForPhoto mixWidget,
      @NonNull FragmentContainerView photoBrokenContainer,
      @NonNull SupplementPhotoEditView photoEditView, @NonNull RecyclerView photoList,
      @NonNull CMMixScrollView photoMixScrollView,
      @NonNull PhotoProgressLayoutBinding photoProgressLayout,
      @NonNull MagnifyingView regionView, @NonNull ShapeTextView saveFilter,
      @NonNull StatusBarBinding statusBar, @NonNull RecyclerView tagList,
      @NonNull CMPhotoTopTitleBarWidget topBar, @NonNull LinearLayout transferBottomBar,
      @NonNull WidgetBottomBarBinding widgetBottomBar,
      @NonNull WidgetCopyPauseLayerBinding widgetCopyPauseLayer,
      @NonNull WidgetPhotoUploadBinding widgetPhotoUpload) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.compareOrg = compareOrg;
    this.connectStatus = connectStatus;
    this.copyPauseLayer = copyPauseLayer;
    this.emptyViewStub = emptyViewStub;
    this.filterBatApply = filterBatApply;
    this.mixWidget = mixWidget;
    this.photoBrokenContainer = photoBrokenContainer;
    this.photoEditView = photoEditView;
    this.photoList = photoList;
    this.photoMixScrollView = photoMixScrollView;
    this.photoProgressLayout = photoProgressLayout;
    this.regionView = regionView;
    this.saveFilter = saveFilter;
    this.statusBar = statusBar;
    this.tagList = tagList;
    this.topBar = topBar;
    this.transferBottomBar = transferBottomBar;
    this.widgetBottomBar = widgetBottomBar;
    this.widgetCopyPauseLayer = widgetCopyPauseLayer;
    this.widgetPhotoUpload = widgetPhotoUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, so callers get the concrete type without casting.
    return rootView;
  }

  @NonNull
  public static CmPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own top view, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_cm_photo, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent set to true, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmPhotoActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The status bar's include: its id differs from the crop views' bottom_bar.
      id = R.id.bottom_status_bar;
      // Looked up as a plain View and then wrapped. The nested bind call runs before the next
      // lookup, so any exception inside it stops bind before compare_org is searched.
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      WidgetPhotoStatusBarBinding binding_bottomBar = WidgetPhotoStatusBarBinding.bind(bottomBar);

      id = R.id.compare_org;
      ImageView compareOrg = ViewBindings.findChildViewById(rootView, id);
      if (compareOrg == null) {
        break missingId;
      }

      id = R.id.connectStatus;
      CMCameraConnectStatusBigPhotoView connectStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectStatus == null) {
        break missingId;
      }

      id = R.id.copy_pause_layer;
      LinearLayout copyPauseLayer = ViewBindings.findChildViewById(rootView, id);
      if (copyPauseLayer == null) {
        break missingId;
      }

      id = R.id.empty_view_stub;
      // If the stub was already inflated and removed before bind runs, this lookup can return
      // null, and bind then throws for empty_view_stub.
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      id = R.id.filter_bat_apply;
      ShapeTextView filterBatApply = ViewBindings.findChildViewById(rootView, id);
      if (filterBatApply == null) {
        break missingId;
      }

      id = R.id.mix_widget;
      ComparePGGLSurfaceViewForPhoto mixWidget = ViewBindings.findChildViewById(rootView, id);
      if (mixWidget == null) {
        break missingId;
      }

      id = R.id.photo_broken_container;
      // The FragmentContainerView is only found here; the binding adds no fragment to it.
      FragmentContainerView photoBrokenContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoBrokenContainer == null) {
        break missingId;
      }

      id = R.id.photoEditView;
      SupplementPhotoEditView photoEditView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditView == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.photo_mix_scroll_view;
      CMMixScrollView photoMixScrollView = ViewBindings.findChildViewById(rootView, id);
      if (photoMixScrollView == null) {
        break missingId;
      }

      id = R.id.photo_progress_layout;
      View photoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoProgressLayout == null) {
        break missingId;
      }
      // The included view is passed on only after the null check, so the nested bind never
      // receives null.
      PhotoProgressLayoutBinding binding_photoProgressLayout =
          PhotoProgressLayoutBinding.bind(photoProgressLayout);

      id = R.id.region_view;
      MagnifyingView regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.save_filter;
      ShapeTextView saveFilter = ViewBindings.findChildViewById(rootView, id);
      if (saveFilter == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      StatusBarBinding binding_statusBar = StatusBarBinding.bind(statusBar);

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.top_bar;
      CMPhotoTopTitleBarWidget topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.transfer_bottom_bar;
      LinearLayout transferBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (transferBottomBar == null) {
        break missingId;
      }

      id = R.id.widget_bottom_bar;
      View widgetBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetBottomBar == null) {
        break missingId;
      }
      // The widget_bottom_bar include gets its own binding; it is not the bottom status bar bound
      // at the top.
      WidgetBottomBarBinding binding_widgetBottomBar = WidgetBottomBarBinding.bind(widgetBottomBar);

      id = R.id.widget_copy_pause_layer;
      View widgetCopyPauseLayer = ViewBindings.findChildViewById(rootView, id);
      if (widgetCopyPauseLayer == null) {
        break missingId;
      }
      WidgetCopyPauseLayerBinding binding_widgetCopyPauseLayer =
          WidgetCopyPauseLayerBinding.bind(widgetCopyPauseLayer);

      id = R.id.widget_photo_upload;
      View widgetPhotoUpload = ViewBindings.findChildViewById(rootView, id);
      if (widgetPhotoUpload == null) {
        break missingId;
      }
      // This is the last lookup. Reaching the constructor below means all 21 children were found
      // and all six nested bindings were built.
      WidgetPhotoUploadBinding binding_widgetPhotoUpload =
          WidgetPhotoUploadBinding.bind(widgetPhotoUpload);

      // The root cast is the last step, so a wrong root type shows up as ClassCastException only
      // once every child has been found.
      return new CmPhotoActivityBinding((ConstraintLayout) rootView, binding_bottomBar, compareOrg, connectStatus,
          copyPauseLayer, emptyViewStub, filterBatApply, mixWidget, photoBrokenContainer,
          photoEditView, photoList, photoMixScrollView, binding_photoProgressLayout, regionView,
          saveFilter, binding_statusBar, tagList, topBar, transferBottomBar, binding_widgetBottomBar,
          binding_widgetCopyPauseLayer, binding_widgetPhotoUpload);
    }
    // id still holds the lookup that failed. For example, if region_view is not found, the twelve
    // earlier lookups succeeded and the message names region_view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
