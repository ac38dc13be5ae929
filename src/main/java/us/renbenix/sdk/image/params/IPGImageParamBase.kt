/*
 * Empty marker type that IPGImageParam implements, used as a generic bound.
 */
package us.renbenix.sdk.image.params

interface IPGImageParamBase {
}
