/*
 * Reads the device's external image store through the content resolver and groups images into
 * albums by bucket, keeping the results in one lazily created shared instance. init must run
 * first: it loads the album list, starts a background task that fills in each album's image count,
 * and clears both thumbnail caches. Thumbnail lists for a bucket are built by joining that
 * bucket's image rows with a cached map of every thumbnail row, keyed by image id. Small albums
 * are loaded on the calling thread, while larger or unknown ones load on the AsyncTask thread pool
 * and report back through OnLoadingImageListener.
 */
package us.renbenix.mix.modules.photo;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import us.renbenix.pat360.obverio.MainApplication;

public class AlbumData {

    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static AlbumData sInstance;
    private final static int INDEX_BUCKET_ID = 0;
    private final static int INDEX_BUCKET_NAME = 1;
    // Closes the selection's parentheses to group the rows by bucket id and name
    private final static String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
    /**
     * Lists albums with the most recently taken photo first.
     */
    private final static String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
    /**
     * Albums whose count is below this load their thumbnails on the calling thread, for example
     * 120 images; at 250 or more, for example 600, they load in the background.
     */
    private static final int MAX_COUNT = 250;
    private static final Uri mUriImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] PROJECTION_BUCKET = new String[]{
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
    };
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
    };
    private ArrayList<Album> mAlbums;
    /**
     * Per-bucket thumbnail lists from earlier loads, reused until init clears them.
     */
    private HashMap<String, ArrayList<Thumbnails>> mAlbumThumbnails = new HashMap<>();
    /**
     * Every thumbnail row keyed by image id. Access is guarded by this instance's lock, shared
     * with loaderThumbnails and getThumbs.
     */
    private HashMap<Integer, Thumbnails> mThumbnails = new HashMap<>();

    private static final String[] THUMBNAILS_PROJECTION = new String[]{
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.IMAGE_ID,
            MediaStore.Images.Thumbnails.DATA
    };
    /**
     * Held so that a later init can cancel a count task that is still running before it starts
     * another.
     */
    private MyLoadCountTask mLoadCountTask;

    private AlbumData() {
    }

    public synchronized static AlbumData getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumData();
        }
        return sInstance;
    }

    /**
     * Order matters: the count task iterates mAlbums, so the list must be assigned before it
     * starts. The queries here run on the calling thread.
     */
    public void init() {
        mAlbums = loaderAlbumList();
        loaderAlbumCount();
        mAlbumThumbnails.clear();
        // The lock is taken because loaderThumbnails may be filling this map on a pool thread at
        // the same time.
        synchronized (this) {
            mThumbnails.clear();
        }
    }

    private ArrayList<Album> loaderAlbumList() {
        Cursor cursor = null;
        ArrayList<Album> albums = new ArrayList<>(10);
        try {
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(mUriImage,
                    PROJECTION_BUCKET, BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(INDEX_BUCKET_NAME);
                    // Skips rows with no bucket name and any bucket named "camera_icon". An
                    // exception partway through keeps the albums already added.
                    if (!TextUtils.isEmpty(name) && !name.equals("camera_icon")) {
                        Album album = new Album();
                        // The bucket id is read as an int and stored as a string; this is the same
                        // form that getAlbum and getThumbnails compare against.
                        album.bucketId = String.valueOf(cursor.getInt(INDEX_BUCKET_ID));
                        album.name = name;
                        albums.add(album);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return albums;
    }


    private void loaderAlbumCount() {
        if (mAlbums == null || mAlbums.isEmpty()) {
            return;
        }
        if (mLoadCountTask != null) {
            mLoadCountTask.cancel(true);
        }
        mLoadCountTask = new MyLoadCountTask();
        mLoadCountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public ArrayList<Image> loaderMediaImage(String bucketId) {
        ArrayList<Image> images = new ArrayList<>(50);
        Cursor cursor = null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().build();
        try {
            // Returns the bucket's images with the most recently modified first. Column indexes
            // below follow the order of PROJECTION.
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(
                    uri, PROJECTION, MediaStore.Images.Media.BUCKET_ID + " = ?",
                    new String[]{bucketId}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Image image = new Image();
                    image.id = cursor.getInt(0);
                    image.bucketId = cursor.getString(1);
                    image.filePath = cursor.getString(2);
                    image.rotation = cursor.getInt(3);
                    // Column 5 is DATE_MODIFIED. The value is kept as a string.
                    image.modifyTime = cursor.getString(5);
                    images.add(image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return images;
    }

    private synchronized HashMap<Integer, Thumbnails> loaderThumbnails() {
        // Once filled, the cached map is returned as is. If the query finds no rows, the map stays
        // empty and the query runs again on the next call.
        if (!mThumbnails.isEmpty()) {
            return mThumbnails;
        }
        Cursor cursor = null;
        try {
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    THUMBNAILS_PROJECTION, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Thumbnails thumbnails = new Thumbnails();
                    thumbnails.id = cursor.getString(0);
                    thumbnails.imageId = cursor.getInt(1);
                    thumbnails.path = cursor.getString(2);
                    // If two rows share an image id, the later row replaces the earlier one.
                    mThumbnails.put(thumbnails.imageId, thumbnails);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return mThumbnails;
    }

    /**
     * Counts by the number of rows the query returns. It gives 0 when the cursor is null or the
     * query throws.
     */
    int getMediaImageCount(String bucketId) {
        Cursor cursor = null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().build();
        int count = 0;
        try {
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(
                    uri, new String[]{"_id"}, MediaStore.Images.Media.BUCKET_ID + " = ?",
                    new String[]{bucketId}, null);
            if (cursor != null) {
                count = cursor.getCount();
                // Closing here is harmless, because finally closes only cursors that are not
                // already closed.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns null until init has run.
     */
    public ArrayList<Album> getAlbums() {
        return mAlbums;
    }

    /**
     * Linear search. Returns null if init has not run or if no album matches.
     */
    public Album getAlbum(String bucketId) {
        if (mAlbums != null) {
            for (Album album : mAlbums) {
                if (album.bucketId.equals(bucketId)) {
                    return album;
                }
            }
        }
        return null;
    }

    /**
     * Works synchronously on the caller's thread. A cache hit returns a copy, so callers can
     * change the list without touching the cache. A miss builds the list but does not store it.
     */
    public ArrayList<Thumbnails> getThumbnails(String bucketId) {
        if (TextUtils.isEmpty(bucketId)) {
            return new ArrayList<>(0);
        }
        if (mAlbumThumbnails.containsKey(bucketId)) {
            ArrayList<Thumbnails> result = new ArrayList<>();
            result.addAll(mAlbumThumbnails.get(bucketId));
            return result;
        }

        ArrayList<Image> images = loaderMediaImage(bucketId);
        HashMap<Integer, Thumbnails> thumbAll = loaderThumbnails();
        ArrayList<Thumbnails> result = new ArrayList<>();
        result.addAll(getThumbs(images, thumbAll));
        return result;
    }

    /**
     * Returns without doing anything when the listener is null. Empty ids and cache hits call
     * onFinish at once; a cache hit passes the cached list itself, not a copy.
     */
    public void getThumbnails(final String bucketId, OnLoadingImageListener listener) {
        final WeakReference<OnLoadingImageListener> listenerWeak;
        if (listener != null) {
            listenerWeak = new WeakReference<>(listener);
        } else {
            return;
        }

        if (TextUtils.isEmpty(bucketId)) {
            listener.onFinish(new ArrayList<Thumbnails>(0));
            return;
        }

        if (mAlbumThumbnails.containsKey(bucketId)) {
            listener.onFinish(mAlbumThumbnails.get(bucketId));
            return;
        }

        Album album = getAlbum(bucketId);
        // A count of -1 means it is still unknown, so it is queried here on the caller's thread.
        // For example, a count of 30 then takes the synchronous path below.
        if (album != null && album.count == -1) {
            album.count = getMediaImageCount(bucketId);
        }

        // A bucket with no matching album skips this branch and always loads in the background.
        if (album != null && album.count < MAX_COUNT) {
            ArrayList<Image> images = loaderMediaImage(bucketId);
            HashMap<Integer, Thumbnails> thumbAll = loaderThumbnails();
            ArrayList<Thumbnails> result = getThumbs(images, thumbAll);
            mAlbumThumbnails.put(bucketId, result);
            listener.onFinish(result);
            return;
        }

        // onPreExecute and onPostExecute run on the main thread and doInBackground runs on a pool
        // thread. The weak reference lets the listener be collected while loading; the result is
        // still cached, but no callback is made.
        new AsyncTask<Void, Void, ArrayList<Thumbnails>>() {
            @Override
            protected void onPreExecute() {
                if (listenerWeak.get() != null) {
                    listenerWeak.get().onProgressStart();
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Thumbnails> thumbnails) {
                if (thumbnails != null) {
                    mAlbumThumbnails.put(bucketId, thumbnails);
                }
                if (listenerWeak.get() != null) {
                    OnLoadingImageListener listener = listenerWeak.get();
                    listener.onProgressEnd();
                    listener.onFinish(thumbnails);
                }
            }

            @Override
            protected ArrayList<Thumbnails> doInBackground(Void[] params) {
                ArrayList<Image> images = loaderMediaImage(bucketId);
                HashMap<Integer, Thumbnails> thumbAll = loaderThumbnails();
                return getThumbs(images, thumbAll);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sets inJustDecodeBounds so only the image header is read and no pixels are allocated.
     * Returns false for an empty path, a thrown exception, or a width or height of 0.
     */
    public static boolean decodeFileSuccess(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            final BitmapFactory.Options boundOpts = new BitmapFactory.Options();
            boundOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, boundOpts);
            return (boundOpts.outWidth != 0) && (boundOpts.outHeight != 0);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Each image keeps its place in the list. Entries found in thumbAll are the same objects held
     * in mThumbnails, so the fields set here stay in that cache. Images with no thumbnail row get
     * a new entry with no thumbnail path.
     */
    private synchronized ArrayList<Thumbnails> getThumbs(ArrayList<Image> images, HashMap<Integer, Thumbnails> thumbAll) {
        ArrayList<Thumbnails> result = new ArrayList<>();
        for (Image image : images) {
            Thumbnails thumb = thumbAll.get(image.id);
            if (thumb == null) {
                thumb = new Thumbnails();
            }
            thumb.editPath = image.filePath;
            thumb.bucketId = image.bucketId;
            thumb.rotation = image.rotation;
            thumb.imageId = image.id;
            thumb.modifyTime = image.modifyTime;
            result.add(thumb);
        }
        return result;
    }


    /**
     * Looks up a thumbnail in two steps: first the image _ID for the exact file path, then the
     * thumbnail DATA for that image id. Returns an empty string when either step finds nothing.
     */
    public static String getThumbFile(String path) {
        Cursor cursor = null;
        String thumbnailsPath = "";
        String imageId = "";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().build();
        try {
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + " = ?",
                    new String[]{path}, null);

            if (cursor != null && cursor.moveToFirst()) {
                imageId = cursor.getString(0);
                // Closed before the variable is reused for the second query, because finally only
                // closes whichever cursor is assigned last.
                cursor.close();
            }

            if (!TextUtils.isEmpty(imageId)) {
                cursor = MainApplication.Companion.getAppContext().getContentResolver().query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Thumbnails.DATA},
                        MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                        new String[]{imageId}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        thumbnailsPath = cursor.getString(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return thumbnailsPath;
    }

    /**
     * Lets other code record a known count so that getThumbnails does not run a count query. Ids
     * with no album are ignored.
     */
    void updateCount(String bucketId, int count) {
        Album album = getAlbum(bucketId);
        if (album != null) {
            album.count = count;
        }
    }

    public interface OnLoadingImageListener {
        void onProgressStart();

        void onProgressEnd();

        void onFinish(ArrayList<AlbumData.Thumbnails> data);

    }

    /**
     * Holds two paths: path is the thumbnail file from the thumbnails table, and editPath is the
     * original image file.
     */
    public static class Thumbnails {
        public String id;
        public int imageId;
        public String bucketId;
        public String path;
        public String editPath;
        public int rotation;
        public String modifyTime;
        boolean isSelected;
        boolean isCancel;
    }

    public static class Album {
        public String bucketId;
        public String name;
        /**
         * -1 means not yet counted. The field is volatile because the count task writes it on a
         * pool thread while other threads read it.
         */
        public volatile int count = -1;

        public int type;

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Image {
        public static final String TAG = "Image";
        public int id;
        String bucketId;
        String modifyTime;
        public String filePath;
        public int rotation;
    }

    /**
     * Static, so it reaches the data through getInstance and not through an outer reference. It
     * only runs when init found at least one album.
     */
    private static class MyLoadCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            for (Album album : AlbumData.getInstance().getAlbums()) {
                // Skips albums whose count was already set by getThumbnails or updateCount.
                if (album.count == -1) {
                    album.count = AlbumData.getInstance().getMediaImageCount(album.bucketId);
                }
            }
            return null;

        }
    }
}
