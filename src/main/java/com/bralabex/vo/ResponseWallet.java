package com.bralabex.vo;

import com.valvatec.mod.vo.UserWallet;

/**
 * Response of getUserWallet: the balance of one user.
 */
public class ResponseWallet {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private UserWallet userWallet;

        public UserWallet getUserWallet() {
            return userWallet;
        }
    }
}
