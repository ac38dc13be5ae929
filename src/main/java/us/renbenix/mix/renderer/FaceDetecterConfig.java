package us.renbenix.mix.renderer;

/**
 * Holds the key passed to the face detection service.
 */
public class FaceDetecterConfig {
    // Face detection service key
    public static final String API_KEY = "YOUR_FACE_DETECT_API_KEY";
}
