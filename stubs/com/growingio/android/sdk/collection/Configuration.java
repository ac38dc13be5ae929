// Stand-in for GrowingIO's com.growingio.android.sdk.collection.Configuration (GrowingIO isn't served): the
// collector's start settings.
package com.growingio.android.sdk.collection;

public class Configuration {
  String channel;
  boolean testMode;
  boolean debugMode;

  public Configuration setChannel(String channel) {
    this.channel = channel;
    return this;
  }

  public Configuration setTestMode(boolean testMode) {
    this.testMode = testMode;
    return this;
  }

  public Configuration setDebugMode(boolean debugMode) {
    this.debugMode = debugMode;
    return this;
  }
}
