/*
 * Mutable holder for one comment: its text, the type and id of the object it is attached to, the
 * author id and the creation time as a string. Unlike CommentVo, it has no author name, avatar,
 * counts or replies, and it is neither a LitePal model nor Parcelable.
 */
package com.belviren.drink.bean;

public class Comment {
    private Long id;
    private String content;
    private Integer objectType;
    private Long objectId;
    private String userId;
    private String createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
