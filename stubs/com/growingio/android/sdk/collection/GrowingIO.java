// Stand-in for GrowingIO's com.growingio.android.sdk.collection.GrowingIO (GrowingIO isn't served; its collect
// service can't be reached from here). It keeps the start settings, the collect switch and the user id; track()
// sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;
import org.json.JSONObject;

public class GrowingIO {
  private static final GrowingIO INSTANCE = new GrowingIO();

  private Configuration configuration;
  private boolean dataCollectEnabled = true;
  private String userId;

  public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
    INSTANCE.configuration = configuration;
    return INSTANCE;
  }

  public static GrowingIO getInstance() {
    return INSTANCE;
  }

  public GrowingIO enableDataCollect() {
    dataCollectEnabled = true;
    return this;
  }

  public GrowingIO disableDataCollect() {
    dataCollectEnabled = false;
    return this;
  }

  public GrowingIO setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  public GrowingIO clearUserId() {
    userId = null;
    return this;
  }

  public void track(String eventId) {}

  public void track(String eventId, JSONObject variable) {}
}
