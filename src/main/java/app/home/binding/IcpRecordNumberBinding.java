/*
 * Gives typed access to the three child views of the fragment_icp_record_number layout. The
 * inflate overloads create the layout and pass its root to bind. bind looks up the views by id and
 * returns a holder only if all three are present; otherwise it throws, naming the first missing
 * id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlackBold14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlue14;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

public final class IcpRecordNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMTextMiddleBlue14 recordNumberText;

  @NonNull
  public final CMTextMiddleBlackBold14 textRight;

  @NonNull
  public final SecondLevelTitleBar titleBar;

  /**
   * Only bind calls this. The rootView argument is the bound view cast to ConstraintLayout, so
   * that view must be one.
   */
  private IcpRecordNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMTextMiddleBlue14 recordNumberText,
      @NonNull CMTextMiddleBlackBold14 textRight, @NonNull SecondLevelTitleBar titleBar) {
    this.rootView = rootView;
    this.recordNumberText = recordNumberText;
    this.textRight = textRight;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcpRecordNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcpRecordNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout params for the root.
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_icp_record_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcpRecordNumberBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id still set in "id".
    int id;
    // Lookups run in the order record_number_text, text_right, title_bar. If text_right and
    // title_bar are both absent, the error names text_right.
    missingId: {
      id = R.id.record_number_text;
      CMTextMiddleBlue14 recordNumberText = ViewBindings.findChildViewById(rootView, id);
      if (recordNumberText == null) {
        break missingId;
      }

      id = R.id.text_right;
      CMTextMiddleBlackBold14 textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.title_bar;
      SecondLevelTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new IcpRecordNumberBinding((ConstraintLayout) rootView, recordNumberText, textRight,
          titleBar);
    }
    // getResourceName turns the failed id into its package:id/entry name for the message. The
    // method ends by throwing rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
