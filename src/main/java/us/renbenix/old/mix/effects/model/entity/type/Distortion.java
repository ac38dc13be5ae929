/*
 * Contract for distortion types that store and return one float change value.
 */
package us.renbenix.old.mix.effects.model.entity.type;

public interface Distortion {
    void setChangeValue(float changeValue);
    float getChangeValues();
}
