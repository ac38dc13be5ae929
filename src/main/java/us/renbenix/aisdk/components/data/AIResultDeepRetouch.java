/*
 * Result holder that keeps an optional mask image alongside the base result.
 */
package us.renbenix.aisdk.components.data;

import us.renbenix.aisdk.AISDKDefine;

public class AIResultDeepRetouch extends AIResult {
    /**
     * Mask for RCW
     */
    public AIImage maskRCW = null;

    /**
     * Stores the image reference as given and replaces any earlier mask.
     */
    public void setupRcwMask(AIImage image) {
        maskRCW = image;
    }

    public AIResultDeepRetouch(AISDKDefine.AILibType type) {
        super(null, type);
    }

    public AIResultDeepRetouch(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }
}
