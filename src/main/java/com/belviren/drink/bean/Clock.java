/*
 * LitePal-persisted reminder row; DataSupport supplies its save, update and query methods, and
 * each private field becomes a column.
 */
package com.belviren.drink.bean;

import org.litepal.crud.DataSupport;

/**
 * A drink reminder. status is "开" or "关"; ring 1 marks the local default clocks, 0 a server clock.
 */
public class Clock extends DataSupport {
    private Long cid;
    private String time;
    private String uid;
    private String extra;
    private String status;
    /**
     * Boxed so it can be null; unboxing a null ring to int throws NullPointerException.
     */
    private Integer ring;

    /**
     * No-argument constructor that LitePal needs to create rows when it reads query results.
     */
    public Clock() {
    }

    /**
     * Sets every field at once; the boxed types let any argument be null.
     */
    public Clock(Long cid, String time, String uid, String extra, String status, Integer ring) {
        this.cid = cid;
        this.time = time;
        this.uid = uid;
        this.extra = extra;
        this.status = status;
        this.ring = ring;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getRing() {
        return ring;
    }

    public void setRing(Integer ring) {
        this.ring = ring;
    }
}
