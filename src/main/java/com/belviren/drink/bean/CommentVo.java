/*
 * A comment as displayed, with author details, like and reply counts and a liked flag; it can
 * travel in an Intent or Bundle as a Parcelable. The constructor that reads a Parcel and
 * writeToParcel must handle the same fields in the same order, because a Parcel stores no field
 * names. CREATOR is the entry point Android uses to rebuild instances and arrays from that stream.
 */
package com.belviren.drink.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A comment with its author and replies; the replies are not parcelled (the detail screen reloads them).
 */
public class CommentVo implements Parcelable {
    private Long id;
    private Integer objectType;
    private Long objectId;
    private String userId;
    private String username;
    private String userAvatar;
    private String content;
    private String createTime;
    private Integer likeNum;
    private Integer replyNum;
    private Boolean liked;
    private List<ReplyVo> replies;

    protected CommentVo(Parcel in) {
        // readValue with a class loader restores the boxed values, null included, to match
        // writeValue; readInt or readLong would not keep a null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        objectType = (Integer) in.readValue(Integer.class.getClassLoader());
        objectId = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readString();
        username = in.readString();
        userAvatar = in.readString();
        content = in.readString();
        createTime = in.readString();
        likeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        replyNum = (Integer) in.readValue(Integer.class.getClassLoader());
        liked = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(objectType);
        dest.writeValue(objectId);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(userAvatar);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeValue(likeNum);
        dest.writeValue(replyNum);
        // Writes the same eleven fields in the same order as the constructor reads them; a new
        // field has to go at the same position in both methods.
        dest.writeValue(liked);
    }

    /**
     * 0 because none of the parcelled fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentVo> CREATOR = new Creator<CommentVo>() {
        @Override
        public CommentVo createFromParcel(Parcel in) {
            return new CommentVo(in);
        }

        @Override
        public CommentVo[] newArray(int size) {
            return new CommentVo[size];
        }
    };

    public Long getId() {
        return id;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    /**
     * likeNum and liked are the only fields with setters, so they are the only values that can
     * change after construction.
     */
    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public Integer getReplyNum() {
        return replyNum;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    /**
     * Null after a round trip through a Parcel, because replies is never written.
     */
    public List<ReplyVo> getReplies() {
        return replies;
    }
}
