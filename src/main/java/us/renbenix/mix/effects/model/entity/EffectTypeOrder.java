package us.renbenix.mix.effects.model.entity;

/**
 * Plain holder pairing an order number with an effect type and key.
 */
public class EffectTypeOrder {
    public int effec_order;
    public String effect_type;
    public String effect_key;
}
