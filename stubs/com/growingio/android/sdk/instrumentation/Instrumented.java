// Stand-in for GrowingIO's com.growingio.android.sdk.instrumentation.Instrumented (GrowingIO isn't served): marks
// a class or method that the GrowingIO plugin instrumented.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {}
