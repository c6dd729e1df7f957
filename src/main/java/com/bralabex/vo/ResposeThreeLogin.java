package com.bralabex.vo;

/**
 * Response of the third-party login and bind calls; isBindPhone 0 means no phone is bound yet.
 */
public class ResposeThreeLogin {
    private int errcode;
    private int status;
    private Datas datas;

    public int getErrcode() {
        return errcode;
    }

    public int getStatus() {
        return status;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private long userID;
        private int isBindPhone;

        public long getUserID() {
            return userID;
        }

        public int getIsBindPhone() {
            return isBindPhone;
        }
    }
}
