/*
 * Declares an empty object with no keys or other members.
 */
package us.renbenix.sdk.image.specialeffect

object PGSpecialEffectKeyConstant{

}
