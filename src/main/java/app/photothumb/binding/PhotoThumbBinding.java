/*
 * Binds a screen layout whose root is a ShapeConstraintLayout to eight required children: two
 * FragmentContainerViews, a FrameLayout and five widgets from the app's own packages. Callers get
 * a binding either by inflating through one of the two overloads or by passing an inflated root to
 * bind. bind resolves each child by id in a fixed order and constructs the binding only once all
 * eight lookups have succeeded. A missing child makes bind throw NullPointerException naming that
 * id, so no partial binding ever exists.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import us.renbenix.cm.wdiget.v7.view.BatchManagementGuidanceView;
import us.renbenix.pat360.obverio.photothumb.R;
import us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view.CMThumbPhotosMenuToolBarView;
import us.renbenix.pat360.obverio.photothumb.widget.CMCameraConnectStatusView;
import us.renbenix.pat360.obverio.widget.CMPhotoThumbSelectBottomWidget;
import us.renbenix.pat360.obverio.widget.CMThumbGestureTipWidget;

public final class PhotoThumbBinding implements ViewBinding {
  private final ShapeConstraintLayout rootView;

  public final BatchManagementGuidanceView batchGuidanceView;

  public final CMPhotoThumbSelectBottomWidget bottomWidget;

  public final CMCameraConnectStatusView cameraStatusView;

  /**
   * Found under R.id.compPhotoTopBar. It is a different view from topBarFragmentContainer, which
   * comes from R.id.topBarFragment.
   */
  public final CMThumbPhotosMenuToolBarView topBarView;

  public final CMThumbGestureTipWidget gestureTipWidget;

  /**
   * Found under R.id.info_status.
   */
  public final FragmentContainerView infoStatusContainer;

  /**
   * Found under R.id.pop_fragment_container; a plain FrameLayout, unlike the two
   * FragmentContainerView fields.
   */
  public final FrameLayout popFragmentContainer;

  public final FragmentContainerView topBarFragmentContainer;

  /**
   * Private, so bind is the only caller, and bind calls it only when every lookup has returned a
   * view.
   */
  private PhotoThumbBinding(ShapeConstraintLayout rootView,
      BatchManagementGuidanceView batchGuidanceView, CMPhotoThumbSelectBottomWidget bottomWidget,
      CMCameraConnectStatusView cameraStatusView, CMThumbPhotosMenuToolBarView topBarView,
      CMThumbGestureTipWidget gestureTipWidget, FragmentContainerView infoStatusContainer,
      FrameLayout popFragmentContainer, FragmentContainerView topBarFragmentContainer) {
    this.rootView = rootView;
    this.batchGuidanceView = batchGuidanceView;
    this.bottomWidget = bottomWidget;
    this.cameraStatusView = cameraStatusView;
    this.topBarView = topBarView;
    this.gestureTipWidget = gestureTipWidget;
    this.infoStatusContainer = infoStatusContainer;
    this.popFragmentContainer = popFragmentContainer;
    this.topBarFragmentContainer = topBarFragmentContainer;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only shapes the root's layout params. Attaching is
    // done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cm_photo_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoThumbBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // Worked case: a root ViewGroup with no children makes every findChildViewById return null, so
    // the first check breaks and the message names R.id.batchGuidanceView.
    missingId: {
      id = R.id.batchGuidanceView;
      BatchManagementGuidanceView batchGuidanceView = ViewBindings.findChildViewById(rootView, id);
      if (batchGuidanceView == null) {
        break missingId;
      }

      id = R.id.bottomWidget;
      CMPhotoThumbSelectBottomWidget bottomWidget = ViewBindings.findChildViewById(rootView, id);
      if (bottomWidget == null) {
        break missingId;
      }

      id = R.id.cameraStatus;
      CMCameraConnectStatusView cameraStatusView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusView == null) {
        break missingId;
      }

      id = R.id.compPhotoTopBar;
      CMThumbPhotosMenuToolBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.gestureTip;
      CMThumbGestureTipWidget gestureTipWidget = ViewBindings.findChildViewById(rootView, id);
      if (gestureTipWidget == null) {
        break missingId;
      }

      id = R.id.info_status;
      FragmentContainerView infoStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusContainer == null) {
        break missingId;
      }

      id = R.id.pop_fragment_container;
      FrameLayout popFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (popFragmentContainer == null) {
        break missingId;
      }

      id = R.id.topBarFragment;
      FragmentContainerView topBarFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarFragmentContainer == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout; any other root type throws ClassCastException
      // here after the eight lookups.
      return new PhotoThumbBinding((ShapeConstraintLayout) rootView, batchGuidanceView, bottomWidget,
          cameraStatusView, topBarView, gestureTipWidget, infoStatusContainer, popFragmentContainer,
          topBarFragmentContainer);
    }
    // getResourceName expands the id last assigned before the break into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
