@file:JvmName("ThumbRetoucherBackDataKt")

package us.renbenix.pat360.obverio.lib.api.bean.photoedit

// Values below 10^10 are taken as seconds and turned into milliseconds;
// larger values are assumed to be milliseconds already.
fun Long.convertToMillis(): Long {
  // For example, 1700000000 becomes 1700000000000, and 0 stays 0.
  return if (this >= 10_000_000_000) {
    this
  } else {
    this * 1000
  }
}
