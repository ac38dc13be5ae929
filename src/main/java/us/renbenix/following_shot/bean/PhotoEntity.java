/*
 * Four public strings for a photo, each starting empty rather than null, so unset fields print as
 * empty in toString.
 */
package us.renbenix.following_shot.bean;

public class PhotoEntity {
    public String oid = "";
    public String etag = "";
    public String qrEtag = "";
    public String url = "";

    @Override
    public String toString() {
        return "PhotoEntity{" +
                "oid='" + oid + '\'' +
                ", etag='" + etag + '\'' +
                ", qrEtag='" + qrEtag + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
