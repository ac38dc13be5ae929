// Stand-in for the AI SDK's detected-face record (us.renbenix.aisdk.components.data.AIFaceDetectionInfo):
// the face box, its 106 landmarks, the face id, the head pose (degrees) and the detection confidence.
package us.renbenix.aisdk.components.data;

public class AIFaceDetectionInfo {
    public AIRect rect = new AIRect(0f, 0f, 0f, 0f);
    public AIPoint[] precisePoints = new AIPoint[0];
    public int faceId;
    public float poseYAW;
    public float posePitch;
    public float poseRoll;
    public float confidence;
}
