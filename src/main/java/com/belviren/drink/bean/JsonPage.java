/*
 * Wraps a paged server answer: errno and errmsg as in JsonBean and JsonList, and data holding the
 * records of one page together with a long total from the server.
 */
package com.belviren.drink.bean;

import java.util.List;

/**
 * Server answer carrying one page of records.
 */
public class JsonPage<T> {
    private int errno;
    private String errmsg;
    private Page<T> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Page<T> getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an enclosing JsonPage instance.
     */
    public static class Page<T> {
        private List<T> records;
        private long total;

        public List<T> getRecords() {
            return records;
        }

        public long getTotal() {
            return total;
        }
    }
}
