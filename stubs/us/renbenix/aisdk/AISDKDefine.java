// Stand-in for the AI SDK's constants (us.renbenix.aisdk.AISDKDefine, shipped with the SDK's
// binary): the enums the project's AI code names.
package us.renbenix.aisdk;

import android.media.ExifInterface;

public class AISDKDefine {

    public enum AILibType {
        UNKNOWN,
        AUTO_ADJUST,
        CARTOON_SR,
        DEEP_RETOUCH,
        DETECTION,
        ENTITY_RECOGNIZE,
        FACE_DETECT,
        FACE_LIQUIFY,
        GRIDDING_SEGMENTATION,
        IMAGE_RESTORATION,
        INPAINT,
        MAKE_FRAME,
        MASKING,
        MONO_DEPTH,
        MOTION_BLUR,
        NORM_DETECT,
        NORM_DETECT_YP,
        PORTRAIT_MATTER,
        PRIMARY_COLOR_WHEELS,
        QUICK_FACE_SEG,
        REAL_WEAKSR,
        RESTORATION,
        SALIENT_MATTER,
        SINGLE_TARGET_TRACKER,
        SKY_SEGMENTATION,
        STYLIZER,
        TEETH_RESTORATION,
        TRANSITION_DETECT
    }

    public enum AIColorFormat {
        COL_UNSUPPORTED,
        COL_RGBA,
        COL_ARGB,
        COL_RGB,
        COL_BGR,
        COL_GRAY,
        COL_YUV420,
        COL_YUVNV12,
        COL_YUVNV21
    }

    public enum AIScaleMode {
        FORCE,
        LETTERBOX,
        UNIFORMED
    }

    public enum AIPreciseLandsFormat {
        FACEPP_106
    }

    public enum AIImageHeadClock {
        HEAD_NONE,
        HEAD_12,
        HEAD_3,
        HEAD_6,
        HEAD_9
    }

    public enum AIImageOrientation {
        UP,
        RIGHT,
        DOWN,
        LEFT,
        UP_MIRRORED,
        RIGHT_MIRRORED,
        DOWN_MIRRORED,
        LEFT_MIRRORED;

        /** Maps the EXIF orientation tag to the side the image's top is on. */
        public static AIImageOrientation getOrientationFrom(ExifInterface exif) {
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90: return RIGHT;
                case ExifInterface.ORIENTATION_ROTATE_180: return DOWN;
                case ExifInterface.ORIENTATION_ROTATE_270: return LEFT;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: return UP_MIRRORED;
                case ExifInterface.ORIENTATION_TRANSPOSE: return RIGHT_MIRRORED;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: return DOWN_MIRRORED;
                case ExifInterface.ORIENTATION_TRANSVERSE: return LEFT_MIRRORED;
                default: return UP;
            }
        }
    }
}
