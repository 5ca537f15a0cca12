/*
 * A plain, mutable user model that fastjson reads and writes in UserUtils. The field and accessor
 * names keep the server's underscores, so getAccess_token and getRefresh_token match the keys
 * access_token and refresh_token without renaming. Every field starts as null or false until a
 * setter or the parser fills it.
 */
package com.pelrovik.common.vo;

/**
 * The logged-in user as the server sends it (user/login and the other login calls).
 */
public class UserInfo {
    /**
     * userid and token are public fields. userid also has accessors and token has none, so token
     * is only reached as a field, which fastjson still reads and writes.
     */
    public String userid;
    public String token;
    /**
     * Kept apart from token; nothing in this class copies one into the other.
     */
    private String access_token;
    private String refresh_token;
    private String username;
    private String nickname;
    private String vocation;
    private String invitationcode;
    private String sex;
    private String headimgurl;
    private String birth;
    private String cardno;
    private String name;
    private String qq;
    private String wechat;
    private String weibo;
    /**
     * Stays false when the JSON leaves these keys out.
     */
    private boolean s1;
    private boolean s2;
    private boolean s3;
    private boolean s4;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    /**
     * The boolean accessors here use a get prefix rather than is; fastjson treats both as property
     * accessors.
     */
    public boolean getS1() {
        return s1;
    }

    public void setS1(boolean s1) {
        this.s1 = s1;
    }

    public boolean getS2() {
        return s2;
    }

    public void setS2(boolean s2) {
        this.s2 = s2;
    }

    public boolean getS3() {
        return s3;
    }

    public void setS3(boolean s3) {
        this.s3 = s3;
    }

    public boolean getS4() {
        return s4;
    }

    public void setS4(boolean s4) {
        this.s4 = s4;
    }
}
