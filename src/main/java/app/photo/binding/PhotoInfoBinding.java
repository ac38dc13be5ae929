/*
 * Binds four children of the activity_cm_photo_info layout, which is inflated straight into a
 * required parent that then serves as the binding's root. getRoot therefore returns the caller's
 * container, typed as a plain View. bind throws a NullPointerException naming the first of the
 * four ids it cannot find.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.domaincoreui.brivimex.CMPhotoPromptView;
import us.renbenix.pat360.obverio.photo.R;

public final class PhotoInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CMPhotoPromptView abnormalPromptView;

  @NonNull
  public final TextView fentaRioNameTv;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final AppCompatTextView photoPosition;

  private PhotoInfoBinding(@NonNull View rootView,
      @NonNull CMPhotoPromptView abnormalPromptView, @NonNull TextView fentaRioNameTv,
      @NonNull TextView filterName, @NonNull AppCompatTextView photoPosition) {
    this.rootView = rootView;
    this.abnormalPromptView = abnormalPromptView;
    this.fentaRioNameTv = fentaRioNameTv;
    this.filterName = filterName;
    this.photoPosition = photoPosition;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This guard exists because @NonNull is only an annotation. Without it, a null parent would
    // inflate the views with no container, and the failure would surface later in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Children are added to parent and no other root is created, so the returned view is not kept.
    inflater.inflate(R.layout.activity_cm_photo_info, parent);
    return bind(parent);
  }

  @NonNull
  public static PhotoInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is in camel case while the ones after it use underscores; R.id.ai_toning_name_tv
      // fills fentaRioNameTv.
      id = R.id.abnormalPromptView;
      CMPhotoPromptView abnormalPromptView = ViewBindings.findChildViewById(rootView, id);
      if (abnormalPromptView == null) {
        break missingId;
      }

      id = R.id.ai_toning_name_tv;
      TextView fentaRioNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fentaRioNameTv == null) {
        break missingId;
      }

      id = R.id.filter_name;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.photo_position;
      AppCompatTextView photoPosition = ViewBindings.findChildViewById(rootView, id);
      if (photoPosition == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View works as the root here, unlike the bindings with a
      // FrameLayout or LinearLayout root.
      return new PhotoInfoBinding(rootView, abnormalPromptView, fentaRioNameTv, filterName,
          photoPosition);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
