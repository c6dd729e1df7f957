package com.bralabex.vo;

/**
 * Response of getqrcode; qrCodeID is the image path to append to Config.imgUrl.
 */
public class ResponseCoreImg {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private String qrCodeID;

        public String getQrCodeID() {
            return qrCodeID;
        }
    }
}
