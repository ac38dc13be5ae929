/*
 * Holds a user's uid, nickname and picture string. uid and nickName are fixed at construction,
 * while pic is a public field any code may reassign. toString prints all three.
 */
package us.renbenix.following_shot.bean;

public class PgUser{
    private final String uid;
    private final String nickName;
    public String pic;
    public PgUser(final String uid, final String nickName, final String pic){
        this.uid = uid;
        this.nickName = nickName;
        this.pic = pic;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }


    @Override
    public String toString() {
        return "PgUser{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
}
