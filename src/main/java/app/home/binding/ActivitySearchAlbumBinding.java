/*
 * Holds typed references to the twelve required children of a search layout, plus its
 * ConstraintLayout root. Callers get an instance from inflate, which builds the tree and hands its
 * root to bind, or they call bind directly on a tree they inflated themselves. bind checks the
 * children one at a time in a fixed order. It either returns a binding with every field set or
 * throws with the resource name of the first missing id, so no field is null after construction.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.renbenix.cm.wdiget.v7.view.CMInputTextView;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray999999;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack16;
import us.renbenix.pat360.obverio.home.R;

public final class ActivitySearchAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMTextMiddleBlack16 cancel;

  @NonNull
  public final FlexboxLayout flexSearchHistory;

  @NonNull
  public final CMInputTextView inputView;

  @NonNull
  public final AppCompatImageView ivClean;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final CMTextMiddle14Gray999999 searchEmpty;

  @NonNull
  public final CMTextMiddle14Gray999999 searchError;

  /**
   * This is a ConstraintLayout Group, so setting its visibility changes the visibility of every
   * view it references; searchResultGroup works the same way.
   */
  @NonNull
  public final Group searchHistoryGroup;

  @NonNull
  public final ProgressBar searchLoading;

  @NonNull
  public final CMTextMiddleBlack16 searchResultCount;

  @NonNull
  public final Group searchResultGroup;

  @NonNull
  public final CMTextMiddleBlack16 tvSearchHistory;

  /**
   * The constructor is private so that instances come only from bind, which has already rejected
   * null for each argument.
   */
  private ActivitySearchAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMTextMiddleBlack16 cancel, @NonNull FlexboxLayout flexSearchHistory,
      @NonNull CMInputTextView inputView, @NonNull AppCompatImageView ivClean,
      @NonNull RecyclerView rvSearchResult, @NonNull CMTextMiddle14Gray999999 searchEmpty,
      @NonNull CMTextMiddle14Gray999999 searchError, @NonNull Group searchHistoryGroup,
      @NonNull ProgressBar searchLoading, @NonNull CMTextMiddleBlack16 searchResultCount,
      @NonNull Group searchResultGroup, @NonNull CMTextMiddleBlack16 tvSearchHistory) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.flexSearchHistory = flexSearchHistory;
    this.inputView = inputView;
    this.ivClean = ivClean;
    this.rvSearchResult = rvSearchResult;
    this.searchEmpty = searchEmpty;
    this.searchError = searchError;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchLoading = searchLoading;
    this.searchResultCount = searchResultCount;
    this.searchResultGroup = searchResultGroup;
    this.tvSearchHistory = tvSearchHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root gets no layout params from a container
    // and is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. The inflater uses parent only for layout params, and
    // attaching happens below, so a true flag with a null parent ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_search_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAlbumBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after any break, it still names the child that
      // failed.
      id = R.id.cancel;
      // If a view exists under this id but has another class, the cast throws ClassCastException
      // instead of taking the missing-id path.
      CMTextMiddleBlack16 cancel = (CMTextMiddleBlack16) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.flexSearchHistory;
      FlexboxLayout flexSearchHistory = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexSearchHistory == null) {
        break missingId;
      }

      id = R.id.inputView;
      CMInputTextView inputView = (CMInputTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.ivClean;
      AppCompatImageView ivClean = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.searchEmpty;
      CMTextMiddle14Gray999999 searchEmpty = (CMTextMiddle14Gray999999) ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.searchError;
      CMTextMiddle14Gray999999 searchError = (CMTextMiddle14Gray999999) ViewBindings.findChildViewById(rootView, id);
      if (searchError == null) {
        break missingId;
      }

      id = R.id.searchHistoryGroup;
      Group searchHistoryGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.searchLoading;
      ProgressBar searchLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.searchResultCount;
      CMTextMiddleBlack16 searchResultCount = (CMTextMiddleBlack16) ViewBindings.findChildViewById(rootView, id);
      if (searchResultCount == null) {
        break missingId;
      }

      id = R.id.searchResultGroup;
      Group searchResultGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (searchResultGroup == null) {
        break missingId;
      }

      id = R.id.tvSearchHistory;
      CMTextMiddleBlack16 tvSearchHistory = (CMTextMiddleBlack16) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeeded. The cast requires the
      // layout's top view to be a ConstraintLayout.
      return new ActivitySearchAlbumBinding((ConstraintLayout) rootView, cancel, flexSearchHistory,
          inputView, ivClean, rvSearchResult, searchEmpty, searchError, searchHistoryGroup,
          searchLoading, searchResultCount, searchResultGroup, tvSearchHistory);
    }
    // If several children are absent, the message names only the first in lookup order, where
    // cancel is checked first and tvSearchHistory last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
