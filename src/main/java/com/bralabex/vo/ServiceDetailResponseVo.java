package com.bralabex.vo;

/**
 * Response of getServiceDetail; datas is the existing ResponseServiceDetail.
 */
public class ServiceDetailResponseVo {
    private ResponseServiceDetail datas;

    public ResponseServiceDetail getDatas() {
        return datas;
    }
}
