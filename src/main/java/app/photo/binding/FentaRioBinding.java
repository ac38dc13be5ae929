/*
 * Binds the seven required children of the fragment_ai_toning layout to public final fields of a
 * binding whose root is a FrameLayout. inflate creates the view tree, optionally adds it to a
 * parent, and hands the new root to bind. bind looks the children up in declaration order and
 * fails on the first absent one, so every field of a returned binding is non-null.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.photo.R;
import us.renbenix.pat360.obverio.view.LibSeekBar;

public final class FentaRioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fentaRioThumbRv;

  @NonNull
  public final Switch batchUseNewPhotosCb;

  @NonNull
  public final LibSeekBar blendSeekBar;

  @NonNull
  public final AppCompatTextView blendTitle;

  @NonNull
  public final AppCompatImageView revertToOrg;

  @NonNull
  public final TextView textApplyToNewPhoto;

  @NonNull
  public final View topBarrier;

  private FentaRioBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fentaRioThumbRv, @NonNull Switch batchUseNewPhotosCb,
      @NonNull LibSeekBar blendSeekBar, @NonNull AppCompatTextView blendTitle,
      @NonNull AppCompatImageView revertToOrg, @NonNull TextView textApplyToNewPhoto,
      @NonNull View topBarrier) {
    this.rootView = rootView;
    this.fentaRioThumbRv = fentaRioThumbRv;
    this.batchUseNewPhotosCb = batchUseNewPhotosCb;
    this.blendSeekBar = blendSeekBar;
    this.blendTitle = blendTitle;
    this.revertToOrg = revertToOrg;
    this.textApplyToNewPhoto = textApplyToNewPhoto;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FentaRioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FentaRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching, when asked, goes through addView, so root
    // stays the layout's own top view instead of the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.fragment_ai_toning, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FentaRioBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so after a break id names the view that was not
    // found.
    int id;
    missingId: {
      // Resource R.id.ai_toning_thumb_rv fills field fentaRioThumbRv. A missing-view message shows
      // the resource name, not the field name, so search the layout for ai_toning_thumb_rv.
      id = R.id.ai_toning_thumb_rv;
      RecyclerView fentaRioThumbRv = ViewBindings.findChildViewById(rootView, id);
      if (fentaRioThumbRv == null) {
        break missingId;
      }

      id = R.id.batch_use_new_photos_cb;
      Switch batchUseNewPhotosCb = ViewBindings.findChildViewById(rootView, id);
      if (batchUseNewPhotosCb == null) {
        break missingId;
      }

      id = R.id.blend_seek_bar;
      LibSeekBar blendSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (blendSeekBar == null) {
        break missingId;
      }

      id = R.id.blend_title;
      AppCompatTextView blendTitle = ViewBindings.findChildViewById(rootView, id);
      if (blendTitle == null) {
        break missingId;
      }

      id = R.id.revert_to_org;
      AppCompatImageView revertToOrg = ViewBindings.findChildViewById(rootView, id);
      if (revertToOrg == null) {
        break missingId;
      }

      id = R.id.text_apply_to_new_photo;
      TextView textApplyToNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (textApplyToNewPhoto == null) {
        break missingId;
      }

      // topBarrier is required as well. Although it is typed only as View, its absence fails the
      // bind like any other view.
      id = R.id.top_barrier;
      View topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a FrameLayout.
      return new FentaRioBinding((FrameLayout) rootView, fentaRioThumbRv, batchUseNewPhotosCb,
          blendSeekBar, blendTitle, revertToOrg, textApplyToNewPhoto, topBarrier);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
