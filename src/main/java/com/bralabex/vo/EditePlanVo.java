package com.bralabex.vo;

import java.util.List;

/**
 * One row of the plan schedule editor. type selects the row kind; schedulePlaceBean holds
 * the place of the row and cityList the cities of a day row.
 */
public class EditePlanVo {
    private String type;
    private String title;
    private List<SchedulePlaceBean> cityList;
    private SchedulePlaceBean schedulePlaceBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SchedulePlaceBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<SchedulePlaceBean> cityList) {
        this.cityList = cityList;
    }

    public SchedulePlaceBean getSchedulePlaceBean() {
        return schedulePlaceBean;
    }

    public void setSchedulePlaceBean(SchedulePlaceBean schedulePlaceBean) {
        this.schedulePlaceBean = schedulePlaceBean;
    }
}
