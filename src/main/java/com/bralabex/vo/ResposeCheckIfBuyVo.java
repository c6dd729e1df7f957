package com.bralabex.vo;

/**
 * Response of check7daysornot; is7days 1 means the user has already paid.
 */
public class ResposeCheckIfBuyVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private int is7days;

        public int getIs7days() {
            return is7days;
        }
    }
}
