/*
 * Holds the stylizer settings, a square letter style switch, and by default uses letterbox scaling
 * with the switch off.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamStylizer extends AIParamBase {
    public boolean usingSquareLetterStyle;

    public AIParamStylizer(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamStylizer() {
        super(AISDKDefine.AILibType.STYLIZER);
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        fillMode = AISDKDefine.AIScaleMode.LETTERBOX;
        usingSquareLetterStyle = false;
    }
}
