/*
 * Holds a change value for a distortion adjustment and an array of 16 values, which it turns into
 * an ImageCorrection command string carrying a transform matrix. The nested classes hold slider
 * constants for two adjustments.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import java.util.Locale;

public class ImageCorrection implements Distortion {

    private float mValues;
    private double[] mEffectValues;

    @Override
    public void setChangeValue(float value) {
        mValues = value;
    }

    @Override
    public float getChangeValues() {
        return mValues;
    }

    public void setEffectValues(double[]  value){
        mEffectValues = value;
    }

    public String getImageCorrectionString(){
        return getImageCorrectionString(mEffectValues);
    }

    /**
     * A null array or one with fewer than 16 values falls back to the "Effect=Normal" command.
     * Values beyond the 16th are ignored.
     */
    public static String getImageCorrectionString(double[] effectValues) {
        if (effectValues == null || effectValues.length < 16) {
            return "Effect=Normal";
        }

        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale, and %f writes
        // six decimals, so 1 becomes 1.000000.
        return String.format(Locale.ENGLISH, "Effect=ImageCorrection;transformMatrix=%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f,%f",
                effectValues[0], effectValues[1], effectValues[2], effectValues[3], effectValues[4],
                effectValues[5], effectValues[6], effectValues[7], effectValues[8],
                effectValues[9], effectValues[10], effectValues[11], effectValues[12],
                effectValues[13], effectValues[14], effectValues[15]);
    }

    /**
     * A slider from -100 to 100 centred on a default of 0, with step 1, plus a multiplier
     * constant.
     */
    public static class FPersLRUDTheta {
        public static final float sMultiple = 286.53296f;
        public static final int sDefault = 0;
        public static final int sMin = -100;
        public static final int sMax = 100;
        public static final int sStep = 1;
    }

    /**
     * A slider from 0 to 100 with a default of 0 and step 1, plus a multiplier constant.
     */
    public static class FStreLRUDTheta {
        public static final float sMultiple = 142.85715f;
        public static final int sDefault = 0;
        public static final int sMin = 0;
        public static final int sMax = 100;
        public static final int sStep = 1;
    }
}
