// Stand-in for React Native's com.facebook.react.ReactInstanceManager. The real one starts the JS engine and
// loads the bundle; here there is no JS engine: it makes the ReactApplicationContext, asks each package for its
// native modules and view managers (registering the modules on the context), and passes host lifecycle events on.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private final String mJSMainModulePath;
  private final List<ViewManager<?, ?>> mViewManagers = new ArrayList<>();
  private ReactApplicationContext mCurrentReactContext;

  public ReactInstanceManager(Context applicationContext, List<ReactPackage> packages, String jsMainModulePath) {
    mApplicationContext = applicationContext;
    mPackages = packages;
    mJSMainModulePath = jsMainModulePath;
  }

  public List<ReactPackage> getPackages() {
    return new ArrayList<>(mPackages);
  }

  public String getJSMainModulePath() {
    return mJSMainModulePath;
  }

  public synchronized void createReactContextInBackground() {
    if (mCurrentReactContext != null) {
      return;
    }
    ReactApplicationContext context = new ReactApplicationContext(mApplicationContext);
    for (ReactPackage reactPackage : mPackages) {
      for (NativeModule module : reactPackage.createNativeModules(context)) {
        context.registerNativeModule(module);
      }
      mViewManagers.addAll(reactPackage.createViewManagers(context));
    }
    for (NativeModule module : context.getNativeModules()) {
      module.initialize();
    }
    mCurrentReactContext = context;
  }

  public synchronized ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public synchronized List<ViewManager<?, ?>> getViewManagers() {
    return new ArrayList<>(mViewManagers);
  }

  public void onHostResume(Activity activity) {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostResume(activity);
    }
  }

  public void onHostPause(Activity activity) {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostPause();
    }
  }

  public void onHostDestroy(Activity activity) {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostDestroy();
    }
  }

  public synchronized void destroy() {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.destroy();
      mCurrentReactContext = null;
    }
    mViewManagers.clear();
  }
}
