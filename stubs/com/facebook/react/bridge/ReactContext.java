// Stand-in for React Native's com.facebook.react.bridge.ReactContext: the context of a React instance. It holds
// the native modules, the current activity and the Fabric UI manager. With no JS engine here, calls to JS modules
// are queued in getPendingJSCalls() instead of being sent to a JS thread.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.fabric.FabricUIManager;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
  /** One call from native code to a JS module: module interface, method name, arguments. */
  public static final class JSCall {
    public final Class<?> module;
    public final String method;
    public final List<Object> args;

    JSCall(Class<?> module, String method, Object[] args) {
      this.module = module;
      this.method = method;
      this.args = args == null ? Collections.emptyList() : java.util.Arrays.asList(args);
    }
  }

  private final Map<Class<?>, NativeModule> mNativeModules = new LinkedHashMap<>();
  private final List<JSCall> mPendingJSCalls = new ArrayList<>();
  private WeakReference<Activity> mCurrentActivity;
  private FabricUIManager mFabricUIManager;
  private boolean mDestroyed;

  public ReactContext(Context base) {
    super(base);
  }

  public void registerNativeModule(NativeModule module) {
    mNativeModules.put(module.getClass(), module);
  }

  public Collection<NativeModule> getNativeModules() {
    return new ArrayList<>(mNativeModules.values());
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules.values()) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
    return getNativeModule(nativeModuleInterface) != null;
  }

  @SuppressWarnings("unchecked")
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return (T)
        Proxy.newProxyInstance(
            jsInterface.getClassLoader(),
            new Class<?>[] {jsInterface},
            (proxy, method, args) -> {
              if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
              }
              synchronized (mPendingJSCalls) {
                mPendingJSCalls.add(new JSCall(jsInterface, method.getName(), args));
              }
              return null;
            });
  }

  public List<JSCall> getPendingJSCalls() {
    synchronized (mPendingJSCalls) {
      return new ArrayList<>(mPendingJSCalls);
    }
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }

  public boolean hasCurrentActivity() {
    return getCurrentActivity() != null;
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
  }

  public void onHostPause() {}

  public void onHostDestroy() {
    mCurrentActivity = null;
  }

  public synchronized FabricUIManager getFabricUIManager() {
    if (mFabricUIManager == null) {
      mFabricUIManager = new FabricUIManager(this);
    }
    return mFabricUIManager;
  }

  public boolean hasActiveReactInstance() {
    return !mDestroyed;
  }

  public void destroy() {
    mDestroyed = true;
    for (NativeModule module : mNativeModules.values()) {
      module.invalidate();
    }
    mCurrentActivity = null;
  }
}
