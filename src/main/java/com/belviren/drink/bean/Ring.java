/*
 * Plain holder for one ring: id, display name, a url string and a creation time string; it is not
 * a LitePal model, so it is never stored locally.
 */
package com.belviren.drink.bean;

public class Ring {
    private Long id;
    private String name;
    private String url;
    private String createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
