/*
 * Builds a two-stage command that joins an HDR stage, using shadow and highlight, and an
 * auto-level stage, using level, separated by |.
 */
package us.renbenix.patsdk.bean

class LevelEffect : BaseEffect() {
    private var levelValue = 0.0f

    private val EFFECT_HDR_CMD = "Effect=HDR_Light_L"
    private val EFFECT_AUTOLEVEL_CMD = "Effect=Enhance_AutoLevel"
    private val PARAM_LEVEL_KEY = "Level"
    private val PARAM_SHADOW_KEY = "Shadow"
    private val PARAM_HIGHLIGHT_KEY = "Highlight"
    private var shadowValue = -1.0f
    private var highLightValue = -1.0f

    fun levelValue(alpha: Float): LevelEffect {
        levelValue = alpha
        return this
    }

    fun shadowValue(alpha: Float): LevelEffect {
        shadowValue = alpha
        return this
    }

    fun highLightValue(alpha: Float): LevelEffect {
        highLightValue = alpha
        return this
    }


    /**
     * Floats print in Kotlin form, so the defaults give
     * Effect=HDR_Light_L;Shadow=-1.0;Highlight=-1.0|Effect=Enhance_AutoLevel;Level=0.0; no
     * textures are supplied.
     */
    override fun prepareCmd(): String {
        return "$EFFECT_HDR_CMD;$PARAM_SHADOW_KEY=$shadowValue;$PARAM_HIGHLIGHT_KEY=$highLightValue|$EFFECT_AUTOLEVEL_CMD;$PARAM_LEVEL_KEY=$levelValue"
    }


    override fun prepareTextures(): ArrayList<EffectTexture>? {
        return null
    }
}
