/*
 * Extends the image restoration settings with lists of points and an automatic face resolution
 * switch, and sets the FORCE scale mode by default.
 */
package us.renbenix.aisdk.components.param;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIPoint;

public class AIParamRestoration extends AIParamImageRestoration {
    public boolean useAutoResolutionForFace;
    /**
     * Starts as an empty list rather than null, and prepareDefault leaves it as it is.
     */
    public ArrayList<ArrayList<AIPoint>> pointsInFaces = new ArrayList<>();

    public AIParamRestoration(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamRestoration() {
        super(AISDKDefine.AILibType.RESTORATION);
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        fillMode = AISDKDefine.AIScaleMode.FORCE;
        useAutoResolutionForFace = true;
    }
}
