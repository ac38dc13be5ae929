/*
 * Stand-in for com.faceplusplus.api.FaceDetecter, the Face++ offline face detection SDK (not served by any registry).
 * Only the members the project calls. Detection is handed to the platform's android.media.FaceDetector; faces come
 * back with their bounds as fractions of the bitmap's size, as the SDK gives them.
 */
package com.faceplusplus.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

public class FaceDetecter {

    private static final int MAX_FACES = 8;

    public static class Face {
        public float left;
        public float top;
        public float right;
        public float bottom;
    }

    private boolean mReady;

    /** Prepares the detector; the key is the app's SDK key (nothing is checked online here). */
    public boolean init(Context context, String apiKey) {
        mReady = context != null && apiKey != null && !apiKey.isEmpty();
        return mReady;
    }

    /** The faces in bitmap, or null when the detector is not ready or the bitmap can't be read. */
    public Face[] findFaces(Bitmap bitmap) {
        if (!mReady || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // the platform detector reads RGB_565 bitmaps of even width
        int w = bitmap.getWidth() & ~1;
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap input = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        new android.graphics.Canvas(input).drawBitmap(bitmap, 0, 0, null);
        FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
        int n = new FaceDetector(w, h, MAX_FACES).findFaces(input, found);
        input.recycle();
        Face[] faces = new Face[n];
        PointF mid = new PointF();
        for (int i = 0; i < n; i++) {
            found[i].getMidPoint(mid);
            // a face is about two eye distances wide and two and a half high around the eyes' midpoint
            float d = found[i].eyesDistance();
            Face f = new Face();
            f.left = Math.max(0f, (mid.x - d)) / w;
            f.right = Math.min((float) w, mid.x + d) / w;
            f.top = Math.max(0f, mid.y - d) / h;
            f.bottom = Math.min((float) h, mid.y + 1.5f * d) / h;
            faces[i] = f;
        }
        return faces;
    }

    public void release(Context context) {
        mReady = false;
    }
}
