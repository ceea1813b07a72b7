/*
 * Read-only article record that can travel in an Intent as a Parcelable. The Parcel constructor
 * and writeToParcel cover all eight fields in one fixed order, and CREATOR rebuilds instances from
 * that stream. The class has getters only.
 */
package com.belviren.drink.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A health article; content is an HTML body or an http(s) link.
 */
public class Healthdoc implements Parcelable {
    private Long id;
    private String title;
    private String cover;
    private String content;
    private String category;
    private String createTime;
    private Integer likeNum;
    private Integer commentNum;

    protected Healthdoc(Parcel in) {
        // Read order must mirror writeToParcel exactly: id, title, cover, content, category,
        // createTime, likeNum, commentNum.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        cover = in.readString();
        content = in.readString();
        category = in.readString();
        createTime = in.readString();
        // The counts are boxed and read with readValue, so a missing count stays null instead of
        // becoming 0.
        likeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        commentNum = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(content);
        dest.writeString(category);
        dest.writeString(createTime);
        dest.writeValue(likeNum);
        dest.writeValue(commentNum);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Healthdoc> CREATOR = new Creator<Healthdoc>() {
        @Override
        public Healthdoc createFromParcel(Parcel in) {
            return new Healthdoc(in);
        }

        @Override
        public Healthdoc[] newArray(int size) {
            return new Healthdoc[size];
        }
    };

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public String getCategory() {
        return category;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public Integer getCommentNum() {
        return commentNum;
    }
}
