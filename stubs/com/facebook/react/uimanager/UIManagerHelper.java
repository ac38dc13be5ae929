// Stand-in for React Native's com.facebook.react.uimanager.UIManagerHelper: finds a context's UI manager of a type.
// Only the Fabric UI manager exists here.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.common.UIManagerType;

public class UIManagerHelper {
  public static UIManager getUIManager(ReactContext context, int uiManagerType) {
    return uiManagerType == UIManagerType.FABRIC ? context.getFabricUIManager() : null;
  }
}
