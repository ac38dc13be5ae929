/*
 * Declares an empty public class in the http package, with no state or behavior.
 */
package us.renbenix.sdk.syncdlsc.http;

public class HttpRemoteModel {
}
