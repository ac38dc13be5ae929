/*
 * Shows a source bitmap, optionally with a composite effect, and keys what it shows by the
 * source's cache key plus the effect key. updateSource copies the source and returns early if the
 * key is unchanged, then cancels the old key's task. It shows the plain bitmap when there is no
 * effect, or a cached result when ImageCache has one; otherwise it tints the view gray and asks
 * ImageCache.requestRender for a render. The rendered bitmap comes back through ImageCache's
 * main-thread handler calling setImageBitmap, which clears the tint when the task flags its
 * result. With roundCorners set, onDraw paints the drawable through a BitmapShader into an inset
 * rounded rectangle.
 */
package us.renbenix.mix.modules.beauty.realtimerender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.bitmap.BitmapUtils;

import us.renbenix.mix.effects.model.entity.CompositeEffect;

public class PhotoView extends AppCompatImageView {

    /**
     * The last task requested for this view; it may since have been released and rebound, which is
     * why cancellation is gated on the key.
     */
    private RenderTask renderTask;
    /**
     * This view's own copy of the source; null after release, which makes getKey return null.
     */
    private ImageSource source;
    private CompositeEffect effect;

    /**
     * Inset in pixels on every side for rounded drawing; cornerRadius below is the arc radius of
     * that rectangle.
     */
    private float borderWidth = 5;
    private float cornerRadius = 10;
    private boolean roundCorners = false;
    /**
     * When true, a pending render tints the view gray and shows the original, and a delivered
     * result removes the tint.
     */
    private boolean showFilter = true;
    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private Paint borderPaint;
    private RectF viewRect;
    private RectF borderRect;


