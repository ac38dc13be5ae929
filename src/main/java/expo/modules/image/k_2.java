package expo.modules.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions that returns its own type from every builder call.
 */
public final class k_2 extends RequestOptions implements Cloneable {
    /**
     * Each override only narrows the return type to k_2 so chained calls keep it. The casts hold
     * because Glide's builders return this instance or a clone of it.
     */
    @Override
    public k_2 onlyRetrieveFromCache(boolean flag) {
        return (k_2) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public k_2 optionalCenterCrop() {
        return (k_2) super.optionalCenterCrop();
    }

    @Override
    public k_2 optionalCenterInside() {
        return (k_2) super.optionalCenterInside();
    }

    @Override
    public k_2 optionalCircleCrop() {
        return (k_2) super.optionalCircleCrop();
    }

    @Override
    public k_2 optionalFitCenter() {
        return (k_2) super.optionalFitCenter();
    }

    @Override
    public k_2 optionalTransform(Transformation<Bitmap> transformation) {
        return (k_2) super.optionalTransform(transformation);
    }

    @Override
    public <Y> k_2 optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (k_2) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * One value sets both sides: override(200) equals override(200, 200).
     */
    @Override
    public k_2 override(int size) {
        return (k_2) super.override(size);
    }

    @Override
    public k_2 override(int width, int height) {
        return (k_2) super.override(width, height);
    }

    @Override
    public k_2 placeholder(int resourceId) {
        return (k_2) super.placeholder(resourceId);
    }

    @Override
    public k_2 placeholder(Drawable drawable) {
        return (k_2) super.placeholder(drawable);
    }

    @Override
    public k_2 priority(Priority priority) {
        return (k_2) super.priority(priority);
    }

    @Override
    public <Y> k_2 set(Option<Y> option, Y value) {
        return (k_2) super.set(option, value);
    }

    @Override
    public k_2 signature(Key key) {
        return (k_2) super.signature(key);
    }

    /**
     * Glide requires a multiplier between 0 and 1 and throws IllegalArgumentException otherwise.
     */
    @Override
    public k_2 sizeMultiplier(float multiplier) {
        return (k_2) super.sizeMultiplier(multiplier);
    }

    @Override
    public k_2 skipMemoryCache(boolean skip) {
        return (k_2) super.skipMemoryCache(skip);
    }

    @Override
    public k_2 theme(Resources.Theme theme) {
        return (k_2) super.theme(theme);
    }

    @Override
    public k_2 timeout(int timeoutMs) {
        return (k_2) super.timeout(timeoutMs);
    }

    @Override
    public k_2 transform(Transformation<Bitmap> transformation) {
        return (k_2) super.transform(transformation);
    }

    @Override
    public <Y> k_2 transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (k_2) super.transform(resourceClass, transformation);
    }

    @Override
    @SafeVarargs
    public final k_2 transform(Transformation<Bitmap>... transformations) {
        return (k_2) super.transform(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final k_2 transforms(Transformation<Bitmap>... transformations) {
        return (k_2) super.transforms(transformations);
    }

    @Override
    public k_2 useAnimationPool(boolean flag) {
        return (k_2) super.useAnimationPool(flag);
    }

    @Override
    public k_2 useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (k_2) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Merges another options object into this one; its runtime type need not be k_2.
     */
    @Override
    public k_2 apply(BaseRequestOptions<?> options) {
        return (k_2) super.apply(options);
    }

    /**
     * Once locked, further changes apply to a clone instead of throwing.
     */
    @Override
    public k_2 autoClone() {
        return (k_2) super.autoClone();
    }

    @Override
    public k_2 centerCrop() {
        return (k_2) super.centerCrop();
    }

    @Override
    public k_2 centerInside() {
        return (k_2) super.centerInside();
    }

    @Override
    public k_2 circleCrop() {
        return (k_2) super.circleCrop();
    }

    /**
     * Returns an unlocked copy of the same runtime class, which is why this cast succeeds.
     */
    @Override
    public k_2 clone() {
        return (k_2) super.clone();
    }

    @Override
    public k_2 decode(Class<?> resourceClass) {
        return (k_2) super.decode(resourceClass);
    }

    @Override
    public k_2 disallowHardwareConfig() {
        return (k_2) super.disallowHardwareConfig();
    }

    @Override
    public k_2 diskCacheStrategy(DiskCacheStrategy strategy) {
        return (k_2) super.diskCacheStrategy(strategy);
    }

    @Override
    public k_2 dontAnimate() {
        return (k_2) super.dontAnimate();
    }

    @Override
    public k_2 dontTransform() {
        return (k_2) super.dontTransform();
    }

    @Override
    public k_2 downsample(DownsampleStrategy strategy) {
        return (k_2) super.downsample(strategy);
    }

    @Override
    public k_2 encodeFormat(Bitmap.CompressFormat format) {
        return (k_2) super.encodeFormat(format);
    }

    /**
     * Glide accepts 0 to 100 here, matching Bitmap.compress.
     */
    @Override
    public k_2 encodeQuality(int quality) {
        return (k_2) super.encodeQuality(quality);
    }

    @Override
    public k_2 error(int resourceId) {
        return (k_2) super.error(resourceId);
    }

    @Override
    public k_2 error(Drawable drawable) {
        return (k_2) super.error(drawable);
    }

    @Override
    public k_2 fallback(int resourceId) {
        return (k_2) super.fallback(resourceId);
    }

    @Override
    public k_2 fallback(Drawable drawable) {
        return (k_2) super.fallback(drawable);
    }

    @Override
    public k_2 fitCenter() {
        return (k_2) super.fitCenter();
    }

    @Override
    public k_2 format(DecodeFormat format) {
        return (k_2) super.format(format);
    }

    /**
     * The frame time is in microseconds.
     */
    @Override
    public k_2 frame(long frameTime) {
        return (k_2) super.frame(frameTime);
    }

    /**
     * After lock, builder calls throw unless autoClone was enabled.
     */
    @Override
    public k_2 lock() {
        return (k_2) super.lock();
    }
}
