package us.renbenix.mix.effects.model.entity.shop;

import com.google.gson.Gson;

import java.io.Serializable;

import us.renbenix.mix.effects.model.entity.Requirement;

public  class PackRequirement extends Requirement implements Serializable {

    public boolean preferPregen = false;

    /**
     * Serializes every non-transient field, preferPregen included, with a fresh Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
