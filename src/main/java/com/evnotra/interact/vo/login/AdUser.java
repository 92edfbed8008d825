/*
 * Serializable record for a logged-in user. It holds an id, an access token, real name, nickname,
 * hospital, a numeric identity, the phone-number user name and an avatar reference, each stored as
 * given with no validation. String fields read null until set. Because the class is Serializable
 * and holds the app token, serializing an instance writes the token along with it.
 */
package com.evnotra.interact.vo.login;

import java.io.Serializable;

/**
 * 登录用户
 */
public class AdUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so it reads 0 until setId is called; identity behaves the same way.
     */
    private long id;

    // 登录后的访问令牌
    private String appToken;

    // 姓名
    private String name;

    // 昵称
    private String nickname;

    // 所属医院
    private String unitname;

    // 职务
    private long identity;

    // 用户名（手机号）
    private String username;

    // 头像图片ID或地址
    private String picId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public long getIdentity() {
        return identity;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
