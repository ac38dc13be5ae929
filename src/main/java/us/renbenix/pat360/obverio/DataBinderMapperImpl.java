package us.renbenix.pat360.obverio;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Generated-form mapper of the app module's data-binding layouts (the obverio, clear and
 * ui.binding3 binding classes): layout id -> the root tag it must carry and its binding class.
 * Where two binding classes name one layout, the first listed serves it. The binding class is
 * created by name, so a layout whose binding class is not in the build yet binds to nothing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String[]> LAYOUTS = new SparseArray<>();

  static {
    LAYOUTS.put(R.layout.activity_ai_settings, new String[] {"layout/activity_ai_settings_0", "databinding.ActivityAiSettingsBinding"});
    LAYOUTS.put(R.layout.activity_case_browser, new String[] {"layout/activity_case_browser_0", "us.renbenix.pat360.obverio.databinding.ActivityCaseBrowserBindingImpl"});
    LAYOUTS.put(R.layout.activity_check_code, new String[] {"layout/activity_check_code_0", "us.renbenix.pat360.obverio.databinding.ActivityCheckCodeBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmcamera, new String[] {"layout/activity_cmcamera_0", "us.renbenix.pat360.obverio.databinding.ActivityCmcameraBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmclear, new String[] {"layout/activity_cmclear_0", "us.renbenix.pat360.obverio.databinding.ActivityCmclearBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmfilter, new String[] {"layout/activity_cmfilter_0", "us.renbenix.pat360.obverio.databinding.ActivityCmfilterBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmlogin, new String[] {"layout/activity_cmlogin_0", "us.renbenix.pat360.obverio.databinding.ActivityCmloginBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmmain, new String[] {"layout/activity_cmmain_0", "us.renbenix.pat360.obverio.databinding.ActivityCmmainBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmphoto, new String[] {"layout/activity_cmphoto_0", "us.renbenix.pat360.obverio.databinding.ActivityCmphotoBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmphoto_thumb, new String[] {"layout/activity_cmphoto_thumb_0", "us.renbenix.pat360.obverio.databinding.ActivityCmphotoThumbBindingImpl"});
    LAYOUTS.put(R.layout.activity_cmregister, new String[] {"layout/activity_cmregister_0", "us.renbenix.pat360.obverio.databinding.ActivityCmregisterBindingImpl"});
    LAYOUTS.put(R.layout.activity_news, new String[] {"layout/activity_news_0", "us.renbenix.pat360.obverio.databinding.ActivityNewsBindingImpl"});
    LAYOUTS.put(R.layout.activity_order_fix, new String[] {"layout/activity_order_fix_0", "us.renbenix.pat360.obverio.databinding.ActivityOrderFixBindingImpl"});
    LAYOUTS.put(R.layout.activity_set_pwd, new String[] {"layout/activity_set_pwd_0", "us.renbenix.pat360.obverio.databinding.ActivitySetPwdBindingImpl"});
    LAYOUTS.put(R.layout.clear_activity_cmclear, new String[] {"layout/clear_activity_cmclear_0", "app.clear.databinding.ActivityCmClearBindingImpl"});
    LAYOUTS.put(R.layout.clear_item_clear_storage, new String[] {"layout/clear_item_clear_storage_0", "app.clear.databinding.ItemClearStorageBindingImpl"});
    LAYOUTS.put(R.layout.clear_widget_cm_top_bar_clear, new String[] {"layout/clear_widget_cm_top_bar_clear_0", "app.clear.databinding.WidgetCmTopBarClearBindingImpl"});
    LAYOUTS.put(R.layout.content_cmlogin, new String[] {"layout/content_cmlogin_0", "us.renbenix.pat360.obverio.databinding.ContentCmloginBindingImpl"});
    LAYOUTS.put(R.layout.fragment_charge, new String[] {"layout/fragment_charge_0", "us.renbenix.pat360.obverio.databinding.FragmentChargeBindingImpl"});
    LAYOUTS.put(R.layout.fragment_demo_order, new String[] {"layout/fragment_demo_order_0", "us.renbenix.pat360.obverio.databinding.FragmentDemoOrderBindingImpl"});
    LAYOUTS.put(R.layout.fragment_setting, new String[] {"layout/fragment_setting_0", "us.renbenix.pat360.obverio.databinding.FragmentSettingBindingImpl"});
    LAYOUTS.put(R.layout.fragment_vip, new String[] {"layout/fragment_vip_0", "us.renbenix.pat360.obverio.databinding.FragmentVipBindingImpl"});
    LAYOUTS.put(R.layout.item_camera_photo, new String[] {"layout/item_camera_photo_0", "us.renbenix.pat360.obverio.databinding.ItemCameraPhotoBindingImpl"});
    LAYOUTS.put(R.layout.item_charge_bottom_text, new String[] {"layout/item_charge_bottom_text_0", "us.renbenix.pat360.obverio.databinding.ItemChargeBottomTextBindingImpl"});
    LAYOUTS.put(R.layout.item_charge_content, new String[] {"layout/item_charge_content_0", "us.renbenix.pat360.obverio.databinding.ItemChargeContentBindingImpl"});
    LAYOUTS.put(R.layout.item_charge_img, new String[] {"layout/item_charge_img_0", "us.renbenix.pat360.obverio.databinding.ItemChargeImgBindingImpl"});
    LAYOUTS.put(R.layout.item_charge_price_new, new String[] {"layout/item_charge_price_new_0", "us.renbenix.pat360.obverio.databinding.ItemChargePriceNewBindingImpl"});
    LAYOUTS.put(R.layout.item_clear_storage, new String[] {"layout/item_clear_storage_0", "us.renbenix.pat360.obverio.databinding.ItemClearStorageBindingImpl"});
    LAYOUTS.put(R.layout.item_connect_helper, new String[] {"layout/item_connect_helper_0", "us.renbenix.pat360.obverio.databinding.ItemConnectHelperBindingImpl"});
    LAYOUTS.put(R.layout.item_credit_goods_item, new String[] {"layout/item_credit_goods_item_0", "us.renbenix.pat360.obverio.databinding.ItemCreditGoodsItemBindingImpl"});
    LAYOUTS.put(R.layout.item_credit_order_data, new String[] {"layout/item_credit_order_data_0", "us.renbenix.pat360.obverio.databinding.ItemCreditOrderDataBindingImpl"});
    LAYOUTS.put(R.layout.item_demo_order_data, new String[] {"layout/item_demo_order_data_0", "us.renbenix.pat360.obverio.databinding.ItemDemoOrderDataBindingImpl"});
    LAYOUTS.put(R.layout.item_filter_render, new String[] {"layout/item_filter_render_0", "us.renbenix.pat360.obverio.databinding.ItemFilterRenderBindingImpl"});
    LAYOUTS.put(R.layout.item_fix_current, new String[] {"layout/item_fix_current_0", "us.renbenix.pat360.obverio.databinding.ItemFixCurrentBindingImpl"});
    LAYOUTS.put(R.layout.item_fix_history, new String[] {"layout/item_fix_history_0", "us.renbenix.pat360.obverio.databinding.ItemFixHistoryBindingImpl"});
    LAYOUTS.put(R.layout.item_fix_search, new String[] {"layout/item_fix_search_0", "us.renbenix.pat360.obverio.databinding.ItemFixSearchBindingImpl"});
    LAYOUTS.put(R.layout.item_func_item, new String[] {"layout/item_func_item_0", "us.renbenix.pat360.obverio.databinding.ItemFuncItemBindingImpl"});
    LAYOUTS.put(R.layout.item_main_order_bottom, new String[] {"layout/item_main_order_bottom_0", "us.renbenix.pat360.obverio.databinding.ItemMainOrderBottomBindingImpl"});
    LAYOUTS.put(R.layout.item_main_order_data, new String[] {"layout/item_main_order_data_0", "us.renbenix.pat360.obverio.databinding.ItemMainOrderDataBindingImpl"});
    LAYOUTS.put(R.layout.item_main_order_null_data, new String[] {"layout/item_main_order_null_data_0", "us.renbenix.pat360.obverio.databinding.ItemMainOrderNullDataBindingImpl"});
    LAYOUTS.put(R.layout.item_main_tab_layout, new String[] {"layout/item_main_tab_layout_0", "us.renbenix.pat360.obverio.databinding.ItemMainTabLayoutBindingImpl"});
    LAYOUTS.put(R.layout.item_news_binder, new String[] {"layout/item_news_binder_0", "us.renbenix.pat360.obverio.databinding.ItemNewsBinderBindingImpl"});
    LAYOUTS.put(R.layout.item_order_tag, new String[] {"layout/item_order_tag_0", "us.renbenix.pat360.obverio.databinding.ItemOrderTagBindingImpl"});
    LAYOUTS.put(R.layout.item_pay_record, new String[] {"layout/item_pay_record_0", "us.renbenix.pat360.obverio.databinding.ItemPayRecordBindingImpl"});
    LAYOUTS.put(R.layout.item_photo_thumb, new String[] {"layout/item_photo_thumb_0", "us.renbenix.pat360.obverio.databinding.ItemPhotoThumbBindingImpl"});
    LAYOUTS.put(R.layout.item_photo_thumb_list_uploading, new String[] {"layout/item_photo_thumb_list_uploading_0", "us.renbenix.pat360.obverio.databinding.ItemPhotoThumbListUploadingBindingImpl"});
    LAYOUTS.put(R.layout.item_points_detail, new String[] {"layout/item_points_detail_0", "us.renbenix.pat360.obverio.databinding.ItemPointsDetailBindingImpl"});
    LAYOUTS.put(R.layout.item_purchase_goods_item, new String[] {"layout/item_purchase_goods_item_0", "us.renbenix.pat360.obverio.databinding.ItemPurchaseGoodsItemBindingImpl"});
    LAYOUTS.put(R.layout.item_purchase_privilege, new String[] {"layout/item_purchase_privilege_0", "us.renbenix.pat360.obverio.databinding.ItemPurchasePrivilegeBindingImpl"});
    LAYOUTS.put(R.layout.item_vip_bottom_binder, new String[] {"layout/item_vip_bottom_binder_0", "us.renbenix.pat360.obverio.databinding.ItemVipBottomBinderBindingImpl"});
    LAYOUTS.put(R.layout.item_vip_top_binder, new String[] {"layout/item_vip_top_binder_0", "us.renbenix.pat360.obverio.databinding.ItemVipTopBinderBindingImpl"});
    LAYOUTS.put(R.layout.item_yq_points_detail, new String[] {"layout/item_yq_points_detail_0", "us.renbenix.pat360.obverio.databinding.ItemYqPointsDetailBindingImpl"});
    LAYOUTS.put(R.layout.secondary_panel, new String[] {"layout/secondary_panel_0", "databinding.SecondaryPanelBinding"});
    LAYOUTS.put(R.layout.widget_ai_settings, new String[] {"layout/widget_ai_settings_0", "databinding.WidgetAiSettingsBinding"});
    LAYOUTS.put(R.layout.widget_cm_camera_progress_view, new String[] {"layout/widget_cm_camera_progress_view_0", "us.renbenix.pat360.obverio.databinding.WidgetCmCameraProgressViewBindingImpl"});
    LAYOUTS.put(R.layout.widget_cm_progress_view, new String[] {"layout/widget_cm_progress_view_0", "us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBindingImpl"});
    LAYOUTS.put(R.layout.widget_cm_top_bar, new String[] {"layout/widget_cm_top_bar_0", "us.renbenix.pat360.obverio.databinding.WidgetCmTopBarBindingImpl"});
    LAYOUTS.put(R.layout.widget_cm_top_bar_clear, new String[] {"layout/widget_cm_top_bar_clear_0", "us.renbenix.pat360.obverio.databinding.WidgetCmTopBarClearBindingImpl"});
    LAYOUTS.put(R.layout.widget_cm_top_bar_dark, new String[] {"layout/widget_cm_top_bar_dark_0", "ui.binding3.WidgetCmTopBarDarkBinding"});
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String[] row = LAYOUTS.get(layoutId);
    if (row == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!row[0].equals(tag)) {
      throw new IllegalArgumentException("The tag for " + row[0].substring(7, row[0].length() - 2) + " is invalid. Received: " + tag);
    }
    try {
      return (ViewDataBinding) Class.forName(row[1])
          .getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (ClassNotFoundException e) {
      return null;
    } catch (ReflectiveOperationException e) {
      Throwable cause = e.getCause() != null ? e.getCause() : e;
      throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    for (int i = 0; i < LAYOUTS.size(); i++) {
      if (LAYOUTS.valueAt(i)[0].equals(tag)) {
        return LAYOUTS.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
