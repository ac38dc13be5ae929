/*
 * Base for effects that supply a command string and a texture list.
 */
package us.renbenix.patsdk.bean

import java.util.ArrayList

abstract class BaseEffect {
    abstract fun prepareCmd(): String?
    abstract fun prepareTextures(): ArrayList<EffectTexture>?
}
