/*
 * Holds one order record read from or written to JSON through Gson, with each field tied to its
 * JSON key by @SerializedName. Most fields are set only by the full constructor or by
 * deserialization; only status and automaticUpload have setters. toString prints every field for
 * logging or debugging.
 */
package us.renbenix.pat360.obverio.lib.api.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FSOrderBean {
    /**
     * Same text as the JSON key of the status field, so callers can name that key without a
     * separate literal.
     */
    public static final String ORDER_STATUS = "status";

    /**
     * Same text as the JSON key of the orderId field.
     */
    public static final String ORDER_ID = "orderId";

    @SerializedName("orderId")
    private String orderId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("place")
    private String place;
    @SerializedName("bookDate")
    private String bookDate;
    @SerializedName("orderStat")
    private int orderStat;
    @SerializedName("theme")
    private String theme;
    @SerializedName("note")
    private String note;
    @SerializedName("mobile")
    private String mobile;
    /**
     * The JSON key is nickname, but the Java field and getter are named username.
     */
    @SerializedName("nickname")
    private String username;
    @SerializedName("createtime")
    private long createtime;
    @SerializedName("status")
    private int status;
    @SerializedName("raw")
    private int raw;
    @SerializedName("automaticUpload")
    private int automaticUpload;
    @SerializedName("isFix")
    private boolean isFix;

    public FSOrderBean() {
    }

    public int getAutomaticUpload() {
        return automaticUpload;
    }

    public String getBookDate() {
        return bookDate;
    }

    public long getCreatetime() {
        return createtime;
    }

    /**
     * Returns a boxed Boolean built from the primitive field, so the value is never null.
     */
    public Boolean getFix() {
        return isFix;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNote() {
        return note;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStat() {
        return orderStat;
    }

    public String getPlace() {
        return place;
    }

    public int getRaw() {
        return raw;
    }

    public int getStatus() {
        return status;
    }

    public String getTheme() {
        return theme;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAutomaticUpload(int automaticUpload) {
        this.automaticUpload = automaticUpload;
    }

    /**
     * status and automaticUpload are the only fields that can change after construction.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FSOrderBean{" +
                "orderId='" + orderId + '\'' +
                ", uid='" + uid + '\'' +
                ", place='" + place + '\'' +
                ", bookDate='" + bookDate + '\'' +
                ", orderStat=" + orderStat +
                ", theme='" + theme + '\'' +
                ", mobile='" + mobile + '\'' +
                ", username='" + username + '\'' +
                ", createtime=" + createtime +
                ", note='" + note + '\'' +
                ", status=" + status +
                ", raw=" + raw +
                ", automaticUpload=" + automaticUpload +
                ", isFix=" + isFix +
                '}';
    }

    /**
     * Takes the JSON-mapped fields in declaration order; username receives the value stored under
     * the nickname key.
     */
    public FSOrderBean(String orderId, String uid, String place, String bookDate, int orderStat, String theme, String note, String mobile, String username, long createtime, int status, int raw, int automaticUpload, boolean isFix) {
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
        this.raw = raw;
        this.automaticUpload = automaticUpload;
        this.isFix = isFix;
    }
}
