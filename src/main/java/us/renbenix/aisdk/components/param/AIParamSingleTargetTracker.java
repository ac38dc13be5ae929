/*
 * Holds the settings for the single target tracker, filled by one of two methods.
 * configTrackTarget sets the image, the target rectangle, the memory and GPU switches and a fixed
 * net size, and it sets isConfigTracker to true. configTracking sets an image and a rectangle with
 * a smooth ratio and a net size, and it sets isConfigTracker to false.
 */
package us.renbenix.aisdk.components.param;

import us.renbenix.aisdk.AISDKDefine;
import us.renbenix.aisdk.components.data.AIImage;
import us.renbenix.aisdk.components.data.AIRect;

public class AIParamSingleTargetTracker extends AIParamBase {
    public int netSize;
    public float smoothRatio;
    public boolean isConfigTracker;
    public boolean autoReleaseConfigMemory;
    public boolean enableGPU;
    public AIImage image;
    public AIRect trackRect;

    public AIParamSingleTargetTracker(AISDKDefine.AILibType type) {
        super(type);
    }

    public AIParamSingleTargetTracker() {
        super(AISDKDefine.AILibType.SINGLE_TARGET_TRACKER);
    }

    public void configTrackTarget(
                final AIImage image,
                final AIRect rect,
                boolean autoReleaseConfigMemory,
                boolean enableGPU) {
        this.image = image;
        this.trackRect = rect;
        this.autoReleaseConfigMemory = autoReleaseConfigMemory;
        this.enableGPU = enableGPU;
        this.isConfigTracker = true;
        // The target setup always uses net size 127 and replaces any earlier value, while
        // configTracking takes the size from its caller.
        this.netSize = 127;
    }

    /**
     * Leaves enableGPU and autoReleaseConfigMemory as the last target setup or the defaults set
     * them.
     */
    public void configTracking(final AIImage image, final AIRect rect, final float smoothRatio, final int netSize) {
        this.image = image;
        this.trackRect = rect;
        this.smoothRatio = smoothRatio;
        this.netSize = netSize;
        this.isConfigTracker = false;
    }

    @Override
    protected void prepareDefault() {
        super.prepareDefault();
        netSize = 256;
        enableGPU = true;
        isConfigTracker = false;
        autoReleaseConfigMemory = true;
        smoothRatio = 0.f;
    }
}
