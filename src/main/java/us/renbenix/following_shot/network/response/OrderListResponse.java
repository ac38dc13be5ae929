/*
 * Paged order list reply: the inherited status fields plus a Data block with count, page, limit
 * and a list of FSOrderBean items, each field bound to its JSON key through SerializedName.
 */
package us.renbenix.following_shot.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.renbenix.following_shot.model.bean.FSOrderBean;

public class OrderListResponse extends PgBaseResponse {
    public OrderListResponse(Data data, int status, String message, double serverTime) {
        super(status, message, serverTime);
        this.data = data;
    }

    /**
     * Gson can fill this final field by reflection even though no setter exists.
     */
    @SerializedName("data")
    private final Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public Data(String count, int page, int limit, List<FSOrderBean> list) {
            this.count = count;
            this.page = page;
            this.limit = limit;
            this.list = list;
        }

        /**
         * count is held as a String while page and limit are ints, so callers must parse it before
         * doing arithmetic with them.
         */
        @SerializedName("count")
        private final String count;
        @SerializedName("page")
        private final int page;
        @SerializedName("limit")
        private final int limit;
        @SerializedName("list")
        private final List<FSOrderBean> list;

        public String getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }

        public int getLimit() {
            return limit;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<FSOrderBean> getList() {
            return list;
        }
    }
}
