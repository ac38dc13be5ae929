/*
 * Cartoon super-resolution options: netSize 256 and four-times mode off come from prepareDefault,
 * and keepAlpha false comes from its initializer, which prepareDefault never touches.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamCartoonSR extends AIParamBase {
    public int netSize;
    public boolean useFourTimesSR;
    public boolean keepAlpha = false;

    public AIParamCartoonSR(AISDKDefine.AILibType libType) {
        super(libType);
    }
    public AIParamCartoonSR(){
        super(AISDKDefine.AILibType.CARTOON_SR);
    }

    protected void prepareDefault() {
        super.prepareDefault();
        netSize = 256;
        useFourTimesSR = false;
    }

}
