/*
 * Holds a user's wallet security settings: wallet and user IDs, stored password and answer
 * digests, a question code and an auth code. Two flags record whether a password and an answer
 * have been set.
 */
package com.bralabex.vo;

public class UserWalletSecurity {
    @Override
    public String toString() {
        // Includes userID, passWordMD5, question, answerMD5 and authCode, but leaves out
        // UserWalletID, ifSetAnswer and ifSetPwd.
        return "UserWalletSecurity{" +
                "userID='" + userID + '\'' +
                ", passWordMD5='" + passWordMD5 + '\'' +
                ", question='" + question + '\'' +
                ", answerMD5='" + answerMD5 + '\'' +
                ", authCode='" + authCode + '\'' +
                '}';
    }

    public String getAnswerMD5() {
        return answerMD5;
    }

    public void setAnswerMD5(String answerMD5) {
        this.answerMD5 = answerMD5;
    }

    private Long UserWalletID;
    private Long userID;
    private String passWordMD5;
    private Integer question;
    private String answerMD5;
    private String authCode;
    /**
     * Both flags start at 0 and change only through their setters, and nothing updates them when
     * passWordMD5 or answerMD5 is assigned.
     */
    private Integer ifSetAnswer = 0;
    private Integer ifSetPwd = 0;

    public Long getUserWalletID() {
        return UserWalletID;
    }

    public void setUserWalletID(Long userWalletID) {
        // No this prefix is needed because the field name starts with a capital U and so differs
        // from the parameter.
        UserWalletID = userWalletID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getPassWordMD5() {
        return passWordMD5;
    }

    public void setPassWordMD5(String passWordMD5) {
        this.passWordMD5 = passWordMD5;
    }

    public Integer getQuestion() {
        return question;
    }

    public void setQuestion(Integer question) {
        this.question = question;
    }

    public Integer getIfSetAnswer() {
        return ifSetAnswer;
    }

    public void setIfSetAnswer(Integer ifSetAnswer) {
        this.ifSetAnswer = ifSetAnswer;
    }

    public Integer getIfSetPwd() {
        return ifSetPwd;
    }

    public void setIfSetPwd(Integer ifSetPwd) {
        this.ifSetPwd = ifSetPwd;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
