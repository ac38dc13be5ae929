/*
 * Holds a caller-set command, defaulting to Effect=Normal, and an optional texture list that
 * chainable setters build up.
 */
package us.renbenix.patsdk.bean

/**
 * pgeffect normal effect
 */
class FilterEffect : BaseEffect() {
    private var textures: ArrayList<EffectTexture>? = null
    private var cmd = "Effect=Normal"

    override fun prepareTextures(): ArrayList<EffectTexture>? {
        return textures
    }

    override fun prepareCmd(): String {
        return cmd
    }

    fun setCmd(cmd: String): FilterEffect {
        this.cmd = cmd
        return this
    }

    /**
     * The list is created lazily, so prepareTextures returns null until the first texture is
     * added; duplicate entries are kept in call order.
     */
    fun addTexture(path: String, index: Int): FilterEffect {
        if (textures == null) {
            textures = ArrayList<EffectTexture>()
        }
        val effectTexture = EffectTexture(path, index)
        textures?.add(effectTexture)
        return this
    }
}
