package com.bralabex.vo;

/**
 * Response of getUserRecordInfo: the voice introduction of one user.
 */
public class ResposeUserRecord {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private UserRecordInfo userRecordInfo;

        public UserRecordInfo getUserRecordInfo() {
            return userRecordInfo;
        }
    }
}
