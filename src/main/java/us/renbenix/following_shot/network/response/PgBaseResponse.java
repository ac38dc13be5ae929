/*
 * Common reply envelope: status code, message and server time, mapped to the JSON keys status,
 * message and serverTime. Fields are public and mutable, so they can be read directly or through
 * the getters; toString prints all three.
 */
package us.renbenix.following_shot.network.response;

import com.google.gson.annotations.SerializedName;

public class PgBaseResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("serverTime")
    public double serverTime;

    public PgBaseResponse(int status, String message, double serverTime) {
        this.status = status;
        this.message = message;
        this.serverTime = serverTime;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public double getServerTime() {
        return serverTime;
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
