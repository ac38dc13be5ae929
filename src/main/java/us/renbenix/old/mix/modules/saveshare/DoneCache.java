/*
 * Keeps the results of the last save so that later save and share steps can reuse them. A private
 * singleton sits in front of three static sub-caches. Photo holds a saved photo's effect, models,
 * crop, correction and watermark JSON. Filter holds the same fields without the watermark, and
 * WaterMark holds two JSON strings. The object flag binds the cached contents to one subject, and
 * clear(String) wipes them only when that subject changes.
 */
package us.renbenix.old.mix.modules.saveshare;

import android.text.TextUtils;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;

public class DoneCache {

    /**
     * These are static fields, so the static accessors hand out the same shared objects to every
     * caller without going through instance().
     */
    private static Photo sPhoto = new Photo();
    private static Filter sFilter = new Filter();
    private static WaterMark sWaterMark = new WaterMark();
    private static DoneCache sInstance = new DoneCache();

    /**
     * An empty value means no subject is bound yet, so the next clear(String) will wipe the
     * caches.
     */
    private String mObjectFlag = "";

    private DoneCache() {

    }

    public void setObjectFlag(String flag) {
        this.mObjectFlag = flag;
    }

    public String getObjectFlag() {
        return this.mObjectFlag;
    }

    /**
     * This resets all three sub-caches together and unbinds the flag.
     */
    public void clear() {
        sPhoto.clear();
        sFilter.clear();
        sWaterMark.clear();
        setObjectFlag("");
    }

    /**
     * This keeps cached data across repeated calls for the same subject. A stored "" with flag "a"
     * clears and stores "a". A second call with "a" does nothing, and a call with "b" clears and
     * stores "b". A null flag is stored as it is, and because an empty or null stored flag counts
     * as a mismatch, every later call clears again.
     */
    public void clear(String flag) {
        if (TextUtils.isEmpty(mObjectFlag) || !mObjectFlag.equals(flag)) {
            // clear() sets the flag to "" first, so the assignment after it is what records the
            // new subject.
            clear();
            setObjectFlag(flag);
        }
    }

    public static DoneCache instance() {
        return sInstance;
    }

    public static Photo photoInstance() {
        return sPhoto;
    }

    public static Filter filterInstance() {
        return sFilter;
    }

    public static WaterMark waterMarkInstance() {
        return sWaterMark;
    }

    public static class Photo {
        private CompositeEffect mCompositeEffect = null;
        private MakePhotoModel[] mMakePhotoModelArray = null;
        /**
         * Callers set this through setState and clear() resets it to false; nothing in this class
         * reads it.
         */
        private boolean mState = false;
        private String mCrop = "";
        private String mCorrection = "";
        private String mWatermarkJson = "";

        public void setCompositeEffect(CompositeEffect effect) {
            this.mCompositeEffect = effect;
        }

        public void setMakePhotoModelArray(MakePhotoModel[] array) {
            this.mMakePhotoModelArray = array;
        }

        public void setCrop(String crop) {
            this.mCrop = crop;
        }

        public void setCorrection(String json) {
            this.mCorrection = json;
        }

        public CompositeEffect getCompositeEffect() {
            return this.mCompositeEffect;
        }

        public MakePhotoModel[] getMakePhotoModelArray() {
            return this.mMakePhotoModelArray;
        }

        /**
         * A null is turned into "" and written back, so the field itself is no longer null after
         * this call.
         */
        public String getCrop() {
            if (this.mCrop == null) {
                this.mCrop = "";
            }
            return this.mCrop;
        }

        public String getCorrection() {
            if (this.mCorrection == null) {
                this.mCorrection = "";
            }
            return this.mCorrection;
        }

        /**
         * Unlike getCrop and getCorrection, a null is mapped to "" here without changing the
         * field.
         */
        public String getWatermarkJson() {
            return this.mWatermarkJson == null ? "" : this.mWatermarkJson;
        }

        public void setWatermarkJson(String json) {
            this.mWatermarkJson = json;
        }

        public boolean isState() {
            return mState;
        }

        public void setState(boolean ready) {
            this.mState = ready;
        }

        /**
         * This returns every field to its initial value: false, null for the effect and the array,
         * and "" for the strings.
         */
        public void clear() {
            setState(false);
            setMakePhotoModelArray(null);
            setCompositeEffect(null);
            setCorrection("");
            setCrop("");
            setWatermarkJson("");
        }
    }

    /**
     * The constructor is private, so only DoneCache can create an instance, which it does once as
     * sFilter.
     */
    public static class Filter {

        private CompositeEffect mCompositeEffect = null;
        private MakePhotoModel[] mMakePhotoModelArray = null;
        private boolean mState = false;
        private String mCrop = "";
        private String mCorrection = "";

        private Filter() {

        }

        public void setCompositeEffect(CompositeEffect effect) {
            this.mCompositeEffect = effect;
        }

        public void setMakePhotoModelArray(MakePhotoModel[] array) {
            this.mMakePhotoModelArray = array;
        }

        public void setCrop(String crop) {
            this.mCrop = crop;
        }

        public void setCorrection(String json) {
            this.mCorrection = json;
        }

        public CompositeEffect getCompositeEffect() {
            return this.mCompositeEffect;
        }

        public MakePhotoModel[] getMakePhotoModelArray() {
            return this.mMakePhotoModelArray;
        }

        /**
         * There is no null guard, so a null passed to setCrop comes back as null, unlike
         * Photo.getCrop.
         */
        public String getCrop() {
            return this.mCrop;
        }

        public String getCorrection() {
            return this.mCorrection;
        }

        public boolean isState() {
            return mState;
        }

        public void setState(boolean ready) {
            this.mState = ready;
        }

        public void clear() {
            setState(false);
            setMakePhotoModelArray(null);
            setCompositeEffect(null);
            setCorrection("");
            setCrop("");
        }
    }

    public static class WaterMark {
        private String mWatermark = "";
        private String mAddWatermark = "";

        public String getWatermark() {
            return this.mWatermark;
        }

        public void setWatermark(String json) {
            this.mWatermark = json;
        }

        public void setAddWatermark(String json) {
            this.mAddWatermark = json;
        }

        public String getAddWatermark() {
            return this.mAddWatermark;
        }

        /**
         * Both strings go back to "", the same as their initial values.
         */
        public void clear() {
            setWatermark("");
            setAddWatermark("");
        }
    }
}
