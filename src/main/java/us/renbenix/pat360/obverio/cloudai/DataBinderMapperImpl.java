/*
 * Resolves this module's three settings layouts to their generated binding classes for the data
 * binding framework. A layout resource id is first mapped to a small internal number, and the root
 * view's tag must then name that layout before the matching binding is built. getLayoutId runs the
 * reverse lookup from tag to resource id, and convertBrIdToString turns a bindable id into its
 * property name. collectDependencies names the mappers of the libraries and modules this one
 * relies on.
 */
package us.renbenix.pat360.obverio.cloudai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityAiSettingsBinding;
import databinding.ItemAiSettingsBinding;
import databinding.WidgetAiSettingsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  private static final int LAYOUT_ACTIVITYAISETTINGS = 1;

  private static final int LAYOUT_ITEMAISETTINGS = 2;

  private static final int LAYOUT_WIDGETAISETTINGS = 3;

  /**
   * Maps layout resource ids to the internal numbers 1 to 3. SparseIntArray returns 0 for an id it
   * lacks, so 0 means the layout is not from this module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_settings, LAYOUT_ACTIVITYAISETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ai_settings, LAYOUT_ITEMAISETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_ai_settings, LAYOUT_WIDGETAISETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_ai_settings gives 2, so the view's tag must equal
    // layout/item_ai_settings_0 and an ItemAiSettingsBinding is returned. An unknown layout gives
    // 0, and the method returns null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagless root with a known layout is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAISETTINGS: {
          if("layout/activity_ai_settings_0".equals(tag)) {
            return new ActivityAiSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAISETTINGS: {
          if("layout/item_ai_settings_0".equals(tag)) {
            return new ItemAiSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ai_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETAISETTINGS: {
          if("layout/widget_ai_settings_0".equals(tag)) {
            return new WidgetAiSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_ai_settings is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the three layouts is handled as a multi-root layout, so this only checks the first
    // view's tag and returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown or null tags give 0, the same value used for a layout id this module does not own.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ahamed.multiviewadapter.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new us.renbenix.pat360.obverio.hybrid.DataBinderMapperImpl());
    result.add(new us.renbenix.pat360.widget.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Keys are case-sensitive, so viewModel and viewmodel are separate entries.
      sKeys.put(0, "_all");
      sKeys.put(1, "id");
      sKeys.put(2, "listener");
      sKeys.put(3, "name");
      sKeys.put(4, "orderTag");
      sKeys.put(5, "photoUrl");
      sKeys.put(6, "presenter");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "viewmodel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_ai_settings_0", R.layout.activity_ai_settings);
      sKeys.put("layout/item_ai_settings_0", R.layout.item_ai_settings);
      sKeys.put("layout/widget_ai_settings_0", R.layout.widget_ai_settings);
    }
  }
}
