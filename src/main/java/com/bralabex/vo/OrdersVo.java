package com.bralabex.vo;

/**
 * One row of the order tabs; type "1" to "4" picks how the row is drawn.
 */
public class OrdersVo {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
