/*
 * Empty marker interface with no members.
 */
package us.renbenix.sdk.image.params

interface IPGImageParamInfo {
}
