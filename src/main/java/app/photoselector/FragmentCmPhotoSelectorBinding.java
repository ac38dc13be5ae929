/*
 * Binds the fragment_cm_photo_selector layout. bind looks up thirteen views under the root
 * ConstraintLayout by id, plus the top bar, which it wraps in its own nested binding, and stores
 * them all as fields. The inflate methods build the view tree and pass its root to bind, so every
 * path goes through the same checks. The first id that finds no view ends the lookups and becomes
 * an exception that names that id.
 */
package app.photoselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import us.renbenix.pat360.obverio.photoselector.R;

/**
 * ViewBinding for {@code fragment_cm_photo_selector.xml}.
 */
public final class FragmentCmPhotoSelectorBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomCl;

  @NonNull
  public final ComposeView bottomDoubleExposureUi;

  @NonNull
  public final ConstraintLayout bottomPatUi;

  @NonNull
  public final ShapeTextView btnAll;

  @NonNull
  public final ShapeTextView btnBatAction;

  @NonNull
  public final AppCompatTextView btnDateClear;

  @NonNull
  public final ShapeTextView cancelSelected;

  @NonNull
  public final RecyclerView dateList;

  @NonNull
  public final ComposeView filterMenu;

  @NonNull
  public final RecyclerView photos;

  @NonNull
  public final FrameLayout popFragmentContainer;

  @NonNull
  public final ComposeView secondaryTitle;

  @NonNull
  public final RecyclerView tags;

  /**
   * This is a nested binding, not a view; its root is the top_bar child and it holds the back and
   * title views.
   */
  @NonNull
  public final WidgetCmTopBarUniversalBinding topBar;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private FragmentCmPhotoSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomCl, @NonNull ComposeView bottomDoubleExposureUi,
      @NonNull ConstraintLayout bottomPatUi, @NonNull ShapeTextView btnAll,
      @NonNull ShapeTextView btnBatAction, @NonNull AppCompatTextView btnDateClear,
      @NonNull ShapeTextView cancelSelected, @NonNull RecyclerView dateList,
      @NonNull ComposeView filterMenu, @NonNull RecyclerView photos,
      @NonNull FrameLayout popFragmentContainer, @NonNull ComposeView secondaryTitle,
      @NonNull RecyclerView tags, @NonNull WidgetCmTopBarUniversalBinding topBar) {
    this.rootView = rootView;
    this.bottomCl = bottomCl;
    this.bottomDoubleExposureUi = bottomDoubleExposureUi;
    this.bottomPatUi = bottomPatUi;
    this.btnAll = btnAll;
    this.btnBatAction = btnBatAction;
    this.btnDateClear = btnDateClear;
    this.cancelSelected = cancelSelected;
    this.dateList = dateList;
    this.filterMenu = filterMenu;
    this.photos = photos;
    this.popFragmentContainer = popFragmentContainer;
    this.secondaryTitle = secondaryTitle;
    this.tags = tags;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentCmPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cm_photo_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmPhotoSelectorBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so after a failed lookup it still names the
    // missing view.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. The checks run in
    // a fixed order, so if both btn_all and tags are missing, only btn_all is reported.
    missingId: {
      id = R.id.bottom_cl;
      FrameLayout bottomCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomCl == null) {
        break missingId;
      }

      id = R.id.bottom_double_exposure_ui;
      ComposeView bottomDoubleExposureUi = ViewBindings.findChildViewById(rootView, id);
      if (bottomDoubleExposureUi == null) {
        break missingId;
      }

      id = R.id.bottom_pat_ui;
      ConstraintLayout bottomPatUi = ViewBindings.findChildViewById(rootView, id);
      if (bottomPatUi == null) {
        break missingId;
      }

      id = R.id.btn_all;
      ShapeTextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_bat_action;
      ShapeTextView btnBatAction = ViewBindings.findChildViewById(rootView, id);
      if (btnBatAction == null) {
        break missingId;
      }

      id = R.id.btn_date_clear;
      AppCompatTextView btnDateClear = ViewBindings.findChildViewById(rootView, id);
      if (btnDateClear == null) {
        break missingId;
      }

      id = R.id.cancelSelected;
      ShapeTextView cancelSelected = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelected == null) {
        break missingId;
      }

      id = R.id.date_list;
      RecyclerView dateList = ViewBindings.findChildViewById(rootView, id);
      if (dateList == null) {
        break missingId;
      }

      id = R.id.filterMenu;
      ComposeView filterMenu = ViewBindings.findChildViewById(rootView, id);
      if (filterMenu == null) {
        break missingId;
      }

      id = R.id.photos;
      RecyclerView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.pop_fragment_container;
      FrameLayout popFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (popFragmentContainer == null) {
        break missingId;
      }

      id = R.id.secondaryTitle;
      ComposeView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The top bar is looked up as a plain View and only then checked for its own children.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // This nested bind can throw on its own if the top bar lacks back or title, and it then
      // names that child's id instead of one from this layout.
      WidgetCmTopBarUniversalBinding bindingTopBar = WidgetCmTopBarUniversalBinding.bind(topBar);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCmPhotoSelectorBinding((ConstraintLayout) rootView, bottomCl,
          bottomDoubleExposureUi, bottomPatUi, btnAll, btnBatAction, btnDateClear, cancelSelected,
          dateList, filterMenu, photos, popFragmentContainer, secondaryTitle, tags, bindingTopBar);
    }
    // getResourceName turns the numeric id into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
