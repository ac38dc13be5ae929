/*
 * Holds the common status, message and serverTime fields of a JSON response as read by Gson. It
 * offers only a constructor and getters besides public fields, and toString prints all three
 * values.
 */
package us.renbenix.pat360.obverio.lib.api.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PgBaseResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    /**
     * serverTime is stored as a double, so fractional values in the JSON are kept.
     */
    @SerializedName("serverTime")
    public double serverTime;

    /**
     * This is the only constructor; no no-argument one is declared.
     */
    public PgBaseResponse(int status, String message, double serverTime) {
        this.status = status;
        this.message = message;
        this.serverTime = serverTime;
    }

    public String getMessage() {
        return message;
    }

    public double getServerTime() {
        return serverTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "PgBaseResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", serverTime=" + serverTime +
                '}';
    }
}
