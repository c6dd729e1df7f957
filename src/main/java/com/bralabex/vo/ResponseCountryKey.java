package com.bralabex.vo;

/**
 * Response of getregionkey: the version key of the server region data.
 */
public class ResponseCountryKey {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private int regionKey;

        public int getRegionKey() {
            return regionKey;
        }
    }
}
