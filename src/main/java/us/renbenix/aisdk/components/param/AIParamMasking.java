/*
 * Masking options with matting on and fillMode forced to LETTERBOX for any library type;
 * requireModels stays true, so AIParam needs at least one model name.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamMasking extends AIParamBase {
    public boolean enableMatting;

    public AIParamMasking(AISDKDefine.AILibType libType) {
        super(libType);
    }
    public AIParamMasking(){
        super(AISDKDefine.AILibType.MASKING);
    }

    protected void prepareDefault() {
        super.prepareDefault();
        fillMode = AISDKDefine.AIScaleMode.LETTERBOX;
        enableMatting = true;
    }
}
