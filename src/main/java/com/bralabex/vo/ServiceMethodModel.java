/*
 * Describes one way a service can be delivered: method ID, service type ID, name, description and
 * a check value. All setters are listed before all getters, and none of them checks or changes its
 * input.
 */
package com.bralabex.vo;

public class ServiceMethodModel {
    private Long serviceMethodID;
    private Long serviceTypeID;
    private String methodName;
    private String description;
    /**
     * A String rather than a boolean, so any text, or null, is stored and returned as given.
     */
    private String check;

    public void setServiceMethodID(Long serviceMethodID) {
        this.serviceMethodID = serviceMethodID;
    }

    public void setServiceTypeID(Long serviceTypeID) {
        this.serviceTypeID = serviceTypeID;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCheck(String check) {
        this.check = check;
    }



    public Long getServiceMethodID() {
        return serviceMethodID;
    }

    public Long getServiceTypeID() {
        return serviceTypeID;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getDescription() {
        return description;
    }

    public String getCheck() {
        return check;
    }
}
