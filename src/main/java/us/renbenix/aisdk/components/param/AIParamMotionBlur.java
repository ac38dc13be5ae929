/*
 * Motion blur options for a pair of frames: GPU on, strength 1.0 and netSize 224 by default, and
 * no models required. The caller must set nextFrame, because isValid fails while it is null or
 * invalid.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIImage;

public class AIParamMotionBlur extends AIParamBase {
    public boolean  enableGPU;
    public float    strength;
    public int      netSize;
    public AIImage  nextFrame;

    public AIParamMotionBlur(AISDKDefine.AILibType libType) {
        super(libType);
    }
    public AIParamMotionBlur(){
        super(AISDKDefine.AILibType.MOTION_BLUR);
    }

    protected void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        strength = 1.0f;
        netSize = 224;
    }

    public boolean requireModels() {
        return false;
    }

    /**
     * netSize must divide by 32: the default 224 does, while 240 would leave 16 and fail.
     */
    public boolean isValid() {
        boolean valid = super.isValid();

        if (valid) {
            valid = nextFrame != null && nextFrame.isValid() && (netSize % 32 == 0);
        }

        return valid;
    }
}
