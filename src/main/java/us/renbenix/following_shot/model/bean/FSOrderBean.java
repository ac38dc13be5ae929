/*
 * Order record that Gson fills from JSON and LiteOrm stores in the FSOrder table; it is also shown
 * as an order row in a multi-type list adapter. Fields marked @Ignore (place, note, mobile and
 * nickname) come from JSON but are not persisted, so they stay null on orders loaded from the
 * database.
 */
package us.renbenix.following_shot.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import us.renbenix.following_shot.ui.adapter.QuickAdapter;

@Table("FSOrder")
public class FSOrderBean implements MultiItemEntity {
    public static final String ORDER_ID = "orderId";

    /**
     * Primary key assigned by the caller, not generated, so it must be set before saving.
     */
    @SerializedName(ORDER_ID)
    @PrimaryKey(AssignType.BY_MYSELF)
    private String orderId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("place")
    @Ignore
    private String place;
    @SerializedName("bookDate")
    private String bookDate;
    @SerializedName("orderStat")
    private int orderStat;
    @SerializedName("theme")
    private String theme;
    @SerializedName("note")
    @Ignore
    private String note;
    @SerializedName("mobile")
    @Ignore
    private String mobile;
    /**
     * The JSON field nickname maps to username.
     */
    @SerializedName("nickname")
    @Ignore
    private String username;

    @SerializedName("createtime")
    private long createtime;
    @SerializedName("status")
    private int status;

    /**
     * Taken from the constructor's isRaw argument.
     */
    @SerializedName("raw")
    private int raw;

    @SerializedName("automaticUpload")
    private int automaticUpload;

    public FSOrderBean() {
    }

    /**
     * Sets every field, including those LiteOrm does not persist.
     */
    public FSOrderBean(String orderId, String uid, String place, String bookDate,
                       int orderStat, String theme, String note, String mobile,
                       String username, long createtime, int status, int isRaw, int automaticUpload) {
        super();
        this.orderId = orderId;
        this.uid = uid;
        this.place = place;
        this.bookDate = bookDate;
        this.orderStat = orderStat;
        this.theme = theme;
        this.note = note;
        this.mobile = mobile;
        this.username = username;
        this.createtime = createtime;
        this.status = status;
        this.raw = isRaw;
        this.automaticUpload = automaticUpload;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUid() {
        return uid;
    }

    public String getPlace() {
        return place;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getBookDate() {
        return bookDate;
    }

    public int getOrderStat() {
        return orderStat;
    }

    public String getNote() {
        return note;
    }

    public String getTheme() {
        return theme;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getStatus() {
        return status;
    }

    public int getRaw() {
        return raw;
    }

    public int getAutomaticUpload() {
        return automaticUpload;
    }

    public void setAutomaticUpload(int automaticUpload) {
        this.automaticUpload = automaticUpload;
    }

    /**
     * Tells the adapter to render this bean as an order item.
     */
    @Override
    public int getItemType() {
        return QuickAdapter.Companion.getTYPE_ORDER();
    }
}
