package com.bralabex.vo;

/**
 * Response of getPicCheckCodeInfo; pictureInfo is the image as Base64, picUid its ID for checkPicCode.
 */
public class ResposeVerfismImgVo {
    private int errcode;
    private Datas datas;

    public int getErrcode() {
        return errcode;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private String picUid;
        private String pictureInfo;

        public String getPicUid() {
            return picUid;
        }

        public String getPictureInfo() {
            return pictureInfo;
        }
    }
}
