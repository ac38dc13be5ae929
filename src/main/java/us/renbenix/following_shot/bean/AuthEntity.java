/*
 * Holds token, expiry, URL and exception; exist starts false.
 */
package us.renbenix.following_shot.bean;

public class AuthEntity {
    public Exception exception;
    public int expires;
    public String token;
    public String url;
    public boolean exist = false;
}
