package com.bralabex.vo;

/**
 * Response of getsign: the signed payment string.
 */
public class PayResposeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
