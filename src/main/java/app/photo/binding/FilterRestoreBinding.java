/*
 * Binds the required children of the fragment_cm_filter_resotre layout to public final fields
 * under a FrameLayout root. inflate builds the tree, adds it to the parent only when asked, and
 * delegates to bind. bind resolves the children in order and throws on the first one that is
 * absent.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.pat360.obverio.photo.R;

public final class FilterRestoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnInstallSharedFilter;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etShareCode;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CMTextMiddleBlack14 title;

  private FilterRestoreBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnInstallSharedFilter, @NonNull ImageView close,
      @NonNull EditText etShareCode, @NonNull RecyclerView rv,
      @NonNull CMTextMiddleBlack14 title) {
    this.rootView = rootView;
    this.btnInstallSharedFilter = btnInstallSharedFilter;
    this.close = close;
    this.etShareCode = etShareCode;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params for, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true, addView below attaches it, and a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cm_filter_resotre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRestoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_install_shared_filter;
      AppCompatButton btnInstallSharedFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallSharedFilter == null) {
        break missingId;
      }

      // R.id.close is also looked up by DebugLogWidgetBinding, where it is a Button.
      // findChildViewById casts without checking, so a view of another type under this id fails
      // with ClassCastException on assignment.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_share_code;
      EditText etShareCode = ViewBindings.findChildViewById(rootView, id);
      if (etShareCode == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      CMTextMiddleBlack14 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Root cast: a layout whose top view is not a FrameLayout throws ClassCastException here.
      return new FilterRestoreBinding((FrameLayout) rootView, btnInstallSharedFilter, close,
          etShareCode, rv, title);
    }
    // The message names only the first missing view; ids after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
