/*
 * Abstract parameter base for masks, typed by the concrete mask class, as MaskCircle does.
 */
package us.renbenix.sdk.image.params

abstract class IPGImageParamMask<T: IPGImageParamBase>: IPGImageParam() {

}
