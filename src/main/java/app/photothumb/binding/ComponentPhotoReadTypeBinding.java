/*
 * Binds five views of the component_photo_read_type layout: a check box, a switch, a radio group
 * and two radio buttons. inflate adds the layout's views into the given parent and binds the
 * parent as root, so the caller's container is what getRoot returns. bind looks each view up by id
 * in a fixed order, and the first one not found ends the search with an exception naming its id.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeCheckBox;

import us.renbenix.cm.wdiget.v7.view.CMSwitchButton2;
import us.renbenix.pat360.obverio.photothumb.R;

public final class ComponentPhotoReadTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeCheckBox checkBox;

  /**
   * Bound from id csb.
   */
  @NonNull
  public final CMSwitchButton2 switchButton;

  /**
   * Bound from id ratingOptions.
   */
  @NonNull
  public final ShapeRadioGroup radioGroup;

  @NonNull
  public final RadioButton scanAllButton;

  @NonNull
  public final RadioButton scanOnlyNewButton;

  private ComponentPhotoReadTypeBinding(@NonNull View rootView, @NonNull ShapeCheckBox checkBox,
      @NonNull CMSwitchButton2 switchButton, @NonNull ShapeRadioGroup radioGroup,
      @NonNull RadioButton scanAllButton, @NonNull RadioButton scanOnlyNewButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.switchButton = switchButton;
    this.radioGroup = radioGroup;
    this.scanAllButton = scanAllButton;
    this.scanOnlyNewButton = scanOnlyNewButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPhotoReadTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent at once, which is why parent rather than a new view is
    // passed on to bind.
    inflater.inflate(R.layout.component_photo_read_type, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPhotoReadTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Each step first stores the id it is about to look up, so whichever lookup fails, id still
      // holds that failing id when the block is left. For example, if ask and csb are found but
      // ratingOptions is not, the exception names ratingOptions, and scanAll and scanOnlyNew are
      // never searched.
      id = R.id.ask;
      ShapeCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.csb;
      CMSwitchButton2 switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.ratingOptions;
      ShapeRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scanAll;
      RadioButton scanAllButton = ViewBindings.findChildViewById(rootView, id);
      if (scanAllButton == null) {
        break missingId;
      }

      id = R.id.scanOnlyNew;
      RadioButton scanOnlyNewButton = ViewBindings.findChildViewById(rootView, id);
      if (scanOnlyNewButton == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so no field is ever null.
      return new ComponentPhotoReadTypeBinding(rootView, checkBox, switchButton, radioGroup,
          scanAllButton, scanOnlyNewButton);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
