// Stand-in for com.facebook.soloader.ExternalSoMapping (SoLoader, not on this build's class path): maps a
// library name to the merged native library that holds it.
package com.facebook.soloader;

public interface ExternalSoMapping {
  String mapLibName(String input);

  void invokeJniOnload(String libraryName);
}
