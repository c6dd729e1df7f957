package com.bralabex.vo;

/**
 * Response of addOrder. datas stays null when the server sends no order.
 */
public class AddOrderResultResposeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private String orderNo;//订单号
        private long orderid;//订单ID
        private double costMoney;//订单金额

        public String getOrderNo() {
            return orderNo;
        }

        public long getOrderid() {
            return orderid;
        }

        public double getCostMoney() {
            return costMoney;
        }
    }
}
