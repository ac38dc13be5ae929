/*
 * Holds the settings for the REAL_WEAKSR library, a net size and a four-times switch, and defaults
 * to size 256 with the switch off.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamRealWeakSR extends AIParamBase {
    public boolean useFourTimesSR;
    public int netSize;

    public AIParamRealWeakSR(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamRealWeakSR() {
        super(AISDKDefine.AILibType.REAL_WEAKSR);
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        netSize = 256;
        useFourTimesSR = false;
    }
}
