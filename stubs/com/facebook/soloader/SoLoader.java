// Stand-in for com.facebook.soloader.SoLoader (native library loader used by React Native). Native libraries
// can't load on this JVM build: init() records the context and the mapping.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static Context sApplicationContext;
  private static ExternalSoMapping sExternalSoMapping;

  public static synchronized void init(Context context, ExternalSoMapping externalSoMapping) {
    sApplicationContext = context.getApplicationContext();
    sExternalSoMapping = externalSoMapping;
  }
}
