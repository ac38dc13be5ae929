/*
 * Keeps one process-wide cache of effect state keyed by a string: a composite state, an effect
 * state and a key state held in static fields, plus the singleton's own key. Callers reach the
 * states through static getters and the singleton through getInstance. When updateKey sees a
 * different key, it clears all three cached states before storing the new key, so states built for
 * an earlier key are dropped.
 */
package effect.cache;

import android.text.TextUtils;

import app.effect.pipeline.EffectPipeline;

import us.renbenix.mix.effects.model.entity.CompositeEffect;

public class EffectStore {
    private String key = "";
    /**
     * These are static, so every caller shares the same three state objects, and a reset through
     * the instance clears them for everyone.
     */
    private static final CompositeState compositeState = new CompositeState();
    private static final EffectState effectState = new EffectState();
    private static final KeyState keyState = new KeyState();
    private static final EffectStore instance = new EffectStore();

    private EffectStore() {

    }

    public static CompositeState getCompositeState() {
        return compositeState;
    }

    public static EffectState getEffectState() {
        return effectState;
    }

    public static EffectStore getInstance() {
        return instance;
    }

    public void updateKey(String key) {
        // Returns early only when the held key is non-empty and equal to the new one. An empty or
        // null held key always leads to a reset. For example, with key "a" held, updateKey("a")
        // returns at once, while updateKey("b") resets everything and stores "b".
        if (!TextUtils.isEmpty(this.key) && this.key.equals(key)) {
            return;
        }
        reset();
        setKey(key);
    }

    /**
     * The key is emptied last, so the next updateKey never takes the early return and always
     * stores its key.
     */
    public void reset() {
        compositeState.reset();
        effectState.reset();
        keyState.reset();
        setKey("");
    }

    /**
     * Holds one cached set of effect pipelines and keys. Only EffectStore can create it, because
     * the constructor is private.
     */
    public static class EffectState {
        private String effectKey = "";
        private String extraKey = "";
        private EffectPipeline[] effects = null;
        private CompositeEffect compositeEffect = null;

        private boolean flag = false;

        private EffectState() {

        }

        public void reset() {
            setFlag(false);
            setEffects(null);
            setCompositeEffect(null);
            setExtraKey("");
            setEffectKey("");
        }

        public EffectPipeline[] getEffects() {
            return effects;
        }

        public void setEffects(EffectPipeline[] effects) {
            this.effects = effects;
        }

        public void setCompositeEffect(CompositeEffect effect) {
            this.compositeEffect = effect;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setEffectKey(String effectKey) {
            this.effectKey = effectKey;
        }

        public void setExtraKey(String extraKey) {
            this.extraKey = extraKey;
        }
    }

    public static class CompositeState {
        private String effectKey = "";
        private String extraKey = "";
        private EffectPipeline[] effects = null;
        private CompositeEffect compositeEffect = null;

        private boolean flag = false;

        public void reset() {
            setFlag(false);
            setEffects(null);
            setCompositeEffect(null);
            setExtraKey("");
            setEffectKey("");
        }

        public String getExtraKey() {
            // setExtraKey accepts null, so a null is turned into "" and stored here. Callers can
            // then call equals on the result without a null check.
            if (null == extraKey) {
                extraKey = "";
            }
            return extraKey;
        }

        public String getEffectKey() {
            // Same normalisation as getExtraKey: a null effect key becomes "" and is stored.
            if (null == effectKey) {
                effectKey = "";
            }
            return effectKey;
        }

        public EffectPipeline[] getEffects() {
            return effects;
        }

        public void setEffects(EffectPipeline[] effects) {
            this.effects = effects;
        }

        public void setCompositeEffect(CompositeEffect effect) {
            this.compositeEffect = effect;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setEffectKey(String effectKey) {
            this.effectKey = effectKey;
        }

        public void setExtraKey(String extraKey) {
            this.extraKey = extraKey;
        }
    }

    /**
     * Holds a key string of its own, separate from EffectStore's key field. reset empties it.
     */
    public static class KeyState {
        private String key = "";

        public void reset() {
            setKey("");
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public void setKey(String key) {
        this.key = key;
    }
}
