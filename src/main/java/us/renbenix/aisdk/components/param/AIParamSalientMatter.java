/*
 * Holds the settings for the salient matting library, where an action code chooses the mode.
 * configMatting sets 0 with no images, configInteractive sets 1 with three images, and
 * configTracking sets 2 with two images.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIImage;

public class AIParamSalientMatter extends AIParamBase {
    public boolean enableGPU = true;
    public int netSize;
    public int action;
    public AIImage img0, img1, img2;

    public AIParamSalientMatter(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamSalientMatter() {
        super(AISDKDefine.AILibType.SALIENT_MATTER);
    }

    public void configInteractive(final AIImage img0, final AIImage img1, final AIImage img2, final int netSize) {
        action = 1;
        this.img0 = img0;
        this.img1 = img1;
        this.img2 = img2;
        this.netSize = netSize;
    }

    public void configMatting(final int netSize) {
        action = 0;
        this.netSize = netSize;
    }

    /**
     * img2 is left untouched here, so a value from an earlier configInteractive call stays set.
     */
    public void configTracking(final AIImage img0, final AIImage img1, final int netSize) {
        action = 2;
        this.img0 = img0;
        this.img1 = img1;
        this.netSize = netSize;
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        // The defaults equal configMatting(512) with the GPU on.
        netSize = 512;
        action = 0;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
