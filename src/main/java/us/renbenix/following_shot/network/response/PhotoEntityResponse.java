/*
 * Photo list reply whose data block is not set by the constructor and stays null until assigned or
 * deserialized; inside it, a second list also named data holds the photos, beside the tag list.
 */
package us.renbenix.following_shot.network.response;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.following_shot.bean.PhotoEntity;
import us.renbenix.following_shot.bean.TagEntity;

public class PhotoEntityResponse extends PgBaseResponse {
    public Data data;

    public PhotoEntityResponse(int status, String message, double serverTime) {
        super(status, message, serverTime);
    }

    public static class Data {
        public long count;
        public long page;
        public long limit;

        public List<PhotoEntity> data;
        public ArrayList<TagEntity> tagList;
    }
}
