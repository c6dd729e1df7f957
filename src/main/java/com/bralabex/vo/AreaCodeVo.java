package com.bralabex.vo;

/**
 * One phone area code: name is the label shown, areaCode the code sent (e.g. "0086").
 */
public class AreaCodeVo {
    private String name;
    private String areaCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
