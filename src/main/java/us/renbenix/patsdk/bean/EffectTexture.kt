/*
 * Pairs a texture file path with its index.
 */
package us.renbenix.patsdk.bean

data class EffectTexture(val path: String, val index: Int)
