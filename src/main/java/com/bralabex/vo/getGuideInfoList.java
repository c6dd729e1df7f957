package com.bralabex.vo;

/**
 * Response of getGuideInfoList (the lower-case name is the one callers import);
 * status 0 means success.
 */
public class getGuideInfoList {
    private int status;
    private GuideInfoListDatas datas;

    public int getStatus() {
        return status;
    }

    public GuideInfoListDatas getDatas() {
        return datas;
    }
}
