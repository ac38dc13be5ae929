/*
 * Binds five Wheel3DView pickers, for year, month, day, hour and minute, that the
 * view_calendar_selector_wheel layout places inside a caller-supplied container. inflate rejects a
 * null parent, inflates into it and calls bind on the parent. bind finds the wheels in the order
 * day, hour, minute, month, year, so a failure names the first missing one in that order rather
 * than in calendar order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;
import us.renbenix.cm.wdiget.v7.view.wheelview.Wheel3DView;

public final class ViewCalendarSelectorWheelBinding implements ViewBinding {
  /**
   * The caller's container, not a view created by this layout; getRoot returns it unchanged.
   */
  private final View rootView;

  public final Wheel3DView wvDay;

  public final Wheel3DView wvHour;

  public final Wheel3DView wvMinute;

  public final Wheel3DView wvMonth;

  public final Wheel3DView wvYear;

  private ViewCalendarSelectorWheelBinding(View rootView, Wheel3DView wvDay,
      Wheel3DView wvHour, Wheel3DView wvMinute, Wheel3DView wvMonth,
      Wheel3DView wvYear) {
    this.rootView = rootView;
    this.wvDay = wvDay;
    this.wvHour = wvHour;
    this.wvMinute = wvMinute;
    this.wvMonth = wvMonth;
    this.wvYear = wvYear;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewCalendarSelectorWheelBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is mandatory: the layout is inflated into it and the parent becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflation attaches the wheels to parent directly, and the following bind looks for them
    // beneath that same parent.
    inflater.inflate(R.layout.view_calendar_selector_wheel, parent);
    return bind(parent);
  }

  public static ViewCalendarSelectorWheelBinding bind(View rootView) {
    int id;
    // If wv_day is present and wv_hour is missing, id is R.id.wv_hour at the break, and the wheels
    // after it are not looked up.
    missingId: {
      id = R.id.wv_day;
      Wheel3DView wvDay = ViewBindings.findChildViewById(rootView, id);
      if (wvDay == null) {
        break missingId;
      }

      id = R.id.wv_hour;
      Wheel3DView wvHour = ViewBindings.findChildViewById(rootView, id);
      if (wvHour == null) {
        break missingId;
      }

      id = R.id.wv_minute;
      Wheel3DView wvMinute = ViewBindings.findChildViewById(rootView, id);
      if (wvMinute == null) {
        break missingId;
      }

      id = R.id.wv_month;
      Wheel3DView wvMonth = ViewBindings.findChildViewById(rootView, id);
      if (wvMonth == null) {
        break missingId;
      }

      id = R.id.wv_year;
      Wheel3DView wvYear = ViewBindings.findChildViewById(rootView, id);
      if (wvYear == null) {
        break missingId;
      }

      // The root is used without a cast, so any View containing all five wheels can be bound.
      return new ViewCalendarSelectorWheelBinding(rootView, wvDay, wvHour, wvMinute, wvMonth,
          wvYear);
    }
    // The error names the first wheel ID that could not be found, in its full package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
