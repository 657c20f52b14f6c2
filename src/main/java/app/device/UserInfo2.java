package app.device;

import apkmanager.stringen.v1.Hd47efa63;

public class UserInfo2 {
    public String phone;
    public String name;
    public String uid;
    public String token;
    public String avatar;
    public boolean enabled;
    public String remark;
    /** The pushed message's text. */
    public String content;
    public byte type;
    public int status = 1;

    /**
     * 标签，初始为预设值
     */
    public String tag = Hd47efa63._se_v1("").intern();

    /**
     * 扩展属性
     */
    public java.util.Map extras = new java.util.HashMap();

    /**
     * 判断是否有 uid
     */
    public boolean hasUid() {
        return !android.text.TextUtils.isEmpty(uid);
    }

    /**
     * 判断是否有 token
     */
    public boolean hasToken() {
        return !android.text.TextUtils.isEmpty(token);
    }

    /**
     * 判断 tag 是否等于固定值
     */
    public boolean matchesTag() {
        return Hd47efa63._se_v1("").intern().equals(tag);
    }
}
