/*
 * Only getters exist; datas and its userWalletSecurity stay null unless filled, so they should be
 * checked before use.
 */
package com.bralabex.vo;

/**
 * Response of getWalletSecurityInfo; status 0 means success.
 */
public class ResponseUserWalletSecurity {
    private int status;
    private Datas datas;

    public int getStatus() {
        return status;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private UserWalletSecurity userWalletSecurity;

        public UserWalletSecurity getUserWalletSecurity() {
            return userWalletSecurity;
        }
    }
}
