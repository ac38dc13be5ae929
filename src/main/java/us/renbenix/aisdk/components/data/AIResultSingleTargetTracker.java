/*
 * Holds the state of a single-target tracker: whether it is ready, and the latest target
 * rectangle.
 */
package us.renbenix.aisdk.components.data;

import us.renbenix.aisdk.AISDKDefine;

public class AIResultSingleTargetTracker extends AIResult {
    /**
     * Also serves as the validity flag returned by isValid.
     */
    public boolean isTrackerPrepared;
    /**
     * Null until updateResult supplies a rectangle. The reference is stored as given.
     */
    public AIRect rect;

    @Override
    public boolean isValid() {
        return isTrackerPrepared;
    }

    public AIResultSingleTargetTracker(AISDKDefine.AILibType type) {
        super(null, type);
    }

    public AIResultSingleTargetTracker(AIImage modelImage, AISDKDefine.AILibType type) {
        super(modelImage, type);
    }

    /**
     * 更新结果
     *
     * @param isTrackerPrepared
     * @param rect
     */
    public void updateResult(boolean isTrackerPrepared, AIRect rect) {
        // Both values are replaced together on each call, so a later call with false marks the
        // result invalid even if rect is non-null.
        this.isTrackerPrepared = isTrackerPrepared;
        this.rect = rect;
    }
}
