/*
 * Options for frame making, set through one of two config families. configMoments stores a next
 * frame and a moment list; configNormal stores a next frame, a frame count and the infinity-maker
 * switch. The short overloads pass enableGPU true and netSize 224. Neither family clears the
 * other's fields, and isValid checks only the next frame and that netSize is a multiple of 32.
 */
package us.renbenix.aisdk.components.param;

import java.util.ArrayList;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIImage;

public class AIParamMakeFrame extends AIParamBase {
    public boolean  enableGPU;
    // For plain
    public AIImage  nextFrame;
    // For Infinity
    public int      numberOfFramesMade;
    public int      netSize;
    public boolean  useInfinityMaker;
    // For Moment
    public ArrayList<Float> moments;

    public AIParamMakeFrame(AISDKDefine.AILibType libType) {
        super(libType);
    }
    public AIParamMakeFrame(){
        super(AISDKDefine.AILibType.MAKE_FRAME);
    }

    protected void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        numberOfFramesMade = 1;
        netSize = 224;
        useInfinityMaker = false;
    }

    public boolean requireModels() {
        return false;
    }

    // moment
    public void configMoments(AIImage nextFrame, ArrayList<Float> mo) {
        configMoments(nextFrame, mo, true, 224);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up here. isValid
     * never checks moments, so a null list still passes.
     */
    public void configMoments(AIImage nextFrame, ArrayList<Float> mo, boolean enableGpu, int netSize) {
        this.nextFrame = nextFrame;
        this.moments = mo;
        this.enableGPU = enableGpu;
        this.netSize = netSize;
    }

    // normal
    public void configNormal(AIImage nextFrame, int numberOfFramesMade, boolean useInfinityMaker) {
        configNormal(nextFrame, true, 224, numberOfFramesMade, useInfinityMaker);
    }

    public void configNormal(AIImage nextFrame, boolean enableGPU, int netSize, int numberOfFramesMade,boolean useInfinityMaker) {
        this.nextFrame = nextFrame;
        this.enableGPU = enableGPU;
        this.netSize = netSize;
        this.numberOfFramesMade = numberOfFramesMade;
        this.useInfinityMaker = useInfinityMaker;
    }

    /**
     * Example: netSize 224 passes because 224 = 7 x 32, while 250 fails with remainder 26; a null
     * nextFrame fails whatever netSize is.
     */
    public boolean isValid() {
        boolean valid = super.isValid();

        if (valid) {
            valid = nextFrame != null && nextFrame.isValid() && (netSize % 32 == 0);
        }

        return valid;
    }
}
