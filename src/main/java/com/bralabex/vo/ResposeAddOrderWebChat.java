/*
 * Holds an error code and a flat set of seven pay-request strings, all exposed by getters only.
 */
package com.bralabex.vo;

/**
 * Response of getwxpayinfo: the values WalletOrder copies into the WeChat pay request.
 */
public class ResposeAddOrderWebChat {
    /**
     * Unset, errcode reads 0, the same as an explicit 0, so the two cannot be told apart here.
     */
    private int errcode;
    private Datas datas;

    public int getErrcode() {
        return errcode;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private String appId;
        private String partnerId;
        private String prepayId;
        /**
         * Holds the value for the pay request's package field; package is a reserved word in Java
         * and cannot be used as a field name.
         */
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
