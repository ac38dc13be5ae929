// Stand-in for com.facebook.react.PackageList, which React Native's autolinking generates from the npm packages
// of the JS project. No npm package is linked into this build, so the list starts empty; the app adds its own.
package com.facebook.react;

import android.app.Application;
import java.util.ArrayList;

public class PackageList {
  private final Application application;

  public PackageList(ReactNativeHost reactNativeHost) {
    this(reactNativeHost.getApplication());
  }

  public PackageList(Application application) {
    this.application = application;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
