/*
 * Holds the settings for the primary color wheels library: four colors for shadow, middle,
 * highlight and offset, a LUT dimension and two output switches.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIColor;

public class AIParamPrimaryColorWheels extends AIParamBase {
    public boolean isRenderImage = false;
    public boolean outputByPNG = false;
    public AIColor shadow;
    public AIColor middle;
    public AIColor highlight;
    public AIColor offset;
    public int lutDimensions;

    public AIParamPrimaryColorWheels(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamPrimaryColorWheels() {
        super(AISDKDefine.AILibType.PRIMARY_COLOR_WHEELS);
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        // Each wheel gets its own new AIColor, so the defaults share no object and each can be
        // changed alone.
        shadow = new AIColor();
        middle = new AIColor();
        highlight = new AIColor();
        offset = new AIColor();
        lutDimensions = 64;
        isRenderImage = false;
        outputByPNG = false;
    }
}
