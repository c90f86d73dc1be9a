package com.obvovik.plane.model;

/**
 * What every reply of the HTTP API carries: statusCode "1001" for success, a message, and data.
 */
public class BaseBean<T> {
    /**
     * Gson fills these fields by name, so they must match the reply's JSON keys.
     */
    private String statusCode;
    private String message;
    private T data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
