package com.bralabex.vo;

/**
 * Response of editPlanScheduleDetail; status 0 means success.
 */
public class ResultResposeVo {
    private int status;

    public int getStatus() {
        return status;
    }
}
