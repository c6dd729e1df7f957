package com.bralabex.vo;

/**
 * Response of addVirtualOrder; errcode 0 means the virtual order was created.
 */
public class AddOrderReturn {
    private int errcode;
    private String msg;
    private Datas datas;

    public int getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private String vrOrderNo;//虚拟订单号

        public String getVrOrderNo() {
            return vrOrderNo;
        }
    }
}
