// Stand-in for GrowingIO's com.growingio.android.sdk.autoburry.VdsAgent (GrowingIO isn't served). Its bytecode
// plugin puts these hook calls next to the framework calls they observe (clicks, visibility, toasts, dialogs,
// fragments, page loads) to collect events automatically; here no event is collected, so each hook does nothing.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {
  public static void onClick(Object listener, View view) {}

  public static void lambdaOnClick(View view) {}

  public static void onSetViewVisibility(View view, int visibility) {}

  public static void onFocusChange(Object listener, View view, boolean hasFocus) {}

  public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {}

  public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {}

  public static void showToast(Toast toast) {}

  public static void showDialog(Dialog dialog) {}

  public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {}

  public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {}

  public static void onFragmentResume(Object fragment) {}

  public static void onFragmentPause(Object fragment) {}

  public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {}

  public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {}

  public static void onFragmentTransactionAdd(Object transaction, Object fragment, String tag, Object result) {}

  public static void onFragmentTransactionReplace(Object transaction, int containerViewId, Object fragment, Object result) {}

  public static void loadUrl(Object webView, String url) {}
}
