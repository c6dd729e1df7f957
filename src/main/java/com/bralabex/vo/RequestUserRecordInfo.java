/*
 * Wraps a single UserRecordInfo so it can be sent as one request object.
 */
package com.bralabex.vo;

public class RequestUserRecordInfo {
    private UserRecordInfo userRecordInfo;

    public UserRecordInfo getUserRecordInfo() {
        return userRecordInfo;
    }

    public void setUserRecordInfo(UserRecordInfo userRecordInfo) {
        this.userRecordInfo = userRecordInfo;
    }
}
