/*
 * Norm detection options: FP16 compute and storage on, BF16 off and resultOpr 0 by default, plus
 * an optional face result that starts null.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIFaceDetectionInfo;

public class AIParamNormDetect extends AIParamBase {
    public boolean           useFP16Algo;
    public boolean           useFP16Storage;
    public boolean           useBF16Storage;
    public int               resultOpr;
    /**
     * Set by its initializer after prepareDefault has run. requireModels is inherited as true, so
     * an AIParam holding this needs a non-empty models list.
     */
    public AIFaceDetectionInfo face = null;

    protected void prepareDefault() {
        super.prepareDefault();
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;
        resultOpr = 0;
    }

    public AIParamNormDetect(AISDKDefine.AILibType libType) {
        super(libType);
    }

    public AIParamNormDetect(){
        super(AISDKDefine.AILibType.NORM_DETECT);
    }
}
