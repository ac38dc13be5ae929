/*
 * Builds a semicolon-separated effect command from optional shadow, highlight and temperature
 * settings. Each setting is set through chainable setters that return the same instance. Values
 * are stored as given, only prepareCmd turns them into text, and no textures are needed.
 */
package us.renbenix.patsdk.bean

/**
 * adjust effect
 */
class AdjustEffect : BaseEffect() {

    private var enableShadow = false
    private var enableHighlight = false
    private var enableTemperature = false

    private var shadowValue = 0
    private var highlightValue = 0
    private var temperatureValue = 0

    companion object {
        private val EFFECT_CMD = "Effect=LightZ_Base"
        private val SHADOW_PARAM_KEY = "Shadow"
        private val HIGHLIGH_PARAM_KEY = "Highlight"
        private val TEMPERATURE_PARAM_KEY = "Temperature"
    }

    fun enableShadow(enableShadow: Boolean): AdjustEffect {
        this.enableShadow = enableShadow
        return this
    }

    fun enableHighlight(enableHighlight: Boolean): AdjustEffect {
        this.enableHighlight = enableHighlight
        return this
    }

    fun enableTemperature(enableTemperature: Boolean): AdjustEffect {
        this.enableTemperature = enableTemperature
        return this
    }

    fun setShadowValue(value: Int): AdjustEffect {
        this.shadowValue = value
        return this
    }

    fun setHighlightValue(value: Int): AdjustEffect {
        this.highlightValue = value
        return this
    }

    fun setTemperatureValue(value: Int): AdjustEffect {
        this.temperatureValue = value
        return this
    }

    /**
     * A command is emitted only when shadow or highlight is enabled, and temperature is added only
     * inside that branch, so enabling temperature alone gives an empty string. Example: shadow 20,
     * highlight -10 and temperature 5, all enabled, give
     * Effect=LightZ_Base;Shadow=20;Highlight=-10;Temperature=5.
     */
    override fun prepareCmd(): String {
        if (enableShadow || enableHighlight) {
            var cmd = EFFECT_CMD + ";"
            if (enableShadow) {
                cmd += SHADOW_PARAM_KEY + "=" + shadowValue + ";"
            }
            if (enableHighlight) {
                cmd += HIGHLIGH_PARAM_KEY + "=" + highlightValue + ";"
            }
            if (enableTemperature) {
                cmd += TEMPERATURE_PARAM_KEY + "=" + temperatureValue
            }
            return cmd
        }
        return ""
    }

    override fun prepareTextures(): ArrayList<EffectTexture>? {
        return null
    }


}
