/*
 * Adds to the ability base one abstract call that yields a nullable effect image.
 */
package us.renbenix.aisdk.separated

import us.renbenix.aisdk.components.data.AIImage

/**
 * Description: 通用效果能力
 */
abstract class AIAbiCommon : AIAbility() {

    abstract fun getAIEffect(clearWhileFinished: Boolean): AIImage?

}
