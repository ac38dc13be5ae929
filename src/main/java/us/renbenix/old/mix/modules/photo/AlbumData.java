/*
 * Reads the external image store through the content resolver and keeps a process-wide cache of
 * albums (image buckets), their image counts, and the thumbnail lists built for them. init must
 * run first. It loads the album list, starts a background task that fills in each album's count,
 * and empties both thumbnail caches. Callers then ask for an album's thumbnails either directly or
 * through OnLoadingImageListener. Both paths join each image row with the thumbnail row whose
 * image id matches, and the listener path also caches the joined list per bucket. The thumbnail
 * caches are read and written under the instance lock, while album counts are volatile fields that
 * background threads write.
 */
package us.renbenix.old.mix.modules.photo;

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

    private static final Uri        mUriImage            = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Column order must match INDEX_BUCKET_ID and INDEX_BUCKET_NAME, because loaderAlbumList reads
     * the cursor by position.
     */
    private static final String[]   PROJECTION_BUCKET    = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
    // Injected into the selection to turn the query into a GROUP BY over the bucket columns
    private static final String     BUCKET_GROUP_BY      = "1) GROUP BY 1,(2";
    /**
     * Because rows are grouped per bucket, this puts the album holding the most recently taken
     * photo first.
     */
    private static final String     BUCKET_ORDER_BY      = "MAX(datetaken) DESC";
    /**
     * loaderMediaImage reads these columns by position (0 id, 1 bucket, 2 path, 3 orientation, 5
     * modified time), so inserting or reordering columns shifts every read.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_MODIFIED};

    private static final String[] THUMBNAILS_PROJECTION = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.IMAGE_ID,
            MediaStore.Images.Thumbnails.DATA};

    private static final int INDEX_BUCKET_ID = 0;
    private static final int INDEX_BUCKET_NAME = 1;
    /**
     * Albums with fewer images than this are joined on the caller's thread in the listener variant
     * of getThumbnails; larger or unknown albums are loaded on a background task.
     */
    private static final int MAX_COUNT = 250;
    private ArrayList<Album> mAlbums;
    /**
     * Joined thumbnail lists keyed by bucket id; only the listener path of getThumbnails fills it,
     * and init empties it.
     */
    private HashMap<String, ArrayList<Thumbnails>> mAlbumThumbnails = new HashMap<>();
    /**
     * Thumbnail rows for the whole store keyed by image id; loaderThumbnails fills it once, and
     * getThumbs then mutates and shares these same objects across album lists.
     */
    private HashMap<Integer, Thumbnails> mThumbnails = new HashMap<>();

    private AlbumData() {

    }

    public interface OnLoadingImageListener{
        void onProgressStart();
        void onProgressEnd();
        void onFinish(ArrayList<Thumbnails> thumbnails);
    }

    private static AlbumData sInstance;
    /**
     * Lazily creates the single instance; the class lock keeps two threads from each building one.
     */
    public synchronized static AlbumData getInstance() {
        if(sInstance == null) {
            sInstance = new AlbumData();
        }
        return sInstance;
    }

    /**
     * mAlbums must be assigned before loaderAlbumCount, because the count task iterates
     * getAlbums() and the method returns early when it is null or empty.
     */
    public synchronized void init() {
        mAlbums = loaderAlbumList();
        loaderAlbumCount();
        mAlbumThumbnails.clear();
        mThumbnails.clear();
    }

    private ArrayList<Album> loaderAlbumList() {
        ArrayList<Album> list = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(mUriImage, PROJECTION_BUCKET, BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(INDEX_BUCKET_NAME);
                    // Rows with an empty bucket name or the name camera_icon are left out of the
                    // album list.
                    if (!TextUtils.isEmpty(path) && !path.equals("camera_icon")) {
                        Album album = new Album();
                        // The bucket id is read as an int and stored as text so that it can be
                        // passed straight back as a selection argument.
                        album.bucketId = String.valueOf(cursor.getInt(INDEX_BUCKET_ID));
                        album.name = path;
                        list.add(album);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Runs on the thread pool and writes each album's volatile count field, so readers on other
     * threads see finished values without locking.
     */
    private static class MyLoadCountTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            for(Album album : getInstance().getAlbums()) {
                // Only albums still at the -1 sentinel are queried, so counts already set by
                // updateCount or by getThumbnails are kept.
                if(album.count == -1) {
                    album.count = getInstance().getMediaImageCount(album.bucketId);

                }
            }
            return null;
        }
    };

    private MyLoadCountTask mLoadCountTask;

    private void loaderAlbumCount() {
        if(mAlbums == null || mAlbums.isEmpty()){
            return;
        }
        // A new init replaces any earlier count task, so only one reference is held at a time.
        if(mLoadCountTask != null){
            mLoadCountTask.cancel(true);
        }
        mLoadCountTask = new MyLoadCountTask();
        mLoadCountTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns one Image per row in the bucket, newest modification first; the list is empty when
     * the query fails or returns no cursor.
     */
    public ArrayList<Image> loaderMediaImage(String bucketId) {
        ArrayList<Image> list = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().build();
        String orderBy = "date_modified DESC";
        Cursor cursor = null;
        try{
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(uri, PROJECTION, "bucket_id = ?", new String[]{bucketId}, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Image image = new Image();
                    image.id = cursor.getInt(0);
                    image.bucketId = cursor.getString(1);
                    image.filePath = cursor.getString(2);
                    image.rotation = cursor.getInt(3);
                    image.modifyTime = cursor.getString(5);
                    list.add(image);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    private synchronized HashMap<Integer, Thumbnails> loaderThumbnails() {
        // The cache counts as loaded only once it holds entries, so a store with no thumbnail rows
        // is queried again on every call.
        if (!mThumbnails.isEmpty()) return mThumbnails;
        Cursor cursor = null;
        try{
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAILS_PROJECTION, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Thumbnails thumb = new Thumbnails();
                    thumb.id = cursor.getString(0);
                    thumb.imageId = cursor.getInt(1);
                    thumb.path = cursor.getString(2);
                    // Keyed by image id, so when several thumbnail rows point at one image, the
                    // last row read wins.
                    mThumbnails.put(thumb.imageId, thumb);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return mThumbnails;
    }

     public static class Album {
        public String bucketId;
        public String name;
        public int type;
        /**
         * -1 means "not counted yet"; any other value is a real image count.
         */
        public volatile int count = -1;

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Image {
        public static final String TAG = "Image";
        public int id;
        public int rotation;
        public String filePath;
        String bucketId;
        String modifyTime;
    }

    public static class Thumbnails {
        public String id;

        public int imageId;
        public String path;
        public String editPath;
        public String bucketId;
        public int rotation;
        public String modifyTime;
        boolean isSelected;
        boolean isCancel;
    }

    /**
     * Counts rows by fetching only _id; yields 0 when the query throws or returns no cursor.
     */
    int getMediaImageCount(String bucketId){
        Cursor cursor = null;
        int count = 0;
        try{
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().build();
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(uri, new String[]{"_id"}, "bucket_id = ?", new String[]{bucketId}, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Null until init has run.
     */
    public  ArrayList<Album> getAlbums(){
        return mAlbums;
    }

    /**
     * 获得指定相册
     * @param bucketId 相册Id
     * @return 返回相册
     */
    public Album getAlbum(String bucketId){
        // Linear scan; returns null before init or when no loaded album has that id.
        if(mAlbums!=null){
            for (Album a : mAlbums){
                if (a.bucketId.equals(bucketId))return a;
            }
        }
        return null;
    }

    /**
     * Returns a copy of the cached list when one exists; otherwise it joins freshly on the calling
     * thread and does not store the result in the cache.
     */
    public ArrayList<Thumbnails> getThumbnails(String bucketId) {
        if (TextUtils.isEmpty(bucketId)) return new ArrayList<>();
        synchronized (this) {
            if(mAlbumThumbnails.containsKey(bucketId)){
                ArrayList<Thumbnails> list = new ArrayList<>();
                // Copying keeps callers from changing the cached list, though the Thumbnails
                // objects inside are still shared.
                list.addAll(mAlbumThumbnails.get(bucketId));
                return list;
            }
        }
        ArrayList<Image> fullImages = loaderMediaImage(bucketId);
        HashMap<Integer, Thumbnails> map = loaderThumbnails();
        ArrayList<Thumbnails> list = new ArrayList<>();
        list.addAll(getThumbs(fullImages, map));
        return list;
    }

    /**
     * Delivers the result through the listener. A cache hit hands back the cached list itself, not
     * a copy. Only the background path calls onProgressStart and onProgressEnd.
     */
    public void getThumbnails(final String bucketId, final OnLoadingImageListener listener) {
        if (listener == null) return;
        if (TextUtils.isEmpty(bucketId)) {
            listener.onFinish(new ArrayList<Thumbnails>());
            return;
        }
        ArrayList<Thumbnails> cached;
        synchronized (this) {
            cached = mAlbumThumbnails.get(bucketId);
        }
        if(cached != null){
            listener.onFinish(cached);
            return;
        }

        Album album = getAlbum(bucketId);
        if (album != null && album.count == -1){
            album.count = getMediaImageCount(bucketId);
        }
        // Example: an album of 120 images is joined and cached right here, and onFinish runs
        // before this method returns. An album of 800, or a bucket id missing from the album list,
        // takes the background path below.
        if(album!=null && album.count<MAX_COUNT){
            ArrayList<Image> fullImages = loaderMediaImage(bucketId);
            HashMap<Integer, Thumbnails> thumbs = loaderThumbnails();
            ArrayList<Thumbnails> result = getThumbs(fullImages,thumbs);
            synchronized (this) {
                mAlbumThumbnails.put(bucketId,result);
            }
            listener.onFinish(result);
            return;
        }
        // A weak reference lets the listener be collected while the task runs; if it is gone, the
        // result is still cached but nobody is notified.
        final WeakReference<OnLoadingImageListener> listenerWeak = new WeakReference<>(listener);
        new AsyncTask<Void, Void, ArrayList<Thumbnails>>() {
            @Override
            protected void onPreExecute() {
                if (listenerWeak.get() != null) {
                    listenerWeak.get().onProgressStart();
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Thumbnails> list) {
                if (listenerWeak.get() != null) {
                    OnLoadingImageListener weakListener = listenerWeak.get();
                    weakListener.onProgressEnd();
                    weakListener.onFinish(list);
                }
            }

            @Override
            protected ArrayList<Thumbnails> doInBackground(Void... params) {
                ArrayList<Image> fullImages = loaderMediaImage(bucketId);
                HashMap<Integer, Thumbnails> map = loaderThumbnails();
                ArrayList<Thumbnails> list = getThumbs(fullImages, map);
                if(list!=null){
                   synchronized (AlbumData.this) {
                       mAlbumThumbnails.put(bucketId,list);
                   }
                }
                return list;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * For each image it reuses the matching thumbnail object, or a new one with no id or path when
     * none exists, and copies the image's path, bucket, rotation, id and modified time onto it.
     * Output order follows fullImages.
     */
    private synchronized ArrayList<Thumbnails> getThumbs(ArrayList<Image> fullImages, HashMap<Integer, Thumbnails> thumbs) {
        ArrayList<Thumbnails> list = new ArrayList<>();
        for (Image image : fullImages)
        {
            Thumbnails thumb = thumbs.get(image.id);
            if(thumb == null){
                thumb = new Thumbnails();
            }
            thumb.editPath = image.filePath;
            thumb.bucketId = image.bucketId;
            thumb.rotation = image.rotation;
            thumb.imageId = image.id;
            thumb.modifyTime = image.modifyTime;
            list.add(thumb);
        }
        return list;
    }

    /**
     * 检测文件是否损坏
     *
     * @return 返回true   则为文件完整可以使用,返回false，文件损坏
     */
    public static boolean decodeFileSuccess(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header, so a file's dimensions are read without allocating pixel
            // memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            return options.outWidth != 0 && options.outHeight != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks the image up by file path to get its id, then looks up the thumbnail file for that id;
     * returns an empty string if either step finds nothing or fails.
     */
    public static String getThumbFile(String imagePath) {
        String path = "";
        Cursor cursor = null;
        try{
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().build();
            cursor = MainApplication.Companion.getAppContext().getContentResolver().query(uri, new String[]{"_id"}, "_data = ?", new String[]{imagePath}, null);
            String imageID = "";
            if (cursor != null && cursor.moveToFirst()) {
                imageID = cursor.getString(0);
                // The first cursor is closed here because the variable is reassigned below, and
                // the finally block only closes whichever cursor it holds last.
                cursor.close();
            }
            if (!TextUtils.isEmpty(imageID)) {
                cursor = MainApplication.Companion.getAppContext().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Thumbnails.DATA}, MediaStore.Images.Thumbnails.IMAGE_ID + " = ?", new String[]{imageID}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Sets the count for a known album; bucket ids not in the list are ignored.
     */
    void updateCount(String bucketId, int count) {
        Album album = getAlbum(bucketId);
        if (album != null){
            album.count = count;
        }
    }
}
