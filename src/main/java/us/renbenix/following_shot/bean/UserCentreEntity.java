/*
 * Serializable user profile with public fields, including the login token and its end time; @Keep
 * stops code shrinking from removing or renaming them.
 */
package us.renbenix.following_shot.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserCentreEntity implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    public static final long serialVersionUID = -7060210544600464482L;

    public String userId;//id

    public String nickname;//昵称

    public String mobile;//手机号码

    public String email;//邮箱

    public String avatar;//头像图片

    public String birthday;//生日

    public String gender;//性别

    public String language;//语言

    public long regDateTime;//注册时间

    public long lastLoginTime;//最后登陆时间

    public String token;//当前登陆用户的token

    public long tokenEnd;//当前登陆用户的token到期时间

    public int setPass;//是否设置过密码

    public int forgetPass;

    public int tokenExpire;

}
