/*
 * Holds image restoration tiling and scaling options: segmentSize 256, maxResolution -1 and
 * scaleRatio 3.0, with fillMode forced to FORCE for any library type.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamImageRestoration extends AIParamBase {
    public int   segmentSize;
    public int   maxResolution;
    public float scaleRatio;

    public AIParamImageRestoration(AISDKDefine.AILibType type) {
        super(type);
    }
    public AIParamImageRestoration(){
        super(AISDKDefine.AILibType.IMAGE_RESTORATION);
    }

    protected void prepareDefault() {
        super.prepareDefault();
        // The base already picks FORCE for RESTORATION and IMAGE_RESTORATION; this line keeps
        // FORCE when any other type is passed.
        fillMode = AISDKDefine.AIScaleMode.FORCE;

        segmentSize = 256;
        maxResolution = -1;
        scaleRatio = 3.0f;
    }
}
