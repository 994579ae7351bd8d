package com.ixletra.distant;

/**
 * The backend's reply {"code", "auth", "web", "msg"}, read by Gson. code stays -100 when no reply
 * filled the object.
 */
public class objGetAuth {

    private int code = -100;
    private String auth;
    private String web;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getAuth() {
        return auth;
    }

    public String getWeb() {
        return web;
    }

    public String getMsg() {
        return msg;
    }
}
