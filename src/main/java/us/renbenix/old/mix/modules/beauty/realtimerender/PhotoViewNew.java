/*
 * An image view that shows a photo either as-is or with a composite effect, taking the result from
 * a bitmap cache or from a background PhotoTaskNew. setPath copies the Item and builds a key from
 * the item's uuid, long edge, square flag and effect key. It compares that key with the previous
 * one, either to return early or to hand the old download to PhotoManagerNew for removal. A cache
 * miss tints the view grey until setImageBitmap sees the task's isIsEffectBitmap flag. With
 * mIsRound set, onDraw paints the drawable centre-cropped into a rounded rectangle inset by the
 * border width.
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

public class PhotoViewNew extends AppCompatImageView {

    /**
     * Private shallow copy of the caller's Item, so changes the caller later makes to its own Item
     * leave this view's key alone.
     */
    private Item mItem;
    private CompositeEffect mCompositeEffect;
    private PhotoTaskNew mPhotoTask;

    private float mBorderWidth = 5;
    private float mBorderRadios = 10;

    /**
     * Only true switches onDraw to the rounded, centre-cropped path; false uses the stock
     * ImageView drawing.
     */
    private boolean mIsRound = false;
    /**
     * When true, a pending effect is shown under a grey multiply tint that is cleared once a
     * bitmap arrives; when false the color filter is never touched here.
     */
    private boolean mIsShowFilter = true;

    private BitmapShader mBitmapShader;
    private Matrix mMatrix;
    private Paint mBitmapPaint;
    private Paint mBorderPaint;
    private RectF mBorderRect;
    private RectF mDrawableRect;

    public PhotoViewNew(Context context) {
        this(context, null);
    }

    public PhotoViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMatrix = new Matrix();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        // Inherits anti-aliasing from the bitmap paint.
        mBorderPaint = new Paint(mBitmapPaint);

        mBorderRect = new RectF();
        mDrawableRect = new RectF();
    }

    /**
     * Identity of the shown content; e.g. uuid "a", long edge 1080, square and effect key "k" give
     * "a_1080_true_k". Without an effect it ends in "_origin", and without an item it is null.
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
     * The item's prepared source bitmap, never the effect result.
     */
    public Bitmap getOrgBitmap() {
        if (mItem != null) {
            return mItem.getBitmap();
        }
        return null;
    }

    public void setPath(Item item, CompositeEffect compositeEffect, boolean isHightQuality) {
        // Taken before the fields change so the old and new content can be compared.
        String lastKey = getKey();
        if (item != null) {
            mItem = item.shallowCopy();
        } else {
            mItem = null;
        }
        mCompositeEffect = compositeEffect;
        String key = getKey();

        if (!TextUtils.isEmpty(lastKey)) {
            // Unchanged key: returns without redraw or a new task, though mItem and
            // mCompositeEffect were already replaced.
            if (lastKey.equals(key)) {
                return;
            }
            // The old download is handed to PhotoManagerNew under its own key; skipped on the
            // first call, when lastKey is null.
            PhotoManagerNew.removeDownload(mPhotoTask, lastKey);
        }

        // With no effect, the item's bitmap is shown immediately and no cache or task is used.
        if (compositeEffect == null && item != null) {
            if (mIsShowFilter) {
                clearColorFilter();
            }
            setImageBitmap(item.getBitmap());
            return;
        }

        // Empty only when item is null, in which case nothing changes on screen.
        if (!TextUtils.isEmpty(key)) {
            // The cache lookup goes through PhotoManager's instance, while tasks are started and
            // removed through PhotoManagerNew; a hit is shown directly.
            Bitmap bitmap = PhotoManager.getsInstance().getCacheBitmap(key);

            if (bitmap != null) {
                if (mIsShowFilter) {
                    clearColorFilter();
                }
                setImageBitmap(bitmap);
            } else {
                if (mIsShowFilter) {
                    // Grey multiply tint marks the photo as waiting for its effect.
                    setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    // 上一个下载需要丢弃
                    if (mPhotoTask != null) {
                        mPhotoTask.setIsEffectBitmap(false);
                    }
                }
                // The new task replaces mPhotoTask, which setImageBitmap and later removals
                // consult.
                mPhotoTask = PhotoManagerNew.startTask(this, isHightQuality, mIsShowFilter);
            }
        }
    }

    /**
     * Same as the three-argument form with isHightQuality true.
     */
    public void setPath(Item item, CompositeEffect compositeEffect) {
        setPath(item, compositeEffect, true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Clears the grey tint only when the current task reports an effect bitmap and filtering
        // is enabled; otherwise the existing filter remains.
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

        // Without a drawable there is nothing to convert, so the draw is skipped.
        if (getDrawable() == null) {
            return;
        }

        // Shader and matrix are rebuilt each draw so a new drawable or view size takes effect.
        setup();

        float borderRadius = mBorderRadios;
        // The rounded rectangle shapes the corners while the shader fills it with the scaled
        // bitmap.
        canvas.drawRoundRect(mDrawableRect, borderRadius, borderRadius, mBitmapPaint);
    }

    private void setup() {
        Bitmap bitmap = drawableToBitmap();

        if (bitmap == null) {
            return;
        }

        // CLAMP stretches edge pixels wherever the bitmap falls short of a side.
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
            // Cross-multiplied aspect comparison: a relatively wider picture matches the inner
            // height and overflows sideways; otherwise it matches the width and overflows
            // vertically.
            scale = mDrawableRect.height() / (float) pictureHeight;
            // Half the overflow, so zero or negative; e.g. a 100x50 inner rect and a 100x100
            // picture take the else branch with scale 1 and dy -25.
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
        // The 0.5 added before the int cast truncates toward zero, so dy -25 becomes -24; adding
        // the border width 5 gives -19.
        mMatrix.postTranslate((int) (dx + 0.5f) + mBorderWidth, (int) (dy + 0.5f) + mBorderWidth);
        mBitmapShader.setLocalMatrix(mMatrix);
    }

    /**
     * BitmapDrawable returns its own bitmap; other drawables are drawn into a new ARGB_8888 bitmap
     * at intrinsic size, or yield null when that size is not positive. A non-null drawable is
     * required.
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
        // Cancels with the current key before dropping the item, so a following setPath has no
        // previous key to remove; mCompositeEffect stays set.
        PhotoManagerNew.removeDownload(mPhotoTask, getKey());
        mItem = null;
    }

    /**
     * Holds a source bitmap prepared for one uuid, long edge and square flag, named by getKey.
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
         * Copies field values; the Bitmap object itself is shared.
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
            // Work happens only when uuid, long edge or square flag differ; otherwise the passed
            // bitmap is ignored. uuid must be non-null because equals is called on it, and a new
            // Item starts with a null uuid, so its first call always rebuilds.
            if (!uuid.equals(mBitmapUUID) || mLongEdge != longEdge || mIsSquare != isSquare) {
                mBitmapUUID = uuid;
                mLongEdge = longEdge;
                mIsSquare = isSquare;
                // A long edge of 0 keeps the bitmap unchanged; otherwise BitmapUtils either crops
                // it square or scales it with that long edge.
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
     * Affects later setPath and setImageBitmap calls only, not a filter already applied.
     */
    public void setIsShowFilter(boolean isShowFilter) {
        mIsShowFilter = isShowFilter;
    }
}
