package us.renbenix.mix.modules.beauty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.renbenix.pat360.obverio.mix.R;

/**
 * The newer editor's crop view: with a 4:3 photo loaded, picking the 1:1 frame gives a square crop over the
 * photo, and a quarter turn to the right turns the crop table by 90 degrees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropImageViewTest {

    @Test
    public void squareFrameAndQuarterTurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropImageView crop = new CropImageView(activity, null);
        ImageViewTouch src = new ImageViewTouch(activity, null);
        src.setId(R.id.src_img);
        CropMask mask = new CropMask(activity, null);
        mask.setId(R.id.crop_mask);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        crop.addView(src, new RelativeLayout.LayoutParams(match, match));
        crop.addView(mask, new RelativeLayout.LayoutParams(match, match));
        crop.onFinishInflate();
        activity.setContentView(crop, new ViewGroup.LayoutParams(match, match));
        crop.measure(1080 | 0x40000000, 1600 | 0x40000000);
        crop.layout(0, 0, 1080, 1600);

        crop.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        crop.init();
        crop.showCrop11();
        shadowOf(Looper.getMainLooper()).idle();

        RectF r = crop.getCropRectF();
        assertEquals(4f / 3f, crop.getSrcImageAspectRatio(), 0.001f);
        // square in the photo's pixels: the width fraction times the aspect equals the height fraction
        assertEquals(r.height(), r.width() * 4f / 3f, 0.01f);

        crop.setRotationAndScale90(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, crop.getCropRotation());
    }
}
