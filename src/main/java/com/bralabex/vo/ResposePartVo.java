package com.bralabex.vo;

/**
 * Plain result of a call. RetrofitCallback also reads any response as this class to check
 * errcode 901/902.
 */
public class ResposePartVo {
    private int errcode;
    private int status;
    private String msg;

    public int getErrcode() {
        return errcode;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
