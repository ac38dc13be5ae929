/*
 * Gson model for the JSON "url" key; outside code can only read it.
 */
package net.torranor

import com.google.gson.annotations.SerializedName

class UrlConfig {
    @SerializedName("url")
    var url = ""
        private set
}
