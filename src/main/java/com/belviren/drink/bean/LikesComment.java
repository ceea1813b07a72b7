/*
 * Plain holder that links a comment id to a user id with a creation time string; unlike
 * LocalCommentLikes, which keeps a comment id with a Date, it is not a LitePal model.
 */
package com.belviren.drink.bean;

public class LikesComment {
    private Long cid;
    private String uid;
    private String createtime;

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
