// Stand-in for the AI SDK's per-face expression record of the photo check (NORM_DETECT_YP)
// (us.renbenix.aisdk.components.data.AIExpressionYP): the face centre and the four expression
// problems that AIParamNormDetectYP asks the engine to look for.
package us.renbenix.aisdk.components.data;

public class AIExpressionYP {
    public float center_x = 0f;
    public float center_y = 0f;
    public boolean is_open_mouth_too_wide = false;
    public boolean is_mouth_shape_crying = false;
    public boolean is_close_eyes = false;
    public boolean is_strabismus_of_eyes = false;
}
