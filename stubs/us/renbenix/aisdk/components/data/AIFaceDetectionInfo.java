// Stand-in for the AI SDK's detected-face record (us.renbenix.aisdk.components.data.AIFaceDetectionInfo):
// the face box and its 106 landmarks.
package us.renbenix.aisdk.components.data;

public class AIFaceDetectionInfo {
    public AIRect rect = new AIRect(0f, 0f, 0f, 0f);
    public AIPoint[] precisePoints = new AIPoint[0];
}
