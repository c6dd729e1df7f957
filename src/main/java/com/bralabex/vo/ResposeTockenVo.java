/*
 * Wraps an error code and datas holding one token string, readable only through getters, with
 * datas null unless filled.
 */
package com.bralabex.vo;

/**
 * Response of getlogintoken.
 */
public class ResposeTockenVo {
    private int errcode;
    private Datas datas;

    public int getErrcode() {
        return errcode;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
