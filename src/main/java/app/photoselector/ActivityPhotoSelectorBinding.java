/*
 * Binds the activity_photo_selector layout, whose root view is itself the fragment container, so
 * bind needs no child lookups and exposes the same view as both root and fragmentContainer.
 */
package app.photoselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.photoselector.R;

/**
 * ViewBinding for {@code activity_photo_selector.xml}.
 */
public final class ActivityPhotoSelectorBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityPhotoSelectorBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout parameters. The view is
    // added by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSelectorBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FragmentContainerView, or the cast throws ClassCastException.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ActivityPhotoSelectorBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
