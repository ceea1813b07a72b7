/*
 * LitePal-persisted user with id, name and avatar string; LoginActivity deletes every row before
 * it saves a new one, so the table holds at most the last logged-in user.
 */
package com.belviren.drink.bean;

import org.litepal.crud.DataSupport;

public class User extends DataSupport {
    private String uid;
    private String username;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
