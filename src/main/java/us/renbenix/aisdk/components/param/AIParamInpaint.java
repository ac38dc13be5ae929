/*
 * Inpaint options: edge and rounding limits, blend and color match switches, FP16/BF16 flags and a
 * mask threshold, plus a mask image that the caller must supply.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIImage;

public class AIParamInpaint extends AIParamBase {
    public int     maxEdgeLength;
    public int     roundWH;
    public boolean blendSoftly;
    public int     blendRadius;
    public boolean colorMatch;

    public boolean  useFP16Algo = true;
    public boolean  useFP16Storage = true;
    public boolean  useBF16Storage = false;
    public int      maskThreshold = 128;

    public AIImage imageMask;

    /**
     * The mask must be non-null, valid and in COL_GRAY format. imageMask has no default, so a new
     * object fails until a gray mask is assigned. AIParam still needs a non-empty models list,
     * because requireModels is inherited as true.
     */
    @Override
    public boolean isValid() {
        return  super.isValid() && (imageMask != null && imageMask.isValid() && (imageMask.format() == AISDKDefine.AIColorFormat.COL_GRAY));
    }

    protected void prepareDefault() {
        super.prepareDefault();
        maxEdgeLength = 1024;
        roundWH = 32;
        blendSoftly = true;
        blendRadius = 4;
        colorMatch = true;
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;
        maskThreshold = 128;
    }

    public AIParamInpaint(AISDKDefine.AILibType libType) {
        super(libType);
    }

    public AIParamInpaint(){
        super(AISDKDefine.AILibType.INPAINT);
    }
}
