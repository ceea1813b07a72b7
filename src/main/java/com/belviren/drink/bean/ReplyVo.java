/*
 * Mutable holder for one reply to a comment. It carries the reply's sender and its addressee, with
 * names and the sender's avatar, plus its text, time, like count and liked flag. Unlike CommentVo
 * it is not Parcelable, and it is not a LitePal model either.
 */
package com.belviren.drink.bean;

public class ReplyVo {
    private Long id;
    /**
     * commentId links the reply to the id of its comment; replyType and replyId are carried as
     * plain values, and no meaning for them is defined in this class.
     */
    private Long commentId;
    private Integer replyType;
    private Long replyId;
    private String fromUid;
    private String fromUsername;
    private String fromUserAvatar;
    /**
     * toUid and toUsername name the addressee; fromUid, fromUsername and fromUserAvatar describe
     * the sender.
     */
    private String toUid;
    private String toUsername;
    private String content;
    private String createTime;
    /**
     * The boxed counter and flag can be null when they are absent; unboxing them to int or boolean
     * then throws NullPointerException.
     */
    private Integer likeNum;
    private Boolean liked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public void setReplyType(Integer replyType) {
        this.replyType = replyType;
    }

    public Long getReplyId() {
        return replyId;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }
}
