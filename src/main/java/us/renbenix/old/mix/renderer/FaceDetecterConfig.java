package us.renbenix.old.mix.renderer;

/**
 * A class to hold the Face Info Detector configurations
 *
 */
public class FaceDetecterConfig {
    /**
     * Passed to FaceDetecter.init. If init returns false, getFaces returns null.
     */
    public static final String API_KEY = "YOUR_FACEPP_API_KEY";
}
