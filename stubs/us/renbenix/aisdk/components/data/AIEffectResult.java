// Stand-in for the AI SDK's blocking-call outcome (us.renbenix.aisdk.components.data.AIEffectResult).
package us.renbenix.aisdk.components.data;

public class AIEffectResult {
    public AIResult result;
    public AIError error;
}
