/*
 * Keeps process-wide records of the last saved result: a Photo and a Filter record, each with
 * effect models, a composite effect, crop and correction strings and a state flag, plus a
 * WaterMark record with two watermark strings. The records are static and reached through static
 * accessors, while an object flag on the single DoneCache instance tags which item the cached
 * values belong to. clear(String) wipes everything only when that tag is empty or changes, so
 * repeated calls for the same item keep the cache. DoneUtils reads the Photo record to tell
 * whether a new save matches the previous one.
 */
package us.renbenix.mix.modules.saveshare;

import android.text.TextUtils;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.renderer.model.MakePhotoModel;

public class DoneCache {
    /**
     * Created once at class load; clear resets their fields and never replaces the objects, so
     * references obtained from the static accessors stay valid.
     */
    private static Photo sPhoto = new Photo();
    private static Filter sFilter = new Filter();
    private static WaterMark sWaterMark = new WaterMark();
    private static DoneCache sInstance = new DoneCache();

    public static DoneCache instance() {
        return sInstance;
    }

    /**
     * The empty string means no item is tagged, which makes the next clear(String) always wipe.
     */
    private String mObjectFlag = "";

    private DoneCache() {
    }

    public void setObjectFlag(String objectFlag) {
        this.mObjectFlag = objectFlag;
    }

    public String getObjectFlag() {
        return mObjectFlag;
    }

    /**
     * Resets all three records and the tag together, leaving the cache untagged.
     */
    public void clear() {
        sPhoto.clear();
        sFilter.clear();
        sWaterMark.clear();
        setObjectFlag("");
    }

    /**
     * Example: with tag "a", clear("a") keeps everything, while clear("b") wipes the records and
     * sets tag "b"; with an empty tag any call wipes, even clear("") again.
     */
    public void clear(String objectFlag) {
        if (TextUtils.isEmpty(mObjectFlag) || !mObjectFlag.equals(objectFlag)) {
            clear();
            setObjectFlag(objectFlag);
        }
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

    /**
     * 水印
     */
    public static class WaterMark {
        /**
         * Both strings start empty, and clear returns them to empty rather than null.
         */
        private String mWatermark = "";
        private String mAddWatermark = "";

        public WaterMark() {
        }

        public String getWatermark() {
            return mWatermark;
        }

        public void setWatermark(String watermark) {
            mWatermark = watermark;
        }

        public void setAddWatermark(String addWatermark) {
            mAddWatermark = addWatermark;
        }

        public String getAddWatermark() {
            return mAddWatermark;
        }

        /**
         * Empties both watermark strings.
         */
        public void clear() {
            setWatermark("");
            setAddWatermark("");
        }
    }

    /**
     * Same fields as Photo without the watermark JSON; the private constructor leaves the static
     * instance as the only Filter.
     */
    public static class Filter {
        private CompositeEffect mCompositeEffect = null;
        private MakePhotoModel[] mMakePhotoModelArray = null;
        private boolean mState = false;
        private String mCrop = "";
        private String mCorrection = "";

        private Filter() {

        }

        public void setCompositeEffect(CompositeEffect compositeEffect) {
            mCompositeEffect = compositeEffect;
        }

        public void setMakePhotoModelArray(MakePhotoModel[] makePhotoModels) {
            mMakePhotoModelArray = makePhotoModels;
        }

        public void setCrop(String crop) {
            mCrop = crop;
        }

        public void setCorrection(String correction) {
            mCorrection = correction;
        }

        public CompositeEffect getCompositeEffect() {
            return mCompositeEffect;
        }

        public MakePhotoModel[] getMakePhotoModelArray() {

            return mMakePhotoModelArray;
        }

        public String getCrop() {
            return mCrop;
        }

        public String getCorrection() {
            return mCorrection;
        }

        public boolean isState() {
            return mState;
        }

        public void setState(boolean state) {
            mState = state;
        }

        /**
         * Returns every field to its starting value, with null for the effect and models and empty
         * strings for crop and correction.
         */
        public void clear() {
            setState(false);
            setMakePhotoModelArray(null);
            setCompositeEffect(null);
            setCorrection("");
            setCrop("");
        }

    }

    /**
     * Unlike Filter, its getters for crop, correction and watermark JSON never return null.
     */
    public static class Photo {
        private CompositeEffect mCompositeEffect = null;
        private MakePhotoModel[] mMakePhotoModelArray = null;
        private boolean mState = false;
        private String mCrop = "";
        private String mCorrection = "";
        private String mWatermarkJson = "";

        public Photo() {

        }

        public void setCompositeEffect(CompositeEffect compositeEffect) {
            mCompositeEffect = compositeEffect;
        }

        public void setMakePhotoModelArray(MakePhotoModel[] makePhotoModels) {
            mMakePhotoModelArray = makePhotoModels;
        }

        public void setCrop(String crop) {
            mCrop = crop;
        }

        public void setCorrection(String correction) {
            mCorrection = correction;
        }

        public CompositeEffect getCompositeEffect() {
            return mCompositeEffect;
        }

        public MakePhotoModel[] getMakePhotoModelArray() {

            return mMakePhotoModelArray;
        }

        /**
         * A null crop is replaced by an empty string and stored, so later reads also see the empty
         * string.
         */
        public String getCrop() {
            if (mCrop == null) {
                mCrop = "";
            }
            return mCrop;
        }

        public String getCorrection() {
            if (mCorrection == null) {
                mCorrection = "";
            }
            return mCorrection;
        }

        /**
         * A null value reads as an empty string here but stays null in the field.
         */
        public String getWatermarkJson() {
            if (mWatermarkJson == null) {
                return "";
            }
            return mWatermarkJson;
        }

        public void setWatermarkJson(String watermarkJson) {
            this.mWatermarkJson = watermarkJson;
        }

        public boolean isState() {
            return mState;
        }

        public void setState(boolean mState) {
            this.mState = mState;
        }

        /**
         * Returns every field to its starting value, including an empty watermark JSON.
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
}
