/*
 * An image view that shows a photo either as-is or with a composite effect, taking the effect
 * result from a cache or from a background task. setPath copies the Item and builds a key from the
 * item's uuid, long edge, square flag and effect key. It compares that key with the previous one,
 * either to skip repeated work or to hand the previous download to PhotoManager for removal. On a
 * cache miss it tints the view grey and starts a PhotoTask, whose isIsEffectBitmap flag decides
 * whether a later setImageBitmap lifts the tint. When mIsRound is set, onDraw paints the drawable
 * centre-cropped into a rounded rectangle inset by the border width.
 */
package us.renbenix.old.mix.modules.beauty.realtimerender;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;

public class PhotoView extends AppCompatImageView {

    /**
     * Private shallow copy of the caller's Item, so later setBitmap calls on the caller's object
     * do not change this view's key.
     */
    private Item mItem;
    private CompositeEffect mCompositeEffect;
    private PhotoTask mPhotoTask;

    private float mBorderWidth = 5;
    private float mBorderRadios = 10;

    /**
     * Only when true does onDraw use the rounded, centre-cropped drawing; otherwise the stock
     * ImageView drawing runs.
     */
    private boolean mIsRound = false;
    /**
     * When true, a pending effect shows a grey multiply tint that is cleared once a bitmap is
     * shown; when false the color filter is left untouched.
     */
    private boolean mIsShowFilter = true;

    private BitmapShader mBitmapShader;
    private Matrix mMatrix;
    private Paint mBitmapPaint;
    private Paint mBorderPaint;
    private RectF mBorderRect;
    private RectF mDrawableRect;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMatrix = new Matrix();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        // Copies the anti-alias flag from the bitmap paint.
        mBorderPaint = new Paint(mBitmapPaint);

