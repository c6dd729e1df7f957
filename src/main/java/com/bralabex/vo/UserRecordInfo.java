/*
 * Holds one voice recording owned by a user: its ID, the user ID, the recording as a URL and as
 * Base64 text, a creation date string, and its length.
 */
package com.bralabex.vo;

public class UserRecordInfo {
    private Long userRecordID;
    private Long userID;
    private String recordURL;
    /**
     * recordURL and recordBase64 are independent, so either, both or neither may be set, and
     * nothing here decodes or checks the Base64.
     */
    private String recordBase64;
    /**
     * Kept as a String, so no date format is parsed or enforced.
     */
    private String createDate;
    private int recordTime; //录音长度

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public Long getUserRecordID() {
        return userRecordID;
    }

    public void setUserRecordID(Long userRecordID) {
        this.userRecordID = userRecordID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getRecordURL() {
        return recordURL;
    }

    public void setRecordURL(String recordURL) {
        this.recordURL = recordURL;
    }

    public String getRecordBase64() {
        return recordBase64;
    }

    public void setRecordBase64(String recordBase64) {
        this.recordBase64 = recordBase64;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
