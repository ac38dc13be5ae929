/*
 * Describes one deep retouch operation: each config method fills the fields that operation uses
 * and sets configAction to that operation's code. Defaults from prepareDefault are a 2x2 block
 * grid, strength 1.0, WRINKLE_TTW and action 0, and no models are required. A config call writes
 * only its own fields, so values left by an earlier call or by the defaults remain in the rest.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;

public class AIParamDeepRetouch extends AIParamBase {

    /**
     * getValue returns the declared code, 0 for WRINKLE_JW through 5 for WRINKLE_SXB.
     */
    public enum RetouchWrinkleType {
        WRINKLE_JW(0),
        WRINKLE_TTW(1),
        WRINKLE_FLW(2),
        WRINKLE_YZW(3),
        WRINKLE_HYQ(4),
        WRINKLE_SXB(5)
        ;

        private int value;
        RetouchWrinkleType(int type){
            value = type;
        }

        public int  getValue(){
            return value;
        }
    }

    /**
     * Codes by method: BlemishHeal 0, GranuleHeal 1, GrayNeutral 2, DoubleCurve 3, FaceEqualize 4,
     * RemoveWrinkle 5, RemoveRCW 6, Blemish 7, Gray 8.
     */
    public int  configAction; // 0~8, 由各config方法设置
    public int  rowBlocks;
    public int  colBlocks;
    /**
     * Set only by its initializer; no config method changes it.
     */
    public boolean enableGPU = true;
    public float strength;
    /**
     * Has no initializer and prepareDefault leaves it alone, so it starts false; only
     * configBlemish and configGray write it.
     */
    public boolean  maskOnly;

    public RetouchWrinkleType wrinkle;

    public AIParamDeepRetouch(AISDKDefine.AILibType libType) {
        super(libType);
    }
    public AIParamDeepRetouch(){
        super(AISDKDefine.AILibType.DEEP_RETOUCH);
    }

    protected void prepareDefault(){
        super.prepareDefault();
        configAction = 0;
        colBlocks = 2;
        rowBlocks = 2;
        strength = 1.0f;
        wrinkle = RetouchWrinkleType.WRINKLE_TTW;
    }

    public boolean requireModels() {
        return false;
    }

    private void setConfigAction(int action) {
        configAction = action;
    }

    /**
     * Column count comes before row count: configBlemish(3, 2, 0.5f, true) gives colBlocks 3,
     * rowBlocks 2, strength 0.5 and action 7.
     */
    public void configBlemish(int  colBlocks, int rowBlocks, float strength, boolean  maskOnly) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        this.maskOnly = maskOnly;
        configAction = 7;
    }

    public void configBlemishHeal(int  colBlocks, int rowBlocks) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        configAction = 0;
    }

    public void configDoubleCurve(int  colBlocks, int rowBlocks, float strength) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        configAction = 3;
    }

    /**
     * Leaves colBlocks, rowBlocks and maskOnly as they were, so the default 2x2 grid or an earlier
     * call's grid stays in place.
     */
    public void configFaceEqualize(float strength) {
        this.strength = strength;
        configAction = 4;
    }

    public void configGranuleHeal(int colBlocks, int rowBlocks) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        configAction = 1;
    }

    public void configGray(int  colBlocks, int rowBlocks, float strength, boolean  maskOnly) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        this.maskOnly = maskOnly;
        configAction = 8;
    }

    public void configGrayNeutral(int  colBlocks, int rowBlocks, float strength) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        configAction = 2;
    }

    public void configRemoveRCW(int  colBlocks, int rowBlocks, float strength) {
        this.colBlocks = colBlocks;
        this.rowBlocks = rowBlocks;
        this.strength = strength;
        configAction = 6;
    }

    /**
     * The block grid and maskOnly also carry over from before; only strength, wrinkle and the
     * action code change.
     */
    public void configRemoveWrinkle(RetouchWrinkleType type, float strength) {
        this.strength = strength;
        wrinkle = type;
        configAction = 5;
    }
}
