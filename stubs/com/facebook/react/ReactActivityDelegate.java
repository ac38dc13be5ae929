// Stand-in for React Native's com.facebook.react.ReactActivityDelegate: starts the application's React host,
// creates the root view for the main component and sets it as the activity's content. With no JS engine the
// root view stays empty.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final ReactActivity mActivity;
  private final String mMainComponentName;
  private ReactRootView mReactRootView;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  protected Context getContext() {
    return mActivity;
  }

  protected Activity getPlainActivity() {
    return mActivity;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  protected Bundle getLaunchOptions() {
    return null;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(getContext());
  }

  public ReactHost getReactHost() {
    Application application = mActivity.getApplication();
    return application instanceof ReactApplication ? ((ReactApplication) application).getReactHost() : null;
  }

  public ReactRootView getReactRootView() {
    return mReactRootView;
  }

  protected void onCreate(Bundle savedInstanceState) {
    loadApp(mMainComponentName);
  }

  protected void loadApp(String appKey) {
    ReactHost host = getReactHost();
    if (host != null) {
      host.start();
    }
    mReactRootView = createRootView();
    mReactRootView.startReactApplication(appKey, getLaunchOptions());
    mActivity.setContentView(mReactRootView);
  }

  protected void onResume() {
    ReactHost host = getReactHost();
    if (host != null) {
      host.onHostResume(mActivity);
    }
  }

  protected void onPause() {
    ReactHost host = getReactHost();
    if (host != null) {
      host.onHostPause(mActivity);
    }
  }

  protected void onDestroy() {
    ReactHost host = getReactHost();
    if (host != null) {
      host.onHostDestroy(mActivity);
    }
  }
}
