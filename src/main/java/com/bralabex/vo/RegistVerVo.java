package com.bralabex.vo;

/**
 * Response of the login, verify-code and password calls. Besides the top-level status,
 * datas carries its own status, which several screens check instead.
 */
public class RegistVerVo {
    private int errcode;
    private int status;
    private String msg;
    private Datas datas;

    public int getErrcode() {
        return errcode;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private long userID;
        private int status;
        private int logType;

        public long getUserID() {
            return userID;
        }

        public int getStatus() {
            return status;
        }

        public int getLogType() {
            return logType;
        }
    }
}
