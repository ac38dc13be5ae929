// Stand-in for the AI SDK's detected-object record (us.renbenix.aisdk.components.data.AIDetectionInfo).
package us.renbenix.aisdk.components.data;

public class AIDetectionInfo {
    public AIRect rect = new AIRect(0f, 0f, 0f, 0f);
    public float score = 0f;
}
