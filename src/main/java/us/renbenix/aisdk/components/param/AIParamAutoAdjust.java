/*
 * Holds the tuning options for the auto adjust library, defaulting to a 1024 resize limit, auto
 * color level on, EFT_NORMAL, both FP16 flags off and blendThreadNumber -1.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamAutoAdjust extends AIParamBase {
    /**
     * getValue returns each constant's code, 0 through 2 in declaration order.
     */
    public enum AutoAdjustType {
        EFT_NORMAL(0),//优化当前版本效果
        EFT_CONSISTENCY(1), //与线上版本效果一致
        EFT_20231127(2), //固定版本输出
        ;

        private int value;
        AutoAdjustType(int type){
            value = type;
        }

        public int getValue(){
            return value;
        }
    }

    public int  resizeThreshold = 1024; /*最大边长限制*/
    public boolean autoColorLevel = true;
    public AutoAdjustType eftType = AutoAdjustType.EFT_NORMAL;
    public boolean useFP16Arithmetic = false;
    public boolean useFP16Storage = false;
    public int blendThreadNumber = -1;

    public AIParamAutoAdjust(AISDKDefine.AILibType libType) {
        super(libType);
    }
    public AIParamAutoAdjust(){
        super(AISDKDefine.AILibType.AUTO_ADJUST);
    }

    /**
     * Called from the AIParamBase constructor before this class's field initializers run. The
     * initializers then assign the same values, so changing a default here alone has no effect on
     * new objects.
     */
    protected void prepareDefault() {
        super.prepareDefault();
        resizeThreshold = 1024;
        autoColorLevel = true;
        useFP16Arithmetic = false;
        useFP16Storage = false;
        eftType = AutoAdjustType.EFT_NORMAL;
        blendThreadNumber = -1;
    }
}