    public PhotoView(Context context) {
        this(context, null);
    }


    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // Copying paint gives the border paint the same antialias setting.
        borderPaint = new Paint(paint);
        viewRect = new RectF();
        borderRect = new RectF();
    }


    /**
     * 从drawable对象中获取bitmap
     *
     * @return bitmap对象
     */
    private Bitmap getDrawableBitmap() {
        // A non-bitmap drawable is drawn into a new ARGB_8888 bitmap at its intrinsic size, and
        // null is returned when either dimension is not positive. Assumes a drawable is set, which
        // onDraw checks first.
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w > 0 && h > 0) {
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
                return bitmap;
            }
            return null;
        }
    }

    /**
     * Rebuilt on every rounded draw: scales the bitmap to cover borderRect and centres it, so the
     * overflow on one axis is clipped by the rounded rectangle.
     */
    private void updateShader() {
        Bitmap b = getDrawableBitmap();
        if (b == null) {
            return;
        }
        shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(borderWidth);

        viewRect.set(0, 0, getWidth(), getHeight());

        borderRect.set(borderWidth, borderWidth,
            viewRect.width() - borderWidth, viewRect.height() - borderWidth);

        matrix.set(null);
        int bitmapWidth = b.getWidth();
        int bitmapHeight = b.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Picks the axis that fills. In a 100x100 view, borderRect is 90x90; a 200x100 bitmap
        // gives 20000 > 9000, so scale = 0.9 and dx = (90 - 180) / 2 = -45.
        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / (float) bitmapHeight;
            dx = (borderRect.width() - scale * bitmapWidth) * 0.5f;
        } else {
            scale = borderRect.width() / (float) bitmapWidth;
            dy = (borderRect.height() - scale * bitmapHeight) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and shifted by the border; dx = -45 gives
        // (int)(-44.5) = -44, plus 5, so -39.
        matrix.postTranslate((int) (dx + 0.5f) + borderWidth,
            (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(matrix);
    }

    /**
     * Cancels the pending render only if it still belongs to this view's key, then clears the
     * source so the next updateSource never takes the unchanged-key shortcut.
     */
    public void release() {
        String key = getKey();
        ImageCache.cancelIfKeyMatches(renderTask, key);
        this.source = null;
    }

    /**
     * Display the thumbnail image.
     *
     * @param src    the source bitmap.
     * @param effect the composite effect.
     */
    public void setSource(ImageSource src, CompositeEffect effect) {
        updateSource(src, effect, true);
    }

    /**
     * Use new bitmap to showing.
     *
     * @param src          the source bitmap.
     * @param effect       the composite effect.
     * @param cacheEnabled whether this result image should be cached.
     */
    public void updateSource(ImageSource src, CompositeEffect effect, boolean cacheEnabled) {
        // Read before the source changes, so the old task can be identified and cancelled.
        String oldKey = getKey();
        if (src != null) {
            // Copied so later update calls on the caller's ImageSource cannot change this view's
            // key; the bitmap itself is shared.
            this.source = src.copy();
        } else {
            this.source = null;
        }
        this.effect = effect;
        String newKey = getKey();
        if (!TextUtils.isEmpty(oldKey)) {
            // Same key means the current image or in-flight render already matches, so nothing is
            // restarted.
            if (oldKey.equals(newKey)) {
                return;
            }
            ImageCache.cancelIfKeyMatches(renderTask, oldKey);
        }
        // No effect: show the source as is, with no render and no caching. A null src leaves
        // newKey null, so nothing below runs and the current image stays.
        if (effect == null && src != null) {
            if (showFilter) {
                clearColorFilter();
            }
            setImageBitmap(src.getBitmap2());
            return;
        }
        if (!TextUtils.isEmpty(newKey)) {
            // A hit in memory or on disk is shown at once, with the tint removed.
            Bitmap res = ImageCache.getInstance().getBitmap(newKey);
            if (res != null) {
                // found cache
                if (showFilter) {
                    clearColorFilter();
                }
                setImageBitmap(res);
                return;
            }
            if (showFilter) {
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                if (renderTask != null) {
                    // Unflags the old task, because requestRender calls setImageBitmap with the
                    // original before renderTask is reassigned; a still-flagged old task would
                    // clear the gray tint just applied.
                    renderTask.setPlaceholder(false);
                }
            }
            // The returned task is bound to newKey, so release and the next updateSource can
            // cancel it.
            renderTask = ImageCache.requestRender(this, cacheEnabled, showFilter);
        }
    }

    public CompositeEffect getCompositeEffect() {
        return effect;
    }

    /**
     * For example, source key "a" with radius 120, not rounded, and effect key "x" gives
     * "a_120_false_x"; without an effect it gives "a_120_false_origin".
     */
    public String getKey() {
        if (source != null) {
            if (effect != null) {
                return source.getCacheKey() + '_' + effect.key;
            } else {
                return source.getCacheKey() + "_origin";
            }
        }
        return null;
    }

    public Bitmap getOrgBitmap() {
        return source != null ? source.getBitmap2() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without rounding, the normal ImageView drawing is used; with rounding and no drawable,
        // nothing is drawn.
        if (!roundCorners) {
            super.onDraw(canvas);
        } else if (getDrawable() != null) {
            updateShader();
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The tint is cleared only when the current task flagged its result, i.e. when a render
        // result is delivered, not when the original is shown as a placeholder.
        if (renderTask != null && renderTask.isPlaceholder()) {
            if (showFilter) {
                clearColorFilter();
            }
        }
    }

    public static class ImageSource {
        private Bitmap bitmap;
        private String key;
        private int radius;
        private boolean rounded;

        public ImageSource(Bitmap bitmap, String key, int radius) {
            this(bitmap, key, radius, false);
        }

        public ImageSource(Bitmap bitmap, String key, int radius, boolean rounded) {
            update(bitmap, key, radius, rounded);
        }

        private ImageSource() {
        }

        public Bitmap getBitmap2() {
            return bitmap;
        }

        public String getCacheKey() {
            // Combines key, radius and the rounded flag, e.g. "a_120_false", so the same image
            // prepared two ways gets distinct cache entries.
            return key + '_' + radius + '_' + rounded;
        }

        public void update(Bitmap bitmap, String key, int radius, boolean rounded) {
            // Skips the rebuild whenever key, radius and rounded match, even if a different bitmap
            // is passed; key must be non-null.
            if (key.equals(this.key) && this.radius == radius && this.rounded == rounded) {
                return;
            }
            this.key = key;
            this.radius = radius;
            this.rounded = rounded;
            // Radius 0 keeps the bitmap as given; otherwise it goes through BitmapUtils.cropSquare
            // when rounded, or BitmapUtils.scaleBitmapWithRecycle when not.
            if (radius == 0) {
                this.bitmap = bitmap;
            } else {
                if (rounded) {
                    this.bitmap = BitmapUtils.cropSquare(bitmap, radius);
                    return;
                }
                Bitmap out = BitmapUtils.scaleBitmapWithRecycle(bitmap, radius, 0, false);
                this.bitmap = out;
            }
        }

        /**
         * A field-by-field copy without re-running update, so no bitmap work is repeated and the
         * bitmap reference is shared.
         */
        ImageSource copy() {
            ImageSource result = new ImageSource();
            result.bitmap = bitmap;
            result.key = key;
            result.radius = radius;
            result.rounded = rounded;
            return result;
        }
    }

    public void setIsShowFilter(boolean isShowFilter) {
        // Read during updateSource, so it takes effect from the next source change.
        this.showFilter = isShowFilter;
    }

}
