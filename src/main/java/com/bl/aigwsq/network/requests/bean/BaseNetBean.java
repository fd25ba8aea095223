package com.bl.aigwsq.network.requests.bean;

/**
 * Response envelope {"status", "descinfo", "data"} whose data type the caller names.
 */
public class BaseNetBean<T> {

    private T data;

    public T getData() {
        return data;
    }
}
