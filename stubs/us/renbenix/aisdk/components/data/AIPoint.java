// Stand-in for the AI SDK's point type (us.renbenix.aisdk.components.data.AIPoint).
package us.renbenix.aisdk.components.data;

public class AIPoint {
    public float x;
    public float y;

    public AIPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public AIPoint(int x, int y) {
        this((float) x, (float) y);
    }
}
