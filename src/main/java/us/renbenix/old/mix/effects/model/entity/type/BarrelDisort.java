/*
 * Holds a barrel-distortion change value and four distortion totals, and formats the totals into
 * an effect command string.
 */
package us.renbenix.old.mix.effects.model.entity.type;

import java.util.Locale;

/**
 *桶形畸变
 *
 */
public class BarrelDisort implements Distortion {

    private float mChangeValue;

    private double []mEffectTotal;

    public static class FFactor {
        public final static int sMin = -100;
        public final static int sMax = 100;
        public final static int sStep = 1;
        public final static int sDefault = 0;
        public final static float sMultiple = 333.3333f;
    }


     @Override
     public void setChangeValue(float changeValue) {
         mChangeValue=changeValue;
     }

     @Override
     public float getChangeValues() {
         return mChangeValue;
     }

    public void setEffectValues(double []effectTotal){
        mEffectTotal=effectTotal;
    }

    /**
     * setEffectValues must first be given an array of at least four values. Locale.ENGLISH makes
     * each %f print six decimals with a period.
     */
    public String getBarrelDisortString(){
        return String.format(Locale.ENGLISH, "Effect=BarrelDisort;disortTotalParam=%f,%f,%f,%f",mEffectTotal[0],mEffectTotal[1],mEffectTotal[2],mEffectTotal[3]);
    }
}
