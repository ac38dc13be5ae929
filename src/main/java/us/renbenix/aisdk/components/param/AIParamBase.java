/*
 * Base for every library's sub-parameters: the constructor records the library type and calls the
 * overridable prepareDefault, which subclasses extend after calling super. isValid and
 * requireModels return true here, and subclasses narrow them.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamBase {
    public AISDKDefine.AILibType libType = AISDKDefine.AILibType.UNKNOWN;
    public AISDKDefine.AIScaleMode fillMode = AISDKDefine.AIScaleMode.LETTERBOX;

    public AIParamBase(AISDKDefine.AILibType type) {
        libType = type;
        // This dispatches to the subclass override while the subclass's own field initializers
        // have not yet run, so those initializers later replace anything prepareDefault set for
        // the same fields.
        prepareDefault();
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Resets fillMode to LETTERBOX first, then switches to UNIFORMED for SKY_SEGMENTATION or to
     * FORCE for the five types listed; every other type keeps LETTERBOX.
     */
    protected void prepareDefault() {
        fillMode = AISDKDefine.AIScaleMode.LETTERBOX;
        switch (libType) {
            case SKY_SEGMENTATION:
                fillMode = AISDKDefine.AIScaleMode.UNIFORMED;
                break;
            case DETECTION:
            case ENTITY_RECOGNIZE:
            case MONO_DEPTH:
            case RESTORATION:
            case IMAGE_RESTORATION:
                fillMode = AISDKDefine.AIScaleMode.FORCE;
                break;
            default:
                break;
        }
    }

    public boolean requireModels() {
        return true;
    }
}
