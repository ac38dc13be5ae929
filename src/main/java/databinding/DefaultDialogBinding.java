package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.cloudai.R;

/**
 * View binding of layout/default_dialog.xml, in the form the view binding compiler writes: the list of AI presets.
 */
public final class DefaultDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView defaultRecyclerView;

  private DefaultDialogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView defaultRecyclerView) {
    this.rootView = rootView;
    this.defaultRecyclerView = defaultRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultDialogBinding bind(@NonNull View rootView) {
    RecyclerView defaultRecyclerView = rootView.findViewById(R.id.default_recycler_view);
    if (defaultRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: default_recycler_view");
    }
    return new DefaultDialogBinding((FrameLayout) rootView, defaultRecyclerView);
  }
}
