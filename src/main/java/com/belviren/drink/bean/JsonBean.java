package com.belviren.drink.bean;

/**
 * Server answer carrying a single value: errno 0 means success, otherwise errmsg says why.
 */
public class JsonBean<T> {
    private int errno;
    private String errmsg;
    private T data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
