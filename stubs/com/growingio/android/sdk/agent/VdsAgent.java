// Stand-in for GrowingIO's com.growingio.android.sdk.agent.VdsAgent (GrowingIO isn't served): the same no-op
// hooks as autoburry.VdsAgent, under the package the newer plugin writes.
package com.growingio.android.sdk.agent;

public class VdsAgent extends com.growingio.android.sdk.autoburry.VdsAgent {}