        mBorderRect = new RectF();
        mDrawableRect = new RectF();
    }

    /**
     * Names what the view should show; e.g. uuid "a", long edge 1080, not square and effect key
     * "k" give "a_1080_false_k". With no effect the suffix is "_origin", and with no item the
     * result is null.
     */
    public String getKey() {
        if (mItem != null) {
            if (mCompositeEffect != null) {
                return mItem.getKey() + "_" + mCompositeEffect.key;
            }
            return mItem.getKey() + "_origin";
        }
        return null;
    }

    public CompositeEffect getCompositeEffect() {
        return mCompositeEffect;
    }

    /**
     * Returns the prepared bitmap of the current item, not an effect result.
     */
    public Bitmap getOrgBitmap() {
        if (mItem != null) {
            return mItem.getBitmap();
        }
        return null;
    }

    public void setPath(Item item, CompositeEffect compositeEffect, boolean isHightQuality) {
        // Read before the fields are replaced so the previous content can be compared with the new
        // one.
        String lastKey = getKey();
        if (item != null) {
            mItem = item.shallowCopy();
        } else {
            mItem = null;
        }
        mCompositeEffect = compositeEffect;
        String key = getKey();

        if (!TextUtils.isEmpty(lastKey)) {
            // Same key means same content, so it returns before any redraw or new task, although
            // mItem and mCompositeEffect already hold the new values.
            if (lastKey.equals(key)) {
                return;
            }
            // Content changed, so the download for the previous key is handed to PhotoManager for
            // removal; on the first call lastKey is null and this is skipped.
            PhotoManager.removeDownload(mPhotoTask, lastKey);
        }

        // Without an effect, the item's own bitmap is shown at once, with no cache lookup or task.
        if (compositeEffect == null && item != null) {
            if (mIsShowFilter) {
                clearColorFilter();
            }
            setImageBitmap(item.getBitmap());
            return;
        }

        // Key is empty only when item is null; then nothing is shown or started and the current
        // drawable stays.
        if (!TextUtils.isEmpty(key)) {
            // A cache hit shows the effect result directly.
            Bitmap bitmap = PhotoManager.getsInstance().getCacheBitmap(key);

            if (bitmap != null) {
                if (mIsShowFilter) {
                    clearColorFilter();
                }
                setImageBitmap(bitmap);
            } else {
                if (mIsShowFilter) {
                    // The grey multiply tint marks the photo as waiting for its effect.
                    setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    // 上一个下载需要丢弃
                    if (mPhotoTask != null) {
                        mPhotoTask.setIsEffectBitmap(false);
                    }
                }
                // The returned task replaces mPhotoTask, so setImageBitmap and later removals
                // refer to it.
                mPhotoTask = PhotoManager.startTask(this, isHightQuality, mIsShowFilter);
            }
        }
    }

    /**
     * Defaults isHightQuality to true.
     */
    public void setPath(Item item, CompositeEffect compositeEffect) {
        setPath(item, compositeEffect, true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Lifts the grey tint only when the current task reports an effect bitmap and filtering is
        // on; other calls keep whatever filter is set.
        if (mPhotoTask != null && mPhotoTask.isIsEffectBitmap() && mIsShowFilter) {
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsRound) {
            super.onDraw(canvas);
            return;
        }

        // setup and drawableToBitmap need a drawable, so nothing is drawn without one.
        if (getDrawable() == null) {
            return;
        }

        // Rebuilds the shader and matrix on every draw, so changes to the drawable or the view
        // size are picked up.
        setup();

        float borderRadius = mBorderRadios;
        // The shader supplies the pixels and the rounded rectangle gives the corners of radius
        // mBorderRadios.
        canvas.drawRoundRect(mDrawableRect, borderRadius, borderRadius, mBitmapPaint);
    }

    private void setup() {
        Bitmap bitmap = drawableToBitmap();

        if (bitmap == null) {
            return;
        }

        // CLAMP extends edge pixels wherever the bitmap does not reach a side.
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(mBitmapShader);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        // 外界尺寸
        mBorderRect.set(0, 0, getWidth(), getHeight());

        // 里面尺寸
        mDrawableRect.set(mBorderWidth, mBorderWidth,
                mBorderRect.width() - mBorderWidth, mBorderRect.height() - mBorderWidth);

        mMatrix.set(null);

        // 找出图片的宽高
        final int pictureWidth = bitmap.getWidth();
        final int pictureHeight = bitmap.getHeight();

        final float dx;
        final float dy;
        final float scale;

        // 需要填充的尺寸
        if (pictureWidth * mDrawableRect.height() > mDrawableRect.width() * pictureHeight) {
            // The cross-multiplied aspect test is true when the picture is relatively wider than
            // the inner rect: it is scaled to match height and cropped left and right. Otherwise
            // it matches width and is cropped top and bottom.
            scale = mDrawableRect.height() / (float) pictureHeight;
            // Zero or negative, centring the overflow; e.g. a 100x100 inner rect and a 200x100
            // picture give scale 1 and dx -50.
            dx = (mDrawableRect.width() - pictureWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = mDrawableRect.width() / (float) pictureWidth;
            dy = (mDrawableRect.height() - pictureHeight * scale) * 0.5f;
            dx = 0;
        }

        // shaderPaint的渲染
        // scale.translate
        mMatrix.setScale(scale, scale);
        // Adding 0.5 and casting truncates toward zero, so dx -50 becomes -49; the border width
        // then shifts the image into the inner rect, giving -44 in the example.
        mMatrix.postTranslate((int) (dx + 0.5f) + mBorderWidth, (int) (dy + 0.5f) + mBorderWidth);
        mBitmapShader.setLocalMatrix(mMatrix);
    }

    /**
     * Returns the drawable's own bitmap when it has one; other drawables are rendered into a new
     * ARGB_8888 bitmap at intrinsic size, or null when that size is not positive. The caller must
     * ensure a drawable exists.
     */
    private Bitmap drawableToBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            if (width > 0 && height > 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        }
    }

    public void clearItem() {
        // Drops the current download, then the item; the next setPath sees a null previous key and
        // skips removal, while mCompositeEffect is kept.
        PhotoManager.removeDownload(mPhotoTask, getKey());
        mItem = null;
    }

    /**
     * Source bitmap prepared for one uuid, long edge and square flag; getKey names that
     * combination.
     */
    public static class Item {
        private int mLongEdge;
        private String mBitmapUUID;
        private Bitmap mBitmap;
        private boolean mIsSquare;

        public Item(Bitmap bitmap, String uuid, int longEdge) {
            setBitmap(bitmap, uuid, longEdge, false);
        }

        public Item(Bitmap bitmap, String uuid, int longEdge, boolean isSquare) {
            setBitmap(bitmap, uuid, longEdge, isSquare);
        }

        private Item() {

        }

        /**
         * New Item sharing the same Bitmap object and values.
         */
        Item shallowCopy() {
            Item item = new Item();
            item.mBitmap = mBitmap;
            item.mBitmapUUID = mBitmapUUID;
            item.mLongEdge = mLongEdge;
            item.mIsSquare = mIsSquare;
            return item;
        }

        public void setBitmap(Bitmap bitmap, String uuid, int longEdge, boolean isSquare) {
            // Rebuilds only when the uuid, long edge or square flag changes; otherwise the given
            // bitmap is ignored. uuid must be non-null because equals is called on it, and a fresh
            // Item has a null uuid, so its first call always rebuilds.
            if (!uuid.equals(mBitmapUUID) || mLongEdge != longEdge || mIsSquare != isSquare) {
                mBitmapUUID = uuid;
                mLongEdge = longEdge;
                mIsSquare = isSquare;
                // Long edge 0 keeps the bitmap as given; otherwise it goes to BitmapUtils with
                // longEdge, cropped square or scaled depending on isSquare.
                if (longEdge != 0) {
                    if (isSquare) {
                        mBitmap = BitmapUtils.cropSquareImage(bitmap, longEdge);
                    } else {
                        mBitmap = BitmapUtils.scaleBitmapEx(bitmap, longEdge, 0, false);
                    }
                } else {
                    mBitmap = bitmap;
                }
            }
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getKey() {
            return mBitmapUUID + "_" + mLongEdge + "_" + mIsSquare;
        }

    }

    /**
     * Takes effect on the next setPath or setImageBitmap; a filter already set is not changed.
     */
    public void setIsShowFilter(boolean isShowFilter) {
        mIsShowFilter = isShowFilter;
    }
}
